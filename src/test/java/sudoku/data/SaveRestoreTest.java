/*
 * Tests saving and loading a game through the file dialogs of SaveRestore and UIFrame. Those
 * dialogs block, so answerDialog starts a background thread before the call that opens one. The
 * thread finds the showing JFileChooser and approves a chosen file on the Swing thread. The tests
 * cover a round trip of givens, digits, pencil marks, time and hint count, an empty file, and a
 * serialized list of unrelated classes.
 */
package sudoku.data;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;
import sudoku.ui.Frames;
import sudoku.ui.UIFrame;

class SaveRestoreTest
{
  @TempDir
  Path dir;

  /** Answers the next file dialog that opens with the given file. */
  static void answerDialog(File file)
  {
    // The thread polls up to 200 times at 50 ms, about ten seconds, and gives up without error if
    // no chooser appears.
    Thread t = new Thread(() ->
    {
      for (int i = 0; i < 200; i++)
      {
        for (Window w : Window.getWindows())
        {
          // Only showing windows are searched, which skips hidden windows left from earlier
          // dialogs.
          JFileChooser chooser = w.isShowing() ? find(w) : null;
          if (chooser != null)
          {
            // The chooser is a Swing component, so selection and approval are queued on the Swing
            // thread. Returning after the first chooser means each call answers exactly one
            // dialog.
            SwingUtilities.invokeLater(() ->
            {
              chooser.setSelectedFile(file);
              chooser.approveSelection();
            });
            return;
          }
        }
        try { Thread.sleep(50); } catch (InterruptedException e) { return; }
      }
    });
    // A daemon thread that is still polling cannot keep the JVM alive after the tests end.
    t.setDaemon(true);
    t.start();
  }

  /**
   * Depth-first search of the component tree. It returns the first chooser found, or null.
   */
  static JFileChooser find(Component c)
  {
    if (c instanceof JFileChooser)
    {
      return (JFileChooser)c;
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container)c).getComponents())
      {
        JFileChooser found = find(child);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  void saveAndLoadBringBackTheGame()
  {
    Puzzle p = new Puzzle(PuzzleDifficulty.MILD);
    p.setGiven(0, 0, (byte)5);
    p.setDigit(1, 0, (byte)3);
    p.getCell(2, 0).setScribble(8, true);
    p.setTime(125);
    p.setHintsGiven(4);

    SaveRestore saveRestore = new SaveRestore();
    // The name is given without an extension, and the next check expects ".sud" to be added.
    answerDialog(dir.resolve("game").toFile());
    saveRestore.saveAs(p, null);
    assertTrue(dir.resolve("game.sud").toFile().exists());

    answerDialog(dir.resolve("game.sud").toFile());
    // A fresh SaveRestore does the loading, so the restored state must come from the file and not
    // from the object that saved it.
    Puzzle loaded = new SaveRestore().load(null, null);
    assertNotNull(loaded);
    assertTrue(loaded.getCell(0, 0).getGiven());
    assertEquals(5, loaded.getCell(0, 0).getValue());
    assertEquals(3, loaded.getCell(1, 0).getValue());
    assertFalse(loaded.getCell(1, 0).getGiven());
    assertTrue(loaded.getCell(2, 0).getScribble(8));
    assertEquals(125, loaded.getTime());
    assertEquals(4, loaded.getHintsGiven());
  }

  @Test
  void loadInTheGameKeepsItOrBringsTheSavedOneAlone() throws Exception
  {
    // A modal dialog opened on the Swing thread keeps dispatching events, so the answers that
    // answerDialog queues still run while this block waits inside loadGame or saveGameAs.
    Frames.onSwing(() ->
    {
      UIFrame frame = new UIFrame();
      // The first item of the second menu is checked as the undo item.
      JMenuItem undo = frame.getJMenuBar().getMenu(1).getItem(0);
      frame.setSingMode(true);
      frame.showPuzzle(new Puzzle(PuzzleDifficulty.MILD));
      frame.setPuzzleTime(77);
      answerDialog(dir.resolve("game").toFile());
      frame.saveGameAs();
      // Resetting after the save leaves a move in the history of the game being played.
      frame.resetGrid();

      // A file that is no saved game leaves the game being played
      File bad = dir.resolve("bad.sud").toFile();
      // An empty file holds no saved game.
      new FileOutputStream(bad).close();
      answerDialog(bad);
      frame.loadGame();
      // The check is >= 77 because the clock may have kept running while the kept game stayed on
      // screen.
      assertTrue(frame.getPuzzleTime() >= 77);

      // The loaded game has none of the moves of the game played before
      answerDialog(dir.resolve("game.sud").toFile());
      frame.loadGame();
      // After the load, a reset followed by one undo leaves undo disabled only if the history held
      // nothing but that reset. This shows the moves from before the load were dropped.
      frame.resetGrid();
      frame.undo();
      assertFalse(undo.isEnabled());
      frame.dispose();
    });
  }

  @Test
  void loadRefusesFileNamingOtherClasses() throws Exception
  {
    File bad = dir.resolve("bad.sud").toFile();
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(bad)))
    {
      // A serialized list holding an AtomicInteger names classes that no saved game uses.
      out.writeObject(new ArrayList<Object>(java.util.List.of(new java.util.concurrent.atomic.AtomicInteger(1))));
    }
    Puzzle current = new Puzzle(PuzzleDifficulty.EASY);
    answerDialog(bad);
    // assertSame requires that the refused load hands back the very puzzle passed in.
    assertSame(current, new SaveRestore().load(null, current));
  }
}
