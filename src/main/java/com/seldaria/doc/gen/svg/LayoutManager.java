/*
 * Holds layout and rendering settings for icon-based diagrams, such as icon sizes, spacing, and
 * per-name opacity and colour lookups. It also holds links, click handlers, which composite
 * activities to open, and a table of ActivityIcon entries keyed by activity name. Every icon
 * handed out by its lookup and factory methods is first linked back to this manager through
 * setLayoutManager. The colour, opacity, open-composite and icon-table setters replace null with
 * an empty table so lookups stay usable. The href and onclick setters store exactly what they are
 * given.
 */
package com.seldaria.doc.gen.svg;

import com.seldaria.doc.gen.SvgFactory;

import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Logger;

public class LayoutManager {
    
    protected Logger logger = Logger.getLogger(LayoutManager.class.getCanonicalName());     
    
    private SvgFactory factory = null;
    private boolean vertical = false;
    /**
     * Side lengths for the square icons created by getDefaultStartIcon, getDefaultEndIcon and
     * getDefaultMinimizeIcon.
     */
    private int startIconDim = 48;
    private int endIconDim = 32;
    private int minimizeIconDim = 16;
    private int spacing = 20;
    private int textAdjustment = 10;
    private int boxAdjustment = 5;  
    private double svgIconOpacity = 1D;
    /**
     * Maps a name to an opacity string; values are returned unparsed by
     * getSvgIconOpacityAsString(String).
     */
    private Properties opactityProperties = new Properties();
    /**
     * Maps a name to a background colour string, read by getSvgIconBgColourAsString.
     */
    private Properties colourProperties = new Properties();
    private String iconSource = "file:///C:/Development/JavaLibraries/BpelSvgGenerator/src/resources/icons/alternative";
    private String iconExtension = ".png";  
    private boolean showBoxText = true;
    private boolean collapseComposites = false;
    private boolean hideAssigns = false;
    private Properties openCompositeActivitiesProperties = new Properties();
    private boolean showSequenceName = false;
    private boolean showScopeName = false;    
    private Properties activityHRefProperties = new Properties();
    private Properties activityIconHRefProperties = new Properties();
    private boolean showMinimize = false;    
    private Properties activityOnClickProperties = new Properties();
    /**
     * Hashtable rejects null keys, so looking up a null activity name throws NullPointerException.
     */
    private Hashtable<String,ActivityIcon> activityIconsHashtable = new Hashtable<String, ActivityIcon>();
 
    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public int getEndIconDim() {
        return endIconDim;
    }

    public void setEndIconDim(int endIconDim) {
        this.endIconDim = endIconDim;
    }
    public int getStartIconDim() {
        return startIconDim;
    }

    public void setStartIconDim(int startIconDim) {
        this.startIconDim = startIconDim;
    }

    public int getMinimizeIconDim() {
        return minimizeIconDim;
    }

