package sudoku.ui;

/**
 * The About dialog, laid out by AboutDlgTemplate.
 */
public class AboutDialog extends AboutDlgTemplate
{
  public AboutDialog(UIFrame owner)
  {
    super(owner, true);
  }

  /**
   * Places the dialog over its owner and shows it. The dialog is modal, so this returns once it
   * is closed.
   */
  public void showAbout()
  {
    // The position is set first, because a modal setVisible does not return until the dialog
    // closes.
    setLocationRelativeTo(getOwner());
    setVisible(true);
  }
}
