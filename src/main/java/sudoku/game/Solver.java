/*
 * Generates and solves 9x9 sudoku grids, held both as int arrays and as a chain of SudokuCell
 * objects. solve first marks, for every cell, the digits its 20 peers already hold, and rejects
 * grids whose filled cells clash. It then runs a backtracking search that always fills the empty
 * cell with the most excluded digits, keeping those marks current through a push/pop stack. The
 * search records the first full grid in solution and a second one, if found, in otherSolution,
 * which is how uniqueness is judged. The produce methods add, in shuffled cell order, solution
 * digits where the two solutions differ until one solution is left; two symmetric variants then
 * strip mirrored givens that are not needed.
 */
package sudoku.game;

import java.util.Random;

public class Solver {
    //========members============

    public SudokuCell [][]arraysOfCells;
    /**
     * Head of the cell chain: the last cell built, (8,8), so a walk through getNextCell visits
     * cells in reverse row-major order down to (0,0) and then reaches null.
     */
    private SudokuCell CurrentCell;

    /**
     * Givens of the current puzzle, with 0 for an empty cell.
     */
    private int[][] puzzle;
    /**
     * Permutation of 0..80 that sets the random order in which the produce methods inspect cells.
     */
    private int[] puzzleBed;
    /**
     * Set only as a side effect of convertToPuzzle.
     */
    private int numberOfGivens = 0;
    private int[][] puzzleCopy;


    public Solver(){
        puzzle = new int[9][9];
        puzzleBed = new int[81];
        puzzleCopy = new int[9][9];
        arraysOfCells = new SudokuCell[9][9];

        // Each new cell gets the previously built one as its next cell, so (0,0) gets null and
        // ends the chain.
        SudokuCell next = null;
        for (int i = 0 ; i < 9; i=i+1){
            for(int j = 0; j<9; j=j+1){
                arraysOfCells[i][j] = new SudokuCell(i, j , next);
                next = arraysOfCells[i][j];
            }
        }
        CurrentCell = next;
        }

    //methods
    public int [][] getPuzzle()
    {
        return puzzle;
    }

    /**
     * x is the row and y the column, as in the two-dimensional array.
     */
    public int getCellValueAt(int x, int y){
        return arraysOfCells[x][y].getValue();
    }

    public void setCellValueAt(int row, int column, int input){
        arraysOfCells[row][column].setValue(input);
    }

    /**
     * Clears only the cell values; solve rebuilds the digit flags itself.
     */
    public void clearCells(){
        for(int x = 0; x < 9; x = x+ 1){
            for(int y = 0; y < 9; y = y + 1){
                arraysOfCells[x][y].setValue(0);
            }
        }
    }

    public void clearPuzzle(){
        for(int i = 0; i <9; i = i+1){
            for(int j = 0; j <9; j = j +1){
                   puzzle[i][j] = 0;
            }
        }
    }

    public void clearSolution(){
        for(int i = 0; i <9; i = i+1){
            for(int j = 0; j <9; j = j +1){
                solution[i][j] = 0;
            }
        }
    }

    public void clearOtherSolution(){
        for(int i = 0; i <9; i = i+1){
            for(int j = 0; j <9; j = j +1){
                otherSolution[i][j] = 0;
            }
        }

    }

    private int randomInt(int range){
        Random random = new Random();
        return random.nextInt(range);
    }

    /**
     * Copies a 9x9 grid into the cell values row by row; the input must be at least 9x9.
     */
    public void toArraysOfCells(int input[][]){

        for(int i = 0; i < 9; i= i+1){
            for(int j = 0; j < 9; j = j + 1){
                arraysOfCells[i][j].setValue(input[i][j]);
            }
        }
    }

    public SudokuCell getCurrentCell(){
        return CurrentCell;
    }

    /**
     * Reverse of toArraysOfCells: writes every cell value into the caller's array, which is how
     * solution and otherSolution are captured.
     */
    public void toArrays(int input[][]){
        for(int i = 0; i < 9; i = i + 1){
            for(int j = 0; j < 9; j = j + 1){
                input[i][j] = arraysOfCells[i][j].getValue();
            }
        }
    }
    public void findAllImpossibles(){
        findAllImpossibleNumbers();

    }

