package sudoku.game;

import sudoku.ui.UIFrame;

public class Hint
{
  public static PuzzleDifficulty rateDifficulty(Puzzle puzzle) { return PuzzleDifficulty.NOT_RATED; }
  public static boolean ErrorExists(Puzzle puzzle) { return false; }
  public static String getHint(Puzzle puzzle, UIFrame uiFrame) { return ""; }
}
