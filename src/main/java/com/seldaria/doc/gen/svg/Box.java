package com.seldaria.doc.gen.svg;

/**
 * A rectangle in the SVG user space with the text shown for it: the area an activity, or its
 * icon, takes up in the diagram.
 */
public class Box
{

    /**
     * All values start at zero, so the two-argument constructor leaves width and height at 0.
     */
    private int x = 0;
    private int y = 0;
    private int width = 0;
    private int height = 0;
    private String text = null;

    public Box()
    {
    }

    public Box(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Width and height are kept as given; nothing here checks that they are positive.
     */
    public Box(int x, int y, int width, int height)
    {
        this(x, y);
        this.width = width;
        this.height = height;
    }

    public int getX()
    {
        return x;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public int getY()
    {
        return y;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    /**
     * Never null: "" when no text was set, because the text is written into the SVG and looked up
     * as a properties key.
     */
    public String getText()
    {
        return text == null ? "" : text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
