/*
 * Produces sudoku puzzles of a requested difficulty by having Solver build rotationally symmetric
 * grids and rating each one with Hint.rateDifficulty until one matches the target with no more
 * than maxNumberOfGivens givens. Candidates with another rating are parked in static
 * per-difficulty slots that every call shares, and a later request for that rating takes the
 * parked puzzle instead of searching. Each result goes through checkValid for a unique solution
 * before it is returned. Static helpers also solve puzzles, print grids and convert between
 * 81-character strings and 9x9 int arrays.
 */
package sudoku.game;

public class Generator {

    Solver solver=new Solver();      // Solver to check for unique solution 
    /**
     * Candidates with more givens than this are discarded before they are rated.
     */
    private int maxNumberOfGivens=35;
    /**
     * Placeholder put in a holder once its puzzle is handed out; the exist flags, not this value,
     * mark whether a slot is filled.
     */
    private static final Puzzle blankPuzzle=new Puzzle(null);                           //blank puzzle
    private static  Puzzle easyPuzzleHolder=new Puzzle (PuzzleDifficulty.EASY);
    private static  Puzzle mildPuzzleHolder=new Puzzle(PuzzleDifficulty.MILD);
    private static  Puzzle trickyPuzzleHolder=new Puzzle(PuzzleDifficulty.TRICKY);
    private static  Puzzle difficultPuzzleHolder=new Puzzle(PuzzleDifficulty.DIFFICULT);
    private static  Puzzle insanePuzzleHolder=new Puzzle(PuzzleDifficulty.INSANE);
    /**
     * A holder is only filled while its flag is false, so each slot keeps the first candidate
     * found with that rating until someone takes it.
     */
    private static boolean existEasy=false;
    private static boolean existMild=false;
    private static boolean existTricky=false;
    private static boolean existDifficult=false;
    private static boolean existInsane=false;
    
    public static boolean checkValid(Puzzle puzzle){           // check whether the given Puzzle is valid by solving it and check for uniqueness
        // Each check uses its own Solver instance, and the puzzle counts as valid only when the
        // solver reports both a solution and uniqueness.
        Generator generator=new Generator();
        generator.solver.convertFromPuzzle(puzzle);
        generator.solver.solve();
        boolean uniqueFlag=generator.solver.checkIfUnique();
        boolean solutionFlag=generator.solver.checkIfHasSolution();
        return uniqueFlag&solutionFlag;
    }
   
