/*
 * Sizes, positions and draws a While loop as a box holding a start icon and its child activities,
 * with a pair of arrows linking the icon to each child. getVisualBox computes and caches the size
 * from the children's boxes, and layoutHorizontal or layoutVertical later fixes the absolute
 * positions of the box, the icon and each child. The arrow coordinate methods read those
 * positions, so getArrows and getSVGElements give meaningful geometry only after layout has run.
 * The layout manager's vertical flag picks, in every method, which edges are used for sizing and
 * for arrow endpoints.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TWhile;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * Generate visual box and corresponding SVG elements for While activity.
 *
 *
 */
public class WhileActivity extends SimpleActivity {

    /**
     * Creates a new instance of WhileActivity
     */
    public WhileActivity() {
        super();
        logger = Logger.getLogger(WhileActivity.class.getCanonicalName());
    }

    @Override
    public Box getVisualBox() {
        // The size is computed once and cached, so children added or resized after the first call
        // are not reflected. In vertical mode children are summed across the width and the tallest
        // sets the height; otherwise heights are summed and the widest sets the width.
        if (visualBox == null) {
            int width = 0;
            int height = 0;
            for (AbstractActivity a : subActivities) {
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
            // Adds spacing on both sides, then room for the icon plus one gap on each axis.
            // Example: vertical, children 100x40 and 80x60, spacing 10, icon 30x30 gives 180x60,
            // then 200x80, then a 240x120 box.
            width += 2 * layoutManager.getSpacing();
            height += 2 * layoutManager.getSpacing();
            height += getStartIcon().getHeight();
            height += layoutManager.getSpacing();

            width += getStartIcon().getWidth();
            width += layoutManager.getSpacing();

            visualBox = new Box(0, 0, width, height);
            // The box carries the start icon's text, so the loop label is drawn from the box
            // rather than from the icon.
            visualBox.setText(getStartIcon().getText());
        }
        return visualBox;
    }

    @Override
    protected void processSubActivities(TActivity activity) {
        if (activity != null) {
            // The activity must be a TWhile or the cast throws; a null activity leaves the
            // children untouched.
            TWhile tWhile = (TWhile) activity;
            // Extension elements are only printed to standard output, by class name, and never
            // become children.
            for (Object o : tWhile.getAny()) {
                System.out.println("Any Object " + o.getClass().getCanonicalName());
            }
            // Each typed child accessor is passed to processActivity in this fixed order.
            processActivity(tWhile.getAssign());
            processActivity(tWhile.getCompensate());
            processActivity(tWhile.getCompensateScope());
            processActivity(tWhile.getEmpty());
            processActivity(tWhile.getExit());
            processActivity(tWhile.getFlow());
            processActivity(tWhile.getForEach());
            processActivity(tWhile.getIf());
            processActivity(tWhile.getInvoke());
            processActivity(tWhile.getPick());
            processActivity(tWhile.getReceive());
            processActivity(tWhile.getRepeatUntil());
            processActivity(tWhile.getReply());
            processActivity(tWhile.getRethrow());
            processActivity(tWhile.getScope());
            processActivity(tWhile.getSequence());
            processActivity(tWhile.getThrow());
            processActivity(tWhile.getValidate());
            processActivity(tWhile.getWait());
            processActivity(tWhile.getWhile());
        }
    }

    @Override
    public List<Element> getSVGElements() {
        // Later SVG elements paint over earlier ones, so the box comes first and the arrows last,
        // on top of the children.
        List<Element> elements = new ArrayList();
        elements.add(getBoxDefinition());
        elements.add(getBoxTextDefinition());
        elements.add(getStartImageDefinition());

        elements.addAll(getSVGSubActivityElements());
        elements.addAll(getArrows());
        return elements;
    }

    @Override
    protected void layoutHorizontal(int xLeft, int yTop) {
        // Places the box at the given corner, the icon one spacing inside it, and the children one
        // spacing past the icon on both axes. Example: corner (0,0), spacing 10, icon 30x30 puts
        // the icon at (10,10) and every child at (50,50). Every child receives the same start
        // point.
        Box myVisualBox = getVisualBox();
        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);

        int childXLeft = xLeft + layoutManager.getSpacing();
        int childYTop = yTop + layoutManager.getSpacing();

        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);

