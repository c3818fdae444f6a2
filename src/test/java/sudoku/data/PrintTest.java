/*
 * Checks the printable that Print builds for a puzzle. Answering YES_OPTION gives a grid as wide
 * as the printable area, NO_OPTION gives one half as wide, centred along the top, and the
 * printable offers only page 0. Each printable is drawn onto a white image the size of the default
 * page, and the box around its dark pixels gives the grid's extent.
 */
package sudoku.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;

class PrintTest
{
  @Test
  void fullPageGridIsWiderThanSmallOne() throws Exception
  {
    Puzzle p = new Puzzle(PuzzleDifficulty.EASY);
    p.setGiven(4, 4, (byte)7);
    PageFormat page = new PageFormat();

    // The same puzzle is printed twice, once for each dialog answer, so only the layout choice
    // differs between the two ink boxes.
    int[] yes = inkBounds(Print.printable(p, JOptionPane.YES_OPTION), page);
    int[] no = inkBounds(Print.printable(p, JOptionPane.NO_OPTION), page);

    // The imageable area is cut to int. The checks below allow 12 pixels on widths and 2 on
    // positions, which leaves room for line thickness and that rounding.
    int width = (int)page.getImageableWidth();
    int left = (int)page.getImageableX();
    // Yes spans the printable width; No is half as wide, centred at the top
    assertTrue(yes[2] - yes[0] >= width - 12, "yes width " + (yes[2] - yes[0]));
    assertTrue(Math.abs((no[2] - no[0]) - width / 2) <= 12, "no width " + (no[2] - no[0]));
    // The midpoint of the No grid, (minX + maxX) / 2, must lie within 2 pixels of the middle of
    // the imageable area.
    assertTrue(Math.abs((no[0] + no[2]) / 2 - (left + width / 2)) <= 2);
    assertTrue(Math.abs(no[1] - page.getImageableY()) <= 2);
    // Page index 1 must report NO_SUCH_PAGE, so the puzzle prints on a single page.
    assertEquals(Printable.NO_SUCH_PAGE,
      Print.printable(p, JOptionPane.YES_OPTION).print(img(page).createGraphics(), page, 1));
  }

  private static BufferedImage img(PageFormat page)
  {
    // One pixel per point of the page, RGB with no alpha.
    return new BufferedImage((int)page.getWidth(), (int)page.getHeight(), BufferedImage.TYPE_INT_RGB);
  }

  /** Draws page 0 on a white page; returns minX, minY and maxX of the dark pixels. */
  private static int[] inkBounds(Printable printable, PageFormat page) throws Exception
  {
    BufferedImage img = img(page);
    Graphics2D g = img.createGraphics();
    // The page is filled white first, so only what the printable draws can count as ink.
    g.setColor(java.awt.Color.WHITE);
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    assertEquals(Printable.PAGE_EXISTS, printable.print(g, page, 0));
    g.dispose();
    int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1;
    for (int x = 0; x < img.getWidth(); x++)
    {
      for (int y = 0; y < img.getHeight(); y++)
      {
        // The low byte is the blue channel. A pixel counts as ink when its blue is under 128.
        if ((img.getRGB(x, y) & 0xFF) < 128)
        {
          minX = Math.min(minX, x);
          minY = Math.min(minY, y);
          maxX = Math.max(maxX, x);
        }
      }
    }
    // When no pixel is dark the result stays {MAX_VALUE, MAX_VALUE, -1}, and the width checks then
    // fail.
    return new int[] {minX, minY, maxX};
  }
}
