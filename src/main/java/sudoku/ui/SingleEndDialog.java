package sudoku.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import sudoku.game.Puzzle;

// Dialog dealing with differing results of single game
// Can report results in the case of a user winning the game
// or when the puzzle still has errors.
public class SingleEndDialog extends JDialog
{
  /**
   * All the content goes into this separate modal dialog, not into this JDialog itself.
   */
  private JDialog
    dlg;

  private Container
    spWon,
    spErrors;

  private SingleEndResult
    result;

  private Font
    plainFont = new Font(Font.DIALOG, Font.PLAIN, 12),
    boldFont = new Font(Font.DIALOG, Font.BOLD, 12);

  /**
   * Builds two content panes up front: spWon for a solved puzzle and spErrors for a puzzle that
   * still has errors. The show methods swap in one of them.
   */
  public SingleEndDialog(Frame owner, Puzzle puzzle)
  {
    // Create the dialog and keep a reference to it.
    dlg = new JDialog(owner, true);
    dlg.setTitle("Game Finished");
    dlg.setBackground(Color.WHITE);

    // Make it unresizable and modal
    dlg.setResizable(false);
    dlg.setModal(true);

    // Ensure it can only be closed through its buttons
    dlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

    // Build the components of the splash screen won
    spWon = new Container();

    // Retrieve the contents of the image
    ImageIcon imageWon = new ImageIcon(getClass().getResource("spWon.jpg"));
    JLabel imageLabelWon = new JLabel(imageWon);
    imageLabelWon.setBounds(0, 0, imageWon.getIconWidth(), imageWon.getIconHeight());

    // Retrieve the info on the win
		long time = puzzle.getTime();
    // Splits the time into whole hours, minutes and seconds. For example, 3725 gives 1 hour, 2
    // minutes and 5 seconds.
    long hours = time / 3600;
    long minutes = (time - (hours * 3600)) / 60;
    long seconds = time - (hours * 3600) - (minutes * 60);

    int numOfHints = puzzle.getHintsGiven();

    // Deal with singular and plural
    // Hours
    String hoursText;
    // The hours part is left out when it is zero. Minutes are always shown, even as "0 minutes".
    if (hours == 0)
    {
      hoursText = "";
    }
    else
    {
      if (hours == 1)
      {
        hoursText = hours + " hour, ";
      }
      else
      {
        hoursText = hours + " hours, ";
      }
    }
    // minutes
    String minutesText;
    if (minutes == 1)
    {
      minutesText = minutes + " minute and ";
    }
    else
    {
      minutesText = minutes + " minutes and ";
    }
    // seconds
    String secondsText;
    if (seconds == 1)
    {
      secondsText = seconds + " second.";
    }
    else
    {
      secondsText = seconds + " seconds.";
    }

    // Create the labels containing the text
    JLabel
      textLabel1 = new JLabel("You have successfully completed the puzzle."),
      textLabel2,
      textLabel3 = new JLabel("Number of Hints used : " + numOfHints + ".");

    // Leave out the hours if there are none
    if (hours == 0)
    {
      textLabel2 = new JLabel("Time taken : " + minutesText + secondsText);
    }
    else
    {
      textLabel2 = new JLabel("Time taken : " + hoursText + minutesText + secondsText);
    }

    textLabel1.setFont(boldFont);
    textLabel2.setFont(plainFont);
    textLabel3.setFont(plainFont);

    // Add the buttons
    JButton newPuzzleButtonWon = new JButton();
    newPuzzleButtonWon.setHorizontalAlignment(SwingConstants.CENTER);
    newPuzzleButtonWon.setText("  New Puzzle  ");
    newPuzzleButtonWon.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Record that the user opted for a new puzzle
          result = SingleEndResult.NEW_PUZZLE;
          System.out.println("New Puzzle");
          dlg.setVisible(false);
        }
      }
    );

    JButton returnToGridButtonWon = new JButton();
    returnToGridButtonWon.setHorizontalAlignment(SwingConstants.CENTER);
    returnToGridButtonWon.setText(" Return to Grid ");
    returnToGridButtonWon.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Record that the user opted to return to the grid
          result = SingleEndResult.RETURN_TO_GRID;
          System.out.println("Return to grid");
          dlg.setVisible(false);
        }
      }
    );

    JButton endGameButtonWon = new JButton();
    endGameButtonWon.setHorizontalAlignment(SwingConstants.CENTER);
    endGameButtonWon.setText(" End Game ");
    endGameButtonWon.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Record that the user opted to end the game
          result = SingleEndResult.END_GAME;
          System.out.println("End Game");
          dlg.setVisible(false);
        }
      }
    );

    // Place the text in a separate container until added to main container
    Container spCongrats = new Container();

    spCongrats.setLayout(new BoxLayout(spCongrats, BoxLayout.Y_AXIS));

    // Add the image and the text lines
    imageLabelWon.setAlignmentX(CENTER_ALIGNMENT);
    textLabel1.setAlignmentX(CENTER_ALIGNMENT);
    textLabel2.setAlignmentX(CENTER_ALIGNMENT);
    textLabel3.setAlignmentX(CENTER_ALIGNMENT);

    // Add to the container
    spCongrats.add(imageLabelWon);
    spCongrats.add(textLabel1);
    spCongrats.add(textLabel2);
    spCongrats.add(textLabel3);

    // Add stuff to the container
    spWon.setLayout(new BorderLayout());
    spWon.add(spCongrats, BorderLayout.NORTH);

    Container spWonButtons = new Container();
    spWonButtons.setLayout(new BoxLayout(spWonButtons, BoxLayout.X_AXIS));

    spWonButtons.add(Box.createHorizontalGlue());
    spWonButtons.add(newPuzzleButtonWon);
    spWonButtons.add(Box.createRigidArea(new Dimension(10, 80)));
    spWonButtons.add(returnToGridButtonWon);
    spWonButtons.add(Box.createRigidArea(new Dimension(10, 80)));
    spWonButtons.add(endGameButtonWon);
    spWonButtons.add(Box.createHorizontalGlue());

    spWon.add(spWonButtons, BorderLayout.SOUTH);

    // Build the components of the splash screen errors
    spErrors = new Container();

    // Retrieve the contents of the image
    ImageIcon imageErrors = new ImageIcon(getClass().getResource("spErrors.jpg"));
    JLabel imageLabelErrors = new JLabel(imageErrors);
    imageLabelErrors.setBounds(0, 0, imageErrors.getIconWidth(), imageErrors.getIconHeight());

    // Add OK button
    JButton OKButtonErrors = new JButton();
    OKButtonErrors.setHorizontalAlignment(SwingConstants.CENTER);
    OKButtonErrors.setText(" OK ");
    OKButtonErrors.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Record that the user opted for the OK button
          result = SingleEndResult.ERRORS_OK;
          System.out.println("Errors OK");
          dlg.setVisible(false);
        }
      }
    );

    // Add stuff to the container
    Container spErrorsButtons = new Container();

    spErrorsButtons.setLayout(new BoxLayout(spErrorsButtons, BoxLayout.X_AXIS));

    spErrorsButtons.add(Box.createRigidArea(new Dimension(1, 55)));
    spErrorsButtons.add(Box.createHorizontalGlue());
    spErrorsButtons.add(OKButtonErrors);
    spErrorsButtons.add(Box.createHorizontalGlue());

    spErrors.setLayout(new BorderLayout());
    spErrors.add(imageLabelErrors, BorderLayout.NORTH);
    spErrors.add(spErrorsButtons, BorderLayout.SOUTH);
  }

  /**
   * Centres the dialog on its owner when the owner is larger, and otherwise aligns their top-left
   * corners. Blocks until a button is pressed. Returns the result set by that button, which may be
   * left over from an earlier call.
   */
  public SingleEndResult showWon()
  {
    // Set the size
    dlg.setSize(400, 220);

    // Get the parent and its size and position
    Container parent = dlg. getParent();
    Dimension
      parentSize = parent.getSize(),
      window = dlg.getSize();
    Point parentPos = parent.getLocation();
    Point dlgPos = new Point();

    // Check to see if parent is larger than window
    if (parentSize.width > window.width)
    {
      dlgPos.x = parentPos.x + ((parentSize.width - window.width) / 2);
    }
    else
    {
      dlgPos.x = parentPos.x;
    }

    if (parentSize.height > window.height)
    {
      dlgPos.y = parentPos.y + ((parentSize.height - window.height) / 2);
    }
    else
    {
      dlgPos.y = parentPos.y;
    }

    dlg.setLocation(dlgPos);
    dlg.setContentPane(spWon);
    dlg.setVisible(true);

    return result;
  }

  /**
   * Same placement and blocking as showWon, but 20 pixels shorter and showing the error pane.
   */
  public SingleEndResult showErrors()
  {
    // Set the size
    dlg.setSize(400, 200);

    // Get the parent and its size and position
    Container parent = dlg. getParent();
    Dimension
      parentSize = parent.getSize(),
      window = dlg.getSize();
    Point parentPos = parent.getLocation();
    Point dlgPos = new Point();

    // Check to see if parent is larger than window
    if (parentSize.width > window.width)
    {
      dlgPos.x = parentPos.x + ((parentSize.width - window.width) / 2);
    }
    else
    {
      dlgPos.x = parentPos.x;
    }

    if (parentSize.height > window.height)
    {
      dlgPos.y = parentPos.y + ((parentSize.height - window.height) / 2);
    }
    else
    {
      dlgPos.y = parentPos.y;
    }

    dlg.setLocation(dlgPos);
    dlg.setContentPane(spErrors);
    dlg.setVisible(true);

    return result;
  }
}
