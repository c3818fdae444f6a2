/*
 * Provides the shared base for the menu panels: a vertical Box with a title label between two
 * 15-pixel struts, a white background, and a side logo painted below the menu contents. The logo
 * is loaded once in the constructor and, in paintComponent, rescaled only when the panel's size
 * changes, then drawn only if its scaled height exceeds 200 pixels. Subclasses add their own
 * components after the title and use the label, text-block and spacer helpers for matching
 * styling.
 */
package sudoku.ui.nav;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;

/**
* Custom UI Template Class that renders a Menu Panel with the features
* shared by the classes extending it. Upon initialisation, a {@code String}
* containing the title/name of each menu panel is supplied and used to
* construct a label at the head of the panel. The template also paints a
* scaled side logo below the menu contents and offers helpers for building
* subtitle labels, text blocks and vertical spacing.
*/
public class NavTemplate extends Box {
    
    private String menuName;    
    private Image background = null;
    private Image scaledBackground = null;
    private Point scaledPos = new Point();
    /**
     * Taken at construction, before the panel is laid out, so it starts as 0 by 0 and the first
     * paint at a real size triggers scaling.
     */
    private Dimension logoPanelSize = getSize();
    private Dimension logoSize;
    private Dimension scaledSize;

    public NavTemplate(String menuTitle) {
        super(BoxLayout.Y_AXIS);
        // getClass() is the runtime class, so the logo is looked up next to the subclass's own
        // class file in its package.
        URL logoURL = getClass().getResource("SideLogo.jpg");
        background = getToolkit().getImage(logoURL);
        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(background, 0);
        
        try {
            // Blocks until the image has loaded, because getWidth and getHeight return -1 for an
            // image that is still loading. If the wait is interrupted, a message is printed and
            // construction carries on.
            mediaTracker.waitForAll();
        }
        catch(InterruptedException e) {
            System.out.println("Could not load SideLogo.jpg");
        }

        logoSize = new Dimension(
            background.getWidth(null),
            background.getHeight(null)
        );
        menuName = menuTitle;
        add(vSpace(15));
        drawTitle();
        add(vSpace(15));
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        setBackground(Color.white);
        // The logo's top edge sits at offset + margin = 440 pixels from the top of the panel.
        int offset = 420;
        int margin = 20;

        // Rescale the logo only when the panel size changes
        if (!logoPanelSize.equals(this.getSize())) {
            logoPanelSize = this.getSize();
            // The height limit is the smaller of the room below that point and the logo's own
            // height less two margins. For a 900-pixel-high panel and a 600-pixel logo: min(900 -
            // 420 - 40, 600 - 40) = 440 and the scale is 440 / 600, so the logo is drawn 440 high
            // at y = 440.
            float maxHeight = Math.min(
                logoPanelSize.height - offset - 2 * margin,
                logoSize.height - 2 * margin
            );
            float scFactor = maxHeight / logoSize.height;
            float scaledWidth = logoSize.width * scFactor;
            float scaledHeight = logoSize.height * scFactor;
            scaledSize = new Dimension(
                Math.round(scaledWidth),
                Math.round(scaledHeight)
            );

            // A zero width or height is skipped, keeping the previous scaled image and position.
            if (!(scaledSize.width == 0 || scaledSize.height == 0)) {
                scaledBackground = background.getScaledInstance(
                    scaledSize.width,
                    scaledSize.height,
                    Image.SCALE_SMOOTH
                );
                MediaTracker mediaTracker = new MediaTracker(this);
                mediaTracker.addImage(scaledBackground, 0);
        
                try {
                    mediaTracker.waitForAll();
                }
                catch(InterruptedException e) {
                    System.out.println("There was a problem loading the logo.");
                }

                // Centres the logo horizontally in the panel.
                scaledPos.x = (logoPanelSize.width - scaledSize.width) / 2;
                scaledPos.y = offset + margin;   
            }
        }

        // Small logos are not drawn: a 600-pixel-high panel leaves 600 - 420 - 40 = 140, below
        // this threshold.
        if (scaledSize.height > 200) {
            graphics.drawImage(
                scaledBackground, scaledPos.x,scaledPos.y, this
            );
        }
        
    }

    public void drawTitle() {
        JLabel title = new JLabel();
        title.setText(menuName);
        title.setForeground(
            new Color(25, 9, 145)
        );
        title.setFont(
            new Font(
                Font.SANS_SERIF,Font.BOLD,16
            )
        );
        title.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        title.setAlignmentY(JComponent.TOP_ALIGNMENT);
        add(title);
    }

    public JLabel subTitleLabel(String subTitleName) {
        JLabel subTitle = new JLabel();
        subTitle.setText(subTitleName);
        subTitle.setForeground(Color.black);
        subTitle.setFont(
            new Font(
                Font.SANS_SERIF,Font.BOLD,14
            )
        );
        subTitle.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        subTitle.setAlignmentY(JComponent.TOP_ALIGNMENT);
        return subTitle;
    }

    /**
     * Read-only, transparent text block for multi-line messages such as NavDifficulty's wait
     * notice.
     */
    public JTextPane textLabel(String text) {
        JTextPane textBlock = new JTextPane();
        textBlock.setText(text);
        textBlock.setEditable(false);
        Font font = new Font(Font.SANS_SERIF,Font.PLAIN,12);
        textBlock.setFont(font);
        textBlock.setOpaque(false);
        textBlock.setAlignmentY(JComponent.TOP_ALIGNMENT);
        return textBlock;
    }

    /**
     * Default 5-pixel gap placed between stacked buttons.
     */
    public Component vSpace() {
        return Box.createVerticalStrut(5);
    }

    public Component vSpace(int height) {
        return Box.createVerticalStrut(height);
    }

}
