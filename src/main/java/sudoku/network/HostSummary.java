package sudoku.network;

import java.net.InetAddress;

import sudoku.game.PuzzleDifficulty;

/** One host found by Client.getServerList, shown as one row of the join list. */
public class HostSummary
{
  private InetAddress ip;
  private String name;
  private PuzzleDifficulty difficulty;

  HostSummary(InetAddress ip, String name, PuzzleDifficulty difficulty)
  {
    this.ip = ip;
    // Only host name characters, and short enough for the list
    name = name.replaceAll("[^A-Za-z0-9.-]", "");
    this.name = name.isEmpty() ? "Host" : name.substring(0, Math.min(name.length(), 12));
    this.difficulty = difficulty;
  }

  public InetAddress getIP()
  {
    return ip;
  }

  public String toString()
  {
    return String.format("%-12s %s", name, difficulty);
  }
}
