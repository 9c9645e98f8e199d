/*
 * Sizes, positions and emits SVG for a BPEL process diagram: a start icon, the process's main
 * activities in one line, an end icon and, when the process has event or fault handlers, a second
 * region of handler activities, each reached by an L-shaped arrow from a small icon.
 * processSubActivities reads the parsed process element, fills the main and handler activity lists
 * and turns complexLayout on when a handler exists, so it must run before any sizing. Sizes are
 * worked out bottom-up and cached in three boxes (main region, handler region, whole diagram) on
 * first request; the layout methods then assign positions top-down, and getSVGElements reads those
 * positions. The layout manager's vertical flag chooses between the main flow running down with
 * handlers to its right, or running across with handlers below. The two handler icons are shared
 * objects: getHandlerImageDefinitions moves them and getHandlerArrows reads where they ended up.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TExtensibleElements;
import com.seldaria.core.bpel.xml.TProcess;
import com.seldaria.core.util.file.FileUtils;
import com.seldaria.doc.gen.svg.ActivityIcon;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class ProcessActivity extends SimpleActivity {

    /**
     * True only after processSubActivities has added at least one handler; it selects the
     * two-region sizing, the inset main box outline, and the handler icons and arrows in the
     * output.
     */
    private boolean complexLayout;
    
    /**
     * One icon object per handler kind, created lazily at (0,0) by its getter; its position is
     * overwritten each time getHandlerImageDefinitions runs.
     */
    private ActivityIcon eventHandlerIcon ;

    private ActivityIcon faultHandlerIcon ;
    
    /**
     * Zero means unset: the getter replaces it with 20, so setting 0 restores the default on the
     * next read.
     */
    private int handlerIconWidth;
    
    private int handlerIconHeight;

    /**
     * Cached extent of the start icon, main activities and end icon; its position is set by
     * layoutSimpleHorizontal or layoutSimpleVertical.
     */
    protected Box visualBoxSimple;

    /**
     * Cached extent of the handler activities region; its position is set by the layoutHandlers
     * methods.
     */
    protected Box visualBoxHandlers;

    public ProcessActivity() {
        // The inherited logger is reassigned so records carry this class's name.
        logger = Logger.getLogger(ProcessActivity.class.getCanonicalName());
    }
    
    @Override
    public void setXPathId(String id) { 
        // The process is the root of the XPath ids, so its id gets a leading slash before the
        // namespace prefix; with prefix "p:" and id "process" the result is "/p:process".
        mXPathId = "/" + namespacePrefix + id;
    }

    public boolean isComplexLayout() {
        return complexLayout;
    }

    public void setComplexLayout(boolean complexLayout) {
        this.complexLayout = complexLayout;
    }

    public ActivityIcon getEventHandlerIcon() {
        if ( eventHandlerIcon == null ){
            // The size is read from the handler icon getters only at creation; later size changes
            // reach the icon through the explicit setWidth and setHeight calls in
            // processSubActivities.
            eventHandlerIcon = new ActivityIcon(0, 0, getHandlerIconWidth(), getHandlerIconHeight());
            eventHandlerIcon.setLayoutManager(getLayoutManager());
        }
        return eventHandlerIcon;
    }

    public void setEventHandlerIcon(ActivityIcon eventHandlerIcon) {
        this.eventHandlerIcon = eventHandlerIcon;
    }

    public ActivityIcon getFaultHandlerIcon() {
        if ( faultHandlerIcon == null ){
            faultHandlerIcon = new ActivityIcon(0, 0, getHandlerIconWidth(), getHandlerIconHeight());
            faultHandlerIcon.setLayoutManager(getLayoutManager());
        }
        return faultHandlerIcon;
    }

    public void setFaultHandlerIcon(ActivityIcon faultHandlerIcon) {
        this.faultHandlerIcon = faultHandlerIcon;
    }

   public int getHandlerIconHeight() {
        // A zero height is treated as unset and replaced by the default of 20, which is then kept.
        if (handlerIconHeight == 0) {
            handlerIconHeight = 20;
        }
       return handlerIconHeight;
   }

   public void setHandlerIconHeight(int handlerIconHeight) {
       this.handlerIconHeight = handlerIconHeight;
   }

   public int getHandlerIconWidth() {
        if (handlerIconWidth == 0) {
            handlerIconWidth = 20;
        }
       return handlerIconWidth;
   }

   public void setHandlerIconWidth(int handlerIconWidth) {
       this.handlerIconWidth = handlerIconWidth;
   }

    protected int getHandlerVerticalAdjustment() {
        // Offset from the top of the handler region to its activities: one icon height per
        // handler, plus the start icon height, plus two spacings. With two handlers, 20-pixel
        // icons, a 30-pixel start icon and spacing 10 this is 40 + 30 + 20 = 90, which clears the
        // stack of handler icons placed from the start icon downward.
        int adjust = 
            (getHandlerIconHeight() * handlerActivities.size()) +
            getStartIcon().getHeight() + (layoutManager.getSpacing() * 2);
        return adjust;
    }

    protected int getHandlerHorizontalAdjustment() {
        // Horizontal counterpart of the vertical adjustment: one icon width per handler plus the
        // start icon width plus two spacings, used to push handler activities right of the row of
        // handler icons.
        int adjust = 
            (getHandlerIconWidth() * handlerActivities.size()) +
            getStartIcon().getWidth() + (layoutManager.getSpacing() * 2);
        return adjust;
    }

    /**
     * Cached size of the whole diagram. With handlers in vertical mode the handler region sits to
     * the right, so widths add and the height is the taller of the two regions; horizontal mode
     * mirrors this with heights adding.
     */
    @Override
    public Box getVisualBox() {
        int width = 0;
        int height = 0;

        if (visualBox == null) {
            if (isComplexLayout() && layoutManager.isVertical()) {
                width =
                        getVisualBoxSimple().getWidth() + getVisualBoxHandlers().getWidth();
                int simpleHeight = getVisualBoxSimple().getHeight();
                // Adding the adjustment and then subtracting two spacings cancels its spacing
                // term, leaving handler height plus the icon stack plus the start icon height.
                // Example: handlers 150 high, two 20-pixel icons and a 30-pixel start icon give
                // 150 + 40 + 30 = 220; against a main height of 200 and spacing 10 the box is 220
                // + 20 = 240 high.
                int complexHeight = getVisualBoxHandlers().getHeight() + 
                    getHandlerVerticalAdjustment() -
                    (layoutManager.getSpacing() * 2);

                if (simpleHeight > complexHeight ) {
                    height = simpleHeight;
                } else {
                    height = complexHeight;
                }
                height += (layoutManager.getSpacing() * 2);
            } else if (isComplexLayout() && !layoutManager.isVertical()) {
                height = getVisualBoxSimple().getHeight() +
                        getVisualBoxHandlers().getHeight();
                int simpleWidth = getVisualBoxSimple().getWidth();
                int complexWidth = getVisualBoxHandlers().getWidth() + 
                    getHandlerHorizontalAdjustment() -
                    (layoutManager.getSpacing() * 2);

                if (simpleWidth > complexWidth ) {
                    width = simpleWidth;
                } else {
                    width = complexWidth;
                }
                width += (layoutManager.getSpacing() * 2);
            } else {
                // Without handlers the whole box equals the main box, which is why layout then
                // places the main region at the outer corner with no inset.
                width = getVisualBoxSimple().getWidth();
                height = getVisualBoxSimple().getHeight();
            }
            visualBox = new Box(0, 0, width, height);
        }
        // Logged on every call, including ones answered from the cache.
        logger.log(Level.FINE, "visualBox.getWidth() = " + visualBox.getWidth() +
                               " visualBox.getHeight() = " +
                               visualBox.getHeight());
        return visualBox;
    }


    /**
     * Adds up child extents along the flow direction and takes the largest child across it, then
     * adds margins and room for the start and end icons. Example, vertical, children 100x50 and
     * 80x60, spacing 10, 20x20 icons: width 100 + 20 = 120; height 110 + 20, then + 20 + 20 + 20 +
     * 10, giving 200.
     */
    public Box getVisualBoxSimple() {
        if (visualBoxSimple == null) {
            int width = 0;
            int height = 0;

            // Asking each child for its visual box here makes every child size itself before this
            // box is cached.
            for (AbstractActivity a : subActivities) {
                if (layoutManager.isVertical()) {
                    height += a.getVisualBox().getHeight();
                    if (width < a.getVisualBox().getWidth()) {
                        width = a.getVisualBox().getWidth();
                    }
                } else {
                    width += a.getVisualBox().getWidth();
                    if (height < a.getVisualBox().getHeight()) {
                        height = a.getVisualBox().getHeight();
                    }
                }
            }
            width += (layoutManager.getSpacing() * 2);
            height += (layoutManager.getSpacing() * 2);
            // Along the flow three more spacings are added beside the two icons; the layout uses
            // one before the start icon, one after it and one before the end icon. With no main
            // activities the box holds only margins and icons.
            if (layoutManager.isVertical()) {
                height += getStartIcon().getHeight();
                height += (layoutManager.getSpacing() * 2);
                height += getEndIcon().getHeight();
                height += (layoutManager.getSpacing());
            } else {
                width += getStartIcon().getWidth();
                width += (layoutManager.getSpacing() * 2);
                width += getEndIcon().getWidth();
                width += (layoutManager.getSpacing());
            }
            visualBoxSimple = new Box(0, 0, width, height);
        }
        return visualBoxSimple;
    }

    /**
     * Handler activities are placed across the flow (left to right in vertical mode, top to bottom
     * in horizontal), so this reverses the main box rule: sum across, largest along, plus two
     * spacings each way. Vertical example: handlers 100x150 and 120x130, spacing 10, give 240 wide
     * and 170 high.
     */
    public Box getVisualBoxHandlers() {
        if (visualBoxHandlers == null) {
            int width = 0;
            int height = 0;

            for (AbstractActivity a : handlerActivities) {
                if (layoutManager.isVertical()) {
                    width += a.getVisualBox().getWidth();
                    if (height < a.getVisualBox().getHeight()) {
                        height = a.getVisualBox().getHeight();
                    }
                } else {
                    height += a.getVisualBox().getHeight();
                    if (width < a.getVisualBox().getWidth()) {
                        width = a.getVisualBox().getWidth();
                    }
                }
            }
            width += (layoutManager.getSpacing() * 2);
            height += (layoutManager.getSpacing() * 2);
            visualBoxHandlers = new Box(0, 0, width, height);
        }
        return visualBoxHandlers;
    }


    protected String getHandlerIconPath(Object activity) {
        // Stays null for a null activity or for a type that is neither event nor fault handler.
        String iconPath = null;

        // Expand the image directory and image filenames so we can
        // use URLs.
        if (activity != null) {
            logger.log(Level.FINER, "Getting Handler Icon Path for "
                                    + activity.getClass().getCanonicalName());
            if (activity instanceof EventHandlerActivity) {
                iconPath =
                        getIconSource() + "/scopeeventhandler" + getIconExtension();
            } else if (activity instanceof FaultHandlerActivity) {
                iconPath =
                        getIconSource() + "/scopefaulthandler" + getIconExtension();
            } else {
                logger.log(Level.INFO,
                    "Unknown Activity " + activity.getClass().getCanonicalName());
            }
        }

        if (iconPath != null) {
            // Backslashes become forward slashes so a Windows-style path can be parsed as a URL or
            // turned into a file URI.
            iconPath = iconPath.replace("\\", "/");
        }

        URL iconUrl = null;
        String iconUrlStr = null;
        logger.log(Level.FINER, "Icon Path " + iconPath);
        // A path that already parses as a URL is returned in its external form; otherwise, such as
        // for a plain file path with no scheme, FileUtils converts it to a file URI string.
        try {
            iconUrl = new URL(iconPath);
            iconUrlStr = iconUrl.toExternalForm();
        } catch (MalformedURLException ex) {
            iconUrlStr = FileUtils.getInstance().getFileURIAsString(iconPath);
            logger.log(Level.FINE, "MalformedURLException " + ex.getMessage()); 
        }
        logger.log(Level.FINER, "Converted Path " + iconUrlStr);
        return iconUrlStr;
    }


    /**
     * Places each handler's shared icon next to the start icon and emits one image element for it.
     * The fields are read directly, so processSubActivities must already have created the icons
     * through their getters; handlers of another type get no element.
     */
    protected List<Element> getHandlerImageDefinitions() {
        logger.log(Level.FINE, "Getting Handler Icon Definitions " + handlerActivities.size());
        List<Element> elements = new ArrayList<Element>();

        int xLeft = 0;
        int yTop = 0;

        Box mySimpleBox = getVisualBoxSimple();
        if (layoutManager.isVertical()) {

            // Vertical mode: icons sit inside the right edge of the main box and stack upward from
            // the start icon's y plus one icon height per handler. With start y 30, 20-pixel icons
            // and two handlers the first icon is at y 70 and the second at 50, so the first
            // handler's icon is lowest.
            xLeft = mySimpleBox.getX() + mySimpleBox.getWidth() - getHandlerIconWidth();

            yTop =
                    getStartIcon().getY() + (getHandlerIconHeight() *
                            handlerActivities.size());
            for (AbstractActivity a : handlerActivities) {

                logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName() + " xLeft = " + xLeft + " yTop = " + yTop);

                if (a instanceof EventHandlerActivity) {
                    eventHandlerIcon.setX(xLeft);
                    eventHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(eventHandlerIcon, getId()));
                } else if (a instanceof FaultHandlerActivity) {
                    faultHandlerIcon.setX(xLeft);
                    faultHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(faultHandlerIcon, getId()));
                }
                yTop -= getHandlerIconHeight();
            }
        } else {

            // Horizontal mode: icons sit along the bottom edge of the main box, starting at the
            // start icon's x plus one icon width per handler and moving left, so the first
            // handler's icon is rightmost.
            xLeft =
                    getStartIcon().getX() + (getHandlerIconWidth() *
                            handlerActivities.size());

            yTop = mySimpleBox.getY() + mySimpleBox.getHeight() - 
                                        getHandlerIconHeight();
            for (AbstractActivity a : handlerActivities) {
                logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName());
                if (a instanceof EventHandlerActivity) {
                    eventHandlerIcon.setX(xLeft);
                    eventHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(eventHandlerIcon, getId()));
                } else if (a instanceof FaultHandlerActivity) {
                    faultHandlerIcon.setX(xLeft);
                    faultHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(faultHandlerIcon, getId()));
                }
                xLeft -= getHandlerIconWidth();
            }
        }
        logger.log(Level.FINE, "Generated Handler Icon Elements " + elements.size());
        return elements;
    }

    /**
     * Draws a three-point L from each handler's icon to that handler's entry point. Icon positions
     * come from getHandlerImageDefinitions, so that must run first, as getSVGElements does; one
     * coordinate array is refilled for every handler.
     */
    protected List<Element> getHandlerArrows() {
        logger.log(Level.FINE, "Getting Handler Arrows " + handlerActivities.size());
        List<Element> elements = new ArrayList<Element>();

        // Draw the handler arrows - L shaped lines.
        Coordinates[] coords = new Coordinates[3];
        int bendX = 0;
        int bendY = 0;
        if (layoutManager.isVertical()) {
            for (AbstractActivity a : handlerActivities) {
                logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName());
                if (a instanceof EventHandlerActivity) {
                    // Vertical mode: the line leaves the icon's right edge at mid-height, runs
                    // across to the handler's entry x and then runs along to the entry point.
                    coords[0] = new Coordinates(getEventHandlerIcon().getX() +
                            getHandlerIconWidth(), getEventHandlerIcon().getY() +
                            (getHandlerIconHeight() / 2));
                } else if (a instanceof FaultHandlerActivity) {
                    coords[0] = new Coordinates(getFaultHandlerIcon().getX() +
                            getHandlerIconWidth(), getFaultHandlerIcon().getY() +
                            (getHandlerIconHeight() / 2));
                }
                
                bendX = a.getEntryArrowCoords().getX();
                bendY = coords[0].getY();
                coords[1] = new Coordinates(bendX,bendY);
                coords[2] = a.getEntryArrowCoords();
                elements.add(getArrowDefinition(coords, getId()));
            }
        } else {
            for (AbstractActivity a : handlerActivities) {
                logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName());
                if (a instanceof EventHandlerActivity) {
                    // Horizontal mode: the line leaves the icon's bottom centre, runs down to the
                    // handler's entry y and then across to the entry point.
                    coords[0] = new Coordinates(getEventHandlerIcon().getX() +
                            (getHandlerIconWidth() / 2), getEventHandlerIcon().getY() + getHandlerIconHeight());
                } else if (a instanceof FaultHandlerActivity) {
                    coords[0] = new Coordinates(getFaultHandlerIcon().getX() +
                            (getHandlerIconWidth() / 2), getFaultHandlerIcon().getY() + getHandlerIconHeight());
                }
                
                bendX = coords[0].getX();
                bendY = a.getEntryArrowCoords().getY();
                coords[1] = new Coordinates(bendX, bendY);
                coords[2] = a.getEntryArrowCoords();
                elements.add(getArrowDefinition(coords, getId()));
            }
        }
        return elements;
    }

    // /////
    // Parse the XML Elements
    // /////
    
    @Override
    protected void processSubActivities(TExtensibleElements extensibleElements) {

        // Scan and Process Sub Activities.
        if (extensibleElements instanceof TProcess) {
            // Any element other than a TProcess leaves the activity lists and the layout flag
            // unchanged.
            TProcess tProcess = (TProcess)extensibleElements;

            // Each untyped child object's class is printed to standard output, not to the logger.
            for ( Object o : tProcess.getAny()){
                System.out.println("Any Object " + o.getClass().getCanonicalName());
            }
            
            // Every activity kind the process element can hold is handed to the inherited
            // processActivity in this fixed order.
            processActivity(tProcess.getAssign());
            processActivity(tProcess.getCompensate());
            processActivity(tProcess.getCompensateScope());
            processActivity(tProcess.getEmpty());
            processActivity(tProcess.getExit());
            processActivity(tProcess.getFlow());
            processActivity(tProcess.getForEach());
            processActivity(tProcess.getIf());
            processActivity(tProcess.getInvoke());
            processActivity(tProcess.getPick());
            processActivity(tProcess.getReceive());
            processActivity(tProcess.getRepeatUntil());
            processActivity(tProcess.getReply());
            processActivity(tProcess.getRethrow());
            processActivity(tProcess.getScope());
            processActivity(tProcess.getSequence());
            processActivity(tProcess.getThrow());
            processActivity(tProcess.getValidate());
            processActivity(tProcess.getWait());
            processActivity(tProcess.getWhile());

            // Cleared before the handler checks so the flag ends true only when this process has a
            // handler element.
            setComplexLayout(false);
            // The list is created only when missing; handlers already in it are kept.
            if (handlerActivities == null) {
                logger.log(Level.FINE, "Defining handlerActivty as new ArrayList");
                handlerActivities = new LinkedList<AbstractActivity>();
            }
            
            // The event handler is added before the fault handler, so when both exist it comes
            // first: its icon is lowest or rightmost and its activity region is leftmost or
            // topmost.
            if ( tProcess.getEventHandlers() != null ){
            	logger.log(Level.FINE, "Adding Event Handler" );
                // The handler gets its parent, layout manager and DOM document before its XML
                // element is attached.
                AbstractActivity fh = new EventHandlerActivity();
                fh.setParentActivity(this);
                fh.setLayoutManager(getLayoutManager());
                fh.setDomDocument(getDomDocument());
                fh.setExtensibleElements(tProcess.getEventHandlers());
                handlerActivities.add(fh);
                genXPathIdWithPrefixCheckForHandlers(tProcess.getEventHandlers());
                setComplexLayout(true);
                
                // Set the icons for handlers
                getEventHandlerIcon().setIconURL(getHandlerIconPath(fh));
                getEventHandlerIcon().setHeight( getHandlerIconHeight() );
                getEventHandlerIcon().setWidth( getHandlerIconWidth() );
            }

            if ( tProcess.getFaultHandlers() != null ){
            	logger.log(Level.FINE, "Adding Fault Handler" );
                AbstractActivity fh = new FaultHandlerActivity();
                fh.setParentActivity(this);
                fh.setLayoutManager(getLayoutManager());
                fh.setDomDocument(getDomDocument());
                fh.setExtensibleElements(tProcess.getFaultHandlers());
                handlerActivities.add(fh);
                genXPathIdWithPrefixCheckForHandlers(tProcess.getFaultHandlers());
                setComplexLayout(true);

                // Set the icons for handlers
                getFaultHandlerIcon().setIconURL(getHandlerIconPath(fh));
                getFaultHandlerIcon().setHeight( getHandlerIconHeight() );
                getFaultHandlerIcon().setWidth( getHandlerIconWidth() );
            }
            logger.log(Level.FINE, "Total Handlers = " + handlerActivities.size() );
        }
    }

    // /////
    // To build the SVG Elements
    // /////

    protected Element getSimpleBoxDefinition() {

        // Outline of the main region, inset by the box adjustment on each side; a box at (10,10)
        // of 120x200 with adjustment 2 gives (12,12) of 116x196.
        int x = getVisualBoxSimple().getX() + layoutManager.getBoxAdjustment();
        int y = getVisualBoxSimple().getY() + layoutManager.getBoxAdjustment();
        int w = getVisualBoxSimple().getWidth() - (layoutManager.getBoxAdjustment() *
                                                   2);
        int h = getVisualBoxSimple().getHeight() - (layoutManager.getBoxAdjustment() *
                                                    2);
        Box box = new Box(x, y, w, h);
        return getBoxDefinition(box, getId());
    }


    /**
     * Collects elements in this order: outer box, main box outline when handlers exist, start
     * image, main and handler activity elements, end image, handler icons then handler arrows, and
     * main flow arrows. Layout must already have run, since every coordinate comes from positions
     * it set.
     */
    @Override
    public List<Element> getSVGElements() {

        List<Element> elements = new ArrayList<Element>();

        // BPEL Diagram Visual Box
        elements.add(getBoxDefinition());

        // Simple Activity Sub Box Definition
        if (isComplexLayout()) {
            elements.add(getSimpleBoxDefinition());
        }

        // Start Image Definition
        elements.add(getStartImageDefinition());

        // Sub Activity Definitions, including the handler activities
        elements.addAll(getSVGSubActivityElements());

        // End Image Definition
        elements.add(getEndImageDefinition());

        // Handler Icons
        if (isComplexLayout()) {
            elements.addAll(getHandlerImageDefinitions());
            elements.addAll(getHandlerArrows());

        }

        // Simple Sub Activity Arrows.
        elements.addAll(getArrows());

        return elements;
    }


    /**
     * Appends every handler activity's elements after the main activity elements returned by the
     * superclass.
     */
    @Override
    public List<Element> getSVGSubActivityElements() {
        logger.log(Level.FINER, "***** Process getSVGSubActivityElements "+
                               handlerActivities.size());

        List<Element> elements = super.getSVGSubActivityElements();

        // Handler Activities
        for (AbstractActivity a : handlerActivities) {
            logger.log(Level.FINE, "Generating Handler Activity " +
                                   a.getDisplayName()+ " " + a.getClass().getSimpleName());
            elements.addAll(a.getSVGElements());
        }
        
        return elements;
    }

    // /////
    // Manage the layout.
    // /////

    // layoutHorizontal()
    // Leave a blank border to house any arrows and icons.
    @Override
    protected void layoutHorizontal(int xLeft, int yTop) {
        // With handlers, the main region is inset by one spacing and the handler region starts
        // directly below it at the outer left edge; at (0,0) with spacing 10 and main height 200
        // the main region is at (10,10) and the handler region at (0,210).
        Box myHandlersBox = getVisualBox();
        myHandlersBox.setX(xLeft);
        myHandlersBox.setY(yTop);

        if (isComplexLayout()) {
            layoutSimpleHorizontal(xLeft + layoutManager.getSpacing(),
                                   yTop + layoutManager.getSpacing());
            layoutHandlersHorizontal(xLeft, yTop +
                    layoutManager.getSpacing() + getVisualBoxSimple().getHeight());
        } else {
            layoutSimpleHorizontal(xLeft, yTop);
        }
    }

    /**
     * Handler activities are stacked downward, starting right of the handler icon row; with two
     * 20-pixel icons, a 20-pixel start icon, spacing 10 and xLeft 0 they begin at x 80.
     */
    protected void layoutHandlersHorizontal(int xLeft, int yTop) {
        Box myHandlersBox = getVisualBoxHandlers();
        myHandlersBox.setX(xLeft);
        myHandlersBox.setY(yTop);


        int childXLeft = xLeft + getHandlerHorizontalAdjustment();
        int childYTop = yTop;

        for (AbstractActivity a : handlerActivities) {
            a.layout(childXLeft, childYTop);
            childYTop += a.getVisualBox().getHeight();
        }
    }

    protected void layoutSimpleHorizontal(int xLeft, int yTop) {
        Box mySimpleBox = getVisualBoxSimple();
        mySimpleBox.setX(xLeft);
        mySimpleBox.setY(yTop);

        // Every item is centred on this horizontal line; a region at y 10 and 100 high gives a
        // line at 60, so a 20-high icon is placed at y 50.
        int centreLineOfMyBox = yTop + (mySimpleBox.getHeight() / 2);

        // Start Icon on Centre Line
        int childXLeft = xLeft + layoutManager.getSpacing();
        int childYTop = centreLineOfMyBox - (getStartIcon().getHeight() / 2);

        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);
        childXLeft += getStartIcon().getWidth();

        childXLeft += layoutManager.getSpacing();
        childYTop = 0;

        // Sub Activities Clustered on Centre Line
        for (AbstractActivity a : subActivities) {

            childYTop = centreLineOfMyBox - (a.getVisualBox().getHeight() / 2);
            a.layout(childXLeft, childYTop);
            childXLeft += a.getVisualBox().getWidth();
        }

        // End Icon on Centre Line
        childXLeft += layoutManager.getSpacing();
        childYTop = centreLineOfMyBox - (getEndIcon().getHeight() / 2);

        getEndIcon().setX(childXLeft);
        getEndIcon().setY(childYTop);
    }

    // layoutVertical()
    // Leave a blank border to house any arrows and icons.
    @Override
    protected void layoutVertical(int xLeft, int yTop) {
        // With handlers, the main region is inset by one spacing and the handler region sits to
        // its right at the outer top edge.
        Box myHandlersBox = getVisualBox();
        myHandlersBox.setX(xLeft);
        myHandlersBox.setY(yTop);

        if (isComplexLayout()) {
            layoutSimpleVertical(xLeft + layoutManager.getSpacing(),
                                 yTop + layoutManager.getSpacing());
            layoutHandlersVertical(xLeft +layoutManager.getSpacing() +
                                   getVisualBoxSimple().getWidth(),
                                   yTop);
        } else {
            layoutSimpleVertical(xLeft, yTop);
        }
    }

    protected void layoutSimpleVertical(int xLeft, int yTop) {
        Box mySimpleBox = getVisualBoxSimple();
        mySimpleBox.setX(xLeft);
        mySimpleBox.setY(yTop);

        // Every item is centred on this vertical line through the main region.
        int centreLineOfMyBox = xLeft + (mySimpleBox.getWidth() / 2);

        // Start Icon on Centre Line
        int childXLeft = centreLineOfMyBox - (getStartIcon().getWidth() / 2);
        int childYTop = yTop + layoutManager.getSpacing();
        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);
        childYTop += getStartIcon().getHeight();

        childXLeft = 0;
        childYTop += layoutManager.getSpacing();

        // Sub Activities Clustered on Centre Line
        for (AbstractActivity a : subActivities) {

            childXLeft = centreLineOfMyBox - (a.getVisualBox().getWidth() / 2);
            a.layout(childXLeft, childYTop);
            childYTop += a.getVisualBox().getHeight();
        }

        // End Icon on Centre Line
        childXLeft = centreLineOfMyBox - (getEndIcon().getWidth() / 2);
        childYTop += layoutManager.getSpacing();

        getEndIcon().setX(childXLeft);
        getEndIcon().setY(childYTop);
    }

    protected void layoutHandlersVertical(int xLeft, int yTop) {
        Box myHandlersBox = getVisualBoxHandlers();
        myHandlersBox.setX(xLeft);
        myHandlersBox.setY(yTop);

        int childXLeft = xLeft;
        // Handler activities start below the stacked handler icons and are placed side by side
        // from left to right.
        int childYTop = yTop + getHandlerVerticalAdjustment();

        for (AbstractActivity a : handlerActivities) {

            a.layout(childXLeft, childYTop);
            childXLeft += a.getVisualBox().getWidth();
        }
    }
    
    // Return the Arrow Coordinates
    @Override
    public Coordinates getEntryArrowCoords() {
        // The entry point is on the end icon (top centre in vertical mode, left middle in
        // horizontal), so the final arrow in getArrows ends there.
        int xLeft = 0;
        int yTop = 0;
        if ( layoutManager.isVertical() ) {
            xLeft = getEndIcon().getX() + (getEndIcon().getWidth() / 2);
            yTop = getEndIcon().getY();
        } else {
            xLeft = getEndIcon().getX();
            yTop = getEndIcon().getY() + (getEndIcon().getHeight() / 2);
        }
        return new Coordinates(xLeft, yTop);
    }

    /**
     * The exit point is on the start icon (bottom centre in vertical mode, right middle in
     * horizontal), so the first arrow in getArrows leaves from it.
     */
    @Override
    public Coordinates getExitArrowCoords() {
        int xLeft = 0;
        int yTop = 0;
        if ( layoutManager.isVertical() ) {
            xLeft = getStartIcon().getX() + (getStartIcon().getWidth() / 2);
            yTop = getStartIcon().getY() + getStartIcon().getHeight();
        } else {
            xLeft = getStartIcon().getX() + getStartIcon().getWidth();
            yTop = getStartIcon().getY() + (getStartIcon().getHeight() / 2);
        }
        return new Coordinates(xLeft, yTop);
    }

    /**
     * Chains the main flow: prev starts as this process, so the first arrow runs from the start
     * icon to the first main activity, each next one from the previous activity's exit to the next
     * entry, and the last from the final activity to the end icon. With n main activities this
     * gives n + 1 arrows, and with none a single arrow from start to end.
     */
    @Override
    protected List<Element> getArrows() {
        List<Element> elements = new ArrayList<Element>();

        AbstractActivity prev = this;

        Coordinates[] coords = new Coordinates[2];

        // Add Arrows between Sub Activities
        for (AbstractActivity a : subActivities) {
            if (prev != null) {
                coords[0] = prev.getExitArrowCoords();
                coords[1] = a.getEntryArrowCoords();
                elements.add(getArrowDefinition(coords,getId()));
            }
            prev = a;
        }

        // Last Arrow Back To Exit
        coords[0] = prev.getExitArrowCoords();
        coords[1] = getEntryArrowCoords();
        elements.add(getArrowDefinition(coords,getId()));

        return elements;
    }

}
