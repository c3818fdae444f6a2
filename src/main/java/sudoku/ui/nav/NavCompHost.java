/*
 * Waiting screen shown while this player hosts a competition game. It stacks a Cancel button, an
 * Information heading and a fixed message. The message and a filler share a GridBagLayout panel so
 * the text spans the width. Cancel asks the UIFrame to stop hosting and then shows the main menu;
 * the panel keeps no hosting state of its own.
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

public class NavCompHost extends NavTemplate {
	private UIFrame uiFrame;
	private NavButtonTemplate cancel;

	public NavCompHost(UIFrame uiFrame, String title){
		super(title);
		this.uiFrame = uiFrame;
        cancel = new NavButtonTemplate("Cancel (Main Menu)");
        add(cancel);
        add(vSpace(15));
		add(subTitleLabel("Information"));
		add(vSpace(15));
		JPanel textInformation = new JPanel();
		JTextPane text = textLabel("You are now hosting a game. Please wait for another player to connect.\n" +
                                   "\n" +
                                   "Press the 'Cancel' button to return to the Main Menu");
		textInformation.setLayout(new GridBagLayout());
        GridBagConstraints gBC = new GridBagConstraints();
		// 20-pixel side margins keep the wrapped message off the panel edges. weightx 1.0 with
		// HORIZONTAL fill stretches the message to the full width.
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
        // Only weighty differs from gBC: 1.0 gives this filler the panel's spare height, so the
        // message stays at the top.
        gBC2.weighty = 1.0;
		textInformation.setOpaque(false);
        textInformation.add(text,gBC);
		textInformation.add(vSpace(),gBC2);
        add(textInformation);
		cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Cancel");
				cancelButton();
            }
        });
	}

	public void cancelButton(){
		uiFrame.cancelHosting();
		uiFrame.showNavMain();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}
}
