/*
 * Competition menu panel with three buttons, Host Game, Join Game and Back, stacked with spacers
 * between and after them. Each button's listener logs the press and calls a public method that
 * hands the work to the UIFrame given at construction: the hosting setup, the join screen or the
 * main menu. The panel holds no other state.
 */
package sudoku.ui.nav;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sudoku.ui.UIFrame;

public class NavComp extends NavTemplate {
	/**
	 * Target of every button action; it is set in the constructor, before any press can reach the
	 * handlers.
	 */
	private UIFrame uiFrame;
	private NavButtonTemplate host, join, back;

	public NavComp(UIFrame uiFrame, String title) {
		super(title);
		this.uiFrame = uiFrame;
		host = new NavButtonTemplate("Host Game");
		join = new NavButtonTemplate("Join Game");
		back = new NavButtonTemplate("Back");
		add(host);
		add(vSpace());
		add(join);
		add(vSpace());
		add(back);
		add(vSpace());

		host.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Host");
				hostButton();
            }
        });

		join.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Join");
				joinButton();
            }
        });

		back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Back");
				backButton();
            }
        });
	}

	public void hostButton() {
		uiFrame.hostCompetitionSetup();
	}

	public void joinButton() {
		uiFrame.showNavCompJoin();
	}

	public void backButton() {
        uiFrame.showNavMain();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}
}
