/*
 * Sizes, positions and draws a BPEL scope as SVG. The drawing has a main lane that holds a start
 * icon, the scope's child activities and an end icon. It can also have a handler lane for the
 * scope's event, compensation, termination and fault handlers. processSubActivities reads the
 * TScope, turns its children and handlers into activities, and sets complexLayout when any handler
 * exists. The box getters then compute and cache sizes from the children's boxes, the layout
 * methods assign coordinates, and getSVGElements and the arrow and icon methods read those
 * coordinates, so calls must run in that order. When composites are collapsed and the scope is
 * collapsable, sizing, layout, arrow points and drawing fall back to the superclass.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TScope;
import com.seldaria.core.util.file.FileUtils;
import com.seldaria.doc.gen.svg.ActivityIcon;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class ScopeActivity extends SimpleActivity {
    /**
     * processSubActivities clears this flag and sets it again when it finds at least one handler.
     * When it is true, the outer box holds a handler lane beside the main lane (vertical layout)
     * or below it (horizontal layout), and the main lane gets its own inner box.
     */
    private boolean complexLayout;


    /**
     * The getters build these icons lazily at the origin. getHandlerImageDefinitions reads the
     * fields directly, so it depends on processSubActivities having called the getter for every
     * handler it added.
     */
    private ActivityIcon eventHandlerIcon;
    private ActivityIcon compensationHandlerIcon;
    private ActivityIcon terminationHandlerIcon;
    private ActivityIcon faultHandlerIcon;

    /**
     * Each box is built once and then cached. The layout methods only move its x and y, so every
     * child must be in place before the first size request.
     */
    protected Box visualBoxSimple;
    protected Box visualBoxHandlers;

    /**
     * Zero means unset: the getters replace it with 20, so setting 0 restores the default.
     */
    private int handlerIconWidth;
    private int handlerIconHeight;

    public ScopeActivity() {
        // Assigns the inherited logger so that this class logs under its own name.
        logger = Logger.getLogger(ScopeActivity.class.getCanonicalName());
    }

    public boolean isComplexLayout() {
        return complexLayout;
    }

    public void setComplexLayout(boolean complexLayout) {
        this.complexLayout = complexLayout;
    }

    /**
     * Builds the icon on first use at (0,0), with the current handler icon size and this
     * activity's layout manager. An icon passed to the setter is used as it is.
     */
    public ActivityIcon getEventHandlerIcon() {
        if (eventHandlerIcon == null) {
            eventHandlerIcon = new ActivityIcon(0, 0, getHandlerIconWidth(), getHandlerIconHeight());
            eventHandlerIcon.setLayoutManager(getLayoutManager());
        }

        return eventHandlerIcon;
    }

    public void setEventHandlerIcon(ActivityIcon eventHandlerIcon) {
        this.eventHandlerIcon = eventHandlerIcon;
    }

    public ActivityIcon getFaultHandlerIcon() {
        if (faultHandlerIcon == null) {
            faultHandlerIcon = new ActivityIcon(0, 0, getHandlerIconWidth(), getHandlerIconHeight());
            faultHandlerIcon.setLayoutManager(getLayoutManager());
        }

        return faultHandlerIcon;
    }

    public void setFaultHandlerIcon(ActivityIcon faultHandlerIcon) {
        this.faultHandlerIcon = faultHandlerIcon;
    }

    public ActivityIcon getCompensationHandlerIcon() {
        if (compensationHandlerIcon == null) {
            compensationHandlerIcon = new ActivityIcon(0, 0, getHandlerIconWidth(), getHandlerIconHeight());
            compensationHandlerIcon.setLayoutManager(getLayoutManager());
        }

        return compensationHandlerIcon;
    }

    public void setCompensationHandlerIcon(ActivityIcon compensationHandlerIcon) {
        this.compensationHandlerIcon = compensationHandlerIcon;
    }

    public ActivityIcon getTerminationHandlerIcon() {
        if (terminationHandlerIcon == null) {
            terminationHandlerIcon = new ActivityIcon(0, 0, getHandlerIconWidth(), getHandlerIconHeight());
            terminationHandlerIcon.setLayoutManager(getLayoutManager());
        }

        return terminationHandlerIcon;
    }

    public void setTerminationHandlerIcon(ActivityIcon terminationHandlerIcon) {
        this.terminationHandlerIcon = terminationHandlerIcon;
    }

    /**
     * Zero is treated as unset and replaced by 20 on first read; any other value, including a
     * negative one, is returned unchanged.
     */
    public int getHandlerIconHeight() {
        if (handlerIconHeight == 0) {
            handlerIconHeight = 20;
        }

        return handlerIconHeight;
    }

    public void setHandlerIconHeight(int handlerIconHeight) {
        this.handlerIconHeight = handlerIconHeight;
    }

    /**
     * Same default rule as the height: zero becomes 20.
     */
    public int getHandlerIconWidth() {
        if (handlerIconWidth == 0) {
            handlerIconWidth = 20;
        }

        return handlerIconWidth;
    }

    public void setHandlerIconWidth(int handlerIconWidth) {
        this.handlerIconWidth = handlerIconWidth;
    }

    /**
     * Space above the handler activities in vertical layout: a column of handler icons, the start
     * icon and two spacings. With 2 handlers, 20-pixel icons, a 30-pixel start icon and spacing
     * 10, this gives 40 + 30 + 20 = 90. handlerActivities must already exist, as
     * processSubActivities ensures.
     */
    protected int getHandlerVerticalAdjustment() {
        int adjust =
                (getHandlerIconHeight() * handlerActivities.size() +
                        getStartIcon().getHeight() + layoutManager.getSpacing() * 2);

        return adjust;
    }

    /**
     * Horizontal counterpart: the width of a row of handler icons plus the start icon and two
     * spacings. It shifts the handlers right in layoutHandlersHorizontal and feeds the width in
     * getVisualBox.
     */
    protected int getHandlerHorizontalAdjustment() {
        int adjust =
                (getHandlerIconWidth() * handlerActivities.size() +
                        getStartIcon().getWidth() + layoutManager.getSpacing() * 2);

        return adjust;
    }

    /**
     * A collapsed scope uses the superclass box. Otherwise the size is computed once from the
     * main-lane and handler-lane boxes and then cached, and the box takes the start icon's text as
     * its label.
     */
    public Box getVisualBox() {
        if (layoutManager.isCollapseComposites() && isCollapsable()) {
            return super.getVisualBox();
        }
        if (visualBox == null) {

            int width = 0;
            int height = 0;

            // In vertical complex layout the lanes sit side by side, so their widths add. Height
            // is the taller of the main lane and the handler lane pushed down by the icon column.
            // Example: main 200x300, handlers 150x180, adjustment 90, spacing 10 give 180 + 90 -
            // 20 = 250; the maximum is 300, plus 20 makes 320 high and 350 wide.
            if (isComplexLayout() && layoutManager.isVertical()) {

                width = getVisualBoxSimple().getWidth() + getVisualBoxHandlers().getWidth();
                int simpleHeight = getVisualBoxSimple().getHeight();
                int complexHeight =
                        getVisualBoxHandlers().getHeight() + getHandlerVerticalAdjustment()
                                - layoutManager.getSpacing() * 2;

                if (simpleHeight > complexHeight) {
                    height = simpleHeight;
                } else {
                    height = complexHeight;
                }
                // The two spacings of margin are added after the larger height is chosen.
                height += layoutManager.getSpacing() * 2;
            } else if (isComplexLayout() && !layoutManager.isVertical()) {

                // In horizontal complex layout the lanes are stacked, so their heights add. Width
                // is the wider of the main lane and the handler lane shifted right by the icon
                // row, plus two spacings.
                height = getVisualBoxSimple().getHeight() + getVisualBoxHandlers().getHeight();
                int simpleWidth = getVisualBoxSimple().getWidth();
                int complexWidth =
                        getVisualBoxHandlers().getWidth() + getHandlerHorizontalAdjustment()
                                - layoutManager.getSpacing() * 2;
                if (simpleWidth > complexWidth) {
                    width = simpleWidth;
                } else {
                    width = complexWidth;
                }
                width += layoutManager.getSpacing() * 2;
            } else {
                // Without handlers the outer box is the same size as the main lane.
                width = getVisualBoxSimple().getWidth();
                height = getVisualBoxSimple().getHeight();
            }

            visualBox = new Box(0, 0, width, height);

            visualBox.setText(getStartIcon().getText());
        }

        logger.log(Level.FINE, "visualBox.getWidth() = " + visualBox.getWidth() +
                " visualBox.getHeight() = " + visualBox.getHeight());
        return visualBox;
    }

    /**
     * Children add up along the flow direction, and the lane is as wide as the widest child across
     * it. Spacing margins, the start icon, the end icon and three more spacings are then added
     * along the flow. Example, vertical: children 100x50 and 80x70, spacing 10, icons 30 high give
     * width 100 + 20 = 120 and height 120 + 20 + 30 + 20 + 30 + 10 = 230.
     */
    public Box getVisualBoxSimple() {
        if (visualBoxSimple == null) {
            int width = 0;
            int height = 0;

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


            width += layoutManager.getSpacing() * 2; //left and right
            height += layoutManager.getSpacing() * 2; //top and bottom

            if (layoutManager.isVertical()) {
                height += getStartIcon().getHeight();
                height += layoutManager.getSpacing() * 2; //top and bottom

                height += getEndIcon().getHeight();
                height += layoutManager.getSpacing();
            } else {
                width += getStartIcon().getWidth();
                width += layoutManager.getSpacing() * 2; //left and right

                width += getEndIcon().getWidth();
                width += layoutManager.getSpacing();
            }
            visualBoxSimple = new Box(0, 0, width, height);
        }

        return visualBoxSimple;
    }

    /**
     * Handlers run across the flow: side by side in vertical layout (widths add, the tallest sets
     * the height) and stacked in horizontal layout. A spacing margin is added on every side, so
     * with no handlers the box is 2 × spacing in each direction.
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

            width += layoutManager.getSpacing() * 2; //left and right
            height += layoutManager.getSpacing() * 2; //top and bottom

            visualBoxHandlers = new Box(0, 0, width, height);
        }

        return visualBoxHandlers;
    }

    /**
     * Does nothing for a null activity or a collapsed scope, so a collapsed scope gets no children
     * or handlers. The activity must be a TScope, because it is cast without a check.
     */
    protected void processSubActivities(TActivity activity) {
        if (activity == null ||
                (layoutManager.isCollapseComposites() && isCollapsable())) return;

        TScope scope = (TScope) activity;

        // Extension elements under the scope are only printed to standard output; they are not
        // drawn.
        for (Object o : scope.getAny()) {
            System.out.println("Any Object " + o.getClass().getCanonicalName());
        }
        // Every child-activity getter of the TScope is passed in turn to the inherited
        // processActivity.
        processActivity(scope.getAssign());
        processActivity(scope.getCompensate());
        processActivity(scope.getCompensateScope());
        processActivity(scope.getEmpty());
        processActivity(scope.getExit());
        processActivity(scope.getFlow());
        processActivity(scope.getForEach());
        processActivity(scope.getIf());
        processActivity(scope.getInvoke());
        processActivity(scope.getPick());
        processActivity(scope.getReceive());
        processActivity(scope.getRepeatUntil());
        processActivity(scope.getReply());
        processActivity(scope.getRethrow());
        processActivity(scope.getScope());
        processActivity(scope.getSequence());
        processActivity(scope.getThrow());
        processActivity(scope.getValidate());
        processActivity(scope.getWait());
        processActivity(scope.getWhile());

        // Cleared before the handler checks so that the flag reflects only the handlers found
        // below.
        setComplexLayout(false);


        // The list is created only if it is absent; entries already present are kept and new
        // handlers are appended after them.
        if (handlerActivities == null) {
            logger.log(Level.FINE, "Defining handlerActivty as new ArrayList");

            handlerActivities = new ArrayList<AbstractActivity>();
        }
        AbstractActivity fh;

        // Handlers are added in the fixed order event, compensation, termination, fault, and that
        // order drives the handler lane, the icon positions and the arrows. Each handler gets this
        // scope as parent and the shared layout manager and DOM document, switches complexLayout
        // on, and configures its icon. The icon's size is re-applied in case the handler icon size
        // changed after the icon was built.
        if (scope.getEventHandlers() != null) {
            logger.log(Level.FINE, "Adding Event Handler");

            fh = new EventHandlerActivity();
            fh.setParentActivity(this);
            fh.setLayoutManager(getLayoutManager());
            fh.setDomDocument(getDomDocument());
            fh.setExtensibleElements(scope.getEventHandlers());
            handlerActivities.add(fh);
            // Event and fault handlers wrap the extensible handler element and pass it to the
            // inherited XPath helper. Compensation and termination handlers wrap an activity
            // container and get a fixed XPath id.
            genXPathIdWithPrefixCheckForHandlers(scope.getEventHandlers());
            setComplexLayout(true);
            getEventHandlerIcon().setIconURL(getHandlerIconPath(fh));
            getEventHandlerIcon().setHeight(getHandlerIconHeight());
            getEventHandlerIcon().setWidth(getHandlerIconWidth());

        }
        if (scope.getCompensationHandler() != null) {
            logger.log(Level.FINE, "Adding Compensation Handler");

            fh = new CompensationHandlerActivity();
            fh.setParentActivity(this);
            fh.setLayoutManager(getLayoutManager());
            fh.setDomDocument(getDomDocument());
            fh.setActivityContainer(scope.getCompensationHandler());
            handlerActivities.add(fh);
            fh.setXPathId("compensationhandler");
            setComplexLayout(true);
            getCompensationHandlerIcon().setIconURL(getHandlerIconPath(fh));
            getCompensationHandlerIcon().setHeight(getHandlerIconHeight());
            getCompensationHandlerIcon().setWidth(getHandlerIconWidth());

        }
        if (scope.getTerminationHandler() != null) {
            logger.log(Level.FINE, "Adding Termination Handler");

            fh = new TerminationHandlerActivity();
            fh.setParentActivity(this);
            fh.setLayoutManager(getLayoutManager());
            fh.setDomDocument(getDomDocument());
            fh.setActivityContainer(scope.getTerminationHandler());
            handlerActivities.add(fh);
            fh.setXPathId("terminationhandler");
            setComplexLayout(true);
            getTerminationHandlerIcon().setIconURL(getHandlerIconPath(fh));
            getTerminationHandlerIcon().setHeight(getHandlerIconHeight());
            getTerminationHandlerIcon().setWidth(getHandlerIconWidth());

        }
        if (scope.getFaultHandlers() != null) {
            logger.log(Level.FINE, "Adding Fault Handler");
            fh = new FaultHandlerActivity();
            fh.setParentActivity(this);
            fh.setLayoutManager(getLayoutManager());
            fh.setDomDocument(getDomDocument());
            fh.setExtensibleElements(scope.getFaultHandlers());
            handlerActivities.add(fh);
            genXPathIdWithPrefixCheckForHandlers(scope.getFaultHandlers());
            setComplexLayout(true);
            getFaultHandlerIcon().setIconURL(getHandlerIconPath(fh));
            getFaultHandlerIcon().setHeight(getHandlerIconHeight());
            getFaultHandlerIcon().setWidth(getHandlerIconWidth());

        }
        logger.log(Level.FINE, "Total Handlers = " + handlerActivities.size());
    }

    /**
     * A scope is collapsable only when it has a non-empty name that is not a key in the layout
     * manager's open-composites properties, so an unnamed scope is never collapsable. Example: if
     * "Main" is listed, a scope named "Main" stays open.
     */
    protected boolean isCollapsable() {
        boolean collapsable = false;
        String name = getActivityName();
        if (name != null) {
            if (name.length() > 0) {
                Object val = layoutManager.getOpenCompositeActivitiesProperties().getProperty(name);
                if (val == null) {
                    collapsable = true;
                }
            }

        }
        logger.log(Level.FINEST, "Activity " + name + " collapseable = " + collapsable);
        return collapsable;
    }

    /**
     * Same test that the sizing, layout and arrow-point methods repeat inline.
     */
    public boolean isMinimised() {
        return (layoutManager.isCollapseComposites() && isCollapsable());
    }

    /**
     * Elements are appended back to front, since SVG paints later elements on top. The order is:
     * outer box, optional name, inner main-lane box (only with handlers), start icon, minimize
     * icon, children and handlers, end icon, handler icons and their arrows, then the main-lane
     * arrows.
     */
    public List<Element> getSVGElements() {
        if (isMinimised()) {
            return super.getSVGElements();
        }
        List<Element> elements = new ArrayList<Element>();

        elements.add(getBoxDefinition());
        if (layoutManager.isShowScopeName()) {
            elements.add(getBoxTextDefinition());
        }
        if (isComplexLayout()) {
            elements.add(getSimpleBoxDefinition());
        }
        elements.add(getStartImageDefinition());
        // Only a named scope shows the minimize icon, as only a named scope can collapse.
        if (layoutManager.isShowMinimize() && getActivity().getName() != null && getActivity().getName().length() > 0) {
            elements.add(getMinimizeImageDefinition());
        }

        elements.addAll(getSVGSubActivityElements());
        elements.add(getEndImageDefinition());

        if (isComplexLayout()) {
            elements.addAll(getHandlerImageDefinitions());
            elements.addAll(getHandlerArrows());
        }
        elements.addAll(getArrows());
        return elements;
    }

    /**
     * Adds each handler activity's elements, in handler order, after the inherited child elements.
     */
    public List<Element> getSVGSubActivityElements() {
        logger.log(Level.FINER, "***** Scope getSVGSubActivityElements " + handlerActivities.size());

        List<Element> elements = super.getSVGSubActivityElements();

        for (AbstractActivity a : handlerActivities) {
            logger.log(Level.FINE, "Generating Handler Activity " + a.getDisplayName() + " " + a.getClass().getSimpleName());
            elements.addAll(a.getSVGElements());
        }


        return elements;
    }

    /**
     * A collapsed scope is laid out by the superclass. With handlers, the main lane is inset by
     * one spacing and the handler lane goes below it, starting at the outer box's left edge.
     * Without handlers, the main lane takes the outer box's origin.
     */
    protected void layoutHorizontal(int xLeft, int yTop) {
        if (layoutManager.isCollapseComposites() && isCollapsable()) {
            super.layoutHorizontal(xLeft, yTop);
        } else {
            Box myHandlersBox = getVisualBox();
            myHandlersBox.setX(xLeft);
            myHandlersBox.setY(yTop);

            if (isComplexLayout()) {
                layoutSimpleHorizontal(xLeft + layoutManager.getSpacing(), yTop + layoutManager.getSpacing());
                layoutHandlersHorizontal(xLeft, yTop + layoutManager.getSpacing() + getVisualBoxSimple().getHeight());

            } else {
                layoutSimpleHorizontal(xLeft, yTop);
            }
        }
    }

    /**
     * Handlers start right of the handler icon row, offset by getHandlerHorizontalAdjustment. They
     * are stacked top to bottom, each placed below the previous handler's height.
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

    /**
     * Centres the start icon, every child and the end icon on the lane's horizontal centre line,
     * moving right. Example: a lane at y 0 with height 100 puts a 40-high child's top at 30. The
     * minimize icon goes in the top-right corner, inset by half a spacing.
     */
    protected void layoutSimpleHorizontal(int xLeft, int yTop) {

        Box mySimpleBox = getVisualBoxSimple();
        mySimpleBox.setX(xLeft);
        mySimpleBox.setY(yTop);

        int centreLineOfMyBox = yTop + (mySimpleBox.getHeight() / 2);

        int childXLeft = xLeft + layoutManager.getSpacing();
        int childYTop = centreLineOfMyBox - (getStartIcon().getHeight() / 2);
        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);

        childXLeft += getStartIcon().getWidth();
        childXLeft += layoutManager.getSpacing();
        childYTop = 0;

        for (AbstractActivity a : subActivities) {
            childYTop = centreLineOfMyBox - (a.getVisualBox().getHeight() / 2);
            a.layout(childXLeft, childYTop);
            childXLeft += a.getVisualBox().getWidth();
        }

        childXLeft += layoutManager.getSpacing();
        childYTop = centreLineOfMyBox - (getEndIcon().getHeight() / 2);
        getEndIcon().setX(childXLeft);
        getEndIcon().setY(childYTop);
        if (layoutManager.isShowMinimize()) {
            getMinimizeIcon().setX(
                    mySimpleBox.getX() + mySimpleBox.getWidth() - getMinimizeIcon().getWidth() - layoutManager.getSpacing() / 2);
            getMinimizeIcon().setY(mySimpleBox.getY() + layoutManager.getSpacing() / 2);
        }
    }

    /**
     * Vertical counterpart: with handlers, the main lane is inset by one spacing and the handler
     * lane sits to its right, level with the outer box's top edge.
     */
    protected void layoutVertical(int xLeft, int yTop) {

        if (layoutManager.isCollapseComposites() && isCollapsable()) {
            super.layoutVertical(xLeft, yTop);
        } else {
            Box myHandlersBox = getVisualBox();
            myHandlersBox.setX(xLeft);
            myHandlersBox.setY(yTop);
            if (isComplexLayout()) {
                layoutSimpleVertical(xLeft + layoutManager.getSpacing(), yTop + layoutManager.getSpacing());
                layoutHandlersVertical(xLeft + layoutManager.getSpacing() + getVisualBoxSimple().getWidth(), yTop);
            } else {
                layoutSimpleVertical(xLeft, yTop);
            }
        }
    }

    /**
     * Centres the start icon, every child and the end icon on the lane's vertical centre line,
     * moving down from one spacing below the top. Example: a lane at x 0 that is 120 wide gives a
     * 100-wide child x 10.
     */
    protected void layoutSimpleVertical(int xLeft, int yTop) {

        Box mySimpleBox = getVisualBoxSimple();
        mySimpleBox.setX(xLeft);
        mySimpleBox.setY(yTop);

        int centreLineOfMyBox = xLeft + (mySimpleBox.getWidth() / 2);

        int childXLeft = centreLineOfMyBox - (getStartIcon().getWidth() / 2);
        int childYTop = yTop + layoutManager.getSpacing();
        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);

        childYTop += getStartIcon().getHeight();
        childXLeft = 0;

        childYTop += layoutManager.getSpacing();
        for (AbstractActivity a : subActivities) {
            childXLeft = centreLineOfMyBox - (a.getVisualBox().getWidth() / 2);
            a.layout(childXLeft, childYTop);
            childYTop += a.getVisualBox().getHeight();
        }

        childXLeft = centreLineOfMyBox - (getEndIcon().getWidth() / 2);
        childYTop += layoutManager.getSpacing();
        getEndIcon().setX(childXLeft);
        getEndIcon().setY(childYTop);

        if (layoutManager.isShowMinimize()) {
            getMinimizeIcon().setX(
                    mySimpleBox.getX() + mySimpleBox.getWidth() - getMinimizeIcon().getWidth() - layoutManager.getSpacing() / 2);
            getMinimizeIcon().setY(mySimpleBox.getY() + layoutManager.getSpacing() / 2);
        }
    }

    /**
     * Handlers are pushed down by getHandlerVerticalAdjustment, clear of the handler icon column,
     * and laid out left to right.
     */
    protected void layoutHandlersVertical(int xLeft, int yTop) {
        Box myHandlersBox = getVisualBoxHandlers();
        myHandlersBox.setX(xLeft);
        myHandlersBox.setY(yTop);

        int childXLeft = xLeft;
        int childYTop = yTop + getHandlerVerticalAdjustment();

        for (AbstractActivity a : handlerActivities) {
            a.layout(childXLeft, childYTop);
            childXLeft += a.getVisualBox().getWidth();
        }
    }

    /**
     * Arrows from the previous activity end at the middle of the outer box's top edge (vertical)
     * or left edge (horizontal). The point is valid only after layout has set the box position.
     * Example: a box at x 10 that is 120 wide gives x 70.
     */
    public Coordinates getEntryArrowCoords() {

        if (layoutManager.isCollapseComposites() && isCollapsable()) {
            return super.getEntryArrowCoords();
        }
        int xLeft = 0;
        int yTop = 0;

        if (layoutManager.isVertical()) {
            xLeft = getVisualBox().getX() + getVisualBox().getWidth() / 2;
            yTop = getVisualBox().getY();
        } else {
            xLeft = getVisualBox().getX();
            yTop = getVisualBox().getY() + getVisualBox().getHeight() / 2;
        }

        return new Coordinates(xLeft, yTop);
    }

    /**
     * Arrows to the next activity start at the middle of the outer box's bottom edge (vertical) or
     * right edge (horizontal).
     */
    public Coordinates getExitArrowCoords() {
        if (layoutManager.isCollapseComposites() && isCollapsable()) {
            return super.getExitArrowCoords();
        }
        int xLeft = 0;
        int yTop = 0;

        if (layoutManager.isVertical()) {
            xLeft = getVisualBox().getX() + getVisualBox().getWidth() / 2;
            yTop = getVisualBox().getY() + getVisualBox().getHeight();
        } else {
            xLeft = getVisualBox().getX() + getVisualBox().getWidth();
            yTop = getVisualBox().getY() + getVisualBox().getHeight() / 2;
        }
        return new Coordinates(xLeft, yTop);
    }

    /**
     * Links the start icon to the first child, each child to the next, and the last child to the
     * end icon, giving one more arrow than there are children. With no children, no arrow is drawn
     * at all. The same coords array is refilled for each arrow.
     */
    protected List<Element> getArrows() {
        List<Element> elements = new ArrayList<Element>();

        AbstractActivity prev = null;
        Coordinates[] coords = new Coordinates[2];

        coords[0] = getStartIconExitArrowCoords();
        for (AbstractActivity a : subActivities) {
            if (prev != null) {
                coords[0] = prev.getExitArrowCoords();
            }
            coords[1] = a.getEntryArrowCoords();
            elements.add(getArrowDefinition(coords, this.getId()));
            prev = a;
        }
        if (prev != null) {
            coords[0] = prev.getExitArrowCoords();
            coords[1] = getEndIconEntryArrowCoords();

            elements.add(getArrowDefinition(coords, this.getId()));
        }
        return elements;
    }

    /**
     * Middle of the end icon's top edge (vertical) or left edge (horizontal).
     */
    public Coordinates getEndIconEntryArrowCoords() {
        int xLeft = 0;
        int yTop = 0;

        if (layoutManager.isVertical()) {
            xLeft = getEndIcon().getX() + getEndIcon().getWidth() / 2;
            yTop = getEndIcon().getY();
        } else {
            xLeft = getEndIcon().getX();
            yTop = getEndIcon().getY() + getEndIcon().getHeight() / 2;
        }
        return new Coordinates(xLeft, yTop);
    }

    /**
     * Middle of the start icon's bottom edge (vertical) or right edge (horizontal).
     */
    public Coordinates getStartIconExitArrowCoords() {
        int xLeft = 0;
        int yTop = 0;

        if (layoutManager.isVertical()) {
            xLeft = getStartIcon().getX() + getStartIcon().getWidth() / 2;
            yTop = getStartIcon().getY() + getStartIcon().getHeight();
        } else {
            xLeft = getStartIcon().getX() + getStartIcon().getWidth();
            yTop = getStartIcon().getY() + getStartIcon().getHeight() / 2;
        }
        return new Coordinates(xLeft, yTop);
    }

    /**
     * The main lane's inner box, shrunk by the box adjustment on every side. Example: lane
     * 10,10,200,300 with adjustment 2 gives 12,12,196,296.
     */
    protected Element getSimpleBoxDefinition() {
        int x = getVisualBoxSimple().getX() + layoutManager.getBoxAdjustment();
        int y = getVisualBoxSimple().getY() + layoutManager.getBoxAdjustment();
        int w = getVisualBoxSimple().getWidth() - layoutManager.getBoxAdjustment() * 2;
        int h = getVisualBoxSimple().getHeight() - layoutManager.getBoxAdjustment() * 2;

        Box box = new Box(x, y, w, h);

        return getBoxDefinition(box, getId());
    }

    /**
     * Builds the path from the icon source, a fixed name per handler type and the icon extension,
     * then turns backslashes into forward slashes. An unknown type is only logged and leaves the
     * path null.
     */
    protected String getHandlerIconPath(Object activity) {
        String iconPath = null;
        if (activity != null) {
            logger.log(Level.FINER, "Getting Handler Icon Path for " + activity.getClass().getCanonicalName());
            if (activity instanceof EventHandlerActivity) {
                iconPath = getIconSource() + "/scopeeventhandler" + getIconExtension();
            } else if (activity instanceof CompensationHandlerActivity) {
                iconPath = getIconSource() + "/scopecompensationhandler" + getIconExtension();
            } else if (activity instanceof FaultHandlerActivity) {
                iconPath = getIconSource() + "/scopefaulthandler" + getIconExtension();
            } else if (activity instanceof TerminationHandlerActivity) {
                iconPath = getIconSource() + "/scopeterminationhandler" + getIconExtension();
            } else {
                //Unknown type
                logger.log(Level.INFO, "Unknown Activity " + activity.getClass().getCanonicalName());

            }
        }
        if (iconPath != null) {
            iconPath = iconPath.replace("\\", "/");
        }
        URL iconUrl = null;
        String iconUrlStr = null;
        logger.log(Level.FINER, "Icon Path " + iconPath);
        try {
            iconUrl = new URL(iconPath);
            iconUrlStr = iconUrl.toExternalForm();
        }
        catch (MalformedURLException ex) {
            // A path that does not parse as a URL, such as a plain file path without a scheme, is
            // converted by FileUtils instead.
            iconUrlStr = FileUtils.getInstance().getFileURIAsString(iconPath);
            logger.log(Level.FINE, "MalformedURLException " + ex.getMessage());
        }
        logger.log(Level.FINER, "Converted Path " + iconUrlStr);

        return iconUrlStr;
    }

    /**
     * Places each handler's icon on the main lane's right edge (vertical) or bottom edge
     * (horizontal). The first handler's icon goes farthest from the start icon, and each later one
     * steps back by one icon size. Example, vertical: start icon at y 20 with three 20-high icons
     * gives y 80, 60, 40.
     */
    protected List<Element> getHandlerImageDefinitions() {
        logger.log(Level.FINE, "Getting Handler Icon Definitions " + handlerActivities.size());

        List<Element> elements = new ArrayList<Element>();
        Box mySimpleBox = getVisualBoxSimple();
        int xLeft = 0;
        int yTop = 0;

        if (layoutManager.isVertical()) {
            xLeft = mySimpleBox.getX() + mySimpleBox.getWidth() - getHandlerIconWidth();
            yTop = getStartIcon().getY() + getHandlerIconHeight() * handlerActivities.size();
            for (AbstractActivity a : handlerActivities) {
                logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName()
                        + " xLeft = " + xLeft + " yTop = " + yTop);

                if (a instanceof EventHandlerActivity) {
                    eventHandlerIcon.setX(xLeft);
                    eventHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(eventHandlerIcon, getId()));
                } else if (a instanceof CompensationHandlerActivity) {
                    compensationHandlerIcon.setX(xLeft);
                    compensationHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(compensationHandlerIcon, getId()));
                } else if (a instanceof TerminationHandlerActivity) {
                    terminationHandlerIcon.setX(xLeft);
                    terminationHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(terminationHandlerIcon, getId()));
                } else if (a instanceof FaultHandlerActivity) {
                    faultHandlerIcon.setX(xLeft);
                    faultHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(faultHandlerIcon, getId()));
                }
                yTop -= getHandlerIconHeight();
            }
        } else {
            // Horizontal: x starts one icon width per handler past the start icon's x and
            // decreases for each handler.
            xLeft = getStartIcon().getX() + getHandlerIconWidth() * handlerActivities.size();
            yTop = mySimpleBox.getY() + mySimpleBox.getHeight() - getHandlerIconHeight();

            for (AbstractActivity a : handlerActivities) {
                logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName());

                if (a instanceof EventHandlerActivity) {
                    eventHandlerIcon.setX(xLeft);
                    eventHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(eventHandlerIcon, getId()));
                } else if (a instanceof CompensationHandlerActivity) {
                    compensationHandlerIcon.setX(xLeft);
                    compensationHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(compensationHandlerIcon, getId()));
                } else if (a instanceof TerminationHandlerActivity) {
                    terminationHandlerIcon.setX(xLeft);
                    terminationHandlerIcon.setY(yTop);
                    elements.add(getImageDefinition(terminationHandlerIcon, getId()));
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
     * Gives each handler a three-point elbow arrow from its icon to its entry point. Vertical:
     * from the icon's right-middle across to the handler's entry x, then down. Example: a
     * 20-square icon at (200, 80) with entry (300, 150) gives points (220, 90), (300, 90), (300,
     * 150).
     */
    protected List<Element> getHandlerArrows() {
        logger.log(Level.FINE, "Getting Handler Arrows " + handlerActivities.size());
        List<Element> elements = new ArrayList<Element>();
        Coordinates[] coords = new Coordinates[3];
        int bendX = 0;
        int bendY = 0;

        if (layoutManager.isVertical()) {
            for (AbstractActivity a : handlerActivities) {
                logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName());

                if (a instanceof EventHandlerActivity) {
                    coords[0] = new Coordinates(getEventHandlerIcon().getX() + getHandlerIconWidth(),
                            getEventHandlerIcon().getY() + getHandlerIconHeight() / 2);
                } else if (a instanceof CompensationHandlerActivity) {
                    coords[0] = new Coordinates(getCompensationHandlerIcon().getX() + getHandlerIconWidth(),
                            getCompensationHandlerIcon().getY() + getHandlerIconHeight() / 2);
                } else if (a instanceof TerminationHandlerActivity) {
                    coords[0] = new Coordinates(getTerminationHandlerIcon().getX() + getHandlerIconWidth(),
                            getTerminationHandlerIcon().getY() + getHandlerIconHeight() / 2);
                } else if (a instanceof FaultHandlerActivity) {
                    coords[0] = new Coordinates(getFaultHandlerIcon().getX() + getHandlerIconWidth(),
                            getFaultHandlerIcon().getY() + getHandlerIconHeight() / 2);
                }
                bendX = a.getEntryArrowCoords().getX();
                bendY = coords[0].getY();
                coords[1] = new Coordinates(bendX, bendY);
                coords[2] = a.getEntryArrowCoords();

                elements.add(getArrowDefinition(coords, this.getId()));
            }
        } else {
            // Horizontal: from the icon's bottom-centre straight down to the entry's y, then
            // across to the entry.
            for (AbstractActivity a : handlerActivities) {
                logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName());

                if (a instanceof EventHandlerActivity) {
                    coords[0] = new Coordinates(getEventHandlerIcon().getX() + getHandlerIconWidth() / 2,
                            getEventHandlerIcon().getY() + getHandlerIconHeight());
                } else if (a instanceof CompensationHandlerActivity) {
                    coords[0] = new Coordinates(getCompensationHandlerIcon().getX() + getHandlerIconWidth() / 2,
                            getCompensationHandlerIcon().getY() + getHandlerIconHeight());
                } else if (a instanceof TerminationHandlerActivity) {
                    coords[0] = new Coordinates(getTerminationHandlerIcon().getX() + getHandlerIconWidth() / 2,
                            getTerminationHandlerIcon().getY() + getHandlerIconHeight());
                } else if (a instanceof FaultHandlerActivity) {
                    coords[0] = new Coordinates(getFaultHandlerIcon().getX() + getHandlerIconWidth() / 2,
                            getFaultHandlerIcon().getY() + getHandlerIconHeight());
                }
                bendX = coords[0].getX();
                bendY = a.getEntryArrowCoords().getY();
                coords[1] = new Coordinates(bendX, bendY);
                coords[2] = a.getEntryArrowCoords();

                elements.add(getArrowDefinition(coords, this.getId()));
            }
        }
        return elements;
    }

}
