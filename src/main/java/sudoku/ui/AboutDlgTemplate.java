package sudoku.ui;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

/**
 * Template for the About dialog
 *
 */
class AboutDlgTemplate extends JDialog {
	/**
	 * The image shown on the side of the dialog
	 */
	private Image bg = null;
	/**
	 * The dialog's content pane
	 */
	private JPanel dialogContent = null;
	/**
	 * The close button
	 */
	private JButton closeButton = null;
	/**
	 * A label showing the version
	 */
	private JLabel infoLabel = null;
	/**
	 * A description of the programme
	 */
	private JTextPane aboutInfo = null;
	/**
	 * Lists the authors' names
	 */
	private JTextPane authorText = null;
	/**
	 * "Authors:" heading
	 */
	private JLabel authorTitle = null;
	/**
	 * A label indicating the release date
	 */
	private JLabel releaseLabel = null;
	/**
	 * Font to be used for plain text
	 */
	private Font plainFont = new Font(Font.DIALOG, Font.PLAIN, 12);
	/**
	 * Font to be used for bold text
	 */
	private Font boldFont = new Font(Font.DIALOG, Font.BOLD, 12);
	/**
	 * Font to be used for italicised text
	 */
	private Font italicFont = new Font(Font.DIALOG, Font.ITALIC, 12);

