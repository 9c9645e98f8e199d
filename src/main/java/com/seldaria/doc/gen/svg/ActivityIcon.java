/*
 * A Box that also carries an icon URL and an opacity, where the opacity can come from a
 * LayoutManager. The constructors mirror Box's and optionally record the URL. getOpacity falls
 * back to the manager's default opacity and then lets an entry keyed by the box text in the
 * manager's opacity properties take precedence.
 */
package com.seldaria.doc.gen.svg;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Box showing an activity icon
 */
public class ActivityIcon extends Box
{

    protected Logger logger = Logger.getLogger(ActivityIcon.class.getCanonicalName());
    private LayoutManager layoutManager = null;
    private String iconURL = null;
    private String opacity = null;

    public ActivityIcon()
    {
        super();
    }

    public ActivityIcon(int x, int y)
    {
        super(x, y);
    }

    public ActivityIcon(int x, int y, int width, int height)
    {
        super(x, y, width, height);
    }

    public ActivityIcon(String iconURL)
    {
        // Delegating to this() runs Box's no-argument constructor before the URL is stored.
        this();
        this.iconURL = iconURL;
    }

    public ActivityIcon(int x, int y, String iconURL)
    {
        this(x, y);
        this.iconURL = iconURL;
    }

    public ActivityIcon(int x, int y, int width, int height, String iconURL)
    {
        this(x, y, width, height);
        this.iconURL = iconURL;
    }

    public String getIconURL()
    {
        logger.log(Level.FINEST, "Getting iconURL = " + iconURL);
        return iconURL;
    }

    public void setIconURL(String iconURL)
    {
        logger.log(Level.FINEST, "Setting iconURL = " + iconURL);
        this.iconURL = iconURL;
    }

    public String getOpacity()
    {
        if (opacity == null && layoutManager != null)
        {
            // The manager's default is cached on first use, so later changes to that default are
            // not picked up once this field is set.
            opacity = layoutManager.getSvgIconOpacityAsString();
        }
        if (layoutManager == null)
        {
            // Without a manager, only a value from setOpacity is available, and null is returned
            // if none was set.
            return opacity;
        } else
        {
            // An entry in the opacity properties keyed by this box's text overrides the stored
            // opacity; without one, the stored value is returned.
            return layoutManager.getOpactityProperties().getProperty(getText(), opacity);
        }
    }

    public void setOpacity(String opacity)
    {
        this.opacity = opacity;
    }

    public LayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    @Override
    public String toString()
    {
        // Calling getOpacity here can cache the manager default as a side effect, and getIconURL
        // logs at FINEST.
        return this.getClass().getCanonicalName() + " X = " + getX() + " Y = " + getY() + " Width = " + getWidth() + " Height = " + getHeight() + " IconURL = " + getIconURL() + " Opacity = " + getOpacity() + " Text = " + getText();
    }
}
