package sudoku.network;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;
import sudoku.ui.Frames;
import sudoku.ui.UIFrame;

/**
 * Two frames in this JVM play over 127.0.0.1 (Surefire sets sudoku.discovery to it). UIFrame
 * cannot be subclassed outside its package (it loads its icon relative to getClass()), so the
 * frames are watched through their dialogs and their log.
 */
class NetworkTest
{
  static String givens(Puzzle p)
  {
    // Difficulty plus 81 digits, with 0 for every cell that isn't a given, so entries such as the
    // 2 at (4, 4) are ignored.
    StringBuilder b = new StringBuilder(p.getDifficulty() + " ");
    for (int i = 0; i < 81; i++)
    {
      b.append(p.getCell(i % 9, i / 9).getGiven() ? p.getCell(i % 9, i / 9).getValue() : 0);
    }
    return b.toString();
  }

  /** The visible dialog of frame f, waiting up to ms for it; null if none. */
  static JDialog dialogOf(UIFrame f, int ms) throws InterruptedException
  {
    // Checks once even when ms is 0, then every 100 ms until ms has passed.
    for (int t = 0; ; t += 100)
    {
      for (Window w : Window.getWindows())
      {
        // Only dialogs owned by f count, so one frame's dialog is never taken for the other's.
        if (w instanceof JDialog && w.isVisible() && w.getOwner() == f)
        {
          return (JDialog)w;
        }
      }
      if (t >= ms)
      {
        return null;
      }
      Thread.sleep(100);
    }
  }

  static JButton button(Container c, String text)
  {
    for (Component k : c.getComponents())
    {
      JButton b = k instanceof JButton && text.equals(((JButton)k).getText()) ? (JButton)k
          : k instanceof Container ? button((Container)k, text) : null;
      if (b != null)
      {
        return b;
      }
    }
    return null;
  }

  /**
   * A StringBuffer, because the System.out hook appends from whichever thread prints.
   */
  static final StringBuffer log = new StringBuffer();

  static int mainMenus()
  {
    // Split with limit -1 keeps trailing empty pieces, so the count is the number of "> navMain"
    // occurrences plus one.
    return log.toString().split("> navMain", -1).length;
  }

  /**
   * The connection-lost dialog shows once on frame f, and on nothing else; End Multiplayer closes
   * it, and the thread that showed it goes back to the main menu before the test goes on.
   */
  static void assertConnectionLostOnlyOn(UIFrame f, UIFrame other) throws Exception
  {
    JDialog d = dialogOf(f, 5000);
    assertNotNull(d);
    assertNotNull(button(d, "Continue in Single Player"));
    assertNull(dialogOf(other, 0));
    int menus = mainMenus();
    SwingUtilities.invokeAndWait(button(d, "End Multiplayer")::doClick);
    assertNull(dialogOf(f, 1000));
    // Waits up to 5 seconds for one more main-menu line, so the next step doesn't race that
    // thread.
    for (int i = 0; i < 50 && mainMenus() == menus; i++)
    {
      Thread.sleep(100);
    }
  }

  @Test
  @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void competitionOverLoopback() throws Exception
  {
    PrintStream out = System.out;
    // Copies System.out into log one byte at a time, each byte taken as a char; this is exact for
    // ASCII output.
    System.setOut(new PrintStream(new OutputStream()
    {
      public void write(int b)
      {
        out.write(b);
        log.append((char)b);
      }
    }, true));
    InetAddress local = InetAddress.getByName("127.0.0.1");
    UIFrame host = Frames.open();
    UIFrame join = Frames.open();
    Vector<HostSummary> found = new Vector<>();
    Puzzle p = new Puzzle(PuzzleDifficulty.MILD);
    p.setGiven(0, 0, (byte)5);
    p.setGiven(8, 3, (byte)9);
    p.setDigit(4, 4, (byte)2);

    // The host is listed, and the puzzle it sends has the same givens
    host.setCompMode(true);
    Frames.onSwing(host::hostCompetitionSetup);
    host.getServer().startHosting(p);
    join.refreshJoinList(found);
    assertEquals(1, found.size());
    assertEquals(local, found.get(0).getIP());
    assertTrue(found.get(0).toString().endsWith(" MILD"));
    // Only the difficulty and the givens must match on the joined side.
    assertEquals(givens(p), givens(join.getClient().connectTo(local)));
    join.getClient().disconnect();
    // Disconnecting the client makes the lost-connection dialog show on the host only.
    assertConnectionLostOnlyOn(host, join);

    // Cancelled while waiting: nothing to connect to
    Frames.onSwing(host::hostGame);
    host.cancelHosting();
    // The ports are free once the threads waiting on them have left
    Thread.sleep(300);
    assertNull(join.getClient().connectTo(local));

    // Host Game (the ports free again) and Connect; the host stops answering, statuses pass
    host.setCompMode(true);
    Frames.onSwing(host::hostGame);
    found.clear();
    join.refreshJoinList(found);
    assertEquals(1, found.size());
    join.setCompMode(true);
    Frames.onSwing(() -> join.joinGame(found.get(0).getIP()));
    found.clear();
    join.refreshJoinList(found);
    // A host that already has a player connected is no longer listed.
    assertTrue(found.isEmpty());
    join.getClient().reportLocalStatus(42, true);
    host.getServer().reportLocalStatus(57, false);
    String got = "";
    // Polls the log for up to 5 seconds until both status lines appear, one from each side.
    for (int i = 0; i < 50 && !(got.contains("Received: 42 Errors: true") && got.contains("Received: 57 Errors: false")); i++)
    {
      Thread.sleep(100);
      got = log.toString();
    }
    assertTrue(got.contains("Opponent Progress Received: 42 Errors: true"));
    assertTrue(got.contains("Opponent Progress Received: 57 Errors: false"));
    // When the host stops, the joined frame shows the lost dialog and the host shows none.
    host.cancelHosting();
    assertConnectionLostOnlyOn(join, host);
    join.getClient().disconnect();
    // A second cancelHosting, with nothing hosted, must not throw.
    host.cancelHosting();

    // Invalid puzzle data is refused
    try (ServerSocket fake = new ServerSocket(Server.GAME_PORT, 1, local))
    {
      new Thread(() ->
      {
        try (Socket s = fake.accept())
        {
          s.getOutputStream().write("PUZZLE EASY 123\n".getBytes());
          // Keeps the socket open so the client reads the bad line and not a closed stream.
          Thread.sleep(500);
        }
        catch (Exception e)
        {
        }
      }).start();
      assertNull(join.getClient().connectTo(local));
    }
    // Refusing the bad data raises no dialog on either frame.
    assertNull(dialogOf(host, 0));
    assertNull(dialogOf(join, 0));
    System.setOut(out);
  }
}
