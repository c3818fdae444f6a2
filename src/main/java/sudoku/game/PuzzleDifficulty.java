package sudoku.game;

/**
 * The difficulty levels a puzzle can be rated at. NOT_RATED marks a puzzle that has not been
 * rated, such as a fresh solver result or a custom entry.
 */
public enum PuzzleDifficulty
{
  /**
   * Levels rise in difficulty up to INSANE. Names are sent as text over the network, so renaming
   * one breaks the other side.
   */
  EASY, MILD, TRICKY, DIFFICULT, INSANE, NOT_RATED
}
