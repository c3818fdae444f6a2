/*
 * Shows the puzzle difficulty menu: five difficulty buttons, an optional Custom button, a Back
 * button and a hidden "please wait" message. Each difficulty button calls buttonDifficulty, which
 * first locks the menu through waitingState(true) and then asks the shared UIFrame to generate a
 * puzzle. Custom opens the frame's custom-puzzle editor, and Back returns to whichever menu
 * matches the frame's current mode flags. The buttons stay disabled until some caller invokes
 * waitingState(false), and setCustomOption shows or hides the Custom button together with its own
 * spacer.
 */
package sudoku.ui.nav;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import sudoku.game.PuzzleDifficulty;
import sudoku.ui.UIFrame;

/**
* Custom UI Menu Panel that allows users to select the difficulty of the
* puzzle to be generated. It also contains a feature that will display a
* 'please wait' text as the system generates the puzzle. Several buttons
* with action listeners are implemented and utilise the callee object
* {@code uiFrame} to contribute towards determining the next sequence of
* events once a button is pushed. This class extends {@code NavTemplate} and
* renders the 'standard' background and title name.
*/
public class NavDifficulty extends NavTemplate {
    /**
     * Frame that owns screen switching and puzzle generation; every button action on this menu is
     * forwarded to it.
     */
    private UIFrame uiFrame;
    private NavButtonTemplate easy;
    private NavButtonTemplate mild;
    private NavButtonTemplate tricky;
    private NavButtonTemplate difficult;
    private NavButtonTemplate insane;
    private NavButtonTemplate custom;
    private NavButtonTemplate back;
    /**
     * Kept as a field, unlike the other spacers made by vSpace(), so setCustomOption can hide the
     * gap under the Custom button along with the button itself.
     */
    private Component vertSpace = Box.createVerticalStrut(5);
    /**
     * Created here but hidden further down, and only shown while waitingState(true) is in effect.
     */
    private JLabel waitText = subTitleLabel("PLEASE WAIT!");
    private JTextPane waitInfo = textLabel(
        "Your game is now being generated. Please note that this process may take a few seconds."
    );

    public NavDifficulty(UIFrame uiFrame, String title) {
        super(title);
        this.uiFrame = uiFrame;
        easy = new NavButtonTemplate("Easy");
        mild = new NavButtonTemplate("Mild");
        tricky = new NavButtonTemplate("Tricky");
        difficult = new NavButtonTemplate("Difficult");
        insane = new NavButtonTemplate("Insane");
        custom = new NavButtonTemplate("Custom");
        back = new NavButtonTemplate("Back");
        add(easy);
        add(vSpace());
        add(mild);
        add(vSpace());
        add(tricky);
        add(vSpace());
        add(difficult);
        add(vSpace());
        add(insane);
        add(vSpace());
        add(custom);
        add(vertSpace);
        add(back);
        add(vSpace(20));
        add(waitText);
        add(vSpace());

        // Holds the wait notice in a GridBagLayout so the text pane is stretched across the panel
        // width with 20-pixel insets on each side, letting its text wrap instead of sizing itself
        // to one long line.
        JPanel waitTextPanel = new JPanel();
        waitTextPanel.setLayout(new GridBagLayout());
        GridBagConstraints gBC = new GridBagConstraints();
        gBC.insets = new Insets(0, 20, 0, 20);
        gBC.gridx = 0;
        gBC.gridy = 0;
        gBC.gridwidth = 1;
        gBC.anchor = GridBagConstraints.NORTH;
        gBC.fill = GridBagConstraints.HORIZONTAL;
        gBC.weightx = 1;
        gBC.weighty = 0;
        GridBagConstraints gBC2 = new GridBagConstraints();
        gBC2.insets = new Insets(0, 20, 0, 20);
        gBC2.gridx = 0;
        gBC2.gridy = 0;
        gBC2.gridwidth = 1;
        gBC2.anchor = GridBagConstraints.NORTH;
        gBC2.fill = GridBagConstraints.HORIZONTAL;
        gBC2.weightx = 1;
        // Gives the spacer's row all spare height, while the text, anchored north, stays at the
        // top of the panel.
        gBC2.weighty = 1;
        // Transparent so the template's white background and logo show through behind the notice.
        waitTextPanel.setOpaque(false);
        waitTextPanel.add(waitInfo, gBC);
        waitTextPanel.add(vSpace(), gBC2);
        add(waitTextPanel);

        // Both wait components start hidden; waitingState(true) reveals them and
        // waitingState(false) hides them again.
        waitText.setVisible(false);
        waitInfo.setVisible(false);
        waitText.setOpaque(false);
        waitInfo.setOpaque(false);

        // Each listener logs the press to standard output and then calls a public method, so the
        // same action can also be triggered directly from code.
        easy.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Easy");
                    buttonDifficulty(
                        PuzzleDifficulty.EASY
                    );
                }
            }
        );

        mild.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Mild");
                    buttonDifficulty(
                        PuzzleDifficulty.MILD
                    );
                }
            }
        );

        tricky.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Tricky");
                    buttonDifficulty(
                        PuzzleDifficulty.TRICKY
                    );
                }
            }
        );

        difficult.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Difficult");
                    buttonDifficulty(
                        PuzzleDifficulty.DIFFICULT
                    );
                }
            }
        );

        insane.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Insane");
                    buttonDifficulty(
                        PuzzleDifficulty.INSANE
                    );
                }
            }
        );

        custom.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Custom");
                    customPuzzle();
                }
            }
        );

        back.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Back");
                    backButton();
                }
            }
        );
    }

    /**
     * Locks the menu before asking the frame for a puzzle, so no second button press can arrive
     * while generation runs. A puzzle is requested when the competition or single-player flag is
     * set; with neither set, the wait notice appears but nothing is generated and the buttons stay
     * disabled.
     */
    public void buttonDifficulty(PuzzleDifficulty difficulty) {
        waitingState(true);

        if (uiFrame.getCompMode()) {
            uiFrame.generatePuzzle(difficulty);
        }

        if (uiFrame.getSingMode()) {
            uiFrame.generatePuzzle(difficulty);
        }
    }

    public void customPuzzle() {
        uiFrame.editCustomPuzzle();
    }

    /**
     * Returns to the competition menu in competition mode or to the main menu in single-player
     * mode; if neither flag is set the press does nothing.
     */
    public void backButton() {
        if (uiFrame.getCompMode()) {
            uiFrame.showNavComp();
        }

        if (uiFrame.getSingMode()) {
            uiFrame.showNavMain();
        }
    }

    /**
     * Shows the wait notice and disables all seven buttons when on is true, and reverses both when
     * it is false. A null argument would throw when unboxed.
     */
    public void waitingState(Boolean on) {
        waitText.setVisible(on);
        waitInfo.setVisible(on);
        easy.setEnabled(!on);
        mild.setEnabled(!on);
        tricky.setEnabled(!on);
        difficult.setEnabled(!on);
        insane.setEnabled(!on);
        custom.setEnabled(!on);
        back.setEnabled(!on);

        if (on) {
            // Moves keyboard focus onto the wait label, away from the buttons that were just
            // disabled.
            waitText.requestFocusInWindow();
        }
    }

    /**
     * Visibility and enabled state move together, so hiding the option also disables it, and
     * showing it re-enables it even if waitingState had disabled it.
     */
    public void setCustomOption(Boolean on) {
        custom.setVisible(on);
        vertSpace.setVisible(on);
        custom.setEnabled(on);
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
    }

}
