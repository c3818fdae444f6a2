package sudoku.ui;

import javax.swing.JPanel;

public class HintPanel extends JPanel
{
  public HintPanel(UIFrame uiFrame) {}
  public void setHintText(String text) {}
  public void enableAndShow(boolean on) {}
  public void hideButton() {}
}
