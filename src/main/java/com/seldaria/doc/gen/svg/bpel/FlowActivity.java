/*
 * Draws a BPEL flow as a box that holds parallel branches between a start icon and an end icon.
 * Each branch gets one arrow from the start icon and one arrow to the end icon.
 * processSubActivities hands the branches to processActivity, getVisualBox sizes the frame from
 * them, and a layout pass places the icons and branches. getArrows then reads those placed
 * positions, so arrows are only meaningful after layout. When layoutManager.isVertical() is true,
 * the icons sit at the top and bottom and the branches sit side by side; otherwise the icons sit
 * left and right and the branches are stacked.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TFlow;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class FlowActivity extends SimpleActivity {
    public FlowActivity() {
        // Replaces the inherited logger with one named after this class.
        logger = Logger.getLogger(FlowActivity.class.getCanonicalName());
    }

    @Override
    protected void processSubActivities(TActivity activity) {
        // A null activity leaves the children untouched, and anything other than a TFlow fails the
        // cast with a ClassCastException.
        if (activity != null) {
            TFlow flow = (TFlow) activity;
            for (Object o : flow.getActivity()) {
                // Each child element is passed to processActivity in list order, and layout and
                // arrows later follow subActivities in its iteration order.
                processActivity((TActivity) o);
            }
        }
    }

    @Override
    public Box getVisualBox() {
        // The size is computed once and cached, so child boxes must be final before the first
        // call, and later child changes are not reflected.
        if (visualBox == null) {
            int width = 0;
            int height = 0;
            // Along the axis the branches spread on, their sizes add up; across it, the largest
            // one wins. With vertical layout and children of 100x50 and 80x70, this gives width
            // 180 and height 70.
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
            // Adds a spacing margin on each side of the children.
            width += layoutManager.getSpacing() * 2;
            height += layoutManager.getSpacing() * 2;

            // Continuing the example with spacing 10 and icons 20 high: the size 200x90 gains
            // 20+20+20+20 in height, giving a 200x170 box.
            if (layoutManager.isVertical()) {
                height += getStartIcon().getHeight();
                height += layoutManager.getSpacing() * 2;
                height += getEndIcon().getHeight();
                height += layoutManager.getSpacing() * 2;
            } else {
                width += getStartIcon().getWidth();
                width += layoutManager.getSpacing() * 2;
                width += getEndIcon().getWidth();
                width += layoutManager.getSpacing() * 2;
            }
            visualBox = new Box(0, 0, width, height);
            // The frame's label comes from the start icon's text.
            visualBox.setText(getStartIcon().getText());
        }
        return visualBox;
    }

    @Override
    public List<Element> getSVGElements() {
        // Box and label come first and arrows last, so if the caller appends the list in order,
        // SVG painting puts arrows over everything else.
        List<Element> elements = new ArrayList<Element>();
        elements.add(getBoxDefinition());
        elements.add(getBoxTextDefinition());
        elements.add(getStartImageDefinition());
        elements.addAll(getSVGSubActivityElements());
        elements.add(getEndImageDefinition());
        elements.addAll(getArrows());
        return elements;
    }

    @Override
    protected void layoutHorizontal(int xLeft, int yTop) {
        // Sets the frame position, calling getVisualBox to size the frame first if needed.
        Box myVisualBox = getVisualBox();
        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);
        // verticalCentreLineOfMyBox is the y midpoint, and both icons are centred on it.
        int verticalCentreLineOfMyBox = yTop + myVisualBox.getHeight() / 2;
        int horizontalCentreLineOfMyBox = xLeft + myVisualBox.getWidth() / 2;
        // lay out the icons first
        int childXLeft = xLeft + layoutManager.getSpacing();
        // Places the start icon spacing in from the left edge.
        int childYTop = verticalCentreLineOfMyBox - getStartIcon().getHeight() / 2;
        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);
        //now lay out the subs
        childXLeft = 0;
        childYTop = yTop + layoutManager.getSpacing();
        // Branches are stacked downward from yTop+spacing with no gap, each centred on the x
        // midpoint. With yTop 0, spacing 10 and heights 50 and 70, they start at y 10 and 60.
        for (AbstractActivity a : subActivities) {
            // centre each one horizontally
            childXLeft = horizontalCentreLineOfMyBox - a.getVisualBox().getWidth() / 2;
            a.layout(childXLeft, childYTop);
            childYTop += a.getVisualBox().getHeight();
        }
        // lay out end icon
        childXLeft = xLeft + myVisualBox.getWidth() - getEndIcon().getWidth() - layoutManager.getSpacing();
        // On the line above, the end icon's right edge is set spacing in from the frame's right
        // edge.
        childYTop = verticalCentreLineOfMyBox - getEndIcon().getHeight() / 2;
        getEndIcon().setX(childXLeft);
        getEndIcon().setY(childYTop);
    }

    @Override
    protected void layoutVertical(int xLeft, int yTop) {
        Box myVisualBox = getVisualBox();
        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);
        int verticalCentreLineOfMyBox = yTop + myVisualBox.getHeight() / 2;
        int horizontalCentreLineOfMyBox = xLeft + myVisualBox.getWidth() / 2;
        // lay out the icons first
        int childXLeft = horizontalCentreLineOfMyBox - getStartIcon().getWidth() / 2;
        int childYTop = yTop + layoutManager.getSpacing();
        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);
        //now lay out the subs
        childXLeft = xLeft + layoutManager.getSpacing();
        childYTop = 0;
        // Branches run rightward from xLeft+spacing, each centred on the y midpoint; with widths
        // 100 and 80 they start at x 10 and 110.
        for (AbstractActivity a : subActivities) {
            // centre each one vertically
            childYTop = verticalCentreLineOfMyBox - a.getVisualBox().getHeight() / 2;
            a.layout(childXLeft, childYTop);
            childXLeft += a.getVisualBox().getWidth();
        }
        // lay out end icon
        childXLeft = horizontalCentreLineOfMyBox - getEndIcon().getWidth() / 2;
        // With yTop 0, height 170, icon height 20 and spacing 10, the end icon's top is at 140,
        // leaving spacing below it.
        childYTop = yTop + myVisualBox.getHeight() - getEndIcon().getHeight() - layoutManager.getSpacing();
        getEndIcon().setX(childXLeft);
        getEndIcon().setY(childYTop);
    }

    /**
     * The whole flow exits from the end icon: bottom centre when vertical, right middle otherwise.
     */
    @Override
    public Coordinates getExitArrowCoords() {
        int xLeft = 0;
        int yTop = 0;
        if (layoutManager.isVertical()) {
            xLeft = getEndIcon().getX() + getEndIcon().getWidth() / 2;
            yTop = getEndIcon().getY() + getEndIcon().getHeight();
        } else {
            xLeft = getEndIcon().getX() + getEndIcon().getWidth();
            yTop = getEndIcon().getY() + getEndIcon().getHeight() / 2;
        }
        return new Coordinates(xLeft, yTop);
    }

    // start icon exit arrow point
    protected Coordinates getStartIconExitArrowCoords() {
        // Uses the same edges as getExitArrowCoords but on the start icon; every branch arrow
        // begins at this point.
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

    // end icon entry arrow point
    public Coordinates getEndIconEntryArrowCoords() {
        // Every branch's return arrow ends at this point: the end icon's top centre when vertical,
        // its left middle otherwise.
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
     * Each branch yields two four-point polylines, so n branches give 2n elements and no branches
     * give an empty list.
     */
    @Override
    protected List<Element> getArrows() {
        Coordinates startIconExitArrowCoord = getStartIconExitArrowCoords();
        Coordinates endIconEntryArrowCoords = getEndIconEntryArrowCoords();
        Coordinates firstBendCoords = new Coordinates();
        Coordinates secondBendCoords = new Coordinates();

        List<Element> elements = new ArrayList<Element>();
        int bendSpace = layoutManager.getSpacing() / 2;
        // With spacing 10 and both icons 20 high, bendSpace is 5 and exitArrowAdjust is 5. Heights
        // of 16 and 24 give 5-8=-3, which is clamped to 0. Heights are used in both orientations.
        int exitArrowAdjust = bendSpace + (getStartIcon().getHeight() - getEndIcon().getHeight());
        if (exitArrowAdjust < 0) {
            exitArrowAdjust = 0;
        }
        // The array is reused; all four slots are reassigned before each getArrowDefinition call.
        Coordinates[] coords = new Coordinates[4];
        for (AbstractActivity a : subActivities) {
            coords[0] = startIconExitArrowCoord;
            // from start icon to sub entry

            firstBendCoords = new Coordinates();
            secondBendCoords = new Coordinates();
            // In vertical mode the arrow drops bendSpace below the start icon, runs across to the
            // branch's entry x, then goes to the entry. In horizontal mode the same route is
            // turned sideways.
            if (layoutManager.isVertical()) {
                firstBendCoords.setX(startIconExitArrowCoord.getX());
                firstBendCoords.setY(startIconExitArrowCoord.getY() + bendSpace);
                secondBendCoords.setX(a.getEntryArrowCoords().getX());
                secondBendCoords.setY(startIconExitArrowCoord.getY() + bendSpace);
            } else {
                firstBendCoords.setX(startIconExitArrowCoord.getX() + bendSpace);
                firstBendCoords.setY(startIconExitArrowCoord.getY());
                secondBendCoords.setX(startIconExitArrowCoord.getX() + bendSpace);
                secondBendCoords.setY(a.getEntryArrowCoords().getY());
            }
            coords[1] = firstBendCoords;
            coords[2] = secondBendCoords;
            coords[3] = a.getEntryArrowCoords();
            elements.add(getArrowDefinition(coords, this.getId()));
            // from sub exit to end icon entry

            coords[0] = a.getExitArrowCoords();
            firstBendCoords = new Coordinates();
            secondBendCoords = new Coordinates();
            // All return arrows first reach one shared line bendSpace+exitArrowAdjust before the
            // end icon's entry, then run along it to the icon's centre, so they merge before
            // entering. In the example with an entry y of 140, that line lies at y 130.
            if (layoutManager.isVertical()) {
                firstBendCoords.setX(a.getExitArrowCoords().getX());
                firstBendCoords.setY(endIconEntryArrowCoords.getY() - bendSpace - exitArrowAdjust);
                secondBendCoords.setX(endIconEntryArrowCoords.getX());
                secondBendCoords.setY(endIconEntryArrowCoords.getY() - bendSpace - exitArrowAdjust);
            } else {
                firstBendCoords.setX(endIconEntryArrowCoords.getX() - bendSpace - exitArrowAdjust);
                firstBendCoords.setY(a.getExitArrowCoords().getY());
                secondBendCoords.setX(endIconEntryArrowCoords.getX() - bendSpace - exitArrowAdjust);
                secondBendCoords.setY(endIconEntryArrowCoords.getY());
            }
            coords[1] = firstBendCoords;
            coords[2] = secondBendCoords;
            coords[3] = endIconEntryArrowCoords;

            elements.add(getArrowDefinition(coords, this.getId()));
        }
        return elements;
    }
}
