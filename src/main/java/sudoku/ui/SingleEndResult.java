package sudoku.ui;

/**
 * How the player closed the single player end dialog.
 */
public enum SingleEndResult
{
  NEW_PUZZLE, RETURN_TO_GRID, ERRORS_OK, END_GAME
}
