/*
 * Immutable holder for one red, green and blue triple; the values are stored exactly as given,
 * with no range check.
 */
package fenlalor.paintboard.utils;

public class ColorPalette {
    private int red;
    private int green;
    private int blue;

    public ColorPalette(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
