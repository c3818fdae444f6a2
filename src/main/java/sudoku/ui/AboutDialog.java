package sudoku.ui;

public class AboutDialog extends AboutDlgTemplate
{
  public AboutDialog(UIFrame owner) { super(owner, true); }
  public void showAbout() {}
}