	/**
	 * Creates close button
	 * @return Button closeButton
	 */
	private JButton getCloseButton() {
		// Lazily built so that getdialogContent can add the same button instance once; later calls
		// return it unchanged.
		if (closeButton == null) {
			
			closeButton = new JButton();
			closeButton.setHorizontalAlignment(SwingConstants.CENTER);
			closeButton.setText("OK");
			//Adds close listener to close button
			closeButton.addActionListener(new java.awt.event.ActionListener() {
				//Closes the dialog window
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Hides rather than disposes, so the dialog and its components can be shown
					// again without being rebuilt.
					setVisible(false);
				}
			});
		}
		return closeButton;
	}

	/**
	 * Creates the dialog
	 * @param parent The frame that owns this object
	 * @param modal Whether the dialog object is modal
	 */
	AboutDlgTemplate(Frame parent, boolean modal) {
		// The modal flag passed here is overridden to true by initialize, so this dialog always
		// blocks its owner while shown.
		super(parent, modal);
		
		initialize();
	}

	/**
	 *Initialises all the content for the dialog window 
	 */
	private void initialize() {
		// Fixed 450 by 300 size with resizing turned off, because the side image is painted at its
		// natural size from the top left corner and would not stretch with the window.
		this.setSize(450, 300);
		this.setResizable(false);
		this.setTitle("About Synthetic Sudoku");
		this.setModal(true);
		// The content pane must be built before the image is loaded; paintComponent only draws bg,
		// which stays null until the lines below assign it.
		this.setContentPane(getdialogContent());
		//Loads and adds side image
		URL sideImageURL = getClass().getResource("AboutSide.jpg");
		// getImage returns at once and loads in the background, so the tracker below is what
		// blocks until the pixels are ready.
		bg = getToolkit().getImage(sideImageURL);
		MediaTracker mediaTracker = new MediaTracker(this);
		mediaTracker.addImage(bg, 0);
		try {
			// Blocks construction until the image has loaded or failed, so the first paint already
			// has the full picture. A failed load is not reported here, only an interrupt.
			mediaTracker.waitForAll();
		}
		catch (InterruptedException e) {
			// The message names a .gif although the resource requested is AboutSide.jpg.
			System.out.println("Could not load AboutSide.gif");
		}
		//Gives focus to the close button when activated window
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				// closeButton is set by getdialogContent during initialize, so it is non-null by
				// the time the window can be activated.
				closeButton.requestFocusInWindow();
			}
		});
	}

	/**
	 * This method initialises dialogContent that is assigned to the dialog's content pane
	 * @return JPanel dialogContent
	 */
	private JPanel getdialogContent() {
		// Built once. The constraint objects are local, so each component's grid cell is fixed
		// here and nowhere else.
		if (dialogContent == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weightx = 0.0D;
			// The release label spans rows 2 and 3 in column 0, under the version label in row 1.
			gridBagConstraints11.gridheight = 2;
			gridBagConstraints11.anchor = GridBagConstraints.NORTH;
			gridBagConstraints11.gridy = 2;
			releaseLabel = new JLabel();
			releaseLabel.setText("Release: 05/03/2006");
			releaseLabel.setFont(plainFont);
			releaseLabel.setHorizontalAlignment(SwingConstants.CENTER);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			// Author heading sits in column 2, row 1, anchored to the south so it stays close to
			// the author list directly below it in row 3.
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weighty = 0.0D;
			gridBagConstraints4.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints4.weightx = 3.0D;
			gridBagConstraints4.gridheight = 1;
			gridBagConstraints4.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints4.gridy = 1;
			authorTitle = new JLabel();
			authorTitle.setText("Authors:");
			authorTitle.setFont(italicFont);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.insets = new Insets(0, 25, 0, 10);
			// Author list in column 2, row 3. Its weights of 1.0 make it take the spare height,
			// and the 25 pixel left inset indents it under the heading.
			gridBagConstraints3.gridx = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			// The description spans columns 1 and 2 across the top row, leaving column 0 free for
			// the side image painted underneath.
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.anchor = GridBagConstraints.NORTH;
			gridBagConstraints2.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 10, 10);
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.ipadx = 0;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.anchor = GridBagConstraints.SOUTHEAST;
			// REMAINDER plus the SOUTHEAST anchor keeps the OK button in the bottom right corner,
			// whatever the width of the other columns.
			gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.weighty = 0.0D;
			gridBagConstraints1.gridheight = 2;
			gridBagConstraints1.ipady = 0;
			gridBagConstraints1.gridx = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 2.2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weighty = 0.0D;
			gridBagConstraints.gridx = 0;
			infoLabel = new JLabel();
			infoLabel.setText("Version 1.0");
			infoLabel.setFont(boldFont);
			infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
			dialogContent = new JPanel() {
				protected void paintComponent(Graphics g) {
					super.paintComponent(g);
					// Drawn after super.paintComponent so the background fill does not cover it.
					// Child components paint afterwards, so text appears on top of the image.
					g.drawImage(bg, 0, 0, dialogContent);
				}
			};
			dialogContent.setLayout(new GridBagLayout());
			dialogContent.add(infoLabel, gridBagConstraints);
			dialogContent.add(getCloseButton(), gridBagConstraints1);
			dialogContent.add(getAboutInfo(), gridBagConstraints2);
			dialogContent.add(getAuthorText(), gridBagConstraints3);
			dialogContent.add(authorTitle, gridBagConstraints4);
			dialogContent.add(releaseLabel, gridBagConstraints11);
		}
		return dialogContent;
	}

	/**
	 * Returns a paragraph describing the application
	 * @return TextPane aboutInfo
	 */
	private JTextPane getAboutInfo() {
		if (aboutInfo == null) {
			aboutInfo = new JTextPane();
			aboutInfo.setFont(plainFont);
			// Copies the label background so the text pane blends into the panel. authorTitle must
			// therefore be created before this getter runs, which getdialogContent does.
			aboutInfo.setBackground(authorTitle.getBackground());
			aboutInfo.setEditable(false);
			aboutInfo.setText("Synthetic Sudoku was created as an undergraduate group project for the Computer Science Tripos at the University of Cambridge.");
		}
		return aboutInfo;
	}

	/**
	 * Returns a paragraph listing the authors
	 * @return TextPane authorText
	 */
	private JTextPane getAuthorText() {
		if (authorText == null) {
			authorText = new JTextPane();
			authorText.setFont(plainFont);
			// Relies on authorTitle already existing, for the same reason as getAboutInfo.
			authorText.setBackground(authorTitle.getBackground());
			authorText.setText("Alex Morgan\nJamie Fletcher\nSam Rivers\nCasey Landry\nRobin Hale\nTaylor Quinn");
			authorText.setEditable(false);
			authorText.setEnabled(true);
		}
		return authorText;
	}
}
