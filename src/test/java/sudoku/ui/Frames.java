package sudoku.ui;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/**
 * Runs test steps on the Swing thread, where the player's clicks and keys run. Steps run on a test
 * thread race the Swing thread's own layout and painting of the same panels.
 */
public class Frames
{
  public interface Steps
  {
    void run() throws Exception;
  }

  /**
   * Exceptions are caught inside and rethrown afterwards, so the test sees the original and not an
   * InvocationTargetException. Errors, such as failed assertions, still come back wrapped by
   * invokeAndWait. This must not be called on the Swing thread itself.
   */
  public static void onSwing(Steps steps) throws Exception
  {
    AtomicReference<Exception> failure = new AtomicReference<Exception>();
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        steps.run();
      }
      catch (Exception e)
      {
        failure.set(e);
      }
    });
    if (failure.get() != null)
    {
      throw failure.get();
    }
  }

  public static UIFrame open() throws Exception
  {
    AtomicReference<UIFrame> frame = new AtomicReference<UIFrame>();
    // The frame is built on the Swing thread too.
    onSwing(() -> frame.set(new UIFrame()));
    return frame.get();
  }
}