    public void setMinimizeIconDim(int minimizeIconDim) {
        this.minimizeIconDim = minimizeIconDim;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getTextAdjustment() {
        return textAdjustment;
    }

    public void setTextAdjustment(int textAdjustment) {
        this.textAdjustment = textAdjustment;
    }

    public int getBoxAdjustment() {
        return boxAdjustment;
    }

    public void setBoxAdjustment(int boxAdjustment) {
        this.boxAdjustment = boxAdjustment;
    }

    public SvgFactory getFactory() {
        return factory;
    }

    public void setFactory(SvgFactory factory) {
        this.factory = factory;
    }

    /**
     * Recreates the table if it is null; the setter already turns null into an empty table.
     */
    public Properties getColourProperties() {
        if ( colourProperties == null ){
            colourProperties =  new Properties();
        }
        return colourProperties;
    }

    public void setColourProperties(Properties colourProperties) {
        if ( colourProperties!= null){
            this.colourProperties = colourProperties;
        } else {
            this.colourProperties = new Properties();
        }
    }

    public Properties getOpactityProperties() {
        if (opactityProperties == null ){
            opactityProperties = new Properties();
        }
        return opactityProperties;
    }

    public void setOpactityProperties(Properties opactityProperties) {
        if ( opactityProperties != null ){
            this.opactityProperties = opactityProperties;
        }else {
            this.opactityProperties = new Properties();
        }
    }

    public String getIconExtension() {
        return iconExtension;
    }

    public void setIconExtension(String iconExtension) {
        this.iconExtension = iconExtension;
    }

    public String getIconSource() {
        return iconSource;
    }

    public void setIconSource(String iconSource) {
        this.iconSource = iconSource;
    }

    public double getSvgIconOpacity() {
        return svgIconOpacity;
    }

    public void setSvgIconOpacity(double svgIconOpacity) {        
        this.svgIconOpacity = svgIconOpacity;
    }

    public boolean isShowBoxText() {
        return showBoxText;
    }

    public void setShowBoxText(boolean showBoxText) {
        this.showBoxText = showBoxText;
    }

    public boolean isCollapseComposites() {
        return collapseComposites;
    }

    /**
     * The parameter name differs from the field, but the value stored is the collapse flag for all
     * composites.
     */
    public void setCollapseComposites(boolean collapseSequences) {
        this.collapseComposites = collapseSequences;
    }

    public boolean isHideAssigns() {
        return hideAssigns;
    }

    public void setHideAssigns(boolean hideAssigns) {
        this.hideAssigns = hideAssigns;
    }

    /**
     * Never null through this class's setter, which substitutes an empty table for null.
     */
    public Properties getOpenCompositeActivitiesProperties() {
        return openCompositeActivitiesProperties;
    }

    public void setOpenCompositeActivitiesProperties(Properties openSequencesAndScopesProperties) {
        if ( openSequencesAndScopesProperties!= null ) {
            this.openCompositeActivitiesProperties = openSequencesAndScopesProperties;
        }else {
            this.openCompositeActivitiesProperties = new Properties();
        }
    }

    public boolean isShowScopeName() {
        return showScopeName;
    }

    public void setShowScopeName(boolean showScopeName) {
        this.showScopeName = showScopeName;
    }

    public boolean isShowSequenceName() {
        return showSequenceName;
    }

    public void setShowSequenceName(boolean showSequenceName) {
        this.showSequenceName = showSequenceName;
    }

     /**
      * Returns null if the setter was given null, since that setter has no null guard; the same
      * holds for the icon href and onclick tables.
      */
     public Properties getActivityHRefProperties() {
        return activityHRefProperties;
    }

    public void setActivityHRefProperties(Properties activityHRefProperties) {
        this.activityHRefProperties = activityHRefProperties;
    }

    public Properties getActivityIconHRefProperties() {
        return activityIconHRefProperties;
    }

    public void setActivityIconHRefProperties(Properties activityIconHRefProperties) {
        this.activityIconHRefProperties = activityIconHRefProperties;
    }

    public boolean isShowMinimize() {
        return showMinimize;
    }

    public void setShowMinimize(boolean showMinimize) {
        this.showMinimize = showMinimize;
    }

    public Properties getActivityOnClickProperties() {
        return activityOnClickProperties;
    }

    public void setActivityOnClickProperties(Properties activityOnClickProperties) {
        this.activityOnClickProperties = activityOnClickProperties;
    }
    
    public Hashtable<String, ActivityIcon> getActivityIconsHashtable() {
        return activityIconsHashtable;
    }

    public void setActivityIconsHashtable(Hashtable<String, ActivityIcon> activityIconsHashtable) {
        if ( activityIconsHashtable!= null ){
            this.activityIconsHashtable = activityIconsHashtable;
        } else {
            this.activityIconsHashtable = new Hashtable<String, ActivityIcon>();
        }
    }
    
    /**
     * With the default opacity of 1D, this returns "1.0".
     */
    public String getSvgIconOpacityAsString() {
        return Double.toString(getSvgIconOpacity());
    }
    
    /**
     * Returns null when the name has no entry; it does not fall back to the global svgIconOpacity.
     */
    public String getSvgIconOpacityAsString(String name) {
        String opacityStr = null;
        Properties opProps = getOpactityProperties();
        if ( opProps != null ) {
            opacityStr = opProps.getProperty(name);
        }
        return opacityStr;
    }
    
    public String getSvgIconBgColourAsString(String name) {
        String colourStr = null;
        Properties opProps = getColourProperties();
        if ( opProps != null ) {
            colourStr = opProps.getProperty(name);
        }
        return colourStr;
    }
    
    /**
     * Sets the layout manager on each lookup, so icons placed in the table from outside are linked
     * to this manager before use. Returns null for an unknown name.
     */
    public ActivityIcon getActivityIcon(String activityName)  {
        ActivityIcon ai = activityIconsHashtable.get(activityName);
        if ( ai != null ) {
            ai.setLayoutManager(this);
        }
        return ai;
    } 
    
    /**
     * Builds a new icon at the origin on every call, 48 by 48 with the defaults; callers may
     * reposition it without affecting other calls.
     */
    public ActivityIcon getDefaultStartIcon() {
        ActivityIcon ai = new ActivityIcon(0,0,getStartIconDim(),getStartIconDim());
        ai.setLayoutManager(this);
        return ai;
    }
    
    public ActivityIcon getDefaultEndIcon(){
        ActivityIcon ai = new ActivityIcon(0,0,getEndIconDim(),getEndIconDim());
        ai.setLayoutManager(this);
        return ai;
    }
    
    public ActivityIcon getDefaultMinimizeIcon(){
        ActivityIcon ai = new ActivityIcon(0,0,getMinimizeIconDim(),getMinimizeIconDim());
        ai.setLayoutManager(this);
        return ai;
    }
}
