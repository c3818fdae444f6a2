/*
 * Shows the main menu with five buttons, each forwarding its press to the shared UIFrame. The
 * single-player and competition buttons first set the matching mode flag on the frame before
 * changing screens, and NavDifficulty later reads those flags to decide where puzzle generation
 * and its Back button lead. The remaining buttons hand off directly without touching any state
 * here.
 */
package sudoku.ui.nav;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sudoku.ui.UIFrame;

/**
* Custom UI Menu Panel for the main menu page of the application. It
* displays five clickable buttons. Each button is implemented with an action
* listener that utilises the callee object {@code uiFrame} once clicked. This
* class extends {@code NavTemplate} and renders the 'standard' background
* and title name.
*/
public class NavMain extends NavTemplate {
    private UIFrame uiFrame;
    private NavButtonTemplate single_player;
    private NavButtonTemplate competition_mode;
    private NavButtonTemplate load_game;
    private NavButtonTemplate instructions;
    private NavButtonTemplate exit_game;
    
    /**
     * Buttons are stacked top to bottom in the vertical Box inherited from NavTemplate, each
     * followed by a 5-pixel strut, below the title the template has already added.
     */
    public NavMain(UIFrame uiFrame, String title) {
        super(title);
        this.uiFrame = uiFrame;
        single_player = new NavButtonTemplate("Single Player");
        competition_mode = new NavButtonTemplate("Competition Mode");
        load_game = new NavButtonTemplate("Load Game");
        instructions = new NavButtonTemplate("Instructions");
        exit_game = new NavButtonTemplate("Exit Game");
        add(single_player);
        add(vSpace());
        add(competition_mode);
        add(vSpace());
        add(load_game);
        add(vSpace());
        add(instructions);
        add(vSpace());
        add(exit_game);
        add(vSpace());

        // Each listener logs the press to standard output and delegates to a public method, so the
        // same action can also be run directly from code.
        single_player.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Single Player");
                    singlePlayerButton();
                }
            }
        );

        competition_mode.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Competition Mode");
                    competitionModeButton();
                }
            }
        );

        load_game.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Load Game");
                    loadGameButton();
                }
            }
        );

        instructions.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Instructions");
                    instructionsButton();
                }
            }
        );

        exit_game.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Exit Game");
                    exitGameButton();
                }
            }
        );
    }

    /**
     * Sets the single-player flag before calling singlePlayer(), so the frame and the difficulty
     * menu already see the mode when the next screen appears. Only this flag is set; the
     * competition flag is left as the frame holds it.
     */
    public void singlePlayerButton() {
        uiFrame.setSingMode(true);
        uiFrame.singlePlayer();
    }

    /**
     * Sets the competition flag and then shows the competition menu, which is where
     * NavDifficulty's Back button returns while this flag is set.
     */
    public void competitionModeButton() {
        uiFrame.setCompMode(true);
        uiFrame.showNavComp();
    }

    public void loadGameButton() {
        uiFrame.loadGame();
    }

    public void instructionsButton() {
        uiFrame.displayInstructions();
    }

    public void exitGameButton() {
        uiFrame.exitApplication();
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
    }

}
