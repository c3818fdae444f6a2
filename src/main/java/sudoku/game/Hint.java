package sudoku.game;

import java.util.Arrays;

import sudoku.ui.UIFrame;

/**
 * Rates puzzles, checks the player's entries and gives hints. Both the rating and the hints solve
 * the way a player would, trying the easiest technique first, on a copy of the grid held as
 * digits and candidate masks (bit d-1 set when digit d is still possible). Cells are numbered
 * y * 9 + x, x being the column and y the row, as in Puzzle.getCell(x, y).
 */
public class Hint
{
  /**
   * The techniques, easiest first; a hidden single counts as easier in a box than in a row or
   * column.
   */
  private static final int
    BOX_SINGLE = 0,
    LINE_SINGLE = 1,
    NAKED_SINGLE = 2,
    LOCKED = 3,
    NAKED_PAIR = 4;

  /**
   * Indexed by the technique constants. Both hidden single kinds share one name, and the unit
   * named in the hint tells them apart.
   */
  private static final String[] TECHNIQUE_NAMES =
    {"a hidden single", "a hidden single", "a naked single", "locked candidates", "a naked pair"};

  /**
   * The level a puzzle gets when a technique is the hardest it needs: EASY hidden singles in
   * boxes, MILD also in lines, TRICKY naked singles, DIFFICULT locked candidates and naked pairs,
   * INSANE when they stall. Split so that each level is common among the generator's candidates.
   */
  private static final PuzzleDifficulty[] LEVELS =
    {PuzzleDifficulty.EASY, PuzzleDifficulty.MILD, PuzzleDifficulty.TRICKY,
      PuzzleDifficulty.DIFFICULT, PuzzleDifficulty.DIFFICULT};

  /** The 27 units as cell numbers: boxes 0-8, rows 9-17, columns 18-26. */
  private static final int[][] UNITS = new int[27][9];

  static
  {
    for (int i = 0; i < 9; i++)
    {
      for (int j = 0; j < 9; j++)
      {
        // Box i starts at row (i / 3) * 3 and column (i % 3) * 3, and j walks it row by row. For
        // example, box 4 with j 0 gives (3 + 0) * 9 + 3 + 0 = 30, which is row 3, column 3.
        UNITS[i][j] = ((i / 3) * 3 + j / 3) * 9 + (i % 3) * 3 + j % 3;
        UNITS[9 + i][j] = i * 9 + j;
        UNITS[18 + i][j] = j * 9 + i;
      }
    }
  }

  /** One step of solving: a digit placed in a cell, or candidates removed (cell -1). */
  private static class Step
  {
    int technique, unit, cell, digit;

    Step(int technique, int unit, int cell, int digit)
    {
      this.technique = technique;
      this.unit = unit;
      this.cell = cell;
      this.digit = digit;
    }
  }

  private int[]
    digits = new int[81],
    candidates = new int[81];

  /** Loads the givens, or with all set the player's digits too. Pencil marks are ignored. */
  private Hint(Puzzle puzzle, boolean all)
  {
    // 0x1FF has all nine candidate bits set.
    Arrays.fill(candidates, 0x1FF);
    for (int c = 0; c < 81; c++)
    {
      Cell cell = puzzle.getCell(c % 9, c / 9);
      // With all false, the player's digits are left out, so the rating depends only on the
      // givens.
      if (cell.getValue() != 0 && (all || cell.getGiven()))
      {
        place(c, cell.getValue());
      }
    }
  }

  /**
   * Rates the givens by the hardest technique needed to solve them, always applying the easiest
   * one that makes progress. INSANE when the techniques stall.
   */
  public static PuzzleDifficulty rateDifficulty(Puzzle puzzle)
  {
    Hint grid = new Hint(puzzle, false);
    int hardest = BOX_SINGLE;
    Step step;
    while ((step = grid.nextStep()) != null)
    {
      // The constants rise with difficulty, so the largest one seen is the hardest technique used.
      hardest = Math.max(hardest, step.technique);
    }
    // Any empty cell left after a stall makes the puzzle INSANE, whatever techniques were used.
    for (int c = 0; c < 81; c++)
    {
      if (grid.digits[c] == 0)
      {
        return PuzzleDifficulty.INSANE;
      }
    }
    return LEVELS[hardest];
  }

  /** True when a digit entered by the player differs from the solution of the givens. */
  public static boolean ErrorExists(Puzzle puzzle)
  {
    // Only the player's digits are compared. Givens and empty cells never count.
    return wrongCells(puzzle, Generator.solve(puzzle), false) > 0;
  }