    /**
     * For every cell, resets its flags and count, then flags the value of each of its 20 peers. An
     * empty peer flags index 0, which the count skips because it only looks at 1 to 9. For
     * example, peers holding 3, 5, 5 and some zeros give flags 0, 3 and 5 and a count of 2.
     */
    private void findAllImpossibleNumbers() {
        for(int i = 0; i < 9; i = i+1){
            for(int j = 0; j < 9; j = j+1){
                SudokuCell currentCell = arraysOfCells[i][j];
                boolean currentInvalidNumbersSet[] = currentCell.getInvalidNumbersSet();
                // The array fetched above is the cell's own flag array, so this call also empties
                // currentInvalidNumbersSet before it is filled.
                currentCell.clearAllImpossibleNumbers();
                for(int k = 0; k < 20; k++){
                    int currentInvalidRows[] = currentCell.getInvalidRows();
                    int currentInvalidColumns[] = currentCell.getInvalidColumns();
                    currentInvalidNumbersSet[arraysOfCells[currentInvalidRows[k]][currentInvalidColumns[k]].getValue()] = true;
                }
                for(int k = 1; k <= 9; k++){
                    if(currentInvalidNumbersSet[k] == true){
                        currentCell.increamentInvalidNumbersCount();
                    }
                }
            }
        }
    }

    /**
     * Tries removing each given in row-major order, leaving it at zero only when findUnessesary
     * reports that the puzzle still has exactly one solution without it.
     */
    private void minimisePuzzle() {
        int[][]tempPuzzleHolder = puzzle;
        for(int i = 0; i < 9;i++){
            for(int j = 0; j < 9;j++){
                System.out.println("position "+i+j+ "Cell value = "+puzzle[i][j]);
                int copyDigit = puzzle[i][j];
                if(puzzle[i][j] != 0){
                    boolean unessesary= findUnessesary(i,j, tempPuzzleHolder);
                    if(unessesary == true){
                        System.out.println("found unessesary in for loop");
                        puzzle[i][j] = 0;
                        System.out.println("location is set to zero"+i+" , "+ j );
                    }else
                        puzzle[i][j] = copyDigit;
                    System.out.println("location remains "+puzzle[i][j]);
                }else
                    System.out.println("zero remains zero");
            }
        }
        puzzle = tempPuzzleHolder;
    }

    //2x solver , minimise

    private void minimiseSymmetricPuzzle() {
        // tempPuzzleHolder and puzzle name the same array, so every zero written by findUnessesary
        // lands in puzzle itself, and the else branch writes the saved digits back.
        int[][]tempPuzzleHolder = puzzle;
        // Scans all 81 shuffled positions and removes each given together with its point mirror
        // through the centre. For example (1,2) pairs with (7,6), and the centre (4,4) pairs with
        // itself.
        for (int scanner = 0; scanner < 81; scanner = scanner + 1) {
            int row = findRow(scanner);
            int column = findColumn(scanner);
            int rowSymmetric = 8 - row;
            int columnSymmetric = 8 - column;

            int copyDigit1 = puzzle[row][column];
            int copyDigit2 = puzzle[rowSymmetric][columnSymmetric];
            if (puzzle[row][column] != 0) {
                // Both checks must pass. The first already zeroes (row, column) before the mirror
                // is tested, so the mirror cell is judged with its partner removed; if the first
                // fails, the mirror is not tested.
                boolean unessesary = findUnessesary(row, column, tempPuzzleHolder) && findUnessesary(rowSymmetric, columnSymmetric, tempPuzzleHolder);
                if (unessesary == true) {
                    puzzle[row][column] = 0;
                    puzzle[rowSymmetric][columnSymmetric] = 0;
                } else {
                    puzzle[row][column] = copyDigit1;
                    puzzle[rowSymmetric][columnSymmetric] = copyDigit2;
                }
            }
        }
        System.out.println("Minimised");
        puzzle = tempPuzzleHolder;
        // The last trial solve may have been of a puzzle with a pair removed, so the solution
        // and the flags are taken again from the minimised puzzle.
        toArraysOfCells(puzzle);
        solve();
    }


