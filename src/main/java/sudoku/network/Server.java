package sudoku.network;

import sudoku.game.Puzzle;
import sudoku.ui.UIFrame;

public class Server
{
  public Server(UIFrame uiFrame) {}
  public void startHosting(Puzzle puzzle) {}
  public void reportLocalStatus(int complete, boolean errors) {}
  public void cancelHosting() {}
}
