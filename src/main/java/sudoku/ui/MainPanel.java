package sudoku.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import sudoku.game.Cell;
import sudoku.game.Puzzle;
import sudoku.game.UserSelectedType;

/**
 * Swing panel that shows the scaled logo when no puzzle is set, the puzzle grid once one is, or
 * the instructions pane in place of both. It turns mouse presses and key presses into cell
 * selection and edits.
 */
public class MainPanel extends JPanel implements MouseListener, KeyListener
{
  private UIFrame
    uiFrame;

  private Puzzle
    puzzle = null;

  private Image
    logo = null,
    scaledLogo = null;

  private Dimension
    logoSize = null;

  private Point
    scaledPos = new Point();

  /**
   * Holds the size the logo was last scaled for. paintComponent rescales only when getSize()
   * differs from it.
   */
  private Dimension
    logoPanelSize = getSize();

  /**
   * Grid bounds returned by the last DrawPuzzle.draw call. getCell depends on it, so a click can
   * only hit a cell after the grid has been painted once.
   */
  private Rectangle
    puzzlePos = null;

  private JScrollPane
    instructionsPane = null;

  private JButton
    hideButton = null;

  private boolean
    displayInstructions = false,
    editorMode = false;

  /**
   * Last cell given a DIGIT or SCRIBBLE selection. Its UserSelectedType must be reset to NONE
   * before another cell takes the selection.
   */
  private Cell
    selectedCell = null;

  /**
   * True after selectAllCurrentVal. While set, digit and delete edits are refused, and the next
   * selection first clears the whole puzzle's marks.
   */
  private boolean
    multipleSelected = false,
    gridReadOnly = false;

