package sudoku.ui;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/**
 * Builds the frame on the Swing thread. Built on a test thread, its layout can deadlock with the
 * style updates that its text panes post to the Swing thread.
 */
public class Frames
{
  public static UIFrame open() throws Exception
  {
    AtomicReference<UIFrame> frame = new AtomicReference<UIFrame>();
    SwingUtilities.invokeAndWait(() -> frame.set(new UIFrame()));
    return frame.get();
  }
}
