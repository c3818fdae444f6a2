/*
 * Tests Puzzle together with Generator and Solver, using a known puzzle and its solution.
 * puzzleOf, also used by HintTest, builds a puzzle from an 81-character string read row by row.
 * The tests check solving and the uniqueness check, that Solver's puzzles are unique and
 * point-symmetric and agree with its stored solution, and that completion percentage, clone and
 * resetGrid keep the right state.
 */
package sudoku.game;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PuzzleTest
{
  /**
   * The string holds 30 givens, and SOLUTION is its only solution.
   */
  static final String GIVENS = "53..7....6..195....98....6.8...6...34..8.3..17...2...6.6....28....419..5....8..79";
  static final String SOLUTION = "534678912672195348198342567859761423426853791713924856961537284287419635345286179";

  /** A puzzle with the digits of s as givens, read row by row. */
  static Puzzle puzzleOf(String s)
  {
    Puzzle p = new Puzzle(PuzzleDifficulty.NOT_RATED);
    for (int i = 0; i < 81; i++)
    {
      if (s.charAt(i) != '.')
      {
        // Subtracting '0' turns the character into its digit; '5' becomes 5.
        p.setGiven(i % 9, i / 9, (byte)(s.charAt(i) - '0'));
      }
    }
    return p;
  }

  @Test
  void generatorSolvesGivensAndChecksUniqueness()
  {
    Puzzle p = puzzleOf(GIVENS);
    // Every cell of the solved puzzle must hold the SOLUTION digit, and only the original givens
    // may stay marked as given.
    Puzzle solved = Generator.solve(p);
    for (int i = 0; i < 81; i++)
    {
      Cell c = solved.getCell(i % 9, i / 9);
      assertEquals(SOLUTION.charAt(i) - '0', c.getValue());
      assertEquals(GIVENS.charAt(i) != '.', c.getGiven());
    }
    assertTrue(Generator.checkValid(p));
    // The first row alone has many solutions; a clash has none.
    assertFalse(Generator.checkValid(puzzleOf(GIVENS.substring(0, 9) + ".".repeat(72))));
    // Placing 5 at (2, 0) repeats the 5 already given at (0, 0) in the first row.
    Puzzle clash = puzzleOf(GIVENS);
    clash.setGiven(2, 0, (byte)5);
    assertFalse(Generator.checkValid(clash));
  }

  @Test
  void solverProducesUniqueSymmetricPuzzle()
  {
    for (int i = 0; i < 3; i++)
    {
      Solver solver = new Solver();
      solver.produceRotationalSymmetric();
      Puzzle p = solver.convertToPuzzle();
      assertTrue(Generator.checkValid(p));
      // The solver keeps the solution of the puzzle it produced
      assertTrue(solver.checkIfUnique());
      // The solution the solver keeps must match an independent solve of its own puzzle, cell for
      // cell.
      Puzzle own = solver.convertSolutionToPuzzle(), solved = Generator.solve(p);
      for (int x = 0; x < 9; x++)
      {
        for (int y = 0; y < 9; y++)
        {
          // Cell (x, y) pairs with (8 - x, 8 - y), a half turn about the middle: (0, 0) pairs with
          // (8, 8), and (4, 4) pairs with itself.
          assertEquals(p.getCell(x, y).getGiven(), p.getCell(8 - x, 8 - y).getGiven());
          assertEquals(solved.getCell(x, y).getValue(), own.getCell(x, y).getValue());
        }
      }
    }
  }

  @Test
  void completionResetAndCloneKeepTheirState()
  {
    Puzzle p = puzzleOf(GIVENS);
    // 30 filled cells of 81 gives 3000 / 81 = 37 by integer division.
    assertEquals(30 * 100 / 81, p.getPercentageComplete());
    Puzzle full = Generator.solve(p);
    full.getCell(8, 8).setValue((byte)0);
    // 80 filled cells gives 8000 / 81 = 98.
    assertEquals(98, full.getPercentageComplete());
    full.getCell(8, 8).setValue((byte)9);
    assertEquals(100, full.getPercentageComplete());

    p.setDigit(2, 0, (byte)4);
    p.getCell(3, 0).setScribble(5, true);
    // The changes made to p after cloning must not reach the copy, so the copy has its own cell
    // state.
    Puzzle copy = p.clone();
    p.getCell(2, 0).setValue((byte)7);
    p.getCell(3, 0).setScribble(5, false);
    p.getCell(4, 0).setUserSelected(UserSelectedType.DIGIT);
    assertEquals(4, copy.getCell(2, 0).getValue());
    assertTrue(copy.getCell(3, 0).getScribble(5));
    assertEquals(UserSelectedType.NONE, copy.getCell(4, 0).getUserSelected());

    // Reset clears the entered digit and the pencil mark but keeps the givens.
    copy.resetGrid();
    assertEquals(0, copy.getCell(2, 0).getValue());
    assertFalse(copy.getCell(3, 0).getScribble(5));
    assertEquals(5, copy.getCell(0, 0).getValue());
    assertTrue(copy.getCell(0, 0).getGiven());
  }
}
