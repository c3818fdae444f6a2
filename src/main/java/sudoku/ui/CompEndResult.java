package sudoku.ui;

/**
 * How the player closed the competition end dialog.
 */
public enum CompEndResult
{
  END_SESSION, CONTINUE, PLAY_AGAIN, ERRORS_OK
}
