package sudoku.ui.nav;

import javax.swing.JButton;

public class NavButtonTemplate extends JButton
{
  public NavButtonTemplate(String text) { super(text); }
}
