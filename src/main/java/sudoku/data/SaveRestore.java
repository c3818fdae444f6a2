/*
 * Saves and loads a Puzzle as a serialized Java object through one Swing file chooser that lists
 * only directories and .sud files. A successful saveAs remembers the chosen file, save reuses it
 * without asking, and clearFilename or a failed saveAs forgets it. Loading checks each class in
 * the stream before it is resolved, and it returns null on cancel or the passed-in puzzle on any
 * error.
 */
package sudoku.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import sudoku.game.Puzzle;

public class SaveRestore {	
	
	/**
	 * Target chosen by the last saveAs; while it is null, save prompts for a name.
	 */
	private File file;
	private JFileChooser chooser=new JFileChooser();
	private FileFilterSud fileFilter=new FileFilterSud();



	public SaveRestore()
	{
		chooser.setFileFilter(fileFilter);
	}
	
	public void save(Puzzle puzzle,JFrame frame)
	{
		
		try 
		{
			// With no remembered file, saveAs both prompts and writes, and its own catch handles
			// its errors.
			if (file==null)
			{
				System.out.println("file = null");
				saveAs(puzzle,frame);

			}
			else
			{
				System.out.println("Save as : "+file.getName());
				try (FileOutputStream out=new FileOutputStream(file);
					ObjectOutputStream objectOut=new ObjectOutputStream(out))
				{
					objectOut.writeObject(puzzle);
				}
			}
		} 
		catch (Exception e1) 
		{
			System.out.println(e1);
			JOptionPane.showMessageDialog(frame, "The game could not be saved.", "Save Error!", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void saveAs(Puzzle puzzle,JFrame frame)
	{
		try
		{
			int returnVal = chooser.showSaveDialog(frame);
			if (returnVal==JFileChooser.APPROVE_OPTION)
			{
				file=chooser.getSelectedFile();
				String name=file.getName();
				// The check is case-sensitive and needs no dot: a chosen name of game is written
				// as game.sud, built from the canonical path, while game.sud is kept as is.
				if (!name.endsWith("sud"))
				{
					file=new File(file.getCanonicalFile()+".sud");
				}
				System.out.println("Save as : "+name);

				if (name !=null)
				{
					try (FileOutputStream out=new FileOutputStream(file);
						ObjectOutputStream objectOut=new ObjectOutputStream(out))
					{
						objectOut.writeObject(puzzle);
					}
				}
			}
		}
			catch (Exception e1)
			{
				System.out.println(e1);
				// The next Save asks for a name again rather than writing to the failed path
				file=null;
				JOptionPane.showMessageDialog(frame, "The game could not be saved.", "Save Error!", JOptionPane.ERROR_MESSAGE);
			}			
	}
	
	public Puzzle load(JFrame frame,Puzzle puzzle)
	{		
		try
		{
			int returnVal = chooser.showOpenDialog(frame);
			// Cancel yields null, while any other result that is not an approval, such as an
			// error, returns the puzzle passed in.
			if (returnVal==JFileChooser.CANCEL_OPTION)
			{
				puzzle=null;
			}
			if (returnVal==JFileChooser.APPROVE_OPTION)
			{
				File openedFile=chooser.getSelectedFile();		
				System.out.println("Open file: "+ openedFile.getName());
				String name =openedFile.getName();
				if (name !=null)
				{
					// As in saveAs, typing game opens game.sud.
					if (!name.endsWith("sud"))
					{
						openedFile=new File(openedFile.getCanonicalFile()+".sud");
					}
					
					try (FileInputStream in=new FileInputStream(openedFile);
						ObjectInputStream objectIn=new ObjectInputStream(in)
					{
						// Every class descriptor read from the stream is checked first, including
						// classes of nested fields; a rejected name throws InvalidClassException,
						// which the outer catch turns into returning the original puzzle.
						protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
						{
							if (!isPuzzleClass(desc.getName()))
							{
								throw new InvalidClassException(desc.getName(), "Unexpected class in puzzle file");
							}
							return super.resolveClass(desc);
						}
					})
					{
						puzzle=(Puzzle)objectIn.readObject();
					}
				}
			}
		}
		catch (Exception e1)
		{
			System.out.println(e1);
		}
		return puzzle;
	}
	
	/**
	 * The next save will prompt for a name.
	 */
	public void clearFilename()
	{
		file=null;
	}
	
	/**
	 * Strips array markers, then accepts primitive arrays, anything under sudoku., or classes
	 * directly in java.lang or java.util. For example, [Ljava.lang.Integer; loses [, then L and ;,
	 * leaving java.lang.Integer, whose package passes, while java.util.concurrent.X fails because
	 * its package is java.util.concurrent.
	 */
	private static boolean isPuzzleClass(String name)
	{
		String type=name;
		while (type.startsWith("["))
		{
			type=type.substring(1);
		}
		if (type.length()!=name.length())
		{
			if (type.length()==1)
			{
				return true;
			}
			if (type.startsWith("L")&&type.endsWith(";"))
			{
				type=type.substring(1,type.length()-1);
			}
		}
		if (type.startsWith("sudoku."))
		{
			return true;
		}
		int dot=type.lastIndexOf('.');
		String pkg=dot<0 ? "" : type.substring(0,dot);
		return pkg.equals("java.lang")||pkg.equals("java.util");
	}
	
	/*
     * Get the extension of a file.
     */  
	
	public String getExtension(File file) 
	{
		String ext = null;
		String name = file.getName();
		int dotIndex = name.lastIndexOf('.');
		// Returns the text after the last dot in lower case, or null when there is no dot or the
		// dot comes first (.sud) or last (game.).
		if (dotIndex > 0 && dotIndex < name.length() - 1) 
		{
			ext = name.substring(dotIndex + 1).toLowerCase();
		}
		return ext;
	}
	
	private class FileFilterSud extends FileFilter 
	{
		/**
		 * Directories pass so the user can browse into them, and files pass on a sud extension in
		 * any letter case, because getExtension lower-cases it.
		 */
		public boolean accept(File file) 
		{
			if (file.isDirectory()) {
				return true;
			}
			
			String extension = getExtension(file);
			if (extension != null)
			{
				if (extension.equals("sud"))
				{
					return true;
				}
				else
				{
					return false;
				}
			}

			return false;
		}

		public String getDescription() 
		{
			return ".sud files";
		}
	}
}
