package sudoku.ui.nav;

import javax.swing.JPanel;

public class StatusBar extends JPanel
{
  public void setBarSize(int percent) {}
  public void barHasErrors(boolean errors) {}
}
