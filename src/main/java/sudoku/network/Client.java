package sudoku.network;

import java.net.InetAddress;
import java.util.Vector;

import sudoku.game.Puzzle;
import sudoku.ui.UIFrame;

public class Client
{
  public Client(UIFrame uiFrame) {}
  public Puzzle connectTo(InetAddress ip) { return null; }
  public void getServerList(Vector<HostSummary> vhs) {}
  public void reportLocalStatus(int complete, boolean errors) {}
  public void disconnect() {}
}
