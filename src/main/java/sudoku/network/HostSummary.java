package sudoku.network;

import java.net.InetAddress;

public class HostSummary
{
  public InetAddress getIP() { return null; }
}
