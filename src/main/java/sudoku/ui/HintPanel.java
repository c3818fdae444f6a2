package sudoku.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Strip under the grid that shows the latest hint, with a button that clears the cells the hint
 * marked.
 */
public class HintPanel extends JPanel
{
  private UIFrame
    uiFrame;

  private JTextArea
    hintText = new JTextArea();

  private JButton
    clearButton = new JButton("Clear hint");

  public HintPanel(UIFrame uiFrame)
  {
    super(new BorderLayout(10, 0));
    this.uiFrame = uiFrame;

    setBackground(Color.WHITE);
    setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY),
      BorderFactory.createEmptyBorder(5, 10, 5, 10)));

    // Read-only wrapping text that never takes the keyboard focus from the grid
    hintText.setEditable(false);
    hintText.setFocusable(false);
    hintText.setLineWrap(true);
    hintText.setWrapStyleWord(true);
    // Not opaque, so the panel's white background shows behind the text.
    hintText.setOpaque(false);
    // Uses a label's font, so the hint matches the other labels in the window.
    hintText.setFont(new JLabel().getFont());

    // The button doesn't take focus either, so clicking it leaves keystrokes going to the grid.
    clearButton.setFocusable(false);
    clearButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          uiFrame.clearHintSelected();
        }
      }
    );
    // Stays hidden until a hint marks cells; enableAndShow(true) brings it up.
    clearButton.setVisible(false);

    add(hintText, BorderLayout.CENTER);
    add(clearButton, BorderLayout.EAST);
  }

  public void setHintText(String text)
  {
    hintText.setText(text);
  }

  /**
   * Shows and enables the button when a hint is given. Turning it off also clears the hint text,
   * since the marks it refers to are gone.
   */
  public void enableAndShow(boolean on)
  {
    clearButton.setEnabled(on);
    clearButton.setVisible(on);
    if (!on)
    {
      hintText.setText("");
    }
  }

  /**
   * Hides the button and the hint text, as when a game ends or a new one starts.
   */
  public void hideButton()
  {
    // Unlike enableAndShow(false), this leaves the button's enabled state as it was.
    clearButton.setVisible(false);
    hintText.setText("");
  }
}
