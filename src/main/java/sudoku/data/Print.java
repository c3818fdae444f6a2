package sudoku.data;

import sudoku.game.Puzzle;

public class Print
{
  public static void print(Puzzle puzzle, int option) {}
}