    public static Puzzle generate(PuzzleDifficulty targetDifficulty){  // generates a puzzle of the given difficulty
        System.out.println("generator called for "+targetDifficulty);	
    	Generator generator =new Generator();
    	Puzzle generatedFinal =new Puzzle(PuzzleDifficulty.NOT_RATED);
    	
       
        int tries = 1 ;
        int numberOfGiven=0;
    
    	// A parked puzzle of the target rating is served first and its slot is emptied, so it is
    	// handed out once; it still goes through checkValid below.
    	if (targetDifficulty==PuzzleDifficulty.EASY&&existEasy)
        {
        	generatedFinal=easyPuzzleHolder;
        	easyPuzzleHolder=blankPuzzle;
        	existEasy=false;
        	Hint.rateDifficulty(generatedFinal);
        	printPuzzle(generatedFinal);
        	System.out.println("Easyout");
        }
        else if (targetDifficulty==PuzzleDifficulty.MILD&&existMild)
        {
        	generatedFinal=mildPuzzleHolder;
        	mildPuzzleHolder=blankPuzzle;
        	existMild=false;
        	Hint.rateDifficulty(generatedFinal);
        	printPuzzle(generatedFinal);
        	System.out.println("mildout");
        }
        else if (targetDifficulty==PuzzleDifficulty.TRICKY&&existTricky)
        {
        	generatedFinal=trickyPuzzleHolder;
        	trickyPuzzleHolder=blankPuzzle;
        	existTricky=false;
        	Hint.rateDifficulty(generatedFinal);
        	printPuzzle(generatedFinal);
        	System.out.println("trickyout");
        }
        else if (targetDifficulty==PuzzleDifficulty.DIFFICULT&&existDifficult)
        {
        	generatedFinal=difficultPuzzleHolder;
        	difficultPuzzleHolder=blankPuzzle;
        	existDifficult=false;
        	Hint.rateDifficulty(generatedFinal);
        	printPuzzle(generatedFinal);
        	System.out.println("difficultout");
        }

        
        
        else if (targetDifficulty==PuzzleDifficulty.INSANE&&existInsane)
        {
        	generatedFinal=insanePuzzleHolder;
        	insanePuzzleHolder=blankPuzzle;
        	existInsane=false;
        	Hint.rateDifficulty(generatedFinal);
        	printPuzzle(generatedFinal);
	        System.out.println("insaneout");
        	
        }
        
       
        		
        		
        else
        {
        // Allows up to 200 tries; a try discarded for too many givens still counts, because tries
        // grows before that check.
        while(tries<201)
        {
        
        	System.out.println("Try "+tries);
        	// On the last try, a parked puzzle one level easier is taken instead: EASY for MILD,
        	// MILD for TRICKY, TRICKY for DIFFICULT, DIFFICULT for INSANE; it still gets the
        	// target label at the end.
        	if (tries==200)
        	{
        		if (targetDifficulty==PuzzleDifficulty.MILD&&existEasy)
        		{
        			generatedFinal=easyPuzzleHolder;
        			easyPuzzleHolder=blankPuzzle;
        			existEasy =false;
        			Hint.rateDifficulty(generatedFinal);
        			printPuzzle(generatedFinal);
        			System.out.println("Timeout Easyout");
        			break;
        		}
        		else if (targetDifficulty==PuzzleDifficulty.TRICKY&&existMild)
        		{
        			generatedFinal=mildPuzzleHolder;
        			mildPuzzleHolder=blankPuzzle;
        			existMild=false;
        			Hint.rateDifficulty(generatedFinal);
	        		printPuzzle(generatedFinal);
	        		System.out.println("Timeout Mildout");
	        		break;        									
        		}
        		else if (targetDifficulty==PuzzleDifficulty.DIFFICULT&&existTricky)
        		{
        			generatedFinal=trickyPuzzleHolder;
        			trickyPuzzleHolder=blankPuzzle;
        			existTricky=false;
        			Hint.rateDifficulty(generatedFinal);
		        	printPuzzle(generatedFinal);
	        		System.out.println("Timeout Trickyout");
        			break;
        		}
        		else if (targetDifficulty==PuzzleDifficulty.INSANE&&existDifficult)
        		{
        			generatedFinal=difficultPuzzleHolder;
        			difficultPuzzleHolder=blankPuzzle;
        			existDifficult=false;
        			Hint.rateDifficulty(generatedFinal);
		        	printPuzzle(generatedFinal);
	        		System.out.println("Timeout Difficultout");
        			break;
        		}
        		else
        		{
        			// With no such puzzle, which is always so for an EASY target, a recursive EASY
        			// request gives the result; the loop then runs one more candidate at tries
        			// 201, which replaces that result only on an exact match.
        			System.out.println("regenerate easy");
        			generatedFinal=generate(PuzzleDifficulty.EASY);
        		}
        	}
        	
        	tries++;
    	// The givens count is read from the solver state that produced this candidate.
    	generator.solver.produceRotationalSymmetric();
        Puzzle candidate=generator.solver.convertToPuzzle();
        printPuzzle(candidate);
        numberOfGiven =generator.solver.getNumberOfGivens();
        
        
        if (numberOfGiven>generator.maxNumberOfGivens)
        {
        	System.out.println("Too many givens . Discarded");
        	System.out.println();
        	continue;
        }
        
        PuzzleDifficulty difficulty=Hint.rateDifficulty(candidate);
        // Only an exact rating match ends the search; other ratings are parked only when their
        // slot is empty and are otherwise dropped.
        if (difficulty==targetDifficulty&&numberOfGiven<=generator.maxNumberOfGivens)
        {
        	generatedFinal=candidate;
        	break;
        }
        else if (difficulty==PuzzleDifficulty.EASY&&!existEasy)
        {	
        	easyPuzzleHolder=candidate;
        	existEasy=true;
        	System.out.println("EasyRecorded");
        }
        else if (difficulty==PuzzleDifficulty.MILD&&!existMild)
        {
        	mildPuzzleHolder=candidate;
        	existMild=true;
        	System.out.println("MildRecorded");
        }
        else if (difficulty==PuzzleDifficulty.TRICKY&&!existTricky)
        {
        	trickyPuzzleHolder=candidate;
        	existTricky=true;
        	System.out.println("TrickyRecorded");
        }
        else if (difficulty==PuzzleDifficulty.DIFFICULT&&!existDifficult)
        {
        	difficultPuzzleHolder=candidate;
        	existDifficult=true;
        	System.out.println("DifficultRecorded");
        }
        else if (difficulty==PuzzleDifficulty.INSANE&&!existInsane)
        {
        	insanePuzzleHolder=candidate;
        	existInsane=true;
        	System.out.println("InsaneRecorded");
        }
       }     
        numberOfGiven=0;
        }
        
        // Any chosen puzzle, whether parked, fallback or fresh, must pass checkValid; passing
        // relabels it with the target, and failing restarts generate for the same target.
        if (checkValid(generatedFinal))
        {
    	    generatedFinal.setDifficulty(targetDifficulty);
        	System.out.println(targetDifficulty+" Puzzle Generated");
        }
        else
        {
        	System.out.println("Not Valid Puzzle , Restarted");
        	generatedFinal=generate(targetDifficulty);
        }
        
    	return generatedFinal;
    }


   
    
    
    /**
     * Prints givens as digits and other cells as spaces, calling getCell(j, i) with the inner
     * index first, so each line holds the nine cells that share the second coordinate.
     */
    public static void printPuzzle(Puzzle puzzle)
    {
        byte currentDigit=0;
    	for (int i=0;i<9;i++)
        {
                for (int j=0;j<9;j++)
                {
                    if(puzzle.getCell(j, i).getGiven())
                    {
                    	currentDigit=puzzle.getCell(j, i).getValue();
                        System.out.print(currentDigit);
                    }    
                    else
                    {
                        System.out.print(" ");
                    }
                        
                }
         System.out.println();
                }
    }
    
    
   
