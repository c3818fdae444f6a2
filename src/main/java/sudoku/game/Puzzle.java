package sudoku.game;

import java.io.Serializable;

/**
 * The whole state of a game: the 81 cells, the difficulty, the seconds played and the hints
 * given. Cells are addressed getCell(x, y) with x the column and y the row.
 */
public class Puzzle implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Indexed [x][y], column first.
   */
  private Cell[][]
    cells = new Cell[9][9];

  private PuzzleDifficulty
    difficulty;

  /** Seconds played. */
  private long
    time = 0;

  private int
    hintsGiven = 0;

  public Puzzle(PuzzleDifficulty diff)
  {
    difficulty = diff;
    for (int x = 0; x < 9; x++)
    {
      for (int y = 0; y < 9; y++)
      {
        cells[x][y] = new Cell(x, y);
      }
    }
  }

  public Cell getCell(int x, int y)
  {
    return cells[x][y];
  }

  public PuzzleDifficulty getDifficulty()
  {
    return difficulty;
  }

  public void setDifficulty(PuzzleDifficulty diff)
  {
    difficulty = diff;
  }

  /** Puts a given digit in a cell. */
  public void setGiven(int x, int y, byte val)
  {
    // setGiven sets the given flag and setDigit clears it, so a player's digit never counts as a
    // given.
    cells[x][y].setValue(val);
    cells[x][y].setGiven(true);
  }

  /** Puts a player's digit in a cell. */
  public void setDigit(int x, int y, byte val)
  {
    cells[x][y].setValue(val);
    cells[x][y].setGiven(false);
  }

  public long getTime()
  {
    return time;
  }

  public void setTime(long t)
  {
    time = t;
  }

  public int getHintsGiven()
  {
    return hintsGiven;
  }

  public void setHintsGiven(int hints)
  {
    hintsGiven = hints;
  }

  /**
   * Filled cells as a whole percentage of 81, rounded down so that 100 means all are filled.
   */
  public int getPercentageComplete()
  {
    int filled = 0;
    for (int x = 0; x < 9; x++)
    {
      for (int y = 0; y < 9; y++)
      {
        if (cells[x][y].getValue() != 0)
        {
          filled++;
        }
      }
    }
    // Integer division rounds down. For example, 80 filled cells give 8000 / 81 = 98, and only all
    // 81 give 100.
    return filled * 100 / 81;
  }

  /** Clears every entry and scribble, keeping the givens. */
  public void resetGrid()
  {
    for (int x = 0; x < 9; x++)
    {
      for (int y = 0; y < 9; y++)
      {
        Cell c = cells[x][y];
        // Givens keep their digits, but scribbles are cleared in every cell. Selections and hint
        // marks stay.
        if (!c.getGiven())
        {
          c.setValue((byte)0);
        }
        for (int i = 0; i < 9; i++)
        {
          c.setScribble(i, false);
        }
      }
    }
  }

  public void clearUserSelected()
  {
    for (int x = 0; x < 9; x++)
    {
      for (int y = 0; y < 9; y++)
      {
        cells[x][y].setUserSelected(UserSelectedType.NONE);
      }
    }
  }

  public void clearHintSelected()
  {
    for (int x = 0; x < 9; x++)
    {
      for (int y = 0; y < 9; y++)
      {
        cells[x][y].setHintSelected(false);
      }
    }
  }

  /** Marks every cell holding val as selected for a digit. */
  public void selectAllVal(byte val)
  {
    for (int x = 0; x < 9; x++)
    {
      for (int y = 0; y < 9; y++)
      {
        // A val of 0 selects every empty cell.
        if (cells[x][y].getValue() == val)
        {
          cells[x][y].setUserSelected(UserSelectedType.DIGIT);
        }
      }
    }
  }

  /** A deep copy: later edits to either puzzle leave the other unchanged. */
  public Puzzle clone()
  {
    // The constructor makes fresh cells, which are then replaced by clones that keep their own
    // positions.
    Puzzle copy = new Puzzle(difficulty);
    copy.time = time;
    copy.hintsGiven = hintsGiven;
    for (int x = 0; x < 9; x++)
    {
      for (int y = 0; y < 9; y++)
      {
        copy.cells[x][y] = cells[x][y].clone();
      }
    }
    return copy;
  }
}