  public MainPanel(UIFrame uiFrame)
  {
    super();
    this.uiFrame = uiFrame;

    addMouseListener(this);
    addKeyListener(this);

    URL logoURL = this.getClass().getResource("LargeLogo.jpg");
    logo = getToolkit().getImage(logoURL);
    // Block until the logo has loaded. Without this, getWidth and getHeight can return -1 and
    // logoSize would hold wrong numbers.
    MediaTracker mediaTracker = new MediaTracker(this);
    mediaTracker.addImage(logo, 0);
    try
    {
      mediaTracker.waitForAll();
    }
    catch (InterruptedException e)
    {
      System.out.println("Could not load LargoLogo.jpg");
    }

    logoSize = new Dimension(logo.getWidth(null), logo.getHeight(null));

    setBackground(Color.WHITE);
    setFocusable(true);

    JEditorPane instructionsEditor = new JEditorPane();

    URL instructionsHTML = this.getClass().getResource("Instructions.htm");
    try
    {
      instructionsEditor.setPage(instructionsHTML);
    }
    catch (IOException e)
    {
      System.out.println("Could not load Instructions.htm");
    }

    instructionsEditor.setEditable(false);
    instructionsEditor.setContentType("text/html");

    instructionsPane = new JScrollPane(instructionsEditor);
    instructionsPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    instructionsPane.setVisible(false);

    hideButton = new JButton("Hide instructions");
    hideButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          setDisplayInstructions(false);
        }
      }
    );
    hideButton.setVisible(false);

    GridBagConstraints
      gbcButton = new GridBagConstraints(),
      gbcText = new GridBagConstraints();

    gbcButton.gridx = 0;
    gbcButton.insets = new Insets(0, 10, 10, 10);
    gbcButton.anchor = GridBagConstraints.EAST;
    gbcButton.gridy = 1;

    gbcText.fill = GridBagConstraints.BOTH;
    gbcText.gridy = 0;
    // Adds 178 pixels to the text pane's minimum height. Both weights are 1, so the pane takes all
    // spare space above the button.
    gbcText.ipady = 178;
    gbcText.weightx = 1;
    gbcText.weighty = 1;
    gbcText.insets = new Insets(10, 10, 10, 10);
    gbcText.gridx = 0;

    setLayout(new GridBagLayout());
    setSize(300, 200);

    add(instructionsPane, gbcText);
    add(hideButton, gbcButton);
  }

  /**
   * A null puzzle makes paintComponent fall back to the logo. Any selection state from the old
   * puzzle is dropped.
   */
  public void setPuzzle(Puzzle puzz)
  {
    puzzle = puzz;
    if (puzzle != null)
    {
      // Ensure grid not marked as user selection
      puzzle.clearUserSelected();
    }
    selectedCell = null;
    multipleSelected = false;
    repaint();
  }

  /**
   * Hiding the instructions also asks the frame to show its hint panel.
   */
  public void setDisplayInstructions (boolean show)
  {
    displayInstructions = show;
    if (show)
    {
      hideButton.setVisible (true);
      instructionsPane.setVisible(true);
    }
    else
    {
      hideButton.setVisible (false);
      instructionsPane.setVisible(false);
      uiFrame.hintPanelVisible(true);
    }
  }

  public void setEditorMode(boolean editor)
  {
    editorMode = editor;
  }

  /**
   * Calls puzzle.clearUserSelected, so a puzzle must already be set before this is called with
   * true.
   */
  public void setGridReadOnly(boolean readOnly)
  {
    gridReadOnly = readOnly;
    if (gridReadOnly)
    {
      // Unselect any current selection
      puzzle.clearUserSelected();
      repaint();
    }
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    Graphics2D g2 = (Graphics2D)g;

    // We only concern ourselves with the puzzle or logo if instructions are not being displayed.
    if (!displayInstructions)
    {
      if (puzzle == null)
      {
        // Draw the logo if it has not been drawn before or it has to be redrawn
        if (!logoPanelSize.equals(getSize()))
        {
          // The panel size has changed
          logoPanelSize = getSize();

          // Find scale factors for the image
          float maxWidth = Math.min(logoPanelSize.width - 50, logoSize.width);
          // Both limits leave a 50 pixel margin and never exceed the logo's own size. For example,
          // a 400x300 logo in a 300x600 panel gives a width ratio of 250/400 = 0.625 and a height
          // ratio of 1, so the logo is drawn at 250x188.
          float maxHeight = Math.min(logoPanelSize.height - 50, logoSize.height);
          float widthRatio = maxWidth / logoSize.width;
          float heightRatio = maxHeight / logoSize.height;
          float scFactor = Math.min(widthRatio, heightRatio);
          float scaledWidth = logoSize.width * scFactor;
          float scaledHeight = logoSize.height * scFactor;
          Dimension scaledSize = new Dimension(Math.round(scaledWidth), Math.round(scaledHeight));

          // Only scale the logo when the resulting image has a usable size
          if ((scaledSize.width != 0) && (scaledSize.height != 0))
          {
            // Scale the image
            scaledLogo = logo.getScaledInstance(scaledSize.width, scaledSize.height, Image.SCALE_SMOOTH);
            // Wait for the scaled instance to be ready, so it is not drawn half-loaded.
            MediaTracker mediaTracker = new MediaTracker(this);
            mediaTracker.addImage(scaledLogo, 0);
            try
            {
              mediaTracker.waitForAll();
            }
            catch (InterruptedException e)
            {
              System.out.println("There was a problem loading the logo.");
            }

            // Place the image at the centre of the client
            scaledPos.x = (logoPanelSize.width - scaledSize.width)/2;
            scaledPos.y = (logoPanelSize.height - scaledSize.height)/2;
          }
        }
        // Draw the image to the panel screen.
        g.drawImage(scaledLogo, scaledPos.x, scaledPos.y, this);
      }
      else
      {
        // Draw the puzzle
        int panelWidth = getWidth();
        int panelHeight = getHeight();
        // Use the smallest of the two dimensions
        int size = Math.min(panelWidth, panelHeight);
        // The square grid side is the panel's smaller dimension minus a 50 pixel margin.
        puzzlePos = DrawPuzzle.draw(puzzle, g2, size - 50, panelWidth, panelHeight);
      }
    }
  }

  /**
   * Maps panel pixels to a cell using the last painted bounds. Points on or outside the grid
   * border return null, and so does any point when no puzzle is set, no grid has been painted or
   * the instructions hide it.
   */
  private Cell getCell(int x, int y)
  {
    // Returns a cell or null depending on whether a puzzle is present and the
    // x and y coordinates match the puzzle grid

    // If a puzzle has been loaded check for values of x and y which contain a cell.
    Cell tmpCell;

    if ((puzzle != null) && (puzzlePos != null) && !displayInstructions)
    {
      int
        cellSize = puzzlePos.width / 9,
        relativeX = x - puzzlePos.x,
        relativeY = y - puzzlePos.y;

      // Determine if coordinates fall inside grid
      if (((relativeX > 0) && (relativeX < puzzlePos.width)) &&
          ((relativeY > 0) && (relativeY < puzzlePos.height)))
      {
        int
          cellX = relativeX / cellSize,
          cellY = relativeY / cellSize;

        // Retrieve the clicked on cell
        tmpCell = puzzle.getCell(cellX, cellY);
      }
      else
      {
        tmpCell = null;
      }
    }
    else
    {
      tmpCell = null;
    }

    return tmpCell;
  }

  /**
   * A double left click on a filled cell selects every cell with the same value. A single left
   * click selects the cell for digits. A single right click selects it for scribbles, but only if
   * it is empty.
   */
  public void mousePressed (MouseEvent e)
  {
     // Give JPanel focus to enable key events
    requestFocusInWindow();

    // Put Cell object representing the clicked cell in variable
    Cell c = getCell(e.getX(), e.getY());

    // If appropriate mark the current cell in grid as selected
    if ((c != null) && (!gridReadOnly))
    {
      byte val = c.getValue();
      int clicks = e.getClickCount();
      boolean rightClk = e.getButton() == MouseEvent.BUTTON3;

      if ((clicks == 2) && (!rightClk) && (val != 0))
      {
        selectAllCurrentVal();
      }
      else if (clicks == 1)
      {
        boolean
          goScribble = (val == 0) && rightClk,
          goNormal = !rightClk;

        if (goScribble || goNormal)
        {
          // If existing cell selection is present then change its status to not selected
          if (selectedCell != null)
          {
            selectedCell.setUserSelected(UserSelectedType.NONE);
          }

          // Unmark previous selections
          if (multipleSelected)
          {
            puzzle.clearUserSelected();
            multipleSelected = false;
          }
          if (goScribble)
          {
            c.setUserSelected(UserSelectedType.SCRIBBLE);
          }
          else
          {
            c.setUserSelected(UserSelectedType.DIGIT);
          }
          selectedCell = c;
          // Update the grid
          repaint();
        }
      }
    }
  }

  // Required by the MouseListener
  public void mouseReleased (MouseEvent e) {}
  public void mouseClicked (MouseEvent e) {}
  public void mouseEntered (MouseEvent e) {}
  public void mouseExited (MouseEvent e) {}

  public void keyPressed(KeyEvent e)
  {
    // Ctrl and Alt keys are the menu shortcuts, which the grid leaves to the menus
    if ((selectedCell != null) && !e.isControlDown() && !e.isAltDown())
    {
      int
        code = e.getKeyCode();
      char
        keyChar = e.getKeyChar();
      // Turns the character '0'..'9' into 0..9. Any other character falls outside 1..9 and is not
      // treated as a digit key.
      int
        digit = keyChar - '0';

      boolean
        digitMode = selectedCell.getUserSelected() == UserSelectedType.DIGIT,
        scribbleMode = selectedCell.getUserSelected() == UserSelectedType.SCRIBBLE,
        editAcceptable = !multipleSelected && (!selectedCell.getGiven() || (selectedCell.getGiven() && editorMode)),
        isDigitKey = digit > 0 && digit < 10,
        isDeleteKey = (keyChar == KeyEvent.VK_BACK_SPACE) || (keyChar == KeyEvent.VK_DELETE),
        isArrowKey = (code == KeyEvent.VK_LEFT) || (code == KeyEvent.VK_RIGHT) || (code == KeyEvent.VK_UP) || (code == KeyEvent.VK_DOWN),
        isDorS = (code == KeyEvent.VK_D) || (code == KeyEvent.VK_S),
        isEnterKey = code == KeyEvent.VK_ENTER;

      if (editAcceptable)
      {
          // Take a copy of the current puzzle before editing
          Puzzle oldPuzz = puzzle.clone();

          // Check for digit keys
          if (isDigitKey && digitMode)
          {
            // Typing the value the cell already holds records no change.
            if (selectedCell.getValue() != digit)
            {
              selectedCell.setValue((byte)digit);
              if (editorMode)
              {
                // In editor mode, an entered digit becomes part of the puzzle's givens, and
                // deleting it removes it from them.
                selectedCell.setGiven(true);
              }
              uiFrame.changeMade(oldPuzz);
              repaint();
            }
          }
          else if (isDeleteKey && digitMode)
          {
            if (selectedCell.getValue() != 0)
            {
              selectedCell.setValue((byte)0);
              if (editorMode)
              {
                selectedCell.setGiven(false);
              }
              uiFrame.changeMade(oldPuzz);
              repaint();
            }
          }
          else if (isDeleteKey && scribbleMode)
          {
            boolean changeMade = false;
            for (int i = 0; i < 9; i++)
            {
              if (selectedCell.getScribble(i))
              {
                selectedCell.setScribble(i, false);
                changeMade = true;
              }
            }
            if (changeMade)
            {
              uiFrame.changeMade(oldPuzz);
              repaint();
            }
          }
          else if (isDigitKey && scribbleMode)
          {
            // Scribble flags are stored at indexes 0..8 for digits 1..9. Pressing a digit toggles
            // its flag.
            int scrArrayVal = digit - 1;
            boolean currentScr = selectedCell.getScribble(scrArrayVal);
            selectedCell.setScribble(scrArrayVal, !currentScr);
            uiFrame.changeMade(oldPuzz);
            repaint();
          }
      }

      // Check for arrow keys
      if (isArrowKey)
      {
        arrowKeyPressed(code);
      }
      else if (isDorS)
      {
        // S or D key pressed
        // Changing scribble / digit input mode
        // If the cell is given value don't bother
        if (!selectedCell.getGiven() && (selectedCell.getValue() == 0))
        {
          digitScribbleToggle(code);
        }
      }
      else if (isEnterKey)
      {
        if (selectedCell.getValue() != 0)
        {
          selectAllCurrentVal();
        }
      }
    }
  }

  /**
   * Moves the selection one cell, wrapping at the grid edges, and keeps the selection type. In
   * scribble mode it skips given and filled cells. If no empty non-given cell exists on that row
   * or column, the loop never ends.
   */
  private void arrowKeyPressed(int code)
  {
    int
      xPos = selectedCell.getXPos(),
      yPos = selectedCell.getYPos();

    // Keep the selection type so it carries over to the next cell
    UserSelectedType userSelected = selectedCell.getUserSelected();

    // If we are in scribble mode then we skip cells that are given or already filled
    Cell nextCell = null;
    do
    {
      switch (code)
      {
        case KeyEvent.VK_LEFT:
          xPos = (xPos == 0) ? 8 : xPos - 1;
          break;
        case KeyEvent.VK_UP:
          yPos = (yPos == 0) ? 8 : yPos - 1;
          break;
        case KeyEvent.VK_RIGHT:
          xPos = (xPos == 8) ? 0 : xPos + 1;
          break;
        case KeyEvent.VK_DOWN:
          yPos = (yPos == 8) ? 0 : yPos + 1;
          break;
      }
      // Put the new cell into a temporary storage
      nextCell = puzzle.getCell(xPos, yPos);
    } while ((userSelected == UserSelectedType.SCRIBBLE) &&
             (nextCell.getGiven() || (nextCell.getValue() != 0)));

    // Make previous selection back to normal
    if (multipleSelected)
    {
      puzzle.clearUserSelected();
      multipleSelected = false;
    }
    else
    {
      selectedCell.setUserSelected(UserSelectedType.NONE);
    }
    // Make current selection selected
    selectedCell = nextCell;
    selectedCell.setUserSelected(userSelected);

    //Draw the puzzle
    repaint();
  }

  private void digitScribbleToggle(int code)
  {
    UserSelectedType
      userSelected= selectedCell.getUserSelected();

    if ((userSelected == UserSelectedType.DIGIT) && (code == KeyEvent.VK_S))
    {
      selectedCell.setUserSelected(UserSelectedType.SCRIBBLE);
      repaint();
    }
    else if ((userSelected == UserSelectedType.SCRIBBLE) && (code == KeyEvent.VK_D))
    {
      selectedCell.setUserSelected(UserSelectedType.DIGIT);
      repaint();
    }
  }

  /**
   * Marks every cell holding the selected cell's value. The cell's own single selection is cleared
   * first, but selectedCell keeps its reference.
   */
  private void selectAllCurrentVal()
  {
    if (selectedCell != null)
    {
      selectedCell.setUserSelected(UserSelectedType.NONE);
    }

    puzzle.selectAllVal(selectedCell.getValue());
    multipleSelected = true;
    repaint();
  }

  public void keyReleased(KeyEvent e) {}
  public void keyTyped(KeyEvent e) {}
}
