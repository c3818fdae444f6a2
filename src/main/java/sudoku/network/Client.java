package sudoku.network;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;
import sudoku.ui.UIFrame;

/**
 * The joining side of a competition: finds hosts, joins one and exchanges statuses with it.
 * Probes go to the address in the system property sudoku.discovery, by default the local
 * network's broadcast address.
 */
public class Client
{
  /**
   * One limit covers both connecting and waiting for the puzzle line.
   */
  private static final int CONNECT_TIMEOUT = 4000;
  private static final int LIST_WAIT = 1500;

  private UIFrame uiFrame;
  private volatile Link link;

  /** Opens nothing until connectTo or getServerList. */
  public Client(UIFrame uiFrame)
  {
    this.uiFrame = uiFrame;
  }

  /** Joins the host at ip; returns its puzzle, or null when none arrives. */
  public Puzzle connectTo(InetAddress ip)
  {
    // Any earlier game is closed first, so only one link is live.
    disconnect();
    Socket s = new Socket();
    try
    {
      s.connect(new InetSocketAddress(ip, Server.GAME_PORT), CONNECT_TIMEOUT);
      // A host that never sends its puzzle line makes readPuzzle fail with a
      // SocketTimeoutException, which is caught below.
      s.setSoTimeout(CONNECT_TIMEOUT);
      Link l = new Link(s);
      Puzzle p = l.readPuzzle();
      if (p != null)
      {
        // The timeout is removed because statuses may arrive far apart, and a timeout would end
        // readStatuses.
        s.setSoTimeout(0);
        link = l;
        // readStatuses blocks until the link ends, so it runs on its own thread.
        new Thread(() -> l.readStatuses(uiFrame)).start();
        return p;
      }
    }
    catch (IOException e)
    {
      System.out.println("Client: cannot join " + ip + ": " + e);
    }
    // Reached on a failure or an invalid puzzle line. The socket is closed and no link is kept.
    try
    {
      s.close();
    }
    catch (IOException e)
    {
    }
    return null;
  }

  /** Sends one probe and adds a HostSummary for each host that answers within LIST_WAIT. */
  public void getServerList(Vector<HostSummary> vhs)
  {
    try (DatagramSocket s = new DatagramSocket())
    {
      // The system property can point the probe at one address. The default is the limited
      // broadcast address.
      InetAddress to = InetAddress.getByName(System.getProperty("sudoku.discovery", "255.255.255.255"));
      byte[] probe = Server.PROBE.getBytes(StandardCharsets.UTF_8);
      // Sending to a broadcast address needs this option.
      s.setBroadcast(true);
      s.send(new DatagramPacket(probe, probe.length, to, Server.DISCOVERY_PORT));
      long end = System.currentTimeMillis() + LIST_WAIT;
      byte[] buf = new byte[256];
      // The time left is recomputed after each answer, so the whole search takes about LIST_WAIT
      // however many hosts reply.
      for (long left = LIST_WAIT; left > 0; left = end - System.currentTimeMillis())
      {
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        // left is always above 0, so the timeout is never 0, which would wait without end.
        s.setSoTimeout((int)left);
        s.receive(p);
        // A limit of 3 keeps any spaces in the host name inside f[2].
        String[] f = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).split(" ", 3);
        // One row per address, so repeated answers are dropped.
        boolean known = vhs.stream().anyMatch(h -> h.getIP().equals(p.getAddress()));
        try
        {
          if (f.length == 3 && f[0].equals("HOST") && !known)
          {
            vhs.add(new HostSummary(p.getAddress(), f[2], PuzzleDifficulty.valueOf(f[1])));
          }
        }
        catch (IllegalArgumentException e)
        {
          // Not a difficulty: the answer is ignored
        }
      }
    }
    catch (SocketTimeoutException e)
    {
      // The wait is over
    }
    catch (IOException e)
    {
      System.out.println("Client: host search failed: " + e);
    }
  }

  public void reportLocalStatus(int complete, boolean errors)
  {
    // The field is read once because disconnect may clear it from another thread.
    Link l = link;
    if (l != null)
    {
      l.sendStatus(complete, errors);
    }
  }

  /** Leaves the game; safe when nothing is open. */
  public void disconnect()
  {
    // The field is cleared before closing, so later status reports skip the closing link.
    Link l = link;
    link = null;
    if (l != null)
    {
      l.close();
    }
  }
}
