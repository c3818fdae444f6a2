package sudoku.ui;

import sudoku.game.Puzzle;

public class FixedPuzzleStack
{
  public FixedPuzzleStack(int capacity) {}
  public void push(Puzzle p) {}
  public Puzzle pop() { return null; }
  public Puzzle peek() { return null; }
  public void clear() {}
}