  /**
   * The hint text for the current grid, more precise at each hint level (requests since the grid
   * last changed). Marks the cells to look at; never fills one.
   */
  public static String getHint(Puzzle puzzle, UIFrame uiFrame)
  {
    int level = uiFrame.getHintLevel();
    // Earlier marks go first, so only this hint's cells end up marked.
    puzzle.clearHintSelected();
    Puzzle solution = Generator.solve(puzzle);
    // Wrong cells are marked only from level 2.
    int wrong = wrongCells(puzzle, solution, level >= 2);
    if (wrong > 0)
    {
      if (level < 2)
      {
        return "There are mistakes in the grid.";
      }
      return wrong == 1 ? "The marked cell is wrong." : "The marked cells are wrong.";
    }
    // Reached only with no wrong digits, so a full grid here matches the solution.
    if (puzzle.getPercentageComplete() == 100)
    {
      return "The puzzle is solved!";
    }

    // Eliminations come first until a digit can be placed; the first step is the one to name.
    Hint grid = new Hint(puzzle, true);
    // Solving runs on past eliminations to reach a cell to mark. The hint text still names the
    // first step, because that is what the player must spot first.
    Step first = grid.nextStep();
    Step step = first;
    while (step != null && step.cell < 0)
    {
      step = grid.nextStep();
    }
    // When the techniques stall, the hint falls back to the empty cell with the fewest candidates.
    int cell = step == null ? grid.fewestCandidates() : step.cell;
    Cell target = puzzle.getCell(cell % 9, cell / 9);
    if (level >= 3)
    {
      target.setHintSelected(true);
      return "Put " + solution.getCell(cell % 9, cell / 9).getValue() + " in row " + (cell / 9 + 1)
        + ", column " + (cell % 9 + 1) + ".";
    }
    if (step == null)
    {
      target.setHintSelected(true);
      return "No simple step is left: try the marked cell.";
    }
    String text = "Look for " + TECHNIQUE_NAMES[first.technique] + " in " + unitName(first.unit);
    if (level == 2)
    {
      target.setHintSelected(true);
      return text + " to fill the marked cell.";
    }
    // Below level 2, the whole unit is marked rather than one cell.
    for (int c : UNITS[first.unit])
    {
      puzzle.getCell(c % 9, c / 9).setHintSelected(true);
    }
    return text + ".";
  }

  /** Counts the player's digits that differ from the solution, marking them if asked. */
  private static int wrongCells(Puzzle puzzle, Puzzle solution, boolean mark)
  {
    int wrong = 0;
    for (int x = 0; x < 9; x++)
    {
      for (int y = 0; y < 9; y++)
      {
        Cell cell = puzzle.getCell(x, y);
        if (!cell.getGiven() && cell.getValue() != 0
          && cell.getValue() != solution.getCell(x, y).getValue())
        {
          wrong++;
          if (mark)
          {
            cell.setHintSelected(true);
          }
        }
      }
    }
    return wrong;
  }

  /** The unit in the player's terms, numbered from 1 as on screen. */
  private static String unitName(int unit)
  {
    String[] kinds = {"box ", "row ", "column "};
    return kinds[unit / 9] + (unit % 9 + 1);
  }

  /** The box of cell c, numbered like the units. */
  private static int box(int c)
  {
    // c / 27 is the band of rows and (c % 9) / 3 is the stack of columns. For example, cell 40
    // (row 4, column 4) gives 1 * 3 + 1 = 4.
    return (c / 27) * 3 + (c % 9) / 3;
  }

  /** Puts digit d in cell c and removes it from the candidates of the cell's peers. */
  private void place(int c, int d)
  {
    digits[c] = d;
    // The cell's own mask is cleared, so no single technique can choose it again.
    candidates[c] = 0;
    int[] units = {box(c), 9 + c / 9, 18 + c % 9};
    for (int u : units)
    {
      for (int p : UNITS[u])
      {
        candidates[p] &= ~(1 << (d - 1));
      }
    }
  }

  /** Takes the easiest step the techniques find and applies it; null when they stall. */
  private Step nextStep()
  {
    // The techniques are tried in order of difficulty. The rating relies on the easiest one that
    // makes progress always being taken.
    Step step = hiddenSingle();
    if (step == null)
    {
      step = nakedSingle();
    }
    if (step == null)
    {
      step = lockedCandidates();
    }
    if (step == null)
    {
      step = nakedPair();
    }
    // Eliminations (cell -1) change only candidates. Placements also set the digit.
    if (step != null && step.cell >= 0)
    {
      place(step.cell, step.digit);
    }
    return step;
  }

