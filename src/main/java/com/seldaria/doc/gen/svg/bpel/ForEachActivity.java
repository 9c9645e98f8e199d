/*
 * Draws a forEach as a box holding a start icon and a scope child. One arrow leads from the icon
 * into the child, and a second leads from the child back into the icon. processSubActivities
 * passes the scope to processActivity, getVisualBox sizes the frame around child and icon, a
 * layout pass places them, and getArrows reads those positions afterwards. Arrows from outside
 * attach to the frame's edges, not to the icon.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TForEach;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class ForEachActivity extends SimpleActivity {

    public ForEachActivity() {
        // Replaces the inherited logger with one named after this class.
        logger = Logger.getLogger(ForEachActivity.class.getCanonicalName());
    }

    @Override
    public Box getVisualBox() {
        // The size is computed once and cached, summing child sizes along the layout axis and
        // taking the largest across it, as in FlowActivity.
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
            // output the box itself around the children
            width += layoutManager.getSpacing() * 2;
            height += layoutManager.getSpacing() * 2;
            // make room for the single start icon
            height += getStartIcon().getHeight();
            height += layoutManager.getSpacing();

            width += getStartIcon().getWidth();
            width += layoutManager.getSpacing();

            visualBox = new Box(0, 0, width, height);
            visualBox.setText(getStartIcon().getText());
        }
        return visualBox;
    }

    @Override
    protected void processSubActivities(TActivity activity) {
        // A null activity is ignored, and a non-TForEach activity throws a ClassCastException.
        // Entries of getAny only have their class names printed to standard output; the scope is
        // the only element passed to processActivity.
        if (activity != null) {
            TForEach tActivity = (TForEach) activity;
            for (Object o : tActivity.getAny()) {
                System.out.println("Any Object " + o.getClass().getCanonicalName());
            }

            processActivity(tActivity.getScope());
        }
    }

    @Override
    public List<Element> getSVGElements() {
        List<Element> elements = new ArrayList<Element>();
        // There is no end image, since this box has only a start icon.
        elements.add(getBoxDefinition());
        elements.add(getBoxTextDefinition());
        elements.add(getStartImageDefinition());
        elements.addAll(getSVGSubActivityElements());
        elements.addAll(getArrows());
        return elements;
    }

    @Override
    protected void layoutHorizontal(int xLeft, int yTop) {
        Box myVisualBox = getVisualBox();
        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);
        // lay out the icons first
        int childXLeft = xLeft + layoutManager.getSpacing() + myVisualBox.getWidth() / 2 - getStartIcon().getWidth() / 2;
        int childYTop = yTop + layoutManager.getSpacing();
        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);
        //assumes only 1 sub
        childXLeft = xLeft + layoutManager.getSpacing() * 2;
        childYTop = childYTop + getStartIcon().getHeight();
        // The child lands at xLeft+3*spacing and spacing below the icon's bottom; in the example
        // that is (30, 40).
        childXLeft += layoutManager.getSpacing();
        childYTop += layoutManager.getSpacing();
        for (AbstractActivity a : subActivities) {
            a.layout(childXLeft, childYTop);
        }
    }

    @Override
    protected void layoutVertical(int xLeft, int yTop) {
        Box myVisualBox = getVisualBox();
        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);
        // lay out the icons first
        int childXLeft = xLeft + layoutManager.getSpacing();
        // The icon is placed spacing in from the left and spacing below centre. With yTop 0,
        // height 110, spacing 10 and a 20-high icon, its y is 10+55-10=55.
        int childYTop = yTop + layoutManager.getSpacing() + myVisualBox.getHeight() / 2 - getStartIcon().getHeight() / 2;
        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);
        //assumes only 1 sub
        childXLeft = childXLeft + getStartIcon().getWidth();
        childYTop = yTop + layoutManager.getSpacing() * 2;
        // The child starts spacing right of the icon and at yTop+3*spacing.
        childXLeft += layoutManager.getSpacing();
        childYTop += layoutManager.getSpacing();
        for (AbstractActivity a : subActivities) {
            a.layout(childXLeft, childYTop);
        }
    }

    /**
     * Outside arrows enter at the frame's top centre when vertical, or its left middle otherwise.
     */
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

    /**
     * Outside arrows leave from the frame's bottom centre when vertical, or its right middle
     * otherwise.
     */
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
     * The outgoing loop arrow starts here: the icon's top centre or left middle.
     */
    protected Coordinates getStartIconExitArrowCoords() {
        int xLeft = 0;
        int yTop = 0;
        if (layoutManager.isVertical()) {
            xLeft = getStartIcon().getX() + getStartIcon().getWidth() / 2;
            yTop = getStartIcon().getY();
        } else {
            xLeft = getStartIcon().getX();
            yTop = getStartIcon().getY() + getStartIcon().getHeight() / 2;
        }
        return new Coordinates(xLeft, yTop);
    }

    /**
     * The return arrow ends here, at the icon's side opposite its exit: bottom centre or right
     * middle.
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
        // Each child yields an outgoing arrow and a return arrow; with no children the list is
        // empty.
        List<Element> elements = new ArrayList<Element>();

        Coordinates[] coords = new Coordinates[4];
        int bend1X = 0;
        int bend1Y = 0;
        int bend2X = 0;
        int bend2Y = 0;

        for (AbstractActivity a : subActivities) {
            coords[0] = getStartIconExitArrowCoords();
            // The outgoing arrow bends on a line spacing inside the frame's top (vertical) or left
            // edge (horizontal), then turns to the child's entry point.
            if (layoutManager.isVertical()) {
                bend1Y = getVisualBox().getY() + layoutManager.getSpacing();
                bend1X = getStartIconExitArrowCoords().getX();
                bend2Y = getVisualBox().getY() + layoutManager.getSpacing();
                bend2X = a.getEntryArrowCoords().getX();
            } else {
                bend1Y = getStartIconExitArrowCoords().getY();
                bend1X = getVisualBox().getX() + layoutManager.getSpacing();
                bend2Y = a.getEntryArrowCoords().getY();
                bend2X = getVisualBox().getX() + layoutManager.getSpacing();
            }
            coords[1] = new Coordinates(bend1X, bend1Y);
            coords[2] = new Coordinates(bend2X, bend2Y);
            coords[3] = a.getEntryArrowCoords();
            elements.add(getArrowDefinition(coords, this.getId()));

            coords[0] = a.getExitArrowCoords();
            // The return arrow runs one spacing beyond the child's exit, turns to the icon's
            // centre line, then enters the icon's bottom (vertical) or right side (horizontal).
            if (layoutManager.isVertical()) {
                bend1Y = a.getExitArrowCoords().getY() + layoutManager.getSpacing();
                bend1X = a.getExitArrowCoords().getX();
                bend2X = getStartIconEntryArrowCoords().getX();
                bend2Y = a.getExitArrowCoords().getY() + layoutManager.getSpacing();
            } else {
                bend1Y = a.getExitArrowCoords().getY();
                bend1X = a.getExitArrowCoords().getX() + layoutManager.getSpacing();
                bend2X = a.getExitArrowCoords().getX() + layoutManager.getSpacing();
                bend2Y = getStartIconEntryArrowCoords().getY();
            }
            coords[1] = new Coordinates(bend1X, bend1Y);
            coords[2] = new Coordinates(bend2X, bend2Y);
            coords[3] = getStartIconEntryArrowCoords();
            elements.add(getArrowDefinition(coords, this.getId()));
        }
        return elements;
    }

}
