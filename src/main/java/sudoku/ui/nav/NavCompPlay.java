/*
 * Side panel for a competition game in progress. Its buttons log the press and forward hint, undo,
 * redo, reset and end-game requests to the UIFrame. Public setters let callers enable undo and
 * redo, update the hint label and move the two progress bars. Opponent progress also decides a
 * loss: a report of 100 percent without errors makes this panel tell the frame that the local
 * player lost. resetPanel restores the starting state and runs at the end of the constructor.
 */
package sudoku.ui.nav;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import sudoku.ui.UIFrame;

public class NavCompPlay extends NavTemplate {
	private UIFrame uiFrame;
	/**
	 * Only feeds the hint button's label; resetPanel sets it to 10 and updateHintDisplay
	 * recomputes it.
	 */
	private int hintsRemaining;
	private NavButtonTemplate hint, undo, redo, reset, endGame;
	private StatusBar localStatus, opponentStatus;

	public NavCompPlay(UIFrame uiFrame, String title) {
		super(title);
		this.uiFrame = uiFrame;
		hint = new NavButtonTemplate("Hint!");
		undo = new NavButtonTemplate("Undo");
		redo = new NavButtonTemplate("Redo");
		reset = new NavButtonTemplate("Reset Grid");
		endGame = new NavButtonTemplate("End Game");
		localStatus = new StatusBar();
		opponentStatus = new StatusBar();
		// The opponent bar starts marked without errors; later error state arrives through
		// showOpponentError.
		opponentStatus.barHasErrors(false);

		Box b = new Box(BoxLayout.X_AXIS);

		// Two 77-pixel buttons plus the 6-pixel strut add up to exactly the 160-pixel width fixed
		// on the row below. Equal minimum and maximum sizes stop BoxLayout from stretching them.
		Dimension d = new Dimension(77, 35);

		undo.setMinimumSize(d);
		redo.setMinimumSize(d);
		undo.setMaximumSize(d);
		redo.setMaximumSize(d);

		JPanel statusPanel = new JPanel();

		statusPanel.setOpaque(false);

		add(hint);
		add(vSpace());
		b.add(undo);
		b.add(Box.createHorizontalStrut(6));
		b.add(redo);
		b.setMinimumSize(new Dimension(160, 35));
		b.setMaximumSize(new Dimension(160, 35));
		add(b);
		add(vSpace());
		add(reset);
		add(vSpace());
		add(endGame);

		GridBagConstraints gBC = new GridBagConstraints();
		gBC.insets = new Insets(10,0,0,0);
		gBC.gridx = 1;
		gBC.gridy = 0;
		gBC.gridwidth = 3;
		gBC.anchor = GridBagConstraints.CENTER;
		gBC.weightx = 0.0;
		gBC.weighty = 0.0;
		// Rows 0 to 4 use column 1. The heading and labels span three columns, while each bar sits
		// alone in its column with a 20-pixel left inset.
		gBC.fill = GridBagConstraints.NONE;

		GridBagConstraints gBC1 = new GridBagConstraints();
		gBC1.insets = new Insets(10,20,0,20);
		gBC1.gridx = 1;
		gBC1.gridy = 1;
		gBC1.gridwidth = 3;
		gBC1.anchor = GridBagConstraints.WEST;
		gBC1.weightx = 0.0;
		gBC1.weighty = 0.0;
		gBC1.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints gBC2 = new GridBagConstraints();
		gBC2.insets = new Insets(0,20,0,0);
		gBC2.gridx = 1;
		gBC2.gridy = 2;
		gBC2.gridwidth = 1;
		gBC2.anchor = GridBagConstraints.CENTER;
		gBC2.weightx = 0.0;
		gBC2.weighty = 0.0;
		gBC2.fill = GridBagConstraints.NONE;

		GridBagConstraints gBC3 = new GridBagConstraints();
		gBC3.insets = new Insets(10,20,0,20);
		gBC3.gridx = 1;
		gBC3.gridy = 3;
		gBC3.gridwidth = 3;
		gBC3.anchor = GridBagConstraints.WEST;
		gBC3.weightx = 0.0;
		gBC3.weighty = 0.0;
		gBC3.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints gBC4 = new GridBagConstraints();
		gBC4.insets = new Insets(0,20,0,0);
		gBC4.gridx = 1;
		gBC4.gridy = 4;
		gBC4.gridwidth = 1;
		gBC4.anchor = GridBagConstraints.CENTER;
		gBC4.weightx = 0.0;
		gBC4.weighty = 0.0;
		gBC4.fill = GridBagConstraints.NONE;

		GridBagConstraints gBC5 = new GridBagConstraints();
		gBC5.insets = new Insets(10,20,0,20);
		gBC5.gridx = 0;
		gBC5.gridy = 5;
		gBC5.gridwidth = 3;
		gBC5.anchor = GridBagConstraints.NORTH;
		gBC5.weightx = 1.0;
		gBC5.weighty = 1.0;
		// The note starts at column 0 and is the only cell with weight, so it takes the spare
		// width and height below the bars.
		gBC5.fill = GridBagConstraints.HORIZONTAL;


		JTextPane note = textLabel("Note: The status bars are based on the number of cells entered, not the number of correct cells. Your status bar" +
									" will always remain blue but if your opponent's status bar turns red it means they have made errors!");
		note.setOpaque(false);


		statusPanel.setBackground(Color.white);
		statusPanel.setLayout(new GridBagLayout());


		statusPanel.add(subTitleLabel("Game Status"),gBC);
		statusPanel.add(textLabel("Your Status"),gBC1);
		statusPanel.add(localStatus,gBC2);
		statusPanel.add(textLabel("Your Opponent's Status"),gBC3);
		statusPanel.add(opponentStatus,gBC4);
		statusPanel.add(note,gBC5);

		add(statusPanel);

        hint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Hint");
				hintButton();
            }
        });

		undo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Undo");
				undoButton();
            }
		});

		redo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Redo");
				redoButton();
            }
		});

		reset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Reset");
				resetButton();
            }
		});

		endGame.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - End Game");
				endGameButton();
            }
		});
		// Runs last, after the buttons exist, since it sets their text and enabled state.
		resetPanel();
	}

	public void resetPanel() {
		// Always restores 10 hints, whatever limit updateHintDisplay is given later.
		hintsRemaining = 10;
		undoEnable(false);
		redoEnable(false);
		hint.setText("Hint! (" + hintsRemaining + " remaining)");
		hint.setEnabled(true);
	}

	public void setOpponentProgress(int percentage, boolean errors) {
		opponentStatus.setBarSize(percentage);
		showOpponentError(errors);
		System.out.println("NavCompPlay Received Opponent Progress: " + percentage + "% Errors: " + errors);
		// Only a complete grid with no errors counts as the opponent finishing. 100 percent with
		// errors leaves the game running, and the bar is updated either way before this check.
		if ((percentage == 100) && !errors) {
			uiFrame.localPlayerLost();
		}
	}

	public void setPlayerProgress(int percentage) {
		localStatus.setBarSize(percentage);
	}

	public void hintButton() {
        uiFrame.hint();
	}

	public void undoButton() {
        uiFrame.undo();
	}

	public void redoButton() {
        uiFrame.redo();
	}

	public void endGameButton() {
        uiFrame.endGame();
	}

	public void resetButton() {
        uiFrame.resetGrid();
		// The local bar is zeroed here right after the grid reset, instead of waiting for a new
		// progress report.
		setPlayerProgress(0);
	}

	public void updateHintDisplay(int hintsAllowed){
		// Remaining is the allowed count minus the frame's used count: 10 allowed with 3 used
		// shows 'Hint! (7 remaining)'. Reaching 0 does not disable the button; disableHintButton
		// does that.
		hintsRemaining = hintsAllowed - uiFrame.getHintsUsed();
		hint.setText("Hint! (" + hintsRemaining + " remaining)");
	}

	public void disableHintButton(){
		// Replaces the count in the label. Only resetPanel enables the button again and restores
		// the count text.
		hint.setEnabled(false);
		hint.setText("All Hints Used!");
	}

	public void undoEnable(Boolean on) {
		undo.setEnabled(on);
	}

	public void redoEnable(Boolean on) {
		redo.setEnabled(on);
	}

	public void showOpponentError(Boolean error){
		opponentStatus.barHasErrors(error);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}
}
