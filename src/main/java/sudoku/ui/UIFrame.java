package sudoku.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import sudoku.data.Print;
import sudoku.data.SaveRestore;
import sudoku.game.Generator;
import sudoku.game.Hint;
import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;
import sudoku.network.Client;
import sudoku.network.HostSummary;
import sudoku.network.Server;
import sudoku.ui.nav.NavComp;
import sudoku.ui.nav.NavCompHost;
import sudoku.ui.nav.NavCompJoin;
import sudoku.ui.nav.NavCompPlay;
import sudoku.ui.nav.NavCustom;
import sudoku.ui.nav.NavDifficulty;
import sudoku.ui.nav.NavMain;
import sudoku.ui.nav.NavSingle;

/**
 * The UIFrame Class represents the overall user interface of the application.
 * @see JFrame
 * @see Runnable
 */
public class UIFrame extends JFrame implements Runnable
{
	
	//Navigation Panels
	/** The NavMain Navigation Panel */
	private NavMain navMain;
	
	/** The NavDifficulty Navigation Panel */
	private NavDifficulty navDifficulty;
	
	/** The NavSingle Navigation Panel */
	private NavSingle navSingle;
	
	/** The NavCustom Navigation Panel */
	private NavCustom navCustom;
	
	/** The NavComp Navigation Panel */
	private NavComp navComp;
	
	/** The NavCompHost Navigation Panel */
	private NavCompHost navCompHost;
	
	/** The NavCompJoin Navigation Panel */
	private NavCompJoin navCompJoin;
	
	/** The NavCompPlay Navigation Panel */
	private NavCompPlay navCompPlay;
	
	/** The String name of the currently active NavComp */
	private String currentPanel;
	
	/** The String name of the previously active NavComp */
	private String previousPanel;
	
	/** The HintPanel of the MainPanel */
	private HintPanel hintPanel;
	
	/** The MainPanel of the application */
	private MainPanel mainPanel;
	
	/** The About Dialog */
	private AboutDialog about;
	
	/** The Comp End (Win), Errors Detected and Connection Lost Dialog */
	private CompEndDialog compEndDlg;
	
	/** The Comp End Result enumeration */
	private CompEndResult cER;
	
	/** The Single Player End (Win) and Errors Detected Dialog */
	private SingleEndDialog singEndDlg;
	
	/** The Single Player End Result enumeration */
	private SingleEndResult sER;
	
	/** The competition mode flag */
	private Boolean compMode;
	
	/** The single player mode flag */
	private Boolean singMode;
	
	/** The custom mode enabled flag */
	private Boolean custMode;
	
	/** The puzzle generation pending flag */
	private volatile Boolean generate;
	
	/** The Server Machine flag */
	private Boolean serverMachine;
	
	/** The Client Machine flag */
	private Boolean clientMachine;
	
	/** The connection lost error dialog flag */
	private Boolean showConnectionLost;
	
	/** The game paused flag */
	private Boolean paused = false;
	
	/** The level of the current hint, reset whenever the grid changes */
	private int hintLevel;
	
	/** The generation thread */
	private Thread generationThread;
	
	/** The difficulty of the puzzle to generate */
	private PuzzleDifficulty diff = PuzzleDifficulty.NOT_RATED;
	
	//Menu Items
	
	/** The Save Game menu item */
	private JMenuItem save_menu_item = new JMenuItem("Save");
	
	/** The Save Game As... menu item */
	private JMenuItem saveas_menu_item = new JMenuItem("Save As...");
	
	/** The Load Game menu item */
	private JMenuItem load_menu_item = new JMenuItem("Load");
	
	/** The Print Game menu item */
	private JMenuItem print_menu_item = new JMenuItem("Print");
	
	/** The Exit Application menu item */
	private JMenuItem exit_menu_item = new JMenuItem("Exit");
	
	/** The Undo Move menu item */
	private JMenuItem undo_menu_item = new JMenuItem("Undo");
	
	/** The Redo Move menu item */
	private JMenuItem redo_menu_item = new JMenuItem("Redo");
	
	/** The Generate New Puzzle menu item */
	private JMenuItem generatenew_menu_item = new JMenuItem("New Puzzle");
	
	/** The Enter Custom Puzzle menu item */
	private JMenuItem custom_menu_item = new JMenuItem("Enter Custom");
	
	/** The Restart Puzzle menu item */
	private JMenuItem reset_menu_item = new JMenuItem("Reset Grid");
	
	/** The Hint menu item */
	private JMenuItem hint_menu_item = new JMenuItem("Hint!");
	
	/** The Pause Game menu item */
	private JMenuItem pause_menu_item = new JMenuItem("Pause");
	
	/** The Timer Visible Enable Checkbox menu item */
	private JCheckBoxMenuItem timer_checkbox = new JCheckBoxMenuItem("Timer");
	
	/** The Solve Puzzle menu item */
	private JMenuItem solve_menu_item = new JMenuItem("Solve");
	
	/** The End Game menu item */
	private JMenuItem endgame_menu_item = new JMenuItem("End Game");
	
	/** The Host Competition Mode menu item */
	private JMenuItem host_menu_item = new JMenuItem("Host Game");
	
	/** The Join Competition Mode menu item */
	private JMenuItem join_menu_item = new JMenuItem("Join Game");
	
	/** The Help menu item */
	private JMenuItem instructions_menu_item = new JMenuItem("Instructions");
	
	/** The About menu item */
	private JMenuItem about_menu_item = new JMenuItem("About");
	
	/** The Multiplayer Submenu */
	private JMenu multi_menu = new JMenu("Multiplayer");
	
	/** The client networking class instance */
	private Client client = new Client(this);
	
	/** The server networking class instance */
	private Server server = new Server(this);
	
	/** The SaveRestore class instance */
	private SaveRestore saveRestore = new SaveRestore();
	
	/** The current puzzle in use */
	private Puzzle puzzle = new Puzzle(PuzzleDifficulty.NOT_RATED);
	
	/** The navigation frame container panel */
	private JPanel navCards = new JPanel(new CardLayout());
	
	/** The CardLayout manager of navCards */
	private CardLayout cl = (CardLayout)(navCards.getLayout());
	
	/** The undo list of the last 10 puzzle states. */
	private FixedPuzzleStack undoList = new FixedPuzzleStack(10);
	
	/** The redo list of the last 10 puzzle states. */
	private FixedPuzzleStack redoList = new FixedPuzzleStack(10);
	
