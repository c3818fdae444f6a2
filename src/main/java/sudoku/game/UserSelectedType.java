package sudoku.game;

/**
 * How a cell is selected by the player: not at all, for a digit, or for scribbles (pencil marks).
 */
public enum UserSelectedType
{
  /**
   * NONE is what new cells start with and what clearUserSelected sets.
   */
  NONE, DIGIT, SCRIBBLE
}