  /** A digit with one place left in a unit. */
  private Step hiddenSingle()
  {
    for (int u = 0; u < 27; u++)
    {
      for (int d = 1; d <= 9; d++)
      {
        // Filled cells have no candidates, so a digit already placed in the unit counts 0 and is
        // skipped.
        int count = 0, cell = -1;
        for (int c : UNITS[u])
        {
          if ((candidates[c] & (1 << (d - 1))) != 0)
          {
            count++;
            cell = c;
          }
        }
        if (count == 1)
        {
          // Units 0-8 are the boxes.
          return new Step(u < 9 ? BOX_SINGLE : LINE_SINGLE, u, cell, d);
        }
      }
    }
    return null;
  }

  /** A cell with one candidate left; its box is the unit to look at. */
  private Step nakedSingle()
  {
    for (int c = 0; c < 81; c++)
    {
      if (digits[c] == 0 && Integer.bitCount(candidates[c]) == 1)
      {
        // The single set bit sits at d - 1. For example, mask 0b100 gives digit 3.
        return new Step(NAKED_SINGLE, box(c), c,
          Integer.numberOfTrailingZeros(candidates[c]) + 1);
      }
    }
    return null;
  }

  /**
   * A digit that within a box can only go in one row or column, or within a row or column only in
   * one box: it is removed from the rest of that line or box.
   */
  private Step lockedCandidates()
  {
    for (int u = 0; u < 27; u++)
    {
      for (int d = 1; d <= 9; d++)
      {
        int bit = 1 << (d - 1);
        int rows = 0, columns = 0, boxes = 0;
        for (int c : UNITS[u])
        {
          if ((candidates[c] & bit) != 0)
          {
            // These masks record the rows, columns and boxes in which the digit can still go
            // within unit u.
            rows |= 1 << (c / 9);
            columns |= 1 << (c % 9);
            boxes |= 1 << box(c);
          }
        }
        // The other unit holding all the digit's places: a line for a box, a box for a line.
        int other = -1;
        // A row's own rows mask always has one bit, so only boxes are tested for a single line,
        // and only lines for a single box.
        if (u < 9 && Integer.bitCount(rows) == 1)
        {
          other = 9 + Integer.numberOfTrailingZeros(rows);
        }
        else if (u < 9 && Integer.bitCount(columns) == 1)
        {
          other = 18 + Integer.numberOfTrailingZeros(columns);
        }
        else if (u >= 9 && Integer.bitCount(boxes) == 1)
        {
          other = Integer.numberOfTrailingZeros(boxes);
        }
        // The pattern counts only when something is removed. Otherwise the same step would be
        // found again forever and the solving loops would never end.
        if (other >= 0 && eliminate(other, u, bit))
        {
          return new Step(LOCKED, u, -1, d);
        }
      }
    }
    return null;
  }

  /** Two cells of a unit with the same two candidates: those are removed from the rest. */
  private Step nakedPair()
  {
    for (int u = 0; u < 27; u++)
    {
      for (int i = 0; i < 9; i++)
      {
        int a = UNITS[u][i];
        if (Integer.bitCount(candidates[a]) != 2)
        {
          continue;
        }
        for (int j = i + 1; j < 9; j++)
        {
          int b = UNITS[u][j];
          // a has exactly two candidates, so an equal mask in b means the same pair.
          if (candidates[b] == candidates[a])
          {
            int pair = candidates[a];
            // The pair's own cells are zeroed for the moment so eliminate leaves them. The step's
            // digit is 0 because two digits are involved.
            candidates[a] = 0;
            candidates[b] = 0;
            boolean removed = eliminate(u, -1, pair);
            candidates[a] = pair;
            candidates[b] = pair;
            if (removed)
            {
              return new Step(NAKED_PAIR, u, -1, 0);
            }
          }
        }
      }
    }
    return null;
  }

  /** Removes the bits from the cells of unit u outside unit keep; true if any went. */
  private boolean eliminate(int u, int keep, int bits)
  {
    boolean removed = false;
    for (int c : UNITS[u])
    {
      boolean kept = false;
      if (keep >= 0)
      {
        for (int k : UNITS[keep])
        {
          // Membership is tested by scanning the nine cells of keep.
          kept |= k == c;
        }
      }
      if (!kept && (candidates[c] & bits) != 0)
      {
        candidates[c] &= ~bits;
        removed = true;
      }
    }
    return removed;
  }

  /** The empty cell with the fewest candidates, where trial and error is best tried. */
  private int fewestCandidates()
  {
    int best = -1;
    for (int c = 0; c < 81; c++)
    {
      // Ties go to the lowest cell number. The result is -1 when no cell is empty.
      if (digits[c] == 0
        && (best < 0 || Integer.bitCount(candidates[c]) < Integer.bitCount(candidates[best])))
      {
        best = c;
      }
    }
    return best;
  }
}
