/*
 * Runs the in-game side panel for single-player play: it forwards grid and game actions to the
 * shared UIFrame and shows the hint count and elapsed time. A background thread started by the
 * constructor ticks about once a second and, while timerOn is set, adds one second to the time
 * held by the frame and redraws the clock. The frame moves the panel between states through
 * resetPanel for a fresh puzzle, pauseMode while paused and solveDisplay once solved. undoEnable
 * and redoEnable record which of undo and redo pauseMode may later re-enable.
 */
package sudoku.ui.nav;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

import sudoku.ui.UIFrame;

/**
* Custom UI Menu Panel that allows the user to take control of the game once
* the panel is displayed. It displays how many hints have been used so far
* and the time taken on the puzzle. The class implements {@code Runnable}
* so that a spawned thread can drive the timer feature. Several buttons with
* action listeners are implemented to control the game grid with functions
* such as undo(), redo() and reset(). Additionally, the class contains
* methods that format the data displayed to the user on the panel and
* 'revert' the panel back to its default state (i.e. revert the timer back
* to its initial state, refresh the number of hints used, etc.). The class
* extends {@code NavTemplate} and renders the 'standard' background and title
* name.
*/
public class NavSingle extends NavTemplate implements Runnable {

    private UIFrame uiFrame;
    /**
     * Local copy of the elapsed seconds; the timer thread reloads it from the frame on every tick,
     * so the frame's value is the one that counts.
     */
    private long puzzleTime;
    private int hintsUsed = 0;
    /**
     * Remember whether undo and redo were allowed before a pause, so resuming only re-enables the
     * ones that were on. Only undoEnable and redoEnable set them.
     */
    private Boolean undoActive;
    private Boolean redoActive;
    /**
     * Whether the player wants the clock shown; pauseMode leaves the clock labels alone when this
     * is false, so a hidden clock stays hidden after resuming.
     */
    private Boolean timerDisplayState = true;
    private Thread timer;
    /**
     * Volatile because it is written from the Swing event thread and read by the timer thread,
     * which must see the change on its next tick.
     */
    private volatile Boolean timerOn = false;
    private NavButtonTemplate hint;
    private NavButtonTemplate undo;
    private NavButtonTemplate redo;
    private NavButtonTemplate pause;
    private NavButtonTemplate save;
    private NavButtonTemplate reset;
    private NavButtonTemplate generateNew;
    private NavButtonTemplate endGame;
    /**
     * Holds undo and redo side by side at a fixed 160 by 35 size: two 77-pixel buttons plus a
     * 6-pixel gap, 77 + 6 + 77 = 160.
     */
    private Box buttonBox = new Box(BoxLayout.X_AXIS);
    private JLabel hintsUsedSoFar = new JLabel("0 Hints Used");
    private JLabel timeTakenTitle = new JLabel("Time Taken");
    private JLabel timeTaken = new JLabel("00:00:00");
    private JLabel pausedMessage = new JLabel("Game Paused!");
    
