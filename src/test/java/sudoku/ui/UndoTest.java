/*
 * Tests undo and redo on UIFrame: stepping back through recorded moves must leave the clock and
 * hint count unchanged, and a game started after a win must offer nothing to undo. Each test
 * builds its frame inside Frames.onSwing, and the win dialog is answered by a helper thread that
 * polls open windows and clicks a button by its text.
 */
package sudoku.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import sudoku.game.Cell;
import sudoku.game.Generator;
import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;
import sudoku.game.Solver;

class UndoTest
{
  @Test
  void undoStepsBackTenMovesKeepingClockAndHints() throws Exception
  {
    Frames.onSwing(() ->
    {
      UIFrame frame = new UIFrame();
      frame.setSingMode(true);
      Puzzle p = new Puzzle(PuzzleDifficulty.EASY);
      p.setGiven(0, 0, (byte)1);
      frame.showPuzzle(p);

      // Eleven moves, each recorded as MainPanel records a key press
      List<Puzzle> before = new ArrayList<>();
      // Cells are (1 + i % 8, 1 + i / 8), so moves 0 to 7 fill (1..8, 1) and moves 8 to 10 fill
      // (1..3, 2), never touching the given at (0, 0).
      for (int i = 0; i < 11; i++)
      {
        Puzzle old = p.clone();
        before.add(old);
        p.setDigit(1 + i % 8, 1 + i / 8, (byte)5);
        frame.changeMade(old);
      }
      frame.setPuzzleTime(40);
      frame.hint();

      for (int i = 10; i >= 1; i--)
      {
        frame.undo();
        assertEquals(40, frame.getPuzzleTime());
        assertEquals(1, frame.getHintsUsed());
        // The frame now plays the state from before move i
        frame.setPuzzleTime(40 + i);
        // Reading the time back from before.get(i) shows the frame now holds that saved object
        // itself, not a copy.
        assertEquals(40 + i, before.get(i).getTime());
        frame.setPuzzleTime(40);
      }
      frame.redo();
      assertEquals(40, frame.getPuzzleTime());
      assertEquals(1, frame.getHintsUsed());
      frame.dispose();
    });
  }

  @Test
  void aNewGameHasNoUndoIntoTheOldOne() throws Exception
  {
    Frames.onSwing(() ->
    {
      UIFrame frame = new UIFrame();
      JMenuItem undo = frame.getJMenuBar().getMenu(1).getItem(0);
      assertEquals("Undo", undo.getText());
      frame.setSingMode(true);

      // A game finished with its last digit, then End Game in the win dialog
      Solver solver = new Solver();
      solver.produceRotationalSymmetric();
      Puzzle full = Generator.solve(solver.convertToPuzzle());
      // Takes the first of two cells unless it is a given, blanks it for the shown puzzle and the
      // clone, then refills it so changeMade sees the winning move.
      Cell last = full.getCell(0, 0).getGiven() ? full.getCell(0, 1) : full.getCell(0, 0);
      byte digit = last.getValue();
      last.setValue((byte)0);
      frame.showPuzzle(full);
      Puzzle old = full.clone();
      last.setValue(digit);
      // The clicker must already be polling when changeMade is expected to open the win dialog.
      clickWhenShown("End Game");
      frame.changeMade(old);

      // The next game: one move, one undo, and nothing more to undo, also after pause and resume
      frame.setSingMode(true);
      frame.showPuzzle(new Puzzle(PuzzleDifficulty.EASY));
      frame.resetGrid();
      frame.undo();
      assertFalse(undo.isEnabled());
      // Two calls pause and then resume.
      frame.pauseGame();
      frame.pauseGame();
      assertFalse(undo.isEnabled());
      frame.dispose();
    });
  }

  /** Clicks the button with this text in the next dialog shown. */
  static void clickWhenShown(String text)
  {
    new Thread(() ->
    {
      // Polls up to 200 times, 50 ms apart, so about ten seconds, then gives up silently.
      for (int i = 0; i < 200; i++)
      {
        for (Window w : Window.getWindows())
        {
          JButton b = w instanceof JDialog && w.isShowing() ? button(w, text) : null;
          if (b != null)
          {
            // The click is posted to the event thread, not done from this polling thread.
            SwingUtilities.invokeLater(b::doClick);
            return;
          }
        }
        try { Thread.sleep(50); } catch (InterruptedException e) { return; }
      }
    }).start();
  }

  /**
   * Depth-first search for the first JButton whose trimmed text equals text, or null if none.
   */
  static JButton button(Container c, String text)
  {
    for (Component k : c.getComponents())
    {
      JButton b = k instanceof JButton && text.equals(((JButton)k).getText().trim()) ? (JButton)k
          : k instanceof Container ? button((Container)k, text) : null;
      if (b != null)
      {
        return b;
      }
    }
    return null;
  }
}