    /**
     * Zeroes cell (i, j) of input, loads that grid into the cells and solves it; the cell counts
     * as removable only when a solution exists and it is unique. The zero stays in input, so the
     * caller decides whether to restore the digit.
     */
    private boolean findUnessesary(int i, int j, int[][] input) {
        boolean isUnessesary = false;
        puzzleCopy = puzzle;
        int tempPuzzleHolder[][] = input;
        tempPuzzleHolder[i][j] = 0;
        SudokuCell tempCells[][] = arraysOfCells;
        toArraysOfCells(tempPuzzleHolder);
        solve();
        isUnessesary = solutionExist & hasUniqueSolution;

        arraysOfCells = tempCells;
        puzzle = puzzleCopy;
        return isUnessesary;
    }

    //stack for pushing and pop invalid numbers of each cell
    public void push(SudokuCell input){
        pushIntoStack(input);
    }

    public void pop(SudokuCell input){
        popFromStack(input);
    }

    public int getStackPointer(){
        return pointerToCurrentStack;
    }

    public void setStackPointer(int input){
        pointerToCurrentStack = input;
    }

    public void increaseStackPointer(){
        pointerToCurrentStack = pointerToCurrentStack + 1;
    }

    public void decreaseStackPointer(){
        pointerToCurrentStack = pointerToCurrentStack - 1;
    }

    //implimentation of push and pop

    private boolean [][] booleanStack = new boolean[81][20];
    /**
     * Matching frames holding each peer's excluded-digit count before the push.
     */
    private int [][] numberStack = new int[81][20];

    /**
     * Index of the next free frame, shared by push, pop and the public pointer methods.
     */
    private int pointerToCurrentStack = 0;

    /**
     * Set only when findSolution reaches a full grid: true at the first one, false once a second
     * is found.
     */
    private boolean hasUniqueSolution;

    private boolean solutionExist;

    /**
     * Saves each peer's flag for the cell's digit and its count in the current frame, then flags
     * the digit and raises the count only if the digit was not flagged yet. For example, placing 4
     * next to a peer that already excludes 4 leaves that peer's count unchanged, and the saved
     * true keeps 4 excluded after the pop.
     */
    private void pushIntoStack(SudokuCell input) {
        for(int k = 0; k < 20; k = k + 1){
            int currentInvalidRows[] = input.getInvalidRows();
            int currentInvalidColumns[] = input.getInvalidColumns();

            SudokuCell currentCell = arraysOfCells[currentInvalidRows[k]][currentInvalidColumns[k]];

            boolean currentInvalidNumbersSet[] = currentCell.getInvalidNumbersSet();

            booleanStack[pointerToCurrentStack][k] = currentInvalidNumbersSet[input.getValue()];
            numberStack[pointerToCurrentStack][k] = currentCell.getInvalidNumbersCount();

            currentInvalidNumbersSet[input.getValue()] = true;

                if(booleanStack[pointerToCurrentStack][k] == false)
                {
                    currentCell.increamentInvalidNumbersCount();
                }


        }
        pointerToCurrentStack = pointerToCurrentStack + 1;

    }

    /**
     * Undoes the last push exactly; the cell must still hold the same value, because that value
     * picks the flag restored in every peer.
     */
    private void popFromStack(SudokuCell input) {
        pointerToCurrentStack = pointerToCurrentStack - 1;

        for(int k = 0; k < 20; k = k + 1){
            int currentInvalidRows[] = input.getInvalidRows();
            int currentInvalidColumns[] = input.getInvalidColumns();

            SudokuCell currentCell = arraysOfCells[currentInvalidRows[k]][currentInvalidColumns[k]];

            boolean currentInvalidNumbersSet[] = currentCell.getInvalidNumbersSet();

            currentInvalidNumbersSet[input.getValue()] = booleanStack[pointerToCurrentStack][k];
            currentCell.setInvalidNumbersCount(numberStack[pointerToCurrentStack][k]);


    }

    }

