package unnamed;

/** A matrix of cells (0 or 1, or -1 while unset) with its size. */
public final class Grid {
  public final int rows;
  public final int cols;
  public final byte[][] cells;

  /**
   * Arguments are columns then rows, but cells is indexed row first: cells[row][col].
   */
  public Grid(int cols, int rows) {
    this.cols = cols;
    this.rows = rows;
    this.cells = new byte[rows][cols];
  }
}
