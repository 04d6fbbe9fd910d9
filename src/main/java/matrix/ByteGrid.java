/*
 * Fixed-size byte grid stored as byte[height][width] behind a Serializable field, which each
 * accessor casts back. x is the column and y the row, and indexes outside 0..width-1 or
 * 0..height-1 throw ArrayIndexOutOfBoundsException.
 */
package matrix;

import java.io.Serializable;

public final class ByteGrid {

    public Serializable bits;
    public int height;
    public int width;


    public ByteGrid(int width, int height) {
        bits = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return ((byte[][]) bits)[y][x];
    }

    /**
     * The int is narrowed to its low 8 bits, so for example 257 is stored as 1.
     */
    public final void set(int x, int y, int value) {
        ((byte[][]) bits)[y][x] = (byte) value;
    }

    public final void setBit(int x, int y, boolean bit) {
        ((byte[][]) bits)[y][x] = (byte) (bit ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; y++) {
            byte[] bitsY = ((byte[][]) bits)[y];
            for (int x = 0; x < width; x++) {
                byte bit = bitsY[x];
                // Any value other than 0 or 1 prints as two spaces, so a 2x1 grid holding 1 and 5
                // prints " 1" then two spaces, then a newline.
                result.append(bit == 0 ? " 0" : bit == 1 ? " 1" : "  ");
            }
            result.append('\n');
        }
        return result.toString();
    }
}