    //For testing
    public void print(){
        for(int i = 0; i < 9; i = i+ 1){
            for(int j = 0; j < 9; j = j+1){
                System.out.print(arraysOfCells[i][j].getValue());
            }
            System.out.println();
        }

    }

    public void resetPuzzle() {
        puzzle = new int[9][9];
    }

    /**
     * Builds a Puzzle whose givens are the nonzero entries of puzzle and counts them into
     * numberOfGivens; empty cells stay as the new Puzzle has them.
     */
    public Puzzle convertToPuzzle() {
        int[][] puzzleArrays = getPuzzle();
        Puzzle converted = new Puzzle(PuzzleDifficulty.NOT_RATED);
        byte currentDigit = 0;
        numberOfGivens = 0;
        for(int i = 0; i < 9; i = i+1){
            for(int j = 0; j < 9; j = j +1){
                currentDigit = (byte) puzzleArrays[i][j];

                if(currentDigit != 0){
                    converted.setGiven(i,j , currentDigit);
                    numberOfGivens = numberOfGivens + 1;
                }              }
        }
        System.out.println("Number of givens : "+numberOfGivens);
        return converted;

    }
    public int getNumberOfGivens(){
        return numberOfGivens;
    }

    /**
     * Fills a Puzzle from solution, marking cells that are givens in puzzle as givens and the rest
     * as ordinary digits, so a successful solve must come first.
     */
    public Puzzle convertSolutionToPuzzle() {
        Puzzle converted = new Puzzle(PuzzleDifficulty.NOT_RATED);
        byte currentDigit = 0;
        for(int i = 0; i <9; i = i+1){
            for(int j = 0; j <9; j = j + 1){
                currentDigit = (byte) solution[i][j];
                if(puzzle[i][j]==0){
                    converted.setDigit(i,j,currentDigit);
                } else converted.setGiven(i,j, currentDigit);
            }
        }

        return converted;
    }



    /**
     * Builds a row-major string with '.' for zero, unlike toString, which reads the grid column by
     * column.
     */
    private String toStrings(int [][] array){
        String result = "";
        for(int i = 0; i < 9; i = i+1){
            for(int j = 0; j < 9; j = j+ 1){
                if(array[i][j] == 0){
                    result = result + ".";
                }else result = result + Integer.valueOf(array[i][j]).toString();
            }
        }
        return result;
    }

    private void fillPuzzleBed(){
        for(int i = 0; i <81; i = i+1){
            puzzleBed[i] = i;
        }
    }

    /**
     * Each step swaps position i with a random position from 0 to i, which keeps puzzleBed a
     * permutation; fillPuzzleBed must run first.
     */
    private void randomFillPuzzleBed(){
        int randomIndex;
        int swapped;
        for(int i = 0; i < 81; i = i+1){
            randomIndex = randomInt(i+1);
            swapped = puzzleBed[randomIndex];
            puzzleBed[randomIndex] = puzzleBed[i];
            puzzleBed[i] = swapped;
        }
    }

    /**
     * Maps a shuffled index to a row as the stored cell number divided by 9; a stored 23 gives row
     * 2.
     */
    private int findRow(int input){
        if(input >= 81 && input < 0){
            return 0;
        }
        return puzzleBed[input]/9;
    }

    /**
     * The column is the remainder of the stored number by 9; for 23 that is 23 - 2*9 = 5.
     */
    private int findColumn(int input){
        if(input >= 81 && input < 0){
            return 0;
        }
        return puzzleBed[input] - (puzzleBed[input]/9) * 9;
    }

    /**
     * Only cells marked given are copied and all others become 0; the result replaces puzzle and
     * is loaded into the cells.
     */
    public void convertFromPuzzle(Puzzle inputPuzzle){
        int[][] tempHolder = new int[9][9];
        int currentDigit = 0;
        for(int i = 0; i < 9; i = i+ 1){
            for(int j = 0; j < 9; j = j+1){
                if(inputPuzzle.getCell(i,j).getGiven() == true){
                    currentDigit = inputPuzzle.getCell(i, j).getValue();
                    tempHolder[i][j] = currentDigit;
                }
            }
        }
        puzzle = tempHolder;
        toArraysOfCells(tempHolder);
    }

