package com.seldaria.doc.gen.svg;

/**
 * An RGB colour used to fill or stroke the drawn graph series.
 */
public class Colour {

    private int red = 0;
    private int green = 0;
    private int blue = 0;

    /**
     * Components are kept as given, with no check against the range 0 to 255.
     */
    public Colour(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * The components as written into an SVG rgb(...) value, e.g. new Colour(85, 120, 180) gives
     * "85,120,180".
     */
    public String getRGB() {
        return red + "," + green + "," + blue;
    }
}
