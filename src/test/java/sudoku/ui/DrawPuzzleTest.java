/*
 * Tests DrawPuzzle.draw. Drawn at size 300 inside a 500 x 400 image, it must return the centred
 * grid rectangle. The centre pixels of a plain cell, a digit-selected cell, a scribble-selected
 * cell and a hint-marked cell must all differ, with the plain cell white. The given digit must
 * leave dark pixels in its cell.
 */
package sudoku.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;
import sudoku.game.UserSelectedType;

class DrawPuzzleTest
{
  @Test
  void drawsCentredGridWithShadedCells()
  {
    Puzzle p = new Puzzle(PuzzleDifficulty.EASY);
    p.setGiven(0, 0, (byte)5);
    p.getCell(8, 8).setUserSelected(UserSelectedType.DIGIT);
    p.getCell(1, 0).setUserSelected(UserSelectedType.SCRIBBLE);
    p.getCell(0, 1).setHintSelected(true);

    BufferedImage img = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    // Centring the 297 pixel side gives x = (500 - 297) / 2 = 101 and y = (400 - 297) / 2 = 51.
    Rectangle r = DrawPuzzle.draw(p, g, 300, 500, 400);
    g.dispose();

    // 300 / 9 = 33 pixel cells, a 297 pixel side centred in 500 x 400
    assertEquals(new Rectangle(101, 51, 297, 297), r);

    // 297 / 9 = 33 pixels per cell.
    int cell = r.width / 9;
    int plain = centre(img, r, 4, 4);
    int digit = centre(img, r, 8, 8);
    int scribble = centre(img, r, 1, 0);
    int hint = centre(img, r, 0, 1);
    assertEquals(0xFFFFFF, plain);
    assertNotEquals(plain, digit);
    assertNotEquals(plain, scribble);
    assertNotEquals(plain, hint);
    assertNotEquals(digit, scribble);
    assertNotEquals(digit, hint);
    assertNotEquals(scribble, hint);
    // The last pixels inside the grid belong to cell 8, the shaded one
    assertEquals(digit, img.getRGB(r.x + r.width - 3, r.y + r.height - 3) & 0xFFFFFF);
    assertEquals(8, (r.width - 3) / cell);

    // The given digit leaves dark pixels in its cell
    boolean dark = false;
    // Staying 3 pixels inside the cell's edges skips the grid lines, so only the digit can be dark
    // there.
    for (int x = r.x + 3; x < r.x + cell - 2; x++)
    {
      for (int y = r.y + 3; y < r.y + cell - 2; y++)
      {
        // The blue channel is used. Under 100 counts as dark.
        dark |= (img.getRGB(x, y) & 0xFF) < 100;
      }
    }
    assertTrue(dark);
  }

  private static int centre(BufferedImage img, Rectangle r, int x, int y)
  {
    int cell = r.width / 9;
    // For cell (4, 4) this samples x = 101 + 132 + 16 = 249 and y = 51 + 132 + 16 = 199.
    return img.getRGB(r.x + x * cell + cell / 2, r.y + y * cell + cell / 2) & 0xFFFFFF;
  }
}
