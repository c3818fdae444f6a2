package sudoku.ui.nav;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;

/**
* Button used on every menu panel. It is held to 160 x 35 pixels and
* centred in the panel's vertical box, so all menu buttons line up.
*/
public class NavButtonTemplate extends JButton {

    public NavButtonTemplate(String text) {
        super(text);
        Dimension size = new Dimension(160, 35);
        setMinimumSize(size);
        setPreferredSize(size);
        // Box layouts stretch a component up to its maximum size, so without this the button would
        // widen with the panel.
        setMaximumSize(size);
        // Narrow side margins leave room for the longer labels
        setMargin(new Insets(2, 2, 2, 2));
        setAlignmentX(CENTER_ALIGNMENT);
    }

}
