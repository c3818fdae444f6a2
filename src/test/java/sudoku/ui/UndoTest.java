package sudoku.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import sudoku.game.Puzzle;
import sudoku.game.PuzzleDifficulty;

class UndoTest
{
  @Test
  void undoStepsBackTenMovesKeepingClockAndHints()
  {
    UIFrame frame = new UIFrame();
    frame.setSingMode(true);
    Puzzle p = new Puzzle(PuzzleDifficulty.EASY);
    p.setGiven(0, 0, (byte)1);
    frame.showPuzzle(p);

    // Eleven moves, each recorded as MainPanel records a key press
    List<Puzzle> before = new ArrayList<>();
    for (int i = 0; i < 11; i++)
    {
      Puzzle old = p.clone();
      before.add(old);
      p.setDigit(1 + i % 8, 1 + i / 8, (byte)5);
      frame.changeMade(old);
    }
    frame.setPuzzleTime(40);
    frame.hint();

    for (int i = 10; i >= 1; i--)
    {
      frame.undo();
      assertEquals(40, frame.getPuzzleTime());
      assertEquals(1, frame.getHintsUsed());
      // The frame now plays the state from before move i
      frame.setPuzzleTime(40 + i);
      assertEquals(40 + i, before.get(i).getTime());
      frame.setPuzzleTime(40);
    }
    frame.redo();
    assertEquals(40, frame.getPuzzleTime());
    assertEquals(1, frame.getHintsUsed());
    frame.dispose();
  }
}