    /**
     * A single given 1 at a random cell seeds the search. Each pass solves the puzzle. If the
     * solution is not unique, the first shuffled cell where the two found solutions differ gets
     * the first solution's digit as a new given, which rules out that second solution, and the
     * loop repeats.
     */
    public void produce(){
        clearCells();
        clearPuzzle();

        fillPuzzleBed();
        randomFillPuzzleBed();
        int row = findRow(0);
        int column = findColumn(0);
        puzzle[row][column] = 1;
        while(true){
            toArraysOfCells(puzzle);
            solve();
            if(checkIfUnique() == true){
                toArraysOfCells(puzzle);

                return;
            }
            else for(int i = 0; i < 81; i = i + 1){
                row = findRow(i);
                column = findColumn(i);
                if(getSolutionAt(row,column) != getOtherSolutionAt(row,column)){
                    puzzle[row][column] = getSolutionAt(row,column);
                    break;
                }
            }
        }
    }

    /**
     * Seeds four digits at a cell and its mirrors across both centre lines, then adds solution
     * digits in groups of four mirrored cells until the solution is unique, and finally strips
     * removable point-symmetric pairs.
     */
    public void produceSymmetric(){
        clearCells();
        clearPuzzle();
        int i = randomInt(9);
        int j = randomInt(9);
        puzzle[i][j] = 1;
        puzzle[8 - i][j] = 2;
        puzzle[i][8 - j] = 3;
        puzzle[8 - i][8 - j] = 4;
        fillPuzzleBed();
        randomFillPuzzleBed();
        while(true){
            toArraysOfCells(puzzle);
            solve();
            if(checkIfUnique() == true){
                minimiseSymmetricPuzzle();
                toArraysOfCells(puzzle);
                return;
            }
            else for(int k = 0; k < 81; k = k + 1){
                int row = findRow(k);
                int column = findColumn(k);
                if(getSolutionAt(row,column) != getOtherSolutionAt(row,column)){

                    puzzle[row][column] = getSolutionAt(row,column);
                    puzzle[8 - row][column] = getSolutionAt(8- row, column);
                    puzzle[row][8 - column] = getSolutionAt(row , 8 - column);
                    puzzle[8 - row][8 - column] = getSolutionAt(8 - row, 8 - column);
                    break;
                }
            }
        }
    }

    /**
     * Works like produce but keeps givens symmetric through the centre point: each added given is
     * paired with the cell at (8 - row, 8 - column), and no minimising step follows.
     */
    public void produceRotationalSymmetric1(){
        clearCells();
        clearPuzzle();
        int i = randomInt(9);
        int j = randomInt(9);
        puzzle[i][j] = 1;
        puzzle[8 - i][8 - j] = 2;
        fillPuzzleBed();
        randomFillPuzzleBed();
        while(true){
            toArraysOfCells(puzzle);
            solve();
            if(checkIfUnique() == true){
                toArraysOfCells(puzzle);
                return;
            }
            else for(int k = 0; k < 81; k = k + 1){
                int row = findRow(k);
                int column = findColumn(k);
                if(getSolutionAt(row,column) != getOtherSolutionAt(row,column)){
                    puzzle[row][column] = getSolutionAt(row,column);
                    puzzle[8 - row][8 - column] = getSolutionAt(8 - row, 8 - column);
                    break;
                }
            }
        }
    }


