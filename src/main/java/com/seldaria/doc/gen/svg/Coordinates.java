package com.seldaria.doc.gen.svg;

/**
 * A point in the SVG user space, used for line, arrow and bend points.
 */
public class Coordinates {

    private int x = 0;
    private int y = 0;

    /**
     * The no-argument form gives the origin, (0, 0).
     */
    public Coordinates() {
    }

    public Coordinates(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
