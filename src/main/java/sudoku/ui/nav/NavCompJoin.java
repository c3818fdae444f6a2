/*
 * Join screen for competition games that lists hosts found on the network and also accepts a typed
 * address. The constructor builds a one-column GridBagLayout and starts a background thread that
 * ticks once a second. While refresh is on, a tick at countdown 0 has UIFrame.refreshJoinList fill
 * a fresh Vector on that thread. invokeAndWait then hands the result to the Swing thread, which
 * swaps the list, advances the countdown label and restores the selection. setRefresh switches the
 * search and the Connect button together, and both start off.
 */
package sudoku.ui.nav;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import sudoku.network.HostSummary;
import sudoku.ui.UIFrame;

public class NavCompJoin extends NavTemplate implements Runnable {
	private UIFrame uiFrame;
	private NavButtonTemplate connect, back;
	private Thread refreshTimer;
    private JLabel refreshTimeLabel;
    /**
     * Written on the Swing thread and read by the timer thread.
     */
    private volatile Boolean refreshTimerOn;
	/**
	 * Seconds left before the next search; 0 with refresh on means the next tick searches.
	 * setRefresh(true) resets it to 0, so turning refresh on starts a search within about a
	 * second.
	 */
	private volatile int time = 0;
	/**
	 * The hosts shown. The timer thread has UIFrame.refreshJoinList fill a new list, which the
	 * Swing thread puts here and into the list each tick.
	 */
	private Vector<HostSummary> vhs = new Vector<HostSummary>();
	private JPanel joinPanel = new JPanel();
	/**
	 * Typed address. Clicking it, or holding focus during a tick, clears the list selection so
	 * that connect uses this text instead.
	 */
	private JFormattedTextField ipAdd = new JFormattedTextField();
	private JList serverList = new JList();
	private JScrollPane listPane = new JScrollPane();