    /**
     * A null puzzle returns null without calling the solver; otherwise a fresh Solver's solution
     * comes back as a new Puzzle.
     */
    public static Puzzle solve(Puzzle puzzle) {    // solves the given puzzle
    	
    	 if (puzzle==null)
        {
            return null;
        }
        System.out.println("Solver Called");
        Generator generator=new Generator();
        generator.solver.convertFromPuzzle(puzzle);
        generator.solver.solve();
        Puzzle converted=generator.solver.convertSolutionToPuzzle();
    	
		return converted;
	}
    
    /**
     * Unlike printPuzzle, the outer index goes first to getCell and every cell is followed by a
     * space, so lines follow the first coordinate and non-given cells show only that space.
     */
    public static void print(Puzzle puzzle)
    {
        
            for ( int i=0;i<9;i++)
            {
                for (int j=0;j<9;j++)
                {
                    
                    boolean isGiven=puzzle.getCell(i, j).getGiven();
                    if (isGiven)
                    {
                        byte currentDigit=puzzle.getCell(i, j).getValue();
                        System.out.print(currentDigit);
                    }
                    System.out.print(" ");
                }
                System.out.println();
                
            }
        
        
    }
  
    /**
     * Input that is not exactly 81 characters leaves the solver untouched. Character j*9+i goes to
     * converted[i][j], so the string is read nine characters per row while the array's first index
     * is the place within that row; character 9 lands in converted[0][1]. Any character other than
     * 1 to 9, such as . or 0, becomes 0.
     */
    public void toArraysOfCells(String input)     // convert 9x9 digits string and pass it to the solver
    {
        if (input.length()!=81)
            return;
        int[][]converted=new int[9][9];
        for (int i=0;i<9;i++)
        {
            for ( int j=0;j<9;j++)
            {
                char c=input.charAt(j*9+i);
                if (c>='1'&&c<='9')
                {
                    converted[i][j]=c-'0';
                    
                }
                else 
                {
                    converted[i][j]=0;
                }
            
            }
        
        }
       solver.toArraysOfCells(converted);
        
    }
    
   /**
    * Uses the same mapping as toArraysOfCells, but a wrong length returns an all-zero grid.
    */
   public int[][] toArrays(String input)    // convert 9x9 digits string to int[][]
    {
        if (input.length()!=81)
        {
            return new int [9][9];
        }
        int[][]converted=new int[9][9];
        for ( int i=0;i<9;i++)
        {
            for (int j=0;j<9;j++)
            {
                char c=input.charAt(j*9+i);
                if (c>='1'&&c<='9')
                {
                    converted[i][j]=c-'0';
                    
                }
                else
                {
                    converted[i][j]=0;
                }
                
            }
            
        }
       return converted;
        
    }
   
   /**
    * Prints array[i] as one line, so for a toArrays result each line holds positions i, 9+i, and
    * so on of the source string.
    */
   void printArray (int [][] array)
   {
	   
	   for(int i=0;i<9;i++)
       {
           for (int j=0;j<9;j++)
               System.out.print(array[i][j]);
           System.out.println();
       }
	   
   }
    
   /**
    * Reads array[i][j] with the first index outer, the opposite of toArrays, so a round trip
    * transposes: for a string of 12 followed by dots, toArrays puts 1 in [0][0] and 2 in [1][0],
    * and this writes 1, eight dots, then 2 at position 9; zeros become dots.
    */
   String toStrings(int[][]array)         // convert int[][] to 9x9 digits string
    {
       String result="";
        for ( int i=0;i<9;i++)
        {
            for (int j=0;j<9;j++)
            {
            	if(array[i][j]==0)
            	{
            		result=result.concat(".");
            	}
            	else
            		result=result.concat(Integer.valueOf(array[i][j]).toString());
         
            }
         
        }
        return result;
    }
    
    /**
     * Reads indices 1 through 80, so the result has 80 characters, index 0 is never read, and the
     * array needs at least 81 entries.
     */
    static String toStrings(int[]array)    // convert int[] to digits string, starting at index 1
    {
    	String result="";
    	for (int i=1;i<81;i++)
    	{
    		if(array[i]==0)
    		{
    			result=result.concat(".");
    		}
    		else
    			result=result.concat(Integer.valueOf(array[i]).toString());
    	}
    	
    	
    	
    	return result;
    }
}
