package sudoku.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;

import sudoku.game.Cell;
import sudoku.game.Puzzle;
import sudoku.game.UserSelectedType;

/**
 * Draws a puzzle grid, for the screen and for the printer.
 */
public class DrawPuzzle
{
  private static final Color
    DIGIT_SHADE = new Color(255, 235, 140),
    SCRIBBLE_SHADE = new Color(200, 235, 200),
    HINT_SHADE = new Color(255, 190, 190),
    ENTRY_COLOUR = new Color(0, 60, 200);

  /**
   * Draws the grid centred in a panel of the given size. The side is size rounded down to a
   * multiple of 9, so the returned bounds divided by 9 give the cell size exactly.
   */
  public static Rectangle draw(Puzzle puzzle, Graphics2D g, int size, int panelWidth, int panelHeight)
  {
    // For example, size 500 in a 600 by 500 panel gives cellSize 55, side 495, left 52 and top 2.
    int
      cellSize = size / 9,
      side = cellSize * 9,
      left = (panelWidth - side) / 2,
      top = (panelHeight - side) / 2;

    // Work on a copy so the caller's colour, font and stroke are left as they were
    Graphics2D g2 = (Graphics2D)g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // White goes down first so that shades, digits and lines are painted over it.
    g2.setColor(Color.WHITE);
    g2.fillRect(left, top, side, side);

    // Fonts scale with the cell. For example, a 55 pixel cell gives 33 point digits and 13 point
    // pencil marks.
    Font
      givenFont = new Font(Font.SANS_SERIF, Font.BOLD, cellSize * 3 / 5),
      entryFont = new Font(Font.SANS_SERIF, Font.PLAIN, cellSize * 3 / 5),
      scribbleFont = new Font(Font.SANS_SERIF, Font.PLAIN, cellSize / 4);

    for (int x = 0; x < 9; x++)
    {
      for (int y = 0; y < 9; y++)
      {
        Cell c = puzzle.getCell(x, y);
        int
          cellX = left + x * cellSize,
          cellY = top + y * cellSize;

        // A selection takes precedence over a hint mark on the same cell
        Color shade = null;
        if (c.getUserSelected() == UserSelectedType.DIGIT)
        {
          shade = DIGIT_SHADE;
        }
        else if (c.getUserSelected() == UserSelectedType.SCRIBBLE)
        {
          shade = SCRIBBLE_SHADE;
        }
        else if (c.getHintSelected())
        {
          shade = HINT_SHADE;
        }
        if (shade != null)
        {
          g2.setColor(shade);
          g2.fillRect(cellX, cellY, cellSize, cellSize);
        }

        // Pencil marks are drawn only in empty cells. Marks stored under a digit stay hidden.
        if (c.getValue() != 0)
        {
          g2.setFont(c.getGiven() ? givenFont : entryFont);
          g2.setColor(c.getGiven() ? Color.BLACK : ENTRY_COLOUR);
          drawCentred(g2, String.valueOf(c.getValue()), cellX, cellY, cellSize);
        }
        else
        {
          // Pencil marks sit in a 3x3 pattern: 1 2 3 on top, 7 8 9 at the bottom
          int third = cellSize / 3;
          g2.setFont(scribbleFont);
          g2.setColor(Color.GRAY);
          for (int i = 0; i < 9; i++)
          {
            if (c.getScribble(i))
            {
              drawCentred(g2, String.valueOf(i + 1), cellX + (i % 3) * third, cellY + (i / 3) * third, third);
            }
          }
        }
      }
    }

    // Thin cell lines, then thick lines round each 3x3 box and the whole grid
    g2.setColor(Color.GRAY);
    g2.setStroke(new BasicStroke(1));
    for (int i = 1; i < 9; i++)
    {
      g2.drawLine(left + i * cellSize, top, left + i * cellSize, top + side);
      g2.drawLine(left, top + i * cellSize, left + side, top + i * cellSize);
    }
    g2.setColor(Color.BLACK);
    g2.setStroke(new BasicStroke(3));
    for (int i = 0; i <= 9; i += 3)
    {
      g2.drawLine(left + i * cellSize, top, left + i * cellSize, top + side);
      g2.drawLine(left, top + i * cellSize, left + side, top + i * cellSize);
    }

    // Only the copy is disposed. The caller's Graphics stays usable.
    g2.dispose();
    return new Rectangle(left, top, side, side);
  }

  /**
   * Draws text centred in the square of the given side at x, y. The digits are filled as outlines
   * of the measured glyphs, so a printer cannot swap in a font of other widths.
   */
  private static void drawCentred(Graphics2D g2, String text, int x, int y, int side)
  {
    GlyphVector glyphs = g2.getFont().createGlyphVector(g2.getFontRenderContext(), text);
    Rectangle2D bounds = glyphs.getVisualBounds();
    // Visual bounds are measured from the glyph origin on the baseline. Subtracting their x and y
    // places the ink itself at the centre of the square.
    g2.fill(glyphs.getOutline(
      (float)(x + (side - bounds.getWidth()) / 2 - bounds.getX()),
      (float)(y + (side - bounds.getHeight()) / 2 - bounds.getY())));
  }
}
