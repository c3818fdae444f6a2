/*
 * Holds one grid cell: its value, the fixed coordinates of its 20 peers, flags for the digits
 * those peers exclude with their count, and a link to the next cell. The constructor fills the
 * peer list once. Solver reads that list to set and restore the flags during its search, and
 * follows the next links to visit every cell.
 */
package sudoku.game;

import java.util.HashSet;

/**
 * This is for storing postion and value of each cell of sudoku
 *
 */
class SudokuCell{

    private int cellValue;
    private int row;//row of this cell
    private int column; //column of this cell
    private HashSet collection;// hash set for storing impossible number
    /**
     * Indexed by digit; slot 0 is set when a peer is empty and is never counted.
     */
    private boolean [] ImpossibleNumbers;
    private int ImpossibleNumbersCount;// number of impossible numbers , if 9 , no number can be put in this position
    private int [] rowsOfNumbersWhichAreInvalidForCurrentCell;// row positions of impossible number
    private int [] columnsOfNumbersWhichAreInvalidForCurrentCell;// column positions
    private SudokuCell NextCell;//the next Cell which this class will go to for information


    public SudokuCell(int row, int column, SudokuCell nextCell){
        collection = new HashSet();
        ImpossibleNumbers = new boolean[10];
        // Twenty slots: 8 row peers, 8 column peers and the 4 box cells that share neither the row
        // nor the column.
        rowsOfNumbersWhichAreInvalidForCurrentCell = new int[20];
        columnsOfNumbersWhichAreInvalidForCurrentCell = new int[20];
        cellValue = 0;
        this.row = row;
        this.column = column;
        NextCell = nextCell;
        clearAllImpossibleNumbers();
        findPositionsOfAllImpossibleNumbersFor(row, column);
    }
    public boolean hasNext(){
        boolean hasNext = false;
        if(this!=null)
            hasNext = true;
        return hasNext;
    }
    public int getRow(){
        return row;
    }
    public int getColumn(){
        return column;
    }
    public int getValue(){
        return cellValue;
    }
    public void setValue(int input){
        cellValue = input;
    }

    //Not in use

    boolean contains(int input){
        return collection.contains(input);
    }

    void add(int input){
        collection.add(input);
    }

    void remove (int input){
        collection.remove(input);
    }

    public void setInvalidNumbersCount(int input){
        ImpossibleNumbersCount = input;
    }

    public int getInvalidNumbersCount(){
        return ImpossibleNumbersCount;
    }

    public void increamentInvalidNumbersCount(){
        ImpossibleNumbersCount = ImpossibleNumbersCount + 1;
    }

    public int[] getInvalidRows(){
        return rowsOfNumbersWhichAreInvalidForCurrentCell;
    }

    public int[] getInvalidColumns(){
        return columnsOfNumbersWhichAreInvalidForCurrentCell;
    }

    public boolean [] getInvalidNumbersSet(){
        return ImpossibleNumbers;
    }

    public SudokuCell getNextCell(){
        return NextCell;
    }

    public boolean ifEqual(int input){
        if(cellValue == input) return true; else return false;
    }

    public void clearAllImpossibleNumbers(){
        for(int i = 0 ; i < 10; i = i+1){
            ImpossibleNumbers[i] = false;
        }
        ImpossibleNumbersCount = 0;
    }

    public void initialize() {
        collection.clear();
    }

    /**
     * Fills the two peer arrays in the order row, column, box. For (0,0) that is (0,1) to (0,8),
     * then (1,0) to (8,0), then (1,1), (1,2), (2,1) and (2,2), exactly 20 entries.
     */
    public void findPositionsOfAllImpossibleNumbersFor(int row, int column) {
        int currentPointer = 0;
        //checks and fill row
        for(int i = 0; i < 9; i= i+1){
            if(i != column) {
                rowsOfNumbersWhichAreInvalidForCurrentCell[currentPointer] = row;
                columnsOfNumbersWhichAreInvalidForCurrentCell[currentPointer] = i;
                currentPointer = currentPointer + 1;
            }
        }
        //checks and fill column

            for (int i = 0; i < 9; i = i + 1) {
                if (i != row) {
                    rowsOfNumbersWhichAreInvalidForCurrentCell[currentPointer] = i;
                    columnsOfNumbersWhichAreInvalidForCurrentCell[currentPointer] = column;
                    currentPointer = currentPointer + 1;
                }
            }

        //checks and fill sub box

           int horrizontalBlock = (row/3) * 3;
           int verticalBlock = (column/3) * 3;
           for(int i = 0; i < 3; i = i + 1){
               for(int j = 0; j < 3 ; j = j +1){
                   // Box cells in the cell's own row or column are already listed, so only those
                   // that differ in both are added.
                   if( (horrizontalBlock + i) != row && (verticalBlock + j) != column){
                       rowsOfNumbersWhichAreInvalidForCurrentCell[currentPointer] = horrizontalBlock + i;
                       columnsOfNumbersWhichAreInvalidForCurrentCell[currentPointer] = verticalBlock + j;
                       currentPointer = currentPointer + 1;
                   }
               }
           }


    }
}