    /**
     * Checks the seed pair through checkInitial and, when it is refused, starts again by calling
     * itself.
     */
    public void produceRotationalSymmetric(){
        clearCells();
        clearPuzzle();
        int i = randomInt(9);
        int j = randomInt(9);
        puzzle[i][j] = 1;
        puzzle[8 - i][8 - j] = 2;
        if(!checkInitial(i, j, puzzle[i][j], puzzle[8 - i][8 - j])){
            System.out.println("Crashed , restarting");
            produceRotationalSymmetric();
        }
        fillPuzzleBed();
        randomFillPuzzleBed();
        while(true){
            toArraysOfCells(puzzle);
            solve();
            if(checkIfUnique() == true){
                                minimiseSymmetricPuzzle();
                toArraysOfCells(puzzle);
                return;
            }
                         else for(int k = 0; k < 81; k = k + 1){
                int row = findRow(k);
                int column = findColumn(k);
                if(getSolutionAt(row,column) != getOtherSolutionAt(row,column)){
                    puzzle[row][column] = getSolutionAt(row,column);
                    puzzle[8 - row][8 - column] = getSolutionAt(8 - row, 8 - column);
                }
            }
        }
    }

    /**
     * Accepts the seed pair only where the two cells could hold those values. A cell in the middle
     * row or column mirrors to a cell in the same row or column, and one in the centre box mirrors
     * inside that box, so equal values are refused there; for example, (4,1) mirrors to (4,7). The
     * centre cell (4,4) is its own mirror and is always accepted.
     */
    private boolean checkInitial(int row, int column, int valueA, int valueB){
        boolean checkSuccessful = true;
        if((row == column) & (column == 4)){
            return checkSuccessful;
        }else if (row == 4 && column != 4){
            if(valueA == valueB){
                System.out.println("1st");
                checkSuccessful = false;
            }
        }else if (column == 4 && row != 4){
            if(valueA == valueB){
                checkSuccessful = false;
                System.out.println("1st");
            }
        }else if ((row/3) == 1 && (column/3) == 1){
            if(valueA == valueB){
                System.out.println("2nd");
                checkSuccessful = false;
            }
        }

        return checkSuccessful;
    }

    /**
     * Reads 81 characters column by column: character j*9+i goes to row i, column j, so the first
     * nine characters fill column 0. Any character other than '1' to '9' becomes 0, and a string
     * of any other length changes nothing.
     */
    public void toArraysOfCells(String input){
        if(input.length() != 81)
            return;
        else{
            int converted[][] = new int[9][9];
            for(int i = 0; i < 9; i++){
                for(int j = 0; j < 9; j++){
                    char c = input.charAt(j * 9 + i);
                    if(c >= '1' && c <= '9')
                        converted[i][j] = c - '0';
                    else converted[i][j] = 0;
                }
            }
            toArraysOfCells(converted);
        }
    }

    /**
     * Uses the same column-major parsing as the string overload of toArraysOfCells but returns the
     * grid, or an all-zero grid for a wrong length.
     */
    public int[][] toArrays(String input){
        if(input.length() != 81){
            return new int[9][9];
        }
        else{
            int converted[][] = new int[9][9];
            for(int i = 0; i < 9; i++){
                for(int j = 0; j < 9; j++){
                    char c = input.charAt(j*9+i);
                    if(c >= '1' && c <='9')
                        converted[i][j] = c - '0';
                    else
                        converted[i][j] = 0;
                }
            }
            return converted;
        }

    }

    @Override
    public String toString(){
        String s= "";
        int converted[][] = new int[9][9];
        toArrays(converted);
        for(int i = 0; i < 9; i++){
            for(int j = 0; j < 9; j++){
                if(converted[j][i] != 0)
                    s = s + (char) ('0' + converted[j][i]);
                else if(converted[j][i] == 0)
                    s = s + '.';
            }
        }
        return s;
    }


    //============SOLVER=================
    private int[][] solution = new int[9][9];
    /**
     * Second full grid found, meaningful only when checkIfUnique is false.
     */
    private int[][] otherSolution = new int[9][9];

    public int[][] getSolution(){
        return solution;
    }
    public int getSolutionAt(int row, int column){
        return  solution[row][column];
    }

    public int[][] getOtherSolution(){
        return otherSolution;
    }
    public int getOtherSolutionAt(int row, int column){
        return  otherSolution[row][column];
    }

