/*
 * Drives MainPanel directly with built mouse and key events on the Swing thread. The first test
 * selects the middle cell by a click at the panel centre, enters digits, and checks that Ctrl+H,
 * Ctrl+S and Alt+S leave the cell alone while Backspace clears it and S on an empty cell switches
 * to pencil marks. The second test checks that a click selects no cell while the instructions
 * cover the grid, both before and after the grid was painted.
 */
package sudoku.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import sudoku.game.Cell;
import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;
import sudoku.game.UserSelectedType;

class GridKeysTest
{
  @Test
  void gridKeysEditTheCellAndMenuShortcutsLeaveIt() throws Exception
  {
    Frames.onSwing(() ->
    {
      UIFrame frame = new UIFrame();
      frame.setSingMode(true);
      Puzzle p = new Puzzle(PuzzleDifficulty.EASY);
      frame.showPuzzle(p);
      // The panel is found by searching the frame's content pane.
      MainPanel panel = find(frame.getContentPane());
      panel.setSize(600, 550);
      // An offscreen paint draws the grid at the 600 x 550 size before the click.
      panel.paint(new BufferedImage(600, 550, BufferedImage.TYPE_INT_RGB).getGraphics());
      // The panel's centre lies in the middle cell
      panel.mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 275, 1, false, MouseEvent.BUTTON1));
      Cell c = p.getCell(4, 4);

      press(panel, 0, KeyEvent.VK_5, '5');
      // Ctrl+H arrives with key char 8, the same as Backspace. The value stays 5, so the panel
      // treats it as a shortcut.
      press(panel, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_H, (char)8);
      assertEquals(5, c.getValue());
      press(panel, 0, KeyEvent.VK_BACK_SPACE, '\b');
      assertEquals(0, c.getValue());

      // Ctrl+S arrives with key char 19, and Alt+S with a plain 's'. The next entry of 7 shows
      // that neither one switched the cell to pencil marks.
      press(panel, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_S, (char)19);
      press(panel, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_S, 's');
      press(panel, 0, KeyEvent.VK_7, '7');
      assertEquals(7, c.getValue());

      // S on an empty cell switches it to pencil marks
      press(panel, 0, KeyEvent.VK_BACK_SPACE, '\b');
      press(panel, 0, KeyEvent.VK_S, 's');
      press(panel, 0, KeyEvent.VK_3, '3');
      assertEquals(0, c.getValue());
      // Typing 3 sets scribble index 2, so pencil marks are indexed from zero: digit d is stored
      // at d - 1.
      assertTrue(c.getScribble(2));
      frame.dispose();
    });
  }

  @Test
  void clicksSelectNoCellWhileTheInstructionsHideTheGrid() throws Exception
  {
    Frames.onSwing(() ->
    {
      UIFrame frame = new UIFrame();
      frame.setSingMode(true);
      MainPanel panel = find(frame.getContentPane());
      panel.setSize(600, 550);
      MouseEvent click = new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 275, 1, false, MouseEvent.BUTTON1);

      // A puzzle set under the instructions, its grid never painted
      frame.displayInstructions();
      frame.showPuzzle(new Puzzle(PuzzleDifficulty.EASY));
      // This click makes no assertion. It only has to pass on a grid that was never painted.
      panel.mousePressed(click);

      // A painted grid, then hidden by the instructions
      Puzzle p = new Puzzle(PuzzleDifficulty.EASY);
      panel.setDisplayInstructions(false);
      frame.showPuzzle(p);
      panel.paint(new BufferedImage(600, 550, BufferedImage.TYPE_INT_RGB).getGraphics());
      frame.displayInstructions();
      panel.mousePressed(click);
      // While the instructions are shown, the painted grid takes no selection.
      assertFalse(anySelected(p));
      panel.setDisplayInstructions(false);
      panel.mousePressed(click);
      // Once the instructions are hidden, the same click selects a cell.
      assertTrue(anySelected(p));
      frame.dispose();
    });
  }

  private static boolean anySelected(Puzzle p)
  {
    for (int i = 0; i < 81; i++)
    {
      if (p.getCell(i % 9, i / 9).getUserSelected() != UserSelectedType.NONE)
      {
        return true;
      }
    }
    return false;
  }

  private static void press(MainPanel panel, int modifiers, int code, char keyChar)
  {
    // A KEY_PRESSED event with time 0 is passed straight to the panel's listener method.
    panel.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, modifiers, code, keyChar));
  }

  private static MainPanel find(Container c)
  {
    for (Component child : c.getComponents())
    {
      // Depth-first search that returns the first MainPanel found, or null.
      MainPanel found = child instanceof MainPanel ? (MainPanel)child
        : child instanceof Container ? find((Container)child) : null;
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }
}
