/*
 * Checks that a FixedPuzzleStack of capacity ten keeps only the ten newest states, returns them
 * newest first, and gives null from pop and peek once it is empty, including after clear.
 */
package sudoku.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;

class FixedPuzzleStackTest
{
  @Test
  void keepsTheLastTenStates()
  {
    FixedPuzzleStack stack = new FixedPuzzleStack(10);
    for (int i = 1; i <= 11; i++)
    {
      Puzzle p = new Puzzle(PuzzleDifficulty.EASY);
      // The time value labels each state, so its order can be traced when it is popped.
      p.setTime(i);
      stack.push(p);
    }
    assertEquals(11, stack.peek().getTime());
    for (int i = 11; i >= 2; i--)
    {
      // Pops return the times 11 down to 2, newest first.
      assertEquals(i, stack.pop().getTime());
    }
    // The first state was dropped when the eleventh was pushed
    assertNull(stack.pop());
    assertNull(stack.peek());

    stack.push(new Puzzle(PuzzleDifficulty.EASY));
    stack.clear();
    assertNull(stack.pop());
  }
}
