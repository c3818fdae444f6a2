package sudoku.ui.nav;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
* Horizontal progress bar for competition play. It is filled to a share
* of its width and painted blue, or red when errors are reported.
*/
public class StatusBar extends JPanel {

    private int percent = 0;
    private Color barColour = Color.blue;

    public StatusBar() {
        Dimension size = new Dimension(120, 16);
        setPreferredSize(size);
        setMinimumSize(size);
        setBackground(Color.white);
    }

    /**
     * Values above 100 fill the whole component; negative values fill nothing.
     */
    public void setBarSize(int percent) {
        this.percent = percent;
        repaint();
    }

    public void barHasErrors(boolean errors) {
        if (errors) {
            barColour = Color.red;
        }
        else {
            barColour = Color.blue;
        }
        repaint();
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        // One less than the size, because drawRect covers width + 1 pixels; this keeps the border
        // inside the component.
        int width = getWidth() - 1;
        int height = getHeight() - 1;
        graphics.setColor(barColour);
        // Multiply before dividing to keep the share: 119 * 50 / 100 is 59, while 50 / 100 alone
        // would give 0.
        graphics.fillRect(0, 0, width * percent / 100, height);
        graphics.setColor(Color.gray);
        graphics.drawRect(0, 0, width, height);
    }

}
