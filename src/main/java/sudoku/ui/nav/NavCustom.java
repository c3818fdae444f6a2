/*
 * Screen for typing in a puzzle from another source. A Finalise and a Back button sit above an
 * Instructions heading and a fixed help text. The help text shares a GridBagLayout panel with a
 * filler, so it spans the width and sits at the top. Each button logs the press and hands the work
 * to the UIFrame: finaliseCustom for Finalise and cancelCustom for Back. The panel itself holds no
 * puzzle data.
 */
package sudoku.ui.nav;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextPane;

import sudoku.ui.UIFrame;

public class NavCustom extends NavTemplate {
	private UIFrame uiFrame;
	private NavButtonTemplate finalise, back;

	public NavCustom(UIFrame uiFrame, String title) {
		super(title);
		this.uiFrame = uiFrame;
        finalise = new NavButtonTemplate("Finalise");
        back = new NavButtonTemplate("Back");
        add(finalise);
        add(vSpace());
        add(back);
        add(vSpace(15));
		add(subTitleLabel("Instructions"));
		add(vSpace(15));
		JPanel textInstructions = new JPanel();
		JTextPane text = textLabel("Enter a puzzle from a Newspaper or other source by entering each given grid cell at a time using the left mouse button " +
									"to select and the keys 1-9 on the keyboard to input the value of the cell." +
									"\n\n" +
									"When you are finished entering all the givens, press 'Finalise' above. The system will check that a solution exists and you will then " +
									"be able to solve the puzzle." +
									"\n\n" +
									"To return to the Difficulty menu, please press 'Back'.");
		textInstructions.setLayout(new GridBagLayout());
        GridBagConstraints gBC = new GridBagConstraints();
		// 20-pixel side margins; weightx 1.0 with HORIZONTAL fill stretches the wrapped text
		// across the panel.
		gBC.insets = new Insets(0,20,0,20);
        gBC.gridx = 0;
        gBC.gridy = 0;
        gBC.gridwidth = 1;
        gBC.anchor = GridBagConstraints.NORTH;
        gBC.fill = GridBagConstraints.HORIZONTAL;
        gBC.weightx = 1.0;
        gBC.weighty = 0.0;
        GridBagConstraints gBC2 = new GridBagConstraints();
        gBC2.insets = new Insets(0,20,0,20);
        gBC2.gridx = 0;
        gBC2.gridy = 0;
        gBC2.gridwidth = 1;
        gBC2.anchor = GridBagConstraints.NORTH;
        gBC2.fill = GridBagConstraints.HORIZONTAL;
        gBC2.weightx = 1.0;
        // Differs from gBC only in weighty 1.0, which hands the panel's spare height to the filler
        // and keeps the text at the top.
        gBC2.weighty = 1.0;
		textInstructions.setOpaque(false);
        textInstructions.add(text,gBC);
		textInstructions.add(vSpace(),gBC2);
        add(textInstructions);
		finalise.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Finalise");
				finaliseButton();
            }
        });
		back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Back");
				backButton();
            }
        });
	}

	public void backButton() {
        // Back goes through cancelCustom rather than a show method, so the frame decides what
        // leaving custom entry involves.
        uiFrame.cancelCustom();
	}

	public void finaliseButton() {
        // Only forwards the request; the solution check the help text describes is not performed
        // by this panel.
        uiFrame.finaliseCustom();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}
}
