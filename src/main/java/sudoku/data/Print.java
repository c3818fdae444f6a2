package sudoku.data;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

import sudoku.game.Puzzle;
import sudoku.ui.DrawPuzzle;

/**
 * Prints the puzzle grid on one page, drawn as on screen but without selections or hint marks.
 */
public class Print
{
	/**
	 * Shows the print dialog and prints if it is confirmed. JOptionPane.YES_OPTION fills the width
	 * of the printable area; JOptionPane.NO_OPTION prints a grid half as wide, centred at the top.
	 */
	public static void print(Puzzle puzzle, int option)
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(printable(puzzle, option));
		if (job.printDialog())
		{
			try
			{
				job.print();
			}
			catch (PrinterException e)
			{
				// A failed job is only logged, and nothing reaches the player.
				System.out.println(e);
			}
		}
	}

	/**
	 * The page drawing, package-private so that tests can draw it onto an image.
	 */
	static Printable printable(Puzzle puzzle, final int option)
	{
		// The copy is taken once, before the dialog. Clearing its selections and hint marks leaves
		// the game on screen untouched, and edits made while the dialog is open are not printed.
		final Puzzle copy = puzzle.clone();
		copy.clearUserSelected();
		copy.clearHintSelected();
		return new Printable()
		{
			public int print(Graphics g, PageFormat page, int pageIndex)
			{
				// Only page 0 exists, so the job ends after one page.
				if (pageIndex > 0)
				{
					return NO_SUCH_PAGE;
				}
				Graphics2D g2 = (Graphics2D)g;
				g2.translate(page.getImageableX(), page.getImageableY());
				int width = (int)page.getImageableWidth();
				// The grid side fits both dimensions of the printable area. For example, 468 by
				// 648 points gives 468, and NO_OPTION gives 234.
				int size = Math.min(width, (int)page.getImageableHeight());
				if (option == JOptionPane.NO_OPTION)
				{
					size = width / 2;
				}
				// A panel as tall as the grid puts it at the top, centred across the width
				DrawPuzzle.draw(copy, g2, size, width, size);
				return PAGE_EXISTS;
			}
		};
	}
}
