/*
 * Tests difficulty rating, error detection and stepped hints. Six 81-character puzzle strings,
 * with '.' for an empty cell, must rate at the matching LEVELS entry, and a generated DIFFICULT
 * puzzle must rate DIFFICULT. The hint test drives a UIFrame on the Swing thread. Repeated hints
 * narrow from a unit of nine marked cells to one empty cell, then to that cell's digit. A wrong
 * entry is first spoken of and then marked.
 */
package sudoku.game;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import sudoku.ui.Frames;
import sudoku.ui.UIFrame;

class HintTest
{
  /** Puzzles read row by row, rated at LEVELS; the first DIFFICULT needs locked candidates. */
  static final PuzzleDifficulty[] LEVELS = {PuzzleDifficulty.EASY, PuzzleDifficulty.MILD,
    PuzzleDifficulty.TRICKY, PuzzleDifficulty.DIFFICULT, PuzzleDifficulty.DIFFICULT,
    PuzzleDifficulty.INSANE};
  /**
   * PUZZLES[i] is rated against LEVELS[i].
   */
  static final String[] PUZZLES = {
    ".4.1.2659.9.6....82.64..........5..4.51...93.9..8..........17.64....6.8.5692.8.4.",
    ".5.8.79....1..4..5.6....81....42....3.......7....89....48....9.1..5..2....91.8.3.",
    "..48.9....7.....9..6.3.714....1.365.45..9..87.965.8....824.1.7..4.....6....9.64..",
    "...3...1..2..78..53......9765.9...82....6....78...4.6953......19..58..2..4...2...",
    ".....1..9617...4.......461.....5..63..5.1.2..47..8.....421.......3...5267..8.....",
    "2....1.59.1.5..4.....2.4.1.....5.7.3..5.1.2..4.6.8.....4.1.3.....3..7.2.76.8....1"};

  /** The hint-marked cells, as y * 9 + x. */
  static List<Integer> marked(Puzzle p)
  {
    List<Integer> cells = new ArrayList<>();
    // Index i maps to x = i % 9 and y = i / 9; for example, 40 is the middle cell (4, 4).
    for (int i = 0; i < 81; i++)
    {
      if (p.getCell(i % 9, i / 9).getHintSelected())
      {
        cells.add(i);
      }
    }
    return cells;
  }

  @Test
  void ratesEachLevelAndTheGeneratorHitsIt()
  {
    for (int i = 0; i < PUZZLES.length; i++)
    {
      // puzzleOf makes every digit of the string a given.
      assertEquals(LEVELS[i], Hint.rateDifficulty(PuzzleTest.puzzleOf(PUZZLES[i])));
    }
    Puzzle p = Generator.generate(PuzzleDifficulty.DIFFICULT);
    assertEquals(PuzzleDifficulty.DIFFICULT, Hint.rateDifficulty(p));
  }

  @Test
  void errorsAreEntriesThatDifferFromTheSolution()
  {
    Puzzle p = PuzzleTest.puzzleOf(PUZZLES[5]);
    // The solution gives the correct value for every cell, which the checks below compare against.
    Puzzle solution = Generator.solve(p);
    // Cells (1, 0) and (2, 0) are empty.
    p.setDigit(1, 0, solution.getCell(1, 0).getValue());
    assertFalse(Hint.ErrorExists(p));
    // value % 9 + 1 always gives a different digit from 1 to 9: 4 becomes 5 and 9 becomes 1.
    p.setDigit(2, 0, (byte)(solution.getCell(2, 0).getValue() % 9 + 1));
    assertTrue(Hint.ErrorExists(p));
    // A fully solved grid must report no error.
    assertFalse(Hint.ErrorExists(solution));
  }

  @Test
  void hintsGrowMorePreciseAndMarkCells() throws Exception
  {
    Frames.onSwing(() ->
    {
      UIFrame ui = new UIFrame();
      Puzzle p = PuzzleTest.puzzleOf(PUZZLES[0]);
      Puzzle solution = Generator.solve(p);
      ui.setSingMode(true);
      ui.showPuzzle(p);

      // Level 1 marks a unit, level 2 one empty cell of it, level 3 names its digit.
      ui.hint();
      List<Integer> unit = marked(p);
      // Nine marked cells means one whole row, column or box.
      assertEquals(9, unit.size());
      ui.hint();
      List<Integer> cell = marked(p);
      assertEquals(1, cell.size());
      int c = cell.get(0);
      assertTrue(unit.contains(c));
      assertEquals(0, p.getCell(c % 9, c / 9).getValue());
      ui.hint();
      // The text is read back through getHint. The marks still show only cell c and the cell stays
      // empty, so level 3 names the digit without entering it.
      String text = Hint.getHint(p, ui);
      assertEquals(List.of(c), marked(p));
      // Row and column are counted from 1. For example, c = 12 gives row 2, column 4.
      assertTrue(text.contains(solution.getCell(c % 9, c / 9).getValue() + " in row " + (c / 9 + 1)
        + ", column " + (c % 9 + 1)), text);
      assertEquals(0, p.getCell(c % 9, c / 9).getValue());

      // A wrong entry: level 1 only speaks of it, level 2 marks it.
      p.setDigit(c % 9, c / 9, (byte)(solution.getCell(c % 9, c / 9).getValue() % 9 + 1));
      // Resetting the level makes the next hint start again at level 1.
      ui.resetHintLevel();
      ui.hint();
      assertTrue(Hint.getHint(p, ui).contains("mistake"));
      // At level 1 the mistake is only described, and no cell is marked.
      assertEquals(List.of(), marked(p));
      ui.hint();
      assertEquals(List.of(c), marked(p));

      // For a solved grid the hint says so.
      assertTrue(Hint.getHint(solution, ui).contains("solved"));
      ui.dispose();
    });
  }
}
