package sudoku.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;
import sudoku.ui.UIFrame;

/**
 * One game connection, used by both sides. Every message is one line of UTF-8 text:
 * "PUZZLE difficulty givens" (host to player, 81 digits, 0 for empty, row by row) and then
 * "STATUS percent errors" both ways.
 */
class Link
{
  private Socket socket;
  private BufferedReader in;
  private PrintWriter out;
  private boolean closed = false;

  Link(Socket socket) throws IOException
  {
    this.socket = socket;
    in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    // Autoflush sends each println line at once. Without it, messages would wait in the buffer.
    out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
  }

  void sendPuzzle(Puzzle puzzle)
  {
    StringBuilder givens = new StringBuilder();
    for (int y = 0; y < 9; y++)
    {
      for (int x = 0; x < 9; x++)
      {
        // Only givens are sent, never the host's entries. Rows are the outer loop, matching i % 9,
        // i / 9 in readPuzzle.
        givens.append(puzzle.getCell(x, y).getGiven() ? puzzle.getCell(x, y).getValue() : 0);
      }
    }
    out.println("PUZZLE " + puzzle.getDifficulty() + " " + givens);
  }

  /** Reads the puzzle line; null when it is not a valid one. */
  Puzzle readPuzzle() throws IOException
  {
    String line = in.readLine();
    // The end of the stream gives an empty array, which fails the checks below.
    String[] f = line == null ? new String[0] : line.split(" ");
    // Exactly 81 digits are required, with 0 for an empty cell.
    if (f.length != 3 || !f[0].equals("PUZZLE") || !f[2].matches("[0-9]{81}"))
    {
      return null;
    }
    Puzzle p;
    try
    {
      p = new Puzzle(PuzzleDifficulty.valueOf(f[1]));
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
    for (int i = 0; i < 81; i++)
    {
      byte v = (byte)(f[2].charAt(i) - '0');
      if (v != 0)
      {
        p.setGiven(i % 9, i / 9, v);
      }
    }
    return p;
  }

  void sendStatus(int complete, boolean errors)
  {
    out.println("STATUS " + complete + " " + errors);
  }

  /**
   * Passes each status that arrives to the frame until the link ends. An end not made by close()
   * (the other side left, or sent something invalid) calls connectionLost once.
   */
  void readStatuses(UIFrame uiFrame)
  {
    try
    {
      String line;
      while ((line = in.readLine()) != null)
      {
        String[] f = line.split(" ");
        // The patterns are checked before parseInt, so parseInt cannot fail. Any invalid line ends
        // the link like a disconnect.
        if (f.length != 3 || !f[0].equals("STATUS") || !f[1].matches("[0-9]{1,3}")
            || !f[2].matches("true|false") || Integer.parseInt(f[1]) > 100)
        {
          break;
        }
        uiFrame.setOpponentProgress(Integer.parseInt(f[1]), f[2].equals("true"));
      }
    }
    catch (IOException e)
    {
      // Reset by the other side, or closed by close()
    }
    // Reached on end of stream, an invalid line or an IOException. connectionLost fires only if
    // this thread did the closing, not after a deliberate close().
    if (close())
    {
      uiFrame.connectionLost();
    }
  }

  /** Closes the socket; true only for the call that closed it. */
  synchronized boolean close()
  {
    if (closed)
    {
      return false;
    }
    closed = true;
    try
    {
      socket.close();
    }
    catch (IOException e)
    {
    }
    return true;
  }
}