	/**
	 * Instantiates a new user interface frame. Sets up all the default
	 * properties and the flags for the application and displays the game.
	 */
	public UIFrame()
	{
		super("Synthetic Sudoku");
		
		URL iconURL = getClass().getResource("icon.gif");
		
		Image programIcon = getToolkit().getImage(iconURL);
		MediaTracker mediaTracker = new MediaTracker(this);
		mediaTracker.addImage(programIcon, 0);
		
		// Waits for the icon so setIconImage receives a loaded image. An interrupt only logs a
		// message and continues.
		try{mediaTracker.waitForAll();}
		catch (InterruptedException e){System.out.println("Could not load program icon.");}
		setIconImage(programIcon);
		
		//Container is the area the UIFrame holds the content panes
		Container cp = getContentPane();
		
		addComponentListener(new ComponentAdapter()
		 {
			 public void componentResized(ComponentEvent e)
			 {
				 JFrame f = (JFrame) e.getSource();
				 // Enforces an 800x600 minimum by resizing back after the user shrinks the window
				 // below it.
				 if(f.getWidth() < 800 || f.getHeight() < 600)
					 f.setSize(800, 600);
			 }
		 });
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				// Closing the window exits at once with no confirmation, unlike the Exit menu
				// item.
				System.exit(0);
			}
		});
		
		// Construct objects used in frame
		mainPanel = new MainPanel(this);
		mainPanel.setPreferredSize(new Dimension(600, 550));
		
		hintPanel = new HintPanel(this);
		hintPanel.setPreferredSize(new Dimension(10, 50));
		
		about = new AboutDialog(this);
		
		compEndDlg = new CompEndDialog(this);
		
		//Main Menu Navigation Panel
		navMain = new NavMain(this, "Main Menu");
		
		navDifficulty = new NavDifficulty(this, "Select Difficulty");
		
		navSingle = new NavSingle(this, "Single Player");
		
		navCustom = new NavCustom(this, "Custom Puzzle");
		
		navComp = new NavComp(this, "Multiplayer");
		
		navCompHost = new NavCompHost(this, "Host A Game");
		
		navCompJoin = new NavCompJoin(this, "Join A Game");
		
		navCompPlay = new NavCompPlay(this, "Competition Mode");
		
		// "Previous" names no registered card, so showPreviousNav before any navigation does not
		// change the panel shown.
		previousPanel = "Previous";
		currentPanel = "navMain";
		
		//Add navigation panels to container and add container to UIFrame
		//Note that since this is using a CardLayout manager, there has to be
		//a String to identify each Panel added to the layout.
		navCards.add(navMain, "navMain");
		navCards.add(navDifficulty, "navDifficulty");
		navCards.add(navSingle, "navSingle");
		navCards.add(navCustom, "navCustom");
		navCards.add(navComp, "navComp");
		navCards.add(navCompHost, "navCompHost");
		navCards.add(navCompJoin, "navCompJoin");
		navCards.add(navCompPlay, "navCompPlay");
		navCards.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
		navCards.setPreferredSize(new Dimension(200, 400));
		navCards.setBackground(Color.white);
		
		//Setup the work panel, containing the main panel and hint panel
		JPanel workPanel = new JPanel(new BorderLayout());
		workPanel.add(mainPanel, BorderLayout.CENTER);
		workPanel.add(hintPanel, BorderLayout.SOUTH);
		
		//Add both panels to the Content Pane of the UIFrame
		cp.add(navCards, BorderLayout.WEST);
		cp.add(workPanel, BorderLayout.CENTER);
		
		// Construct menu elements
		JMenuBar menu_bar = new JMenuBar();
		JMenu file_menu = new JMenu("File");
		JMenu edit_menu = new JMenu("Edit");
		JMenu puzzle_menu = new JMenu("Puzzle");
		JMenu help_menu = new JMenu("Help");
		
		timer_checkbox.setSelected(true);
		
		//Add Event Listeners to all the menu items
		save_menu_item.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						System.out.println("Menu button pushed - Save");
						saveGame();
					}
				});
		
		saveas_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Save As");
				saveGameAs();
			}
		});
		
		load_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Load");
				loadGame();
			}
		});
		
		print_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Print");
				printPuzzle();
			}
		});
		
		exit_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Exit");
				exitApplication();
			}
		});
		
		undo_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Undo");
				undo();
			}
		});
		
		redo_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Redo");
				redo();
			}
		});
		
		custom_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Custom Mode");
				navDifficulty.customPuzzle();
				setSingMode(true);
			}
		});
		
		generatenew_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Generate New");
				mainPanel.setPuzzle(null);
				setSingMode(true);
				setCustMode(false);
				singlePlayer();
			}
		});
		
		reset_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Restart");
				resetGrid();
			}
		});
		
		hint_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Hint");
				hint();
			}
		});
		
		pause_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Pause");
				pauseGame();
			}
		});
		
		timer_checkbox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Timer");
				switchTimer();
			}
		});
		
		solve_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Solve");
				solve();
			}
		});
		
		endgame_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - End Game");
				endGame();
			}
		});
		
		host_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Host");
				setCompMode(true);
				hostCompetitionSetup();
			}
		});
		
		join_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Join");
				setCompMode(true);
				showNavCompJoin();
			}
		});
		
		instructions_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - Instructions");
				displayInstructions();
			}
		});
		
		about_menu_item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				System.out.println("Menu button pushed - About");
				showAboutDialog();
			}
		});
		
		//Set Keyboard Mnemonics for each menu item
		file_menu.setMnemonic('f');
		edit_menu.setMnemonic('e');
		puzzle_menu.setMnemonic('z');
		help_menu.setMnemonic('h');
		
		multi_menu.setMnemonic('m');
		
		save_menu_item.setMnemonic('s');
		saveas_menu_item.setMnemonic('a');
		load_menu_item.setMnemonic('l');
		print_menu_item.setMnemonic('p');
		exit_menu_item.setMnemonic('x');
		
		undo_menu_item.setMnemonic('u');
		redo_menu_item.setMnemonic('r');
		
		generatenew_menu_item.setMnemonic('g');
		custom_menu_item.setMnemonic('c');
		// Reset Grid shares 'r' with Redo only in name; they sit in different menus, Puzzle and
		// Edit, so they do not clash.
		reset_menu_item.setMnemonic('r');
		hint_menu_item.setMnemonic('i');
		pause_menu_item.setMnemonic('p');
		timer_checkbox.setMnemonic('t');
		solve_menu_item.setMnemonic('s');
		
		host_menu_item.setMnemonic('h');
		join_menu_item.setMnemonic('j');
		
		endgame_menu_item.setMnemonic('n');
		
		instructions_menu_item.setMnemonic('i');
		about_menu_item.setMnemonic('a');
		
		//Add Accelerator Keys for some menu items, ctrl or alt key
		save_menu_item.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		saveas_menu_item.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_S, ActionEvent.ALT_MASK));
		load_menu_item.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_O, ActionEvent.CTRL_MASK));
		print_menu_item.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_P, ActionEvent.CTRL_MASK));
		
		undo_menu_item.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
		redo_menu_item.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
		
		generatenew_menu_item.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		hint_menu_item.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_H, ActionEvent.CTRL_MASK));
		
		//Finally some keys by string, without a modifier
		pause_menu_item.setAccelerator(KeyStroke.getKeyStroke("P"));
		instructions_menu_item.setAccelerator(KeyStroke.getKeyStroke("F1"));
		
		//Add the items to the menus
		file_menu.add(save_menu_item);
		file_menu.add(saveas_menu_item);
		file_menu.add(load_menu_item);
		file_menu.add(print_menu_item);
		file_menu.addSeparator();
		file_menu.add(exit_menu_item);
		
		edit_menu.add(undo_menu_item);
		edit_menu.add(redo_menu_item);
		
		puzzle_menu.add(generatenew_menu_item);
		puzzle_menu.add(custom_menu_item);
		puzzle_menu.add(reset_menu_item);
		puzzle_menu.add(hint_menu_item);
		puzzle_menu.add(solve_menu_item);
		puzzle_menu.add(pause_menu_item);
		puzzle_menu.add(timer_checkbox);
		puzzle_menu.addSeparator();
		multi_menu.add(host_menu_item);
		multi_menu.add(join_menu_item);
		puzzle_menu.add(multi_menu);
		puzzle_menu.addSeparator();
		puzzle_menu.add(endgame_menu_item);
		
		help_menu.add(instructions_menu_item);
		help_menu.add(about_menu_item);
		
		//Add the menus to the menubar
		menu_bar.add(file_menu);
		menu_bar.add(edit_menu);
		menu_bar.add(puzzle_menu);
		menu_bar.add(help_menu);
		
		setJMenuBar(menu_bar);
		compMode = false;
		singMode = false;
		showConnectionLost = true;
		// These replace the Client and Server instances created in the field initialisers, so each
		// getter returns these second instances.
		server = new Server(this);
		client = new Client(this);
		showNavMain();
		// Initialised before the thread starts so run never unboxes a null flag.
		generate = false;
		// Started after pack so the loop runs only once every panel it touches exists.
		generationThread = new Thread(this);
		pack();
		generationThread.start();
		setVisible(true);
	}
	
	/**
	 * To navigate to the main menu panel
	 */
	public void showNavMain()
	{
		swapNavTo("navMain");
		navMain.repaint();
		mainPanel.setGridReadOnly(false);
		
		save_menu_item.setEnabled(false);
		saveas_menu_item.setEnabled(false);
		load_menu_item.setEnabled(true);
		print_menu_item.setEnabled(false);
		exit_menu_item.setEnabled(true);
		undo_menu_item.setEnabled(false);
		redo_menu_item.setEnabled(false);
		generatenew_menu_item.setEnabled(true);
		custom_menu_item.setEnabled(true);
		reset_menu_item.setEnabled(false);
		hint_menu_item.setEnabled(false);
		pause_menu_item.setEnabled(false);
		timer_checkbox.setEnabled(true);
		solve_menu_item.setEnabled(false);
		multi_menu.setEnabled(true);
		host_menu_item.setEnabled(true);
		join_menu_item.setEnabled(true);
		endgame_menu_item.setEnabled(false);
		instructions_menu_item.setEnabled(true);
		about_menu_item.setEnabled(true);
		
		hintPanel.hideButton();
		hintPanel.setVisible(false);
		
		// Both mode flags are cleared directly, bypassing the setters, so that neither mode is
		// active on the main menu.
		compMode = false;
		singMode = false;
		setCustMode(false);
		// Clears the grid display, while the puzzle field keeps the last game until a new one
		// replaces it.
		mainPanel.setPuzzle(null);
		navSingle.setTimer(false);
	}
	
	/**
	 * To navigate to the difficulty selection panel
	 */
	public void showNavDifficulty()
	{
		swapNavTo("navDifficulty");
		navDifficulty.repaint();
		setCustMode(false);
		navDifficulty.waitingState(false);
	}
	
	/**
	 * To navigate to the single player panel
	 */
	public void showNavSingle()
	{
		swapNavTo("navSingle");
		navSingle.repaint();
		mainPanel.setGridReadOnly(false);
		
		save_menu_item.setEnabled(true);
		saveas_menu_item.setEnabled(true);
		load_menu_item.setEnabled(true);
		print_menu_item.setEnabled(true);
		exit_menu_item.setEnabled(true);
		undo_menu_item.setEnabled(false);
		redo_menu_item.setEnabled(false);
		generatenew_menu_item.setEnabled(true);
		custom_menu_item.setEnabled(true);
		reset_menu_item.setEnabled(true);
		hint_menu_item.setEnabled(true);
		pause_menu_item.setEnabled(true);
		timer_checkbox.setEnabled(true);
		solve_menu_item.setEnabled(true);
		multi_menu.setEnabled(true);
		host_menu_item.setEnabled(true);
		join_menu_item.setEnabled(true);
		endgame_menu_item.setEnabled(true);
		instructions_menu_item.setEnabled(true);
		about_menu_item.setEnabled(true);
		setSingMode(true);
		resetSinglePanel();
	}
	
	/**
	 * To navigate to the custom puzzle panel
	 */
	public void showNavCustom()
	{
		swapNavTo("navCustom");
		navCustom.repaint();
		
		save_menu_item.setEnabled(false);
		saveas_menu_item.setEnabled(false);
		load_menu_item.setEnabled(true);
		print_menu_item.setEnabled(false);
		exit_menu_item.setEnabled(true);
		undo_menu_item.setEnabled(false);
		redo_menu_item.setEnabled(false);
		generatenew_menu_item.setEnabled(true);
		custom_menu_item.setEnabled(true);
		reset_menu_item.setEnabled(false);
		hint_menu_item.setEnabled(false);
		pause_menu_item.setEnabled(false);
		timer_checkbox.setEnabled(true);
		solve_menu_item.setEnabled(false);
		multi_menu.setEnabled(true);
		host_menu_item.setEnabled(true);
		join_menu_item.setEnabled(true);
		endgame_menu_item.setEnabled(false);
		instructions_menu_item.setEnabled(true);
		about_menu_item.setEnabled(true);
	}
	
	/**
	 * To navigate to the competition mode initial selection panel
	 */
	public void showNavComp()
	{
		swapNavTo("navComp");
		navComp.repaint();
		mainPanel.setPuzzle(null);
	}
	
	/**
	 * To navigate to the host competition modes panel
	 */
	public void showNavCompHost()
	{
		swapNavTo("navCompHost");
		navCompHost.repaint();
		mainPanel.setPuzzle(null);
	}
	
	/**
	 * To navigate to the join competition panel
	 */
	public void showNavCompJoin()
	{
		swapNavTo("navCompJoin");
		navCompJoin.repaint();
		navCompJoin.setRefresh(true);
		mainPanel.setPuzzle(null);
	}
	
	/**
	 * To navigate to the competition mode panel
	 */
	public void showNavCompPlay()
	{
		swapNavTo("navCompPlay");
		navCompPlay.repaint();
		mainPanel.setGridReadOnly(false);
		
		save_menu_item.setEnabled(true);
		saveas_menu_item.setEnabled(true);
		load_menu_item.setEnabled(false);
		print_menu_item.setEnabled(true);
		exit_menu_item.setEnabled(true);
		undo_menu_item.setEnabled(false);
		redo_menu_item.setEnabled(false);
		generatenew_menu_item.setEnabled(false);
		custom_menu_item.setEnabled(false);
		reset_menu_item.setEnabled(true);
		hint_menu_item.setEnabled(true);
		pause_menu_item.setEnabled(false);
		timer_checkbox.setEnabled(false);
		solve_menu_item.setEnabled(false);
		host_menu_item.setEnabled(true);
		join_menu_item.setEnabled(true);
		endgame_menu_item.setEnabled(true);
		instructions_menu_item.setEnabled(true);
		about_menu_item.setEnabled(true);
		setCompMode(true);
		showConnectionLost = true;
		resetCompPlayPanel();
	}
	
	/**
	 * To navigate to the last navigation panel
	 */
	public void showPreviousNav()
	{
		swapNavTo(previousPanel);
	}
	
	/**
	 * Internal method to code less to navigate to a different Navigation Panel.
	 * Remembers the current panel as the previous one before swapping.
	 * @param nextPanel - the String identifying the next panel to swap to.
	 */
	private void swapNavTo(String nextPanel)
	{
		// Only one step of history is kept. Calling showPreviousNav twice in a row switches back
		// and forth between the same two panels.
		previousPanel = currentPanel;
		currentPanel = nextPanel;
		System.out.println(previousPanel + " > " + nextPanel);
		// The name must match a key registered with navCards in the constructor, or CardLayout
		// shows nothing new.
		cl.show(navCards, nextPanel);
	}
	
	/**
	 * Sets the competition mode flag.
	 * @param on - the on/off state to set the flag to
	 */
	public void setCompMode(Boolean on)
	{
		// The two mode flags are kept as opposites, so setting one always clears the other;
		// showNavMain is the only place that clears both.
		compMode = on;
		singMode = !on;
	}
	
	/**
	 * Returns the competition mode flag.
	 * @return the competition mode flag setting.
	 */
	public Boolean getCompMode()
	{
		return compMode;
	}
	
	/**
	 * Sets the single play mode flag.
	 * @param on - the on/off state to set the flag to
	 */
	public void setSingMode(Boolean on)
	{
		singMode = on;
		compMode = !on;
	}
	
	/**
	 * Returns the single play mode flag.
	 * @return the single play mode flag setting.
	 */
	public Boolean getSingMode()
	{
		return singMode;
	}
	
	/**
	 * Sets the custom mode flag.
	 * @param custom - the mode of the flag to set.
	 */
	public void setCustMode(Boolean custom)
	{
		custMode = custom;
	}
	
	/**
	 * Returns the custom mode flag.
	 * @return true - if custom mode ON. false - if custom mode OFF.
	 */
	public Boolean getCustMode()
	{
		return custMode;
	}
	
	/**
	 * Method to set the Opponent's completeness
	 * @param complete - the completion % the complete the opponent is
	 * @param errors - true if there are errors detected
	 */
	public void setOpponentProgress(int complete, boolean errors)
	{
		System.out.println("Opponent Progress Received: " + complete + " Errors: " + errors);
		navCompPlay.setOpponentProgress(complete, errors);
	}
	
	/**
	 * Tells the SaveRestore Class to load a previous saved game.
	 */
	public void loadGame()
	{
		System.out.println("loadGame()");
		// load returns null on cancel or failure, in which case the current game is left unchanged.
		Puzzle p = saveRestore.load(this, null);
		if (p == null)
		{
			System.out.println("Cancel Load (Null Puzzle)");
		}
		else
		{
			puzzle = p;
			// The moves of the game played before do not belong to the loaded one
			undoList.clear();
			redoList.clear();
			hintPanel.enableAndShow(false);
			mainPanel.setPuzzle(puzzle);
			mainPanel.repaint();
			// Set directly rather than through resetHintLevel; both have the same effect.
			hintLevel = 0;
			showNavSingle();
		}
	}
	
	/**
	 * Tells the SaveRestore Class to save this game.
	 */
	public void saveGame()
	{
		System.out.println("saveGame()");
		//Send reference to current puzzle to SaveRestore class
		saveRestore.save(puzzle, this);
	}
	
	/**
	 * Tells the SaveRestore Class to save this game with a new filename.
	 */
	public void saveGameAs()
	{
		System.out.println("saveGameAs()");
		//Send reference to current puzzle to SaveRestore class
		saveRestore.saveAs(puzzle, this);
	}
	
	/**
	 * Prints the current puzzle grid
	 */
	public void printPuzzle()
	{
		System.out.println("printPuzzle()");
		int option = JOptionPane.showConfirmDialog(this,
				"Do you want the printed puzzle to fill the page?");
		if(option == JOptionPane.YES_OPTION)
			Print.print(puzzle, JOptionPane.YES_OPTION);
		if(option == JOptionPane.NO_OPTION)
			Print.print(puzzle, JOptionPane.NO_OPTION);
	}
	
	/**
	 * Exit the application method.
	 */
	public void exitApplication()
	{
		System.out.println("exitApplication()");
		int option = JOptionPane.showConfirmDialog(this,
				"Are you sure you want to quit 'Synthetic Sudoku'?", "Exit Game?", 
				JOptionPane.YES_NO_OPTION);
		if(option == JOptionPane.YES_OPTION)
			System.exit(0);
	}
	
	/**
	 * Pause the game method (or resume).
	 */
	public void pauseGame()
	{
		System.out.println("pauseGame()");
		// Toggle: the same item and accelerator both pause and resume. While paused the grid is
		// replaced with null so the puzzle cannot be studied.
		paused = !paused;
		navSingle.pauseMode(paused);
		load_menu_item.setEnabled(!paused);
		print_menu_item.setEnabled(!paused);
		
		undo_menu_item.setEnabled(!paused && (undoList.peek() != null));
		redo_menu_item.setEnabled(!paused && (redoList.peek() != null));
		
		generatenew_menu_item.setEnabled(!paused);
		custom_menu_item.setEnabled(!paused);
		reset_menu_item.setEnabled(!paused);
		hint_menu_item.setEnabled(!paused);
		timer_checkbox.setEnabled(!paused);
		solve_menu_item.setEnabled(!paused);
		
		multi_menu.setEnabled(!paused);
		host_menu_item.setEnabled(!paused);
		join_menu_item.setEnabled(!paused);
		
		//Do Different things when puzzle paused and resumed
		if(paused)
		{
			navSingle.setTimer(false);
			mainPanel.setPuzzle(null);
			hintPanelVisible(false);
			pause_menu_item.setText("Resume");
			// The mnemonic follows the label, using 'm' from "Resume" and 'p' from "Pause".
			pause_menu_item.setMnemonic('m');
		}
		else
		{
			// Restores the puzzle field itself, which was kept while the display showed null.
			mainPanel.setPuzzle(puzzle);
			hintPanelVisible(true);
			navSingle.setTimer(true);
			pause_menu_item.setText("Pause");
			pause_menu_item.setMnemonic('p');
			mainPanel.setDisplayInstructions(false);
		}
	}
	
	/**
	 * Method to set the current timer value in seconds
	 * @param t - the time in seconds
	 */
	public void setPuzzleTime(long t)
	{
		puzzle.setTime(t);
	}
	
	/**
	 * Method to get the current timer value in seconds
	 * @return the time in seconds
	 */
	public long getPuzzleTime()
	{
		return puzzle.getTime();
	}
	
	/**
	 * Method to reset the puzzle grid
	 */
	public void resetGrid()
	{
		System.out.println("resetGrid()");
		// The clone is taken before resetGrid mutates puzzle in place, so the reset itself can be
		// undone.
		Puzzle p = puzzle.clone();
		puzzle.resetGrid();
		changeMade(p);
		// Clearing the filename makes the next Save prompt for a name rather than overwrite the
		// file holding the unreset game.
		saveRestore.clearFilename();
		mainPanel.repaint();
		redoList.clear();
		hintPanel.hideButton();
		navSingle.redoEnable(false);
		navCompPlay.redoEnable(false);
		redo_menu_item.setEnabled(false);
		resetHintLevel();
	}
	
	/**
	 * Method to solve the grid and stop further play
	 */
	public void solve()
	{
		System.out.println("solve()");
		// The solved puzzle replaces the current one, so the user's entries cannot be recovered;
		// the menus below lock further play and saving.
		puzzle = Generator.solve(puzzle);
		mainPanel.setPuzzle(puzzle);
		navSingle.solveDisplay();
		mainPanel.setGridReadOnly(true);
		
		undo_menu_item.setEnabled(false);
		redo_menu_item.setEnabled(false);
		
		reset_menu_item.setEnabled(false);
		hint_menu_item.setEnabled(false);
		timer_checkbox.setEnabled(false);
		solve_menu_item.setEnabled(false);
		multi_menu.setEnabled(false);
		host_menu_item.setEnabled(false);
		join_menu_item.setEnabled(false);
		save_menu_item.setEnabled(false);
		saveas_menu_item.setEnabled(false);
		pause_menu_item.setEnabled(false);
	}
	
	/**
	 * Method to undo the last move made.
	 * @see undoList
	 * @see redoList
	 */
	public void undo()
	{
		System.out.println("undo()");
		//Add the current puzzle state onto the redo stack
		redoList.push(puzzle.clone());
		//Pop the previous state off the undo stack
		// The clock and the hints count go on from the current state
		Puzzle current = puzzle;
		puzzle = undoList.pop();
		puzzle.setTime(current.getTime());
		puzzle.setHintsGiven(current.getHintsGiven());
		//Then check to see if the Stack is now empty
		Puzzle nextPuzzle = undoList.peek();
		
		navSingle.redoEnable(true);
		navCompPlay.redoEnable(true);
		redo_menu_item.setEnabled(true);
		
		// The restored clone may carry selection marks from when it was saved; clearing them stops
		// stale highlights from reappearing.
		puzzle.clearUserSelected();
		clearHintSelected();
		mainPanel.setPuzzle(puzzle);
		mainPanel.repaint();
		
		//If there is no second last puzzle on the undo list then undo
		//is unavailable to do.
		//If there is a second last then undo will still be available
		//as there is a working state to go back to.
		if(nextPuzzle == null)
		{
			navSingle.undoEnable(false);
			navCompPlay.undoEnable(false);
			undo_menu_item.setEnabled(false);
		}
		updateBars();
	}
	
	/**
	 * Method to redo the last move made.
	 * @see undoList
	 * @see redoList
	 */
	public void redo()
	{
		System.out.println("redo()");
		//Add the current puzzle state onto the undo stack
		undoList.push(puzzle.clone());
		//Pop the latest state off the redo stack
		// The clock and the hints count go on from the current state
		Puzzle current = puzzle;
		puzzle = redoList.pop();
		puzzle.setTime(current.getTime());
		puzzle.setHintsGiven(current.getHintsGiven());
		//Then check to see if the Stack is now empty
		Puzzle nextPuzzle = redoList.peek();
		
		navSingle.undoEnable(true);
		navCompPlay.undoEnable(true);
		undo_menu_item.setEnabled(true);
		
		puzzle.clearUserSelected();
		clearHintSelected();
		mainPanel.setPuzzle(puzzle);
		mainPanel.repaint();
		
		//If there is no second last puzzle on the redo list then redo
		//is unavailable to do.
		//If there is a second last then redo will still be available
		//as there is a future state to go back to.
		if(nextPuzzle == null)
		{
			navSingle.redoEnable(false);
			navCompPlay.redoEnable(false);
			redo_menu_item.setEnabled(false);
		}
		updateBars();
	}
	
	/**
	 * Method to update the Bar Graph to the current status
	 */
	public void updateBars()
	{
		if(compMode)
		{
			int complete = puzzle.getPercentageComplete();
			navCompPlay.setPlayerProgress(complete);
			boolean error = Hint.ErrorExists(puzzle);
			// clientMachine and serverMachine are Boolean objects that are only assigned in
			// hostGame, hostCompetitionSetup and the joinGame methods; if neither has run they are
			// null, and unboxing them here throws.
			if(clientMachine)
			{
				System.out.println("Report Client Complete: " + complete + " Errors: " + error);
				client.reportLocalStatus(complete, error);
			}
			else if(serverMachine)
			{
				System.out.println("Report Server Complete: " + complete + " Errors: " + error);
				server.reportLocalStatus(complete, error);
			}
		}
	}
	
	/**
	 * Call whenever a change is made to the grid.
	 * @deprecated PLEASE USE changeMade(Puzzle old)
	 */
	public void changeMade()
	{
		System.out.println("DEPRECATED: changeMade() - PLEASE USE changeMade(Puzzle)");
	}
	
	/**
	 * Call whenever a change is made to the grid.
	 * <p>
	 * The previous puzzle state given as parameter old is pushed onto
	 * the undo list.
	 * @param old - the previous puzzle state
	 */
	public void changeMade(Puzzle old)
	{
		System.out.println("changeMade(Puzzle old)");
		// Read before the repaint and the dialog so the 100% test uses the grid as the caller left
		// it.
		int complete = puzzle.getPercentageComplete();
		resetHintLevel();
		// Any new edit invalidates the redo history, matching the usual undo and redo rule.
		redoList.clear();
		if(compMode)
		{
			navCompPlay.undoEnable(true);
			navCompPlay.redoEnable(false);
			undo_menu_item.setEnabled(true);
			redo_menu_item.setEnabled(false);
			updateBars();
		}
		else
		{
			navSingle.undoEnable(true);
			navSingle.redoEnable(false);
			undo_menu_item.setEnabled(true);
			redo_menu_item.setEnabled(false);
		}
		mainPanel.repaint();
		
		// Callers pass the state from before the edit. The stack holds 10 entries, so older states
		// beyond that are dropped.
		undoList.push(old);
		// The completion check runs after old is pushed, so a new game chosen in its dialog
		// starts with the lists it cleared.
		if(complete == 100)
			checkPuzzleCorrect();
	}
	
	public void localPlayerLost()
	{
		System.out.println("Local Player has lost");
		mainPanel.repaint();
		// Disables the connection-lost dialog before the opponent disconnects, so only the loss
		// dialog is shown.
		showConnectionLost = false;
		cER = compEndDlg.showLost();
		doCER(cER);
	}
	
	/**
	 * Method to check if the puzzle grid is solved.
	 * <p>
	 * Called once the grid is full. If all cells are correct, shows the
	 * win dialog, otherwise shows the errors dialog.
	 */
	public void checkPuzzleCorrect()
	{
		boolean errors = Hint.ErrorExists(puzzle);
		// A new single-player dialog is built on every full-grid check, even in competition mode
		// where it goes unused.
		singEndDlg = new SingleEndDialog(this, puzzle);
		if(compMode)
		{
			if(!errors)
			{
				mainPanel.repaint();
				navSingle.setTimer(false);
				// Same guard as in localPlayerLost: the peer will drop after a win, and that drop
				// should not report a lost connection.
				showConnectionLost = false;
				mainPanel.setGridReadOnly(true);
				puzzle.clearHintSelected();
				puzzle.clearUserSelected();
				hintPanel.enableAndShow(false);
				cER = compEndDlg.showWon();
			}
			else if(errors)
			{
				mainPanel.repaint();
				cER = compEndDlg.showErrors();
			}
			// cER is also set on the error path, so doCER always receives this check's result.
			doCER(cER);
		}
		else
		{
			if(!errors)
			{
				mainPanel.repaint();
				navSingle.setTimer(false);
				mainPanel.setGridReadOnly(true);
				puzzle.clearHintSelected();
				puzzle.clearUserSelected();
				hintPanel.enableAndShow(false);
				sER = singEndDlg.showWon();
			}
			else if(errors)
			{
				mainPanel.repaint();
				sER = singEndDlg.showErrors();
			}
			doSER(sER);
		}
	}
	
	/**
	 * Returns the reference to this Client
	 * @return Client - the reference to this client
	 */
	public Client getClient()
	{
		return client;
	}
	
	/**
	 * Returns the reference to this Server
	 * @return Server - the reference to this server
	 */
	public Server getServer()
	{
		return server;
	}
	
	/**
	 * To setup the game hosting as a server
	 */
	public void hostGame()
	{
		System.out.println("hostGame()");
		serverMachine = true;
		clientMachine = false;
		showNavCompHost();
		server.startHosting(puzzle);
		System.out.println("Hosting Started");
	}
	
	/**
	 * To send updated server list to the client
	 * @param vhs - the updated server list
	 */
	public void refreshJoinList(Vector<HostSummary> vhs)
	{
		client.getServerList(vhs);
	}
	
	/**
	 * To cancel game hosting as a server
	 */
	public void cancelHosting()
	{
		System.out.println("Server: Cancel Hosting");
		server.cancelHosting();
	}
	
	/**
	 * Switches to the puzzle to display when started
	 */
	public void beginCompetition()
	{
		showPuzzle(puzzle);
	}
	
	/** 
	 * Tells the Client class to connect to the host
	 * @param ip - The IP address to connect to in String format
	 */
	public void joinGame(String ip)
	{
		//This can be used for manual IP Address Entry
		//to initialise a connection without known Server
		serverMachine = false;
		clientMachine = true;
		try
		{
			System.out.println(ip + ": Attempting to connect");
			// Name resolution may block on DNS. An unknown host gets the same error dialog.
			Puzzle p = client.connectTo(InetAddress.getByName(ip));
			// A null result means the connection or puzzle transfer failed; the host list is
			// refreshed so the user can try again.
			if(p == null){
				System.out.println(ip + ": Puzzle not received");
				JOptionPane.showMessageDialog(this,
						"There was a problem connecting to the IP Address you entered.",
						"Connection Error!", JOptionPane.ERROR_MESSAGE);
				navCompJoin.setRefresh(true);
				navCompJoin.repaint();
			}
			else{
				System.out.println(ip + ": Puzzle Received");
				showPuzzle(p);
			}
		}
		catch (UnknownHostException u)
		{
			System.out.println("Unknown Host: " + ip + " Exception: " + u);
			JOptionPane.showMessageDialog(this,
					"There was a problem connecting to the IP Address you entered.",
					"Connection Error!", JOptionPane.ERROR_MESSAGE);
			navCompJoin.setRefresh(true);
		}
	}
	
	/** 
	 * Tells the Client class to connect to the host
	 * @param ip - The IP address to connect to as an InetAddress object
	 */
	public void joinGame(InetAddress ip)
	{
		//This can be used to initialise a connection 
		//addressed from a network refresh
		serverMachine = false;
		clientMachine = true;
		System.out.println(ip + ": Attempting to connect");
		Puzzle p = client.connectTo(ip);
		if(p == null){
			System.out.println(ip + ": Puzzle not received");
			JOptionPane.showMessageDialog(this,
					"There was a problem connecting to the host you selected.",
					"Connection Error!", JOptionPane.ERROR_MESSAGE);
			navCompJoin.setRefresh(true);
			navCompJoin.repaint();
		}
		else{
			System.out.println(ip + ": Puzzle Received");
			showPuzzle(p);
		}
	}
	
	/**
	 * Terminates the connection using cancelHosting() or disconnect()
	 * and shows the connection lost dialog if enabled.
	 */
	public void connectionLost()
	{
		System.out.println("connectionLost()");
		// Same unboxing on serverMachine and clientMachine; this method expects a prior host or
		// join to have set them.
		if(serverMachine)
		{
			System.out.println("Server: Cancel Hosting");
			server.cancelHosting();
		}
		else if(clientMachine)
		{
			System.out.println("Client: Disconnecting");
			client.disconnect();
		}
		// Set to false once the game has been decided by a win or a loss, so a disconnect that
		// follows the end of a game does not show a second dialog.
		if(showConnectionLost){
			cER = compEndDlg.showConnectionLost();
			doCER(cER);
		}
	}
	
	/**
	 * Method to end the game and prompt player with dialog.
	 */
	public void endGame()
	{
		System.out.println("endGame()");
		int endGame = JOptionPane.showConfirmDialog(this,
				"Are you sure you want to end this game?", "End Game?",
				JOptionPane.YES_NO_OPTION);
		if(endGame == JOptionPane.YES_OPTION)
		{
			//Stop the timer
			navSingle.setTimer(false);
			mainPanel.setDisplayInstructions(false);
			undoList.clear();
			redoList.clear();
			if(compMode)
			{
				if(serverMachine)
				{
					System.out.println("Server: Cancel Hosting");
					server.cancelHosting();
				}
				else if(clientMachine)
				{
					System.out.println("Client: Disconnecting");
					client.disconnect();
				}
			}
			else if(singMode)
			{
				setCustMode(false);
				navSingle.pausedEnd();
				// A game ended while paused leaves the next one unpaused
				paused = false;
				pause_menu_item.setText("Pause");
				pause_menu_item.setMnemonic('p');
			}
			showNavMain();
		}
	}
	
	/**
	 * Performs an action according to the user choice in the dialog
	 * 
	 * @param c - The value that was returned from the clicked option in the dialog
	 */
	public void doCER(CompEndResult c)
	{
		if(c == CompEndResult.END_SESSION)
		{
			hintPanel.hideButton();
			navSingle.setTimer(false);
			if(compMode)
			{
				if(serverMachine)
				{
					System.out.println("Server: Cancel Hosting");
					server.cancelHosting();
				}
				else if(clientMachine)
				{
					System.out.println("Client: Disconnecting");
					client.disconnect();
				}
			}
			showNavMain();
		}
		else if(c == CompEndResult.CONTINUE)
		{
			// Continuing after a competition game switches to single-player mode so the same grid
			// can be finished without the network.
			setSingMode(true);
			showNavSingle();
			navSingle.setTimer(true);
		}
		else if(c == CompEndResult.PLAY_AGAIN)
		{
			// Play again differs by role: the host returns to difficulty selection to generate and
			// host a new puzzle, while a client goes back to the host list.
			if(serverMachine)
			{
				System.out.println("Server: Cancel Hosting");
				server.cancelHosting();
				mainPanel.setPuzzle(null);
				showNavDifficulty();
			}
			else if(clientMachine)
			{
				System.out.println("Client: Disconnecting");
				client.disconnect();
				showNavCompJoin();
			}
			hintPanel.hideButton();
		}
		else if(c == CompEndResult.ERRORS_OK)
		{
			
		}
	}
	
	/**
	 * Performs an action according to the user choice in the dialog
	 * 
	 * @param s - The value that was returned from the clicked option in the dialog
	 */
	public void doSER(SingleEndResult s)
	{
		if(s == SingleEndResult.NEW_PUZZLE)
		{
			// showNavSingle already calls resetSinglePanel, so the panel is reset twice;
			// generatePuzzle only raises the flag, and the puzzle arrives later from run.
			showNavSingle();
			resetSinglePanel();
			generatePuzzle();
			hintPanel.hideButton();
		}
		else if(s == SingleEndResult.RETURN_TO_GRID)
		{
			navSingle.setTimer(false);
			navSingle.setReturnState();
			
			save_menu_item.setEnabled(true);
			saveas_menu_item.setEnabled(true);
			load_menu_item.setEnabled(true);
			print_menu_item.setEnabled(true);
			exit_menu_item.setEnabled(true);
			undo_menu_item.setEnabled(false);
			redo_menu_item.setEnabled(false);
			generatenew_menu_item.setEnabled(true);
			custom_menu_item.setEnabled(true);
			reset_menu_item.setEnabled(false);
			hint_menu_item.setEnabled(false);
			pause_menu_item.setEnabled(false);
			timer_checkbox.setEnabled(true);
			solve_menu_item.setEnabled(false);
			host_menu_item.setEnabled(true);
			join_menu_item.setEnabled(true);
			endgame_menu_item.setEnabled(true);
			instructions_menu_item.setEnabled(true);
			about_menu_item.setEnabled(true);
		}
		else if(s == SingleEndResult.ERRORS_OK)
		{
			
		}
		else if(s == SingleEndResult.END_GAME)
		{
			navSingle.setTimer(false);
			setCustMode(false);
			navSingle.pausedEnd();
			showNavMain();
		}
	}
	
	/**
	 * Background loop that generates a new puzzle whenever one is requested.
	 */
	public void run()
	{
		// Polls the generate flag every 500 ms instead of waiting on a signal, so a request made
		// by generatePuzzle can wait up to half a second before generation begins. Nothing ever
		// ends this loop; only System.exit stops it.
		while(true){
            try{
                 Thread.sleep(500);
            }
            catch (InterruptedException ie){
            }
			
	        if (generate){
		        System.out.println("Generating " + diff + " Puzzle!");
		        //Stop the timer
		        navSingle.setTimer(false);
		        // Generation runs on this background thread, so puzzle is reassigned off the event
		        // dispatch thread while the UI may be reading it.
		        puzzle = Generator.generate(diff);
		        System.out.println("Puzzle Difficulty is Actually: " + Hint.rateDifficulty(puzzle));
		        // singMode and compMode are normally set as opposites by setSingMode and
		        // setCompMode, so only one of these two branches runs. The flags are read at the
		        // moment generation finishes, not when it was requested.
		        if(singMode)
		        {
		        	navSingle.resetPanel();
			        showPuzzle(puzzle);
		        }
				if(compMode)
		        {
					// In competition mode a freshly generated puzzle is not shown here; hostGame
					// hands it to the server, and beginCompetition shows it once play starts.
					hostGame();
		        }
		        // Cleared only after the puzzle is published, so a second request made during
		        // generation is absorbed into this one rather than queued.
		        generate = false;
		    }
        }
	}
	
	/**
	 * Generate a new random puzzle with the given difficulty.
	 * @param d - The difficulty.
	 */
	public void generatePuzzle(PuzzleDifficulty d)
	{
		//Set the difficulty
		diff = d;
		mainPanel.setDisplayInstructions(false);
		generate = true;
	}
	
	/**
	 * Generates a new Puzzle.
	 */
	public void generatePuzzle()
	{
		// Reuses the last requested difficulty; before any request this is NOT_RATED.
		generatePuzzle(diff);
		undoList.clear();
		redoList.clear();
	}
	
	/**
	 * Show, play and/or report the puzzle that has been loaded.
	 * 
	 * @param p - The puzzle to display.
	 */
	public void showPuzzle(Puzzle p)
	{
		// compMode and singMode decide which panel opens, so the mode must be set before this is
		// called.
		System.out.println("Show Puzzle");
		puzzle = p;
		// The moves of the game played before do not belong to this one
		undoList.clear();
		redoList.clear();
		//Clears the hint level for the new puzzle
		resetHintLevel();
		saveRestore.clearFilename();
		//Set hints given back to 0
		puzzle.setHintsGiven(0);
		setPuzzleTime(0);
		hintPanelVisible(true);
		mainPanel.setPuzzle(puzzle);
		mainPanel.repaint();
		if(compMode)
		{
			showNavCompPlay();
		}
		if(singMode)
		{
			showNavSingle();
		}
		// Started in both modes; competition play also uses the single-player panel's timer.
		navSingle.setTimer(true);
		navDifficulty.waitingState(false);
	}
	
	/**
	 * Disables all hint buttons and hint menu items
	 */
	public void disableHints()
	{
		hint_menu_item.setEnabled(false);
		navCompPlay.disableHintButton();
	}
	
	/**
	 * To show the hintPanel when in competition or single player mode
	 * @param on - The state to set the hintPanel to
	 */
	public void hintPanelVisible(Boolean on)
	{
		System.out.println("Competition Mode: " + compMode + " | Single Player: " + singMode);
		// Does nothing from the main menu, where neither mode is active, so the hint panel stays
		// hidden there.
		if(compMode || singMode)
		{
			hintPanel.setVisible(on);
		}
	}
	
	/**
	 * Gets the level of the current hint for the current puzzle.
	 * @return the hint level for the current puzzle.
	 */
	public int getHintLevel()
	{
		System.out.println(hintLevel + " Hint Level");
		return hintLevel;
	}
	
	/**
	 * Resets the hint level back to 0
	 */
	public void resetHintLevel()
	{
		hintLevel = 0;
	}
	
	/**
	 * Method to get number of hints given for the current puzzle
	 * @return the number of hints given for this puzzle
	 */
	public int getHintsUsed()
	{
		return puzzle.getHintsGiven();
	}
	
	/**
	 * Method to provide a hint and count the hints used.
	 * <p>
	 * In competition mode hints are limited to 10, after which the hint
	 * buttons are disabled. In single player mode hints are unlimited.
	 */
	public void hint()
	{
		hintPanelVisible(true);//Just to restore any hidden hint panel
		hintPanel.enableAndShow(true);
		// Raised on every request, including the one that reaches the competition limit. It is
		// reset to 0 whenever the grid changes.
		hintLevel ++;
		System.out.println("hint()");
		int h = getHintsUsed();
		int hintsAllowed = 10;
		
		if (compMode)
		{
			// With a limit of 10 and h hints already given, this request is the tenth one: the
			// buttons are disabled and the count is not stored, so stored hints stop at 9. For
			// example, h = 9 gives 10 == 10, and hints are disabled.
			if(hintsAllowed == h + 1)
			{
				disableHints();
			}
			else
			{
				h ++;
				puzzle.setHintsGiven(h);
				navCompPlay.updateHintDisplay(hintsAllowed);
			}
		}
		if (singMode)
		{
			h ++;
			puzzle.setHintsGiven(h);
			navSingle.updateHintDisplay();
		}
		
		// The hint is still fetched and displayed even when the limit was just reached above.
		hintPanel.setHintText(Hint.getHint(puzzle, this));
		mainPanel.repaint();
	}
	
	/**
	 * Method that clears all cells selected as hints
	 */
	public void clearHintSelected()
	{
		System.out.println("clearHintSelected()");
		hintPanel.enableAndShow(false);
		puzzle.clearHintSelected();
		mainPanel.repaint();
	}
	
	/** To finish entering a custom puzzle and play it if it is valid */
	public void finaliseCustom()
	{
		System.out.println("finaliseCustom()");
		// Only a valid puzzle enters play; on failure the editor stays open with the entry
		// unchanged.
		if(Generator.checkValid(puzzle))
		{
			setCustMode(true);
			mainPanel.setEditorMode(false);
			showNavSingle();
			redoList.clear();
			undoList.clear();
		}
		else
		{
			JOptionPane.showMessageDialog(this,
					"Sorry, the puzzle you just entered is invalid." +
					"\nPlease check you have entered it correctly.",
					"Error Detected!", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/** To edit a custom puzzle */
	public void editCustomPuzzle()
	{
		System.out.println("editCustomPuzzle()");
		showNavCustom();
		// Starts the editor on a new blank puzzle, dropping the current one.
		puzzle = new Puzzle(PuzzleDifficulty.NOT_RATED);
		mainPanel.setPuzzle(puzzle);
		mainPanel.setEditorMode(true);
		navSingle.setTimer(false);
		mainPanel.setGridReadOnly(false);
	}
	
	/** To cancel a custom puzzle currently being entered */
	public void cancelCustom()
	{
		redoList.clear();
		undoList.clear();
		mainPanel.setPuzzle(null);
		mainPanel.setEditorMode(false);
		showNavDifficulty();
	}
	
	/** To navigate to the generate puzzle difficulty selection panel */
	public void singlePlayer()
	{
		System.out.println("singlePlayer()");
		showNavDifficulty();
		navDifficulty.setCustomOption(true);
	}
	
	/** To navigate to the competition difficulty selection panel */
	public void hostCompetitionSetup()
	{
	    System.out.println("competitionMode()");
	    showNavDifficulty();
	    navDifficulty.setCustomOption(false);
	    // The role is set before generation finishes, so run's call to hostGame finds it in place.
	    serverMachine = true;
		clientMachine = false;
	}
	
	/** To display the instructions overlay */
	public void displayInstructions()
	{
		System.out.println("displayInstructions()");
		mainPanel.setDisplayInstructions(true);
		hintPanelVisible(false);
	}
	
	/** To display the about dialog */
	public void showAboutDialog()
	{
		System.out.println("showAboutDialog()");
		about.showAbout();
	}
	
	/** To switch the state of the timer */
	public void switchTimer()
	{
		System.out.println("switchTimer()");
		navSingle.toggleTimer();
	}
	
	/** To reset the Competition Mode display panel */
	public void resetCompPlayPanel()
	{
		System.out.println("resetCompPlayPanel()");
	    hintPanelVisible(true);
	    navCompPlay.resetPanel();
	    navSingle.setTimer(true);
	    navCompPlay.setPlayerProgress(0);
	    navCompPlay.setOpponentProgress(0, false);
	}
	
	/** To reset the Single Player Mode display panel */
	public void resetSinglePanel()
	{
		System.out.println("resetSinglePanel()");
	    hintPanelVisible(true);
	    saveRestore.clearFilename();
	    navSingle.resetPanel();
	    navSingle.setTimer(true);
	}
	
	public static void main(String[] args)
	{
		new UIFrame();
	}
	
}
