package sudoku.network;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import sudoku.game.Puzzle;
import sudoku.ui.UIFrame;

/**
 * The hosting side of a competition. While waiting it answers discovery probes on a UDP port
 * with "HOST difficulty hostname" and listens for one player on a TCP port; once a player joins
 * it stops both, sends the puzzle and passes the player's statuses to the frame.
 */
public class Server
{
  /**
   * Client uses these same constants, so both sides must agree on them.
   */
  static final int GAME_PORT = 5190;
  static final int DISCOVERY_PORT = 5191;
  static final String PROBE = "PROBE";

  private UIFrame uiFrame;
  private ServerSocket listener;
  private DatagramSocket responder;
  private volatile Link link;

  /** Opens nothing until startHosting. */
  public Server(UIFrame uiFrame)
  {
    this.uiFrame = uiFrame;
  }

  public void startHosting(Puzzle puzzle)
  {
    String name;
    try
    {
      name = InetAddress.getLocalHost().getHostName();
    }
    catch (IOException e)
    {
      name = "Host";
    }
    // The reply is built once, outside the lock, and answers every probe unchanged.
    byte[] reply = ("HOST " + puzzle.getDifficulty() + " " + name).getBytes(StandardCharsets.UTF_8);
    ServerSocket l;
    DatagramSocket r;
    synchronized (this)
    {
      // The previous hosting is closed under the lock, so its ports are free before binding again.
      cancelHosting();
      try
      {
        listener = new ServerSocket();
        // Must be set before bind. It lets the game port be bound again soon after a previous
        // listener closed.
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(GAME_PORT));
        responder = new DatagramSocket(DISCOVERY_PORT);
      }
      catch (IOException e)
      {
        System.out.println("Server: cannot host: " + e);
        // Closes whichever socket did open and leaves listener null, which is how the failure is
        // seen below.
        closeWaiting();
      }
      // The threads get their own references, so a later cancel can clear the fields without them
      // reading null.
      l = listener;
      r = responder;
    }
    if (l == null)
    {
      uiFrame.connectionLost();
      return;
    }
    new Thread(() -> answerProbes(r, reply)).start();
    new Thread(() -> acceptPlayer(l, puzzle)).start();
  }

  /** Answers each probe until the responder is closed. */
  private void answerProbes(DatagramSocket r, byte[] reply)
  {
    // PROBE fits easily. Longer datagrams are cut to 64 bytes and then do not match.
    byte[] buf = new byte[64];
    try
    {
      while (true)
      {
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        r.receive(p);
        if (PROBE.equals(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)))
        {
          // The answer goes to the sender's own address and port.
          r.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
        }
      }
    }
    catch (IOException e)
    {
      // Closed when a player joins or hosting is cancelled
    }
  }

  /** Waits for one player, then runs the game on this thread. */
  private void acceptPlayer(ServerSocket l, Puzzle puzzle)
  {
    Link joined = null;
    try
    {
      joined = new Link(l.accept());
    }
    catch (IOException e)
    {
      // Closed by cancelHosting, or failed (see below)
    }
    synchronized (this)
    {
      // A replaced or cleared listener means this accept belongs to a cancelled hosting, so the
      // player who joined is dropped.
      if (listener != l)
      {
        // Cancelled meanwhile
        if (joined != null)
        {
          joined.close();
        }
        return;
      }
      if (joined != null)
      {
        // Closing the listener stops further joins, and closing the responder ends answerProbes.
        closeWaiting();
        link = joined;
      }
    }
    // The accept failed while this hosting was still current.
    if (joined == null)
    {
      uiFrame.connectionLost();
      return;
    }
    // The puzzle must go out first, because readStatuses blocks this thread until the game ends.
    joined.sendPuzzle(puzzle);
    uiFrame.beginCompetition();
    joined.readStatuses(uiFrame);
  }

  public void reportLocalStatus(int complete, boolean errors)
  {
    Link l = link;
    if (l != null)
    {
      l.sendStatus(complete, errors);
    }
  }

  /** Stops waiting or ends the game; safe when nothing is open. */
  public synchronized void cancelHosting()
  {
    closeWaiting();
    if (link != null)
    {
      // Once closed here, readStatuses gets false from close() and does not report a lost
      // connection.
      link.close();
      link = null;
    }
  }

  private void closeWaiting()
  {
    try
    {
      if (listener != null)
      {
        listener.close();
      }
    }
    catch (IOException e)
    {
    }
    if (responder != null)
    {
      responder.close();
    }
    listener = null;
    responder = null;
  }
}