	public NavCompJoin(UIFrame uiFrame, String title) {
		super(title);
		this.uiFrame = uiFrame;
		connect = new NavButtonTemplate("Connect");
		back = new NavButtonTemplate("Back");
		refreshTimeLabel = new JLabel("Refreshing List!");

		GridBagConstraints gBC = new GridBagConstraints();
		gBC.insets = new Insets(0,20,5,20);
		gBC.gridx = 0;
		gBC.gridy = 0;
		gBC.gridwidth = 1;
		gBC.anchor = GridBagConstraints.NORTH;
		gBC.fill = GridBagConstraints.HORIZONTAL;
		gBC.weightx = 1.0;
		gBC.weighty = 0.0;

		GridBagConstraints gBC1 = new GridBagConstraints();
		gBC1.insets = new Insets(0,5,0,5);
		gBC1.gridx = 0;
		gBC1.gridy = 1;
		gBC1.gridwidth = 1;
		gBC1.anchor = GridBagConstraints.EAST;
		gBC1.fill = GridBagConstraints.HORIZONTAL;
		gBC1.weightx = 0.0;
		gBC1.weighty = 0.0;

		GridBagConstraints gBC2 = new GridBagConstraints();
		gBC2.insets = new Insets(0,10,5,10);
		gBC2.gridx = 0;
		gBC2.gridy = 2;
		gBC2.gridwidth = 1;
		gBC2.anchor = GridBagConstraints.CENTER;
		gBC2.fill = GridBagConstraints.NONE;
		gBC2.weightx = 0.0;
		gBC2.weighty = 0.0;

		GridBagConstraints gBC3 = new GridBagConstraints();
		gBC3.insets = new Insets(0,20,5,20);
		gBC3.gridx = 0;
		gBC3.gridy = 3;
		gBC3.gridwidth = 1;
		gBC3.anchor = GridBagConstraints.EAST;
		gBC3.fill = GridBagConstraints.HORIZONTAL;
		gBC3.weightx = 0.0;
		gBC3.weighty = 0.0;

		GridBagConstraints gBC4 = new GridBagConstraints();
		gBC4.insets = new Insets(0,20,5,20);
		gBC4.gridx = 0;
		gBC4.gridy = 4;
		gBC4.gridwidth = 1;
		gBC4.anchor = GridBagConstraints.EAST;
		gBC4.fill = GridBagConstraints.HORIZONTAL;
		gBC4.weightx = 0.0;
		gBC4.weighty = 0.0;

		GridBagConstraints gBC5 = new GridBagConstraints();
		gBC5.insets = new Insets(10,20,5,20);
		gBC5.gridx = 0;
		gBC5.gridy = 5;
		gBC5.gridwidth = 1;
		gBC5.anchor = GridBagConstraints.NORTH;
		gBC5.fill = GridBagConstraints.HORIZONTAL;
		gBC5.weightx = 0.0;
		gBC5.weighty = 0.0;

		GridBagConstraints gBC6 = new GridBagConstraints();
		gBC6.insets = new Insets(0,20,0,20);
		gBC6.gridx = 0;
		gBC6.gridy = 6;
		gBC6.gridwidth = 1;
		gBC6.anchor = GridBagConstraints.NORTH;
		gBC6.fill = GridBagConstraints.HORIZONTAL;
		gBC6.weightx = 0.0;
		// Rows 0 to 6 of one column hold the instructions, list, countdown, prompt, field, Connect
		// and Back. Only this last row has weighty 1.0, so it takes the spare height and the rows
		// above stay packed at the top.
		gBC6.weighty = 1.0;

		serverList.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
		serverList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Starts as the empty vhs; entries appear only after a refresh tick replaces it.
		serverList.setListData(vhs);

		listPane.getViewport().add(serverList);
		listPane.setMinimumSize(new Dimension(160,140));

		refreshTimeLabel.setFont(new Font(Font.SANS_SERIF, Font.ITALIC, 10));
		refreshTimeLabel.setAlignmentX(CENTER_ALIGNMENT);

		JTextPane enterIP = textLabel("Enter IP Address:");
		enterIP.setAlignmentX(CENTER_ALIGNMENT);

		JTextPane instructions = textLabel("Select a game from the list below or enter an IP address and press Connect.");

		joinPanel.setLayout(new GridBagLayout());
		joinPanel.setOpaque(false);
		joinPanel.add(instructions,gBC);
		joinPanel.add(listPane,gBC1);
		joinPanel.add(refreshTimeLabel,gBC2);
		joinPanel.add(enterIP,gBC3);
		joinPanel.add(ipAdd,gBC4);
		joinPanel.add(connect,gBC5);
		joinPanel.add(back,gBC6);

        add(joinPanel);

		ipAdd.addMouseListener(new MouseAdapter() {
			public void mouseClicked (MouseEvent evt)  {
				deselectHost();
			}
			public void mousePressed(MouseEvent evt) {}
			public void mouseReleased(MouseEvent evt) {}
		});

		connect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Connect");
				connectButton();
            }
        });

		back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
				System.out.println("Nav Button Pushed - Back");
				backButton();
            }
        });

		refreshTimer = new Thread(this);
        refreshTimer.start();
		// Started with refresh off, so Connect is disabled and no search runs until something
		// calls setRefresh(true).
		setRefresh(false);
	}

	public void backButton() {
		// Stops refresh before leaving, so the timer thread no longer calls refreshJoinList while
		// this panel is hidden.
		setRefresh(false);
        uiFrame.showNavComp();
	}

	public void connectButton() {
		// Turning refresh off also disables Connect and freezes the list during the attempt.
		// connect turns refresh back on only when the typed address is rejected.
		setRefresh(false);
		connect();
	}

	public void connect() {
		HostSummary host = (HostSummary) serverList.getSelectedValue();
		System.out.println("Connecting: " + host);
		if (host == null){
			System.out.println("No Host Selected");
			try {
				String ip = ipAdd.getText();
				// Empty text turns refresh back on, then also fails the dot test below, so it ends
				// as 'IP Not Valid' with refresh on.
				if (ip.equals("")){
					System.out.println("No IP Address Entered");
					setRefresh(true);
				}
				// The only check is for a dot: text such as 'localhost' is rejected, and any
				// dotted text goes to joinGame(String) unchanged.
				if (ip.contains(".")){
					System.out.println(ip + ": Request Connect");
					setRefresh(false);
					uiFrame.joinGame(ip);
				} else {
					System.out.println("IP Not Valid");
					setRefresh(true);
				}
			} catch (Exception e) {
				System.out.println("Error Connecting");
			}
		} else {
			InetAddress ipAddress = host.getIP();
			System.out.println(ipAddress + ": Connecting (Host was in List)");
			uiFrame.joinGame(ipAddress);
		}
	}

	/**
	 * Connect's enabled state follows the flag. Only turning refresh on resets time, to 0, which
	 * makes the next tick search; turning it off leaves time as it was.
	 */
	public void setRefresh(Boolean on){
		connect.setEnabled(on);
		refreshTimerOn = on;
		if (on) {
			time = 0;
		}
	}

	public void deselectHost(){
			serverList.clearSelection();
			serverList.repaint();
	}

	public void run() {
        System.out.println("Refresh Timer Initialised");
        // Loops for the life of the program. An interrupt only cuts one sleep short, and a failed
        // tick is printed before the loop goes on.
        while (true) {
			try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored){}
			// The search waits for answers on this thread; the tick itself runs on the Swing thread
			final Vector<HostSummary> found = (refreshTimerOn && time == 0) ? new Vector<HostSummary>() : null;
			if (found != null) {
				uiFrame.refreshJoinList(found);
			}
			try {
				SwingUtilities.invokeAndWait(new Runnable() { public void run() {
					if (refreshTimerOn) {
						// Countdown: 0 triggers a refresh and reloads 30, so labels run
						// "Refreshing in 30 seconds" down to "1 second", then refresh again about 31
						// seconds after the previous one. Refresh turned on after this tick's search
						// waits for the next one.
						if (time == 0){
							if (found != null) {
								// Replacing the Vector, rather than filling vhs in place, keeps
								// the timer thread's writes off the list the Swing thread is
								// showing.
								vhs = found;
								time = 30;
							}
							refreshTimeLabel.setText("Refreshing List!");
						} else if (time == 1) {
							refreshTimeLabel.setText("Refreshing in " + time + " second");
							time--;
						} else {
							refreshTimeLabel.setText("Refreshing in " + time + " seconds");
							time--;
						}


					}

					// Setting list data drops the selection, so the selected host is saved and
					// selected again by its address in the new list.
					HostSummary selected = (HostSummary) serverList.getSelectedValue();
					serverList.setListData(vhs);
					serverList.repaint();
					// If several entries share the selected IP, each match is selected in turn and
					// the last one stays. With matches at 1 and 3, index 3 ends selected, since
					// the list allows only one selection.
					for (int i = 0; (selected != null) && (i < vhs.size()); i++) {
						if (vhs.get(i).getIP().equals(selected.getIP())) serverList.setSelectedIndex(i);
					}

					// Clearing the selection on each tick while the field has focus keeps a
					// restored selection from overriding the typed address in connect.
					if (ipAdd.isFocusOwner()){
						deselectHost();
					}
				}});
			} catch (Exception e) {
				System.out.println("Refresh tick failed: " + e);
			}
        }
    }

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}
}
