package sudoku.game;

import java.io.Serializable;

/**
 * One square of the grid. A value of 0 means empty; scribbles (pencil marks) are kept at indexes
 * 0..8 for the digits 1..9.
 */
public class Cell implements Serializable
{
  /**
   * Fixed so that saved games stay readable while the fields stay compatible.
   */
  private static final long serialVersionUID = 1L;

  /**
   * 0 means empty and 1..9 is a digit. setValue does not check the range.
   */
  private byte
    value = 0;

  private boolean
    given = false,
    hintSelected = false;

  private boolean[]
    scribbles = new boolean[9];

  private UserSelectedType
    userSelected = UserSelectedType.NONE;

  /** Column and row of this cell in its puzzle. */
  private int
    xPos,
    yPos;

  public Cell(int x, int y)
  {
    xPos = x;
    yPos = y;
  }

  public byte getValue()
  {
    return value;
  }

  public void setValue(byte val)
  {
    value = val;
  }

  public boolean getGiven()
  {
    return given;
  }

  public void setGiven(boolean isGiven)
  {
    given = isGiven;
  }

  public boolean getScribble(int index)
  {
    return scribbles[index];
  }

  public void setScribble(int index, boolean on)
  {
    scribbles[index] = on;
  }

  public UserSelectedType getUserSelected()
  {
    return userSelected;
  }

  public void setUserSelected(UserSelectedType type)
  {
    userSelected = type;
  }

  public boolean getHintSelected()
  {
    return hintSelected;
  }

  public void setHintSelected(boolean on)
  {
    hintSelected = on;
  }

  public int getXPos()
  {
    return xPos;
  }

  public int getYPos()
  {
    return yPos;
  }

  /**
   * A copy that shares no state with this cell.
   */
  public Cell clone()
  {
    Cell copy = new Cell(xPos, yPos);
    copy.value = value;
    copy.given = given;
    copy.hintSelected = hintSelected;
    // Only the array needs its own copy. The other fields are primitives or enum values.
    copy.scribbles = scribbles.clone();
    copy.userSelected = userSelected;
    return copy;
  }
}