        childXLeft += getStartIcon().getWidth();
        childYTop += getStartIcon().getHeight();

        childXLeft += layoutManager.getSpacing();
        childYTop += layoutManager.getSpacing();

        for (AbstractActivity a : subActivities) {
            a.layout(childXLeft, childYTop);
        }
    }

    @Override
    protected void layoutVertical(int xLeft, int yTop) {
        // Same placement as the horizontal layout: icon inset by one spacing, children past the
        // icon's far corner plus one more spacing.
        Box myVisualBox = getVisualBox();
        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);

        int childXLeft = xLeft + layoutManager.getSpacing();
        int childYTop = yTop + layoutManager.getSpacing();

        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);

        childXLeft += getStartIcon().getWidth();
        childYTop += getStartIcon().getHeight();

        childXLeft += layoutManager.getSpacing();
        childYTop += layoutManager.getSpacing();

        for (AbstractActivity a : subActivities) {
            a.layout(childXLeft, childYTop);
        }
    }

    @Override
    public Coordinates getEntryArrowCoords() {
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

    @Override
    public Coordinates getExitArrowCoords() {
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
     * In vertical flow the arrow to a child leaves the icon's right edge at mid height; in
     * horizontal flow it leaves the bottom centre.
     */
    protected Coordinates getStartIconExitArrowCoords() {
        int xLeft = 0;
        int yTop = 0;

        if (layoutManager.isVertical()) {
            xLeft = getStartIcon().getX() + getStartIcon().getWidth();
            yTop = getStartIcon().getY() + getStartIcon().getHeight() / 2;
        } else {
            xLeft = getStartIcon().getX() + getStartIcon().getWidth() / 2;
            yTop = getStartIcon().getY() + getStartIcon().getHeight();
        }

        return new Coordinates(xLeft, yTop);
    }

    /**
     * In vertical flow the return arrow comes back into the icon's bottom centre; in horizontal
     * flow into the middle of its right edge.
     */
    protected Coordinates getStartIconEntryArrowCoords() {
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

    @Override
    protected List<Element> getArrows() {
        List<Element> elements = new ArrayList();
        Coordinates[] coords = new Coordinates[3];

        int bendX = 0;
        int bendY = 0;

        int exitX = 0;
        int exitY = 0;

        for (AbstractActivity a : subActivities) {
            // Draw from tag start icon exit to entry arrow start
            coords[0] = getStartIconExitArrowCoords();

            // Vertical flow runs level from the icon to above the child, then down; horizontal
            // flow runs down from the icon to the child's mid height, then across.
            if (layoutManager.isVertical()) {
                bendY = getStartIconExitArrowCoords().getY();
                bendX = a.getEntryArrowCoords().getX();
            } else {
                bendY = a.getEntryArrowCoords().getY();
                bendX = getStartIconExitArrowCoords().getX();
            }
            coords[1] = new Coordinates(bendX, bendY);
            coords[2] = a.getEntryArrowCoords();

            elements.add(getArrowDefinition(coords, getId()));

            // Draw from exit arrow start point to tag start icon entry
            coords[0] = a.getExitArrowCoords();

            // The return path starts on the child's own box edge, offset back by half of the
            // child's start icon, bends level with the icon's entry point and ends there.
            if (layoutManager.isVertical()) {
                exitX = a.getVisualBox().getX();
                exitY = a.getExitArrowCoords().getY() - a.getStartIcon().getHeight() / 2;
                bendY = exitY;
                bendX = getStartIconEntryArrowCoords().getX();
            } else {
                exitX = a.getExitArrowCoords().getX() - a.getStartIcon().getWidth() / 2;
                exitY = a.getVisualBox().getY();
                bendY = getStartIconEntryArrowCoords().getY();
                bendX = exitX;
            }

            coords[0] = new Coordinates(exitX, exitY);
            coords[1] = new Coordinates(bendX, bendY);
            coords[2] = getStartIconEntryArrowCoords();

            elements.add(getArrowDefinition(coords, getId()));
        }
        return elements;
    }
}
