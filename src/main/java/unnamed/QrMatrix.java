package unnamed;

/**
 * The modules of a QR symbol, one byte each: 1 dark, 0 light.
 */
public final class QrMatrix {
    public final int width;
    public final int height;
    private final byte[][] cells;

    public QrMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        // Rows come first: cells[y][x]. A new matrix is all light, since every byte starts at 0.
        this.cells = new byte[height][width];
    }

    public int get(int x, int y) {
        return cells[y][x];
    }

    public void set(int x, int y, boolean dark) {
        cells[y][x] = (byte) (dark ? 1 : 0);
    }
}
