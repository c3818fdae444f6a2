package sudoku.ui;

import java.util.ArrayDeque;

import sudoku.game.Puzzle;

/**
 * A stack of puzzle states that holds at most a fixed number; pushing onto a full stack drops the
 * oldest state.
 */
public class FixedPuzzleStack
{
  private int
    capacity;

  private ArrayDeque<Puzzle>
    puzzles = new ArrayDeque<Puzzle>();

  public FixedPuzzleStack(int capacity)
  {
    this.capacity = capacity;
  }

  /**
   * The newest state goes to the front. A capacity of zero or less keeps nothing, because the
   * state just pushed is dropped again at once.
   */
  public void push(Puzzle p)
  {
    puzzles.addFirst(p);
    // With capacity 10, the eleventh push makes the size 11, so the oldest state at the back is
    // removed.
    if (puzzles.size() > capacity)
    {
      puzzles.removeLast();
    }
  }

  /** Returns null when the stack is empty. */
  public Puzzle pop()
  {
    return puzzles.pollFirst();
  }

  /** Returns null when the stack is empty. */
  public Puzzle peek()
  {
    return puzzles.peekFirst();
  }

  public void clear()
  {
    puzzles.clear();
  }
}