    public boolean checkIfUnique(){
        return hasUniqueSolution;
    }
    public boolean checkIfHasSolution(){
        return solutionExist;
    }

    /**
     * Walks the chain and picks the empty cell with the most excluded digits, which is the one
     * with the fewest candidates. On a tie the strict comparison keeps the first cell met, which
     * is the latest in row-major order because the chain runs backwards from (8,8). Returns null
     * when no cell is empty.
     */
    private SudokuCell findCellWithMostInvalidNumbers(){
        SudokuCell cellWithMostInvalidNumbers = null;

        int currentHighInvalidCount = -1;

        SudokuCell currentCell = getCurrentCell();
        while(currentCell != null){
            if(currentCell.getValue() == 0){
                if(currentHighInvalidCount < currentCell.getInvalidNumbersCount()){
                    cellWithMostInvalidNumbers = currentCell;
                    currentHighInvalidCount = currentCell.getInvalidNumbersCount();
                }
            }
            currentCell = currentCell.getNextCell();
        }
        return cellWithMostInvalidNumbers;
    }

    /**
     * Same walk, returning only the highest count, or -1 when no cell is empty.
     */
    private int findMaxInvalidCount(){
        int maxInvalidCount = -1;
        SudokuCell currentCell = getCurrentCell();
        while(currentCell != null){
            if(currentCell.getValue() == 0){
                if(maxInvalidCount < currentCell.getInvalidNumbersCount()){
                    maxInvalidCount = currentCell.getInvalidNumbersCount();
                }
            }
            currentCell = currentCell.getNextCell();
        }
        return maxInvalidCount;
    }

    /**
     * Resets the stack and rebuilds every cell's flags, then returns false at once if any filled
     * cell holds a digit flagged by a peer, meaning the givens clash. Otherwise it searches and,
     * when a solution exists, loads it into the cells.
     */
    public boolean solve(){
        solutionExist = false;
        setStackPointer(0);
        findAllImpossibles();
        SudokuCell currentCell = getCurrentCell();
        while(currentCell != null){
            boolean currentInvalidNumbersSet[] = currentCell.getInvalidNumbersSet();
            if(currentCell.ifEqual(0)){

            }else if(currentInvalidNumbersSet[currentCell.getValue()] == true)
                return false;

            currentCell = currentCell.getNextCell();
        }
        findSolution();
        if(solutionExist == true){
            toArraysOfCells(solution);
        }
        return solutionExist;
    }

    private boolean findSolution() {
        SudokuCell cellWithMostInvalidNumbers = findCellWithMostInvalidNumbers();
        int maxInvalidCount = findMaxInvalidCount();
        // An empty cell with all nine digits excluded is a dead end for this branch.
        if(maxInvalidCount == 9)
            return false;
        else if(cellWithMostInvalidNumbers == null){//null cell found means all are filled
            if(solutionExist == true){
                // a second solution ends the search
                hasUniqueSolution = false;
                toArrays( otherSolution);
                return true;
            }else{
                hasUniqueSolution = true;
                solutionExist = true;
                toArrays( solution);
            }
            // Returning false after the first full grid keeps the callers trying other digits, so
            // the search goes on for a second solution.
            return false;
        }

        boolean currentInvalidNumbersSet[] = cellWithMostInvalidNumbers.getInvalidNumbersSet();
        // Tries, in ascending order, each digit the cell's peers do not exclude. Each digit's
        // marks are pushed onto the peers before recursing and popped after a failed branch.
        for(int i=1;i<=9;i++){
            if (!currentInvalidNumbersSet[i] == true){
                cellWithMostInvalidNumbers.setValue(i);
                push(cellWithMostInvalidNumbers);
                if(findSolution()){
                    // On success only the stack pointer is stepped back and peers keep their
                    // flags, which solve rebuilds before its next search.
                    decreaseStackPointer();
                    return true;
                }
                pop(cellWithMostInvalidNumbers);
            }
        }
        // Every digit failed, so the cell is emptied before control returns to the caller's next
        // digit.
        cellWithMostInvalidNumbers.setValue(0);
        return false;
    }

}
