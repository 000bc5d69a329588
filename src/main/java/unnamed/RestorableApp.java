package unnamed;

/** One cell of a 3x3 lock pattern: its row and column, each 0 to 2. */
public final class RestorableApp {
    /**
     * All nine cells are made once, so of() never allocates and equal cells are the same object.
     */
    private static final RestorableApp[][] CELLS = new RestorableApp[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                CELLS[row][column] = new RestorableApp(row, column);
            }
        }
    }

    public final int row;
    public final int column;

    private RestorableApp(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /** The shared cell at row and column; values outside 0 to 2 throw. */
    public static RestorableApp of(int row, int column) {
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            throw new IllegalArgumentException("row and column must be 0 to 2");
        }
        return CELLS[row][column];
    }

    /** The cell's number, 1 to 9, counted row by row. */
    public int number() {
        // Row 1, column 2 gives 1*3 + 2 + 1 = 6.
        return row * 3 + column + 1;
    }

    @Override
    public String toString() {
        return "(row=" + row + ",clmn=" + column + ")";
    }
}