    public NavSingle(UIFrame uiFrame, String title) {
        super(title);
        this.uiFrame = uiFrame;
        hint = new NavButtonTemplate("Hint!");
        undo = new NavButtonTemplate("Undo");
        redo = new NavButtonTemplate("Redo");
        pause = new NavButtonTemplate("Pause Game");
        save = new NavButtonTemplate("Save Game");
        reset = new NavButtonTemplate("Reset Grid");
        generateNew = new NavButtonTemplate("Generate New");
        endGame = new NavButtonTemplate("End Game");
        timeTakenTitle.setAlignmentX(CENTER_ALIGNMENT);
        timeTakenTitle.setFont(new Font(Font.SANS_SERIF,Font.BOLD,14));
        timeTaken.setAlignmentX(CENTER_ALIGNMENT);
        timeTaken.setFont(new Font(Font.SANS_SERIF,Font.PLAIN,16));
        hintsUsedSoFar.setAlignmentX(CENTER_ALIGNMENT);
        hintsUsedSoFar.setFont(new Font(Font.SANS_SERIF,Font.PLAIN,14));
        pausedMessage.setAlignmentX(CENTER_ALIGNMENT);
        pausedMessage.setFont(new Font(Font.SANS_SERIF,Font.BOLD,16));
        
        // Fixing both minimum and maximum size stops the horizontal box from stretching or
        // shrinking the two buttons.
        Dimension buttonSize = new Dimension(77,35);
        undo.setMinimumSize(buttonSize);
        redo.setMinimumSize(buttonSize);
        undo.setMaximumSize(buttonSize);
        redo.setMaximumSize(buttonSize);

        add(hint);
        add(vSpace());
        buttonBox.add(undo);
        buttonBox.add(Box.createHorizontalStrut(6));
        buttonBox.add(redo);
        buttonBox.setMinimumSize(new Dimension(160,35));
        buttonBox.setMaximumSize(new Dimension(160,35));
        add(buttonBox);
        add(vSpace());
        add(pause);
        add(vSpace());
        add(save);
        add(vSpace());
        add(reset);
        add(vSpace());
        add(generateNew);
        add(vSpace());
        add(endGame);
        add(vSpace(10));
        add(hintsUsedSoFar);
        add(pausedMessage);
        add(vSpace(10));
        add(timeTakenTitle);
        add(timeTaken);

        // Only shown while paused, in place of the hint count.
        pausedMessage.setVisible(false);

        hint.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Hint");
                    hintButton();
                }
            }
        );

        undo.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Undo");
                    undoButton();
                }
            }
        );

        redo.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Redo");
                    redoButton();
                }
            }
        );

        pause.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Pause");
                    pauseButton();
                }
            }
        );

        save.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Save");
                    saveButton();
                }
            }
        );

        reset.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Reset");
                    resetButton();
                }
            }
        );

        generateNew.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - Generate New");
                    generateNewButton();
                }
            }
        );

        endGame.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
                    System.out.println("Nav Button Pushed - End Game");
                    endGameButton();
                }
            }
        );

        // The thread starts with the panel and its loop never exits; it only counts while
        // setTimer(true) is in effect.
        timer = new Thread(this);
        timer.start();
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

    public void pauseButton() {
        uiFrame.pauseGame();
    }

    public void saveButton() {
        uiFrame.saveGame();
    }

    /**
     * In custom mode this opens the puzzle editor instead of generating. Otherwise the button is
     * disabled so it cannot request a second puzzle, focus moves to the hint label and off the
     * disabled button, and the frame generates a new puzzle; resetPanel enables the button again.
     */
    public void generateNewButton() {
        if (uiFrame.getCustMode()) {
            uiFrame.editCustomPuzzle();
        }
        else {
            generateNew.setEnabled(false);
            hintsUsedSoFar.requestFocusInWindow();
            uiFrame.generatePuzzle();
        }
    }

    public void endGameButton() {
        uiFrame.endGame();
    }

    public void resetButton() {
        uiFrame.resetGrid();
    }

    /**
     * Stores the state in undoActive as well as on the button so pauseMode can restore it after a
     * pause.
     */
    public void undoEnable(Boolean on) {
        undoActive = on;
        undo.setEnabled(on);
    }

    public void redoEnable(Boolean on) {
        redoActive = on;
        redo.setEnabled(on);
    }

    /**
     * Disables the controls that act on the grid while leaving save, generate-new and end-game as
     * they are.
     */
    public void setReturnState() {
        reset.setEnabled(false);
        pause.setEnabled(false);
        undo.setEnabled(false);
        redo.setEnabled(false);
        hint.setEnabled(false);
    }

    /**
     * Unpauses only if the paused message is showing, so calling it on a running game does not
     * re-enable controls that were disabled for another reason.
     */
    public void pausedEnd() {
        if (pausedMessage.isVisible()) {
            pauseMode(false);
        }
    }

    /**
     * Turns the grid controls off when on is true, or back on when false, and swaps the hint count
     * for the paused message. Undo and redo are touched only when their stored flag is true, so a
     * button that had nothing to undo stays disabled on resume.
     */
    public void pauseMode(Boolean on) {
        hint.setEnabled(!on);

        if (undoActive) {
            undo.setEnabled(!on);
        }

        if (redoActive) {
            redo.setEnabled(!on);
        }

        reset.setEnabled(!on);
        generateNew.setEnabled(!on);
        hintsUsedSoFar.setVisible(!on);
        pausedMessage.setVisible(on);

        if (timerDisplayState) {
            timeTakenTitle.setVisible(!on);
            timeTaken.setVisible(!on);
        }

        if (on) {
            pause.setText("Resume");
        }
        else {
            pause.setText("Pause");
        }
    }

    /**
     * Formats seconds as zero-padded hours:minutes:seconds. For 3725: secs = 5, the whole-minute
     * part is 3720, hours = 3720 / 3600 = 1, mins = (3725 - 3600 - 5) / 60 = 2, giving "01:02:05".
     * Hours are not capped, so 360000 seconds shows as "100:00:00".
     */
    public String timeToString(long totalSeconds) {
        long timer, hours, secs;
        long mins;
        String time = "";
        secs = totalSeconds % 60;
        timer = totalSeconds - secs;
        hours = timer / 3600;
        mins = (totalSeconds - (hours * 3600) - secs) / 60;
        
        if (hours < 10) {
            time += "0" + hours + ":";
        }
        else {
            time += hours + ":";
        }

        if (mins < 10) {
            time += "0" + mins + ":";
        }
        else {
            time += mins + ":";
        }

        if (secs < 10) {
            time += "0" + secs;
        }
        else {
            time += secs;
        }

        return time;
    }

    /**
     * Flips whether the clock is shown; the timer keeps counting either way.
     */
    public void toggleTimer() {
        timerDisplayState = !timerDisplayState;
        timeTakenTitle.setVisible(timerDisplayState);
        timeTaken.setVisible(timerDisplayState);
    }

    public void setTimer(Boolean on) {
        timerOn = on;
    }

    /**
     * Each loop sleeps about one second, then, if timerOn, reads the frame's time, adds one and
     * writes it back before updating the label. An interruption just cuts that sleep short, so
     * that tick may come early, and the loop carries on.
     */
    public void run() {
        System.out.println("Timer Initialised");
        long oldTime = 0;

        while (true) {
            try {
                Thread.sleep(1000);
            }
            catch(InterruptedException e) {
            }

            if (timerOn) {
                puzzleTime = uiFrame.getPuzzleTime();
                puzzleTime++;
                uiFrame.setPuzzleTime(puzzleTime);
                timeTaken.setText(
                    timeToString(puzzleTime)
                );

                // Logs about every 15 counted seconds: with oldTime 0 the first log is at 15, then
                // oldTime becomes 15 and the next is at 30. oldTime is never reset, so after the
                // frame's time drops back to 0, logging waits until the count passes the old mark
                // again.
                if (puzzleTime - oldTime > 14) {
                    oldTime = puzzleTime;
                    System.out.println(
                        "Puzzle Time is "
                        +timeToString(puzzleTime)
                        +" (prints every 15 secs)"
                    );
                }
            }
        }
    }

    /**
     * Prepares the panel for a new puzzle: clears undo and redo, shows 00:00:00, reloads the hint
     * count from the frame and enables every main button. Only the local time is zeroed; the
     * frame's own time must also be reset, or the next tick continues from it. The new-puzzle
     * button's label follows the frame's custom mode.
     */
    public void resetPanel() {
        System.out.println("Single Player Panel Reset");
        undoEnable(false);
        redoEnable(false);
        puzzleTime = 0;
        timeTaken.setText(
            timeToString(puzzleTime)
        );
        hintsUsed = uiFrame.getHintsUsed();
        hintsUsedSoFar.setText(
            hintsUsed+" Hints Used"
        );
        hint.setEnabled(true);
        pause.setEnabled(true);
        save.setEnabled(true);
        reset.setEnabled(true);
        generateNew.setEnabled(true);
        endGame.setEnabled(true);

        if (uiFrame.getCustMode()) {
            generateNew.setText(
                "New Custom Puzzle"
            );
        }
        else {
            generateNew.setText(
                "Generate New"
            );
        }
    }

    /**
     * Stops the clock and leaves only generate-new and end-game usable once the puzzle is solved.
     */
    public void solveDisplay() {
        setTimer(false);
        hint.setEnabled(false);
        undo.setEnabled(false);
        redo.setEnabled(false);
        pause.setEnabled(false);
        save.setEnabled(false);
        reset.setEnabled(false);
        generateNew.setEnabled(true);
        endGame.setEnabled(true);
    }

    /**
     * Reads the count from the frame and uses the singular only for exactly one, so 1 gives "1
     * Hint Used" and 0 gives "0 Hints Used".
     */
    public void updateHintDisplay() {
        hintsUsed = uiFrame.getHintsUsed();

        if (hintsUsed == 1) {
            hintsUsedSoFar.setText(
                hintsUsed+" Hint Used"
            );
        }
        else {
            hintsUsedSoFar.setText(
                hintsUsed+" Hints Used"
            );
        }
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
    }

}
