package sudoku.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import sudoku.game.Puzzle;

public class DrawPuzzle
{
  public static Rectangle draw(Puzzle puzzle, Graphics2D g, int size, int panelWidth, int panelHeight) { return new Rectangle(0, 0, size, size); }
}
