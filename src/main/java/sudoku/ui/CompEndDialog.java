/*
 * Shows the end-of-multiplayer-game choice as one modal window held in dlg, not in this object
 * itself. The constructor builds four content panes once: won, lost, connection lost and errors.
 * Each show method centres dlg over its owner frame, swaps one of these panes in, and calls
 * setVisible(true). Because dlg is modal, that call blocks until a button handler stores a
 * CompEndResult in the shared result field and hides dlg. The show method then returns that value.
 * The result field is never cleared between calls, so every handler sets it before hiding dlg.
 */
package sudoku.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * A dialog for end of the multiplayer game
 * 
 *  
 */
public class CompEndDialog extends JDialog {

	// Window to hold content panes
    private JDialog dlg;

    /**
     * Each pane is built once in the constructor and reused: the show methods only swap which one
     * is installed as dlg's content pane.
     */
    private Container cpWon;
    private Container cpLost;
    private Container cpConnectionLost;
    private Container cpErrors;

    //Describes the way in which the user ended the dialog
    private CompEndResult result;

    /**
     * The class's constructor creates the multiplayer dialog
     * 
     * @param parent the parent frame 
     */
    public CompEndDialog(Frame parent) {

    	//Initialises the dialog window
        dlg = new JDialog(parent, true);
        // The show methods read this size for their centring sums. showErrors enlarges it to
        // 400x200 and nothing sets it back, so any show after that centres and draws a 400x200
        // window.
        dlg.setSize(400, 180);
        dlg.setTitle("Game Finished");
        dlg.setBackground(Color.WHITE);
        dlg.setResizable(false);
        dlg.setModal(true);
        // Clicking the window's close control does nothing, so a modal showing can end only
        // through one of the buttons below, each of which sets result first.
        dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Multiplayer won
        cpWon = new Container();

        // getResource resolves the name next to this class, in the sudoku.ui package of the class
        // path.
        ImageIcon imageWon = new ImageIcon(getClass().getResource("cpWon.jpg"));

        JLabel imageLabelWon = new JLabel(imageWon);
        imageLabelWon.setBounds(0, 0, imageWon.getIconWidth(), imageWon
                .getIconHeight());

        JButton endSessionButtonWon = new JButton();
        endSessionButtonWon.setHorizontalAlignment(SwingConstants.CENTER);
        endSessionButtonWon.setText("End Multiplayer");
        endSessionButtonWon
                .addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        // The result must be stored before setVisible(false): hiding dlg releases
                        // the blocked setVisible(true) in the show method, which returns result
                        // straight away.
                        result = CompEndResult.END_SESSION;
                        System.out.println("End Session");
                        dlg.setVisible(false);

                    }
                });

        JButton playAgainButtonWon = new JButton();
        playAgainButtonWon.setHorizontalAlignment(SwingConstants.CENTER);
        // The padding spaces widen the button to make its width closer to that of its neighbour.
        playAgainButtonWon.setText("    Play Again    ");
        playAgainButtonWon.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                result = CompEndResult.PLAY_AGAIN;
                System.out.println("Play Again");

                dlg.setVisible(false);

            }
        });

        // The picture sits at the top (NORTH) and the button row at the bottom (SOUTH), with
        // nothing in the centre.
        cpWon.setLayout(new BorderLayout());
        cpWon.add(imageLabelWon, BorderLayout.NORTH);

        Container cpWonButtons = new Container();
        cpWonButtons.setLayout(new BoxLayout(cpWonButtons,BoxLayout.X_AXIS));
        // Glue on both ends centres the two buttons. The 30x80 rigid area between them keeps them
        // 30 px apart and also makes the row at least 80 px tall.
        cpWonButtons.add(Box.createHorizontalGlue());
        cpWonButtons.add(playAgainButtonWon);
        cpWonButtons.add(Box.createRigidArea(new Dimension(30, 80)));
        cpWonButtons.add(endSessionButtonWon);
        cpWonButtons.add(Box.createHorizontalGlue());
        cpWon.add(cpWonButtons, BorderLayout.SOUTH);

        // Multiplayer lost
        cpLost = new Container();
        ImageIcon imageLost = new ImageIcon(getClass().getResource(
                "cpLost.jpg"));
        JLabel imageLabelLost = new JLabel(imageLost);
        imageLabelLost.setBounds(0, 0, imageLost.getIconWidth(), imageLost
                .getIconHeight());
        cpLost.setLayout(new BorderLayout());
        cpLost.add(imageLabelLost, BorderLayout.NORTH);

        // The lost pane repeats the won pane's handlers with separate button objects, because one
        // Swing component can sit in only one container at a time.
        JButton endSessionButtonLost = new JButton();
        endSessionButtonLost.setHorizontalAlignment(SwingConstants.CENTER);
        endSessionButtonLost.setText("End Multiplayer");
        endSessionButtonLost
                .addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        result = CompEndResult.END_SESSION;
                        System.out.println("End Session");

                        dlg.setVisible(false);

                    }
                });

        JButton returnToGridButtonLost = new JButton();
        returnToGridButtonLost.setHorizontalAlignment(SwingConstants.CENTER);
        returnToGridButtonLost.setText(" Return to Grid ");
        returnToGridButtonLost
                .addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        // Return to Grid reports CONTINUE, the same value as Continue in Single
                        // Player on the connection-lost pane; the caller tells them apart by which
                        // show method it called.
                        result = CompEndResult.CONTINUE;
                        System.out.println("Return to grid");

                        dlg.setVisible(false);

                    }
                });

        JButton playAgainButtonLost = new JButton();
        playAgainButtonLost.setHorizontalAlignment(SwingConstants.CENTER);
        playAgainButtonLost.setText("    Play Again    ");
        playAgainButtonLost.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                result = CompEndResult.PLAY_AGAIN;
                System.out.println("Play Again");

                dlg.setVisible(false);
            }
        });

        Container cpLostButtons = new Container();
        cpLostButtons.setLayout(new BoxLayout(cpLostButtons,BoxLayout.X_AXIS));
        cpLostButtons.add(Box.createHorizontalGlue());
        cpLostButtons.add(playAgainButtonLost);
        // Three buttons share this row, so the gaps shrink to 9 px each, while the 80 px height
        // still sets the row height.
        cpLostButtons.add(Box.createRigidArea(new Dimension(9, 80)));
        cpLostButtons.add(returnToGridButtonLost);
        cpLostButtons.add(Box.createRigidArea(new Dimension(9, 80)));
        cpLostButtons.add(endSessionButtonLost);
        cpLostButtons.add(Box.createHorizontalGlue());
        cpLost.add(cpLostButtons, BorderLayout.SOUTH);

        // Connection lost
        cpConnectionLost = new Container();
        ImageIcon imageConnectionLost = new ImageIcon(getClass().getResource(
                "cpConnectionLost.jpg"));
        JLabel imageLabelConnectionLost = new JLabel(imageConnectionLost);
        imageLabelConnectionLost.setBounds(0, 0, imageConnectionLost
                .getIconWidth(), imageConnectionLost.getIconHeight());

        JButton endSessionButton = new JButton();
        endSessionButton.setHorizontalAlignment(SwingConstants.CENTER);
        endSessionButton.setText("End Multiplayer");
        endSessionButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                result = CompEndResult.END_SESSION;
                System.out.println("End Session");

                dlg.setVisible(false);

            }
        });

        JButton playAgainButton = new JButton();
        playAgainButton.setHorizontalAlignment(SwingConstants.CENTER);
        playAgainButton.setText("    Play Again    ");
        playAgainButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                result = CompEndResult.PLAY_AGAIN;
                System.out.println("Play Again");

                dlg.setVisible(false);
            }
        });

        // This button is the only way out of the connection-lost pane that keeps playing, and it
        // reports CONTINUE.
        JButton continueButton = new JButton();
        continueButton.setHorizontalAlignment(SwingConstants.CENTER);
        continueButton.setText("Continue in Single Player");
        continueButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                result = CompEndResult.CONTINUE;
                System.out.println("Continue");

                dlg.setVisible(false);

            }
        });

        cpConnectionLost.setLayout(new BorderLayout());
        cpConnectionLost.add(imageLabelConnectionLost, BorderLayout.NORTH);

        Container cpConnectionLostButtons = new Container();
        // A vertical stack: the single continue button goes on top and the play-again and end row
        // below it, in the order they are added.
        cpConnectionLostButtons.setLayout(new BoxLayout(cpConnectionLostButtons, BoxLayout.Y_AXIS));
        Container cpConnectionLostButtons1 = new Container();
        cpConnectionLostButtons1.setLayout(new BoxLayout(cpConnectionLostButtons1,BoxLayout.X_AXIS));
        cpConnectionLostButtons1.add(Box.createHorizontalGlue());
        cpConnectionLostButtons1.add(playAgainButton);
        // The 8x35 rigid area keeps 8 px between the two buttons and makes this lower row at least
        // 35 px tall.
        cpConnectionLostButtons1.add(Box.createRigidArea(new Dimension(8, 35)));
        cpConnectionLostButtons1.add(endSessionButton);
        cpConnectionLostButtons1.add(Box.createHorizontalGlue());
        Container cpConnectionLostButtons2 = new Container();
        cpConnectionLostButtons2.setLayout(new BoxLayout(cpConnectionLostButtons2, BoxLayout.X_AXIS));
        cpConnectionLostButtons2.add(continueButton);
       
        cpConnectionLostButtons.add(cpConnectionLostButtons2);
        cpConnectionLostButtons.add(cpConnectionLostButtons1);
        
        // Added without a constraint, so BorderLayout places the stack in CENTER, filling the
        // space below the picture.
        cpConnectionLost.add(cpConnectionLostButtons);

        // Errors found
        cpErrors = new Container();

        // The errors pane offers a single OK button, so showErrors can only return ERRORS_OK.
        ImageIcon imageErrors = new ImageIcon(getClass().getResource("spErrors.jpg"));
        JLabel imageLabelErrors = new JLabel(imageErrors);
        imageLabelErrors.setBounds(0, 0, imageErrors.getIconWidth(),
                imageErrors.getIconHeight());

        JButton OKButtonErrors = new JButton();
        OKButtonErrors.setHorizontalAlignment(SwingConstants.CENTER);
        OKButtonErrors.setText(" OK ");
        OKButtonErrors.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                result = CompEndResult.ERRORS_OK;
                System.out.println("Errors OK");

                dlg.setVisible(false);

            }
        });

        Container cpErrorsButtons = new Container();
        cpErrorsButtons.setLayout(new BoxLayout(cpErrorsButtons,BoxLayout.X_AXIS));
        // With no glue, this 168x55 rigid area sets the OK button 168 px from the left edge and
        // makes the row 55 px tall.
        cpErrorsButtons.add(Box.createRigidArea(new Dimension(168, 55)));
        cpErrorsButtons.add(OKButtonErrors);

        cpErrors.setLayout(new BorderLayout());
        cpErrors.add(imageLabelErrors, BorderLayout.NORTH);
        cpErrors.add(cpErrorsButtons, BorderLayout.SOUTH);

    }

    /**
     *Displays the dialog in won state and adjusts its position
     *  
     * @return result indicating how the user closed the dialog
     */
    public CompEndResult showWon() {

        // dlg.getParent() is the frame passed to the constructor. The next steps centre dlg over
        // it, e.g. a frame at x 100 and 800 wide with the 400-wide dialog gives x = 100 + (800 -
        // 400) / 2 = 300.
        Container parent = dlg.getParent();
        Dimension parentSize = parent.getSize();
        Dimension window = dlg.getSize();
        Point parentPos = parent.getLocation();
        Point dlgPos = new Point();

        // When the frame is no wider than the dialog, the dialog is aligned with the frame's left
        // edge instead of being given a left offset that would push it outside the frame.
        if (parentSize.width > window.width) {
            dlgPos.x = parentPos.x + (parentSize.width - window.width) / 2;
        } else {
            dlgPos.x = parentPos.x;
        }

        // The vertical rule matches the horizontal one: a 600-tall frame at y 50 with the 180-tall
        // dialog gives y = 50 + (600 - 180) / 2 = 260.
        if (parentSize.height > window.height) {
            dlgPos.y = parentPos.y + (parentSize.height - window.height) / 2;
        } else {
            dlgPos.y = parentPos.y;
        }

        dlg.setLocation(dlgPos);
        // The pane is swapped in while dlg is hidden, so it is laid out when setVisible makes dlg
        // visible.
        dlg.setContentPane(cpWon);

        // This call blocks here until a button handler hides dlg.
        dlg.setVisible(true);
        // The value returned is whichever result the clicked button stored during this showing.
        return result;
    }

    /**
     * Displays the dialog in a lost state and adjusts its position
     * @return result describing how the user closed the window
     */
    public CompEndResult showLost() {

        // Same centring as showWon, using the dialog's current size, which is 400x200 if
        // showErrors has already run.
        Container parent = dlg.getParent();
        Dimension parentSize = parent.getSize();
        Dimension window = dlg.getSize();
        Point parentPos = parent.getLocation();
        Point dlgPos = new Point();

        if (parentSize.width > window.width) {
            dlgPos.x = parentPos.x + (parentSize.width - window.width) / 2;
        } else {
            dlgPos.x = parentPos.x;
        }

        if (parentSize.height > window.height) {
            dlgPos.y = parentPos.y + (parentSize.height - window.height) / 2;
        } else {
            dlgPos.y = parentPos.y;
        }

        dlg.setLocation(dlgPos);
        // Installs the three-button lost pane.
        dlg.setContentPane(cpLost);

        dlg.setVisible(true);
        return result;
    }

    /**
     * Displays the dialog in the connection lost state
     * 
     * @return result describing how the user closed the window
     */
    public CompEndResult showConnectionLost() {

        // Same centring as showWon.
        Container parent = dlg.getParent();
        Dimension parentSize = parent.getSize();
        Dimension window = dlg.getSize();
        Point parentPos = parent.getLocation();
        Point dlgPos = new Point();

        if (parentSize.width > window.width) {
            dlgPos.x = parentPos.x + (parentSize.width - window.width) / 2;
        } else {
            dlgPos.x = parentPos.x;
        }

        if (parentSize.height > window.height) {
            dlgPos.y = parentPos.y + (parentSize.height - window.height) / 2;
        } else {
            dlgPos.y = parentPos.y;
        }
        dlg.setLocation(dlgPos);
        // Installs the connection-lost pane with its two rows of buttons.
        dlg.setContentPane(cpConnectionLost);

        dlg.setVisible(true);
        // Returns PLAY_AGAIN, END_SESSION or CONTINUE, depending on the button that closed the
        // dialog.
        return result;

    }

    /**
     * Displays the dialog in errors found state
     * 
     * @return result describing how the user closed the window
     */
    public CompEndResult showErrors() {

        // The resize comes before the centring sums, so they use the 200 px height. The errors
        // pane's 55 px button row needs the extra height.
        dlg.setSize(400, 200);

        Container parent = dlg.getParent();
        
        //Positions the dialog box centrally
        Dimension parentSize = parent.getSize();
        Dimension window = dlg.getSize();
        Point parentPos = parent.getLocation();
        Point dlgPos = new Point();

        if (parentSize.width > window.width) {
            dlgPos.x = parentPos.x + (parentSize.width - window.width) / 2;
        } else {
            dlgPos.x = parentPos.x;
        }

        if (parentSize.height > window.height) {
            dlgPos.y = parentPos.y + (parentSize.height - window.height) / 2;
        } else {
            dlgPos.y = parentPos.y;
        }

        dlg.setLocation(dlgPos);
        
        //Adds the content of the dialog
        dlg.setContentPane(cpErrors);
        // Blocks until OK hides the dialog, after which result holds ERRORS_OK.
        dlg.setVisible(true);
        return result;
    }

}
