/*
 * Holds a pixel width and height, set once by the constructor and read through the two getters. No
 * range is checked, so zero or negative values are kept as given.
 */
package galnovan;

/**
 * A canvas format's size in pixels.
 */
public class CanvasSize {
    private final int width;
    private final int height;

    public CanvasSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
