/*
 * Draws a BPEL elseif branch as a box that holds a start icon followed by the branch's nested
 * activities in one row or column, with arrows linking them in a chain. processSubActivities
 * collects the children. getVisualBox sizes the box from them once and caches it. layoutHorizontal
 * or layoutVertical then places the box, the icon and each child. getArrows and the entry and exit
 * points read those placed positions, so getSVGElements gives real coordinates only after a layout
 * pass has run.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TElseif;
import com.seldaria.core.bpel.xml.TExtensibleElements;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class ElseIfActivity extends SimpleActivity {

    public ElseIfActivity() {
        this.logger = Logger.getLogger(ElseIfActivity.class.getCanonicalName());
    }

    /**
     * A null element adds nothing; any element other than TElseif makes the cast throw
     * ClassCastException.
     */
    protected void processSubActivities(TExtensibleElements activity) {

        if (activity != null) {
            TElseif tElseIf = (TElseif) activity;

            // Elements under getAny are only printed to standard output with their class name;
            // they do not become child activities.
            for (Object anyObject : tElseIf.getAny()) {
                System.out.println("Any Object " + anyObject.getClass().getCanonicalName());
            }

            // Each typed child getter is handed to processActivity in this fixed order, from
            // assign through while.
            processActivity(tElseIf.getAssign());
            processActivity(tElseIf.getCompensate());
            processActivity(tElseIf.getCompensateScope());
            processActivity(tElseIf.getEmpty());
            processActivity(tElseIf.getExit());
            processActivity(tElseIf.getFlow());
            processActivity(tElseIf.getForEach());
            processActivity(tElseIf.getIf());
            processActivity(tElseIf.getInvoke());
            processActivity(tElseIf.getPick());
            processActivity(tElseIf.getReceive());
            processActivity(tElseIf.getRepeatUntil());
            processActivity(tElseIf.getReply());
            processActivity(tElseIf.getRethrow());
            processActivity(tElseIf.getScope());
            processActivity(tElseIf.getSequence());
            processActivity(tElseIf.getThrow());
            processActivity(tElseIf.getValidate());
            processActivity(tElseIf.getWait());
            processActivity(tElseIf.getWhile());

        }
    }

    /**
     * The size is computed once and kept in visualBox, so later calls return the same Box.
     * Children add up along the layout axis and the largest one sets the cross size. One spacing
     * then pads each side, and the start icon plus two more spacings are added along the axis.
     * Example: vertical, children 40x30 and 60x20, spacing 5, icon 16 high gives height
     * 30+20+10+16+10 = 86 and width 60+10 = 70.
     */
    public Box getVisualBox() {
        if (this.visualBox == null) {
            int width = 0;
            int height = 0;
             
            for ( AbstractActivity subActivity : this.subActivities) {
                if ( this.layoutManager.isVertical() ) {
                    height += subActivity.getVisualBox().getHeight();
                    if (width < subActivity.getVisualBox().getWidth()) {
                        width = subActivity.getVisualBox().getWidth();
                    }
                
                }
                else {
                    width += subActivity.getVisualBox().getWidth();
                    if (height < subActivity.getVisualBox().getHeight() ) {
                         height = subActivity.getVisualBox().getHeight();
                    }
                }
            }
 
            width += this.layoutManager.getSpacing() * 2;
            height += this.layoutManager.getSpacing() * 2;
            
            // add space for the start image
            if ( this.layoutManager.isVertical() ) {
                height +=  getStartIcon().getHeight();
                height += this.layoutManager.getSpacing() * 2;
                
            }
            else {
                width +=  getStartIcon().getWidth();
                width +=  this.layoutManager.getSpacing() * 2;
            }
             
            // The Box stays at 0,0 until a layout method moves it, and its label is the start
            // icon's text.
            this.visualBox = new Box(0,0,width,height);
            this.visualBox.setText(getStartIcon().getText());
        }
        
        return this.visualBox;

    }
    
    /**
     * In SVG, later elements paint over earlier ones, so the box comes first, then its label, the
     * icon, the children and the arrows.
     */
    public List<Element> getSVGElements() {
        List<Element> elements = new ArrayList<Element>();
        elements.add(getBoxDefinition());
        elements.add(getBoxTextDefinition());
        elements.add(this.getStartImageDefinition());
        elements.addAll(this.getSVGSubActivityElements());
        elements.addAll(getArrows());
        return elements;
    }

    /**
     * The icon and every child are centred on the box's middle y. The icon sits one spacing in
     * from the left edge, and the children follow it in a row with no gap between them. Example:
     * yTop 0 and box height 86 give a middle of 43, so a child 30 high gets a top of 28.
     */
    protected void layoutHorizontal(int xLeft, int yTop) {
        Box myVisualBox = getVisualBox();

        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);
                
        // get centre line of box
        int centreLineOfMyBox = yTop + myVisualBox.getHeight() / 2;
        
        int childXLeft = xLeft +  this.layoutManager.getSpacing();
        int childYTop =  centreLineOfMyBox - getStartIcon().getHeight() / 2;

        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);

        childXLeft += getStartIcon().getWidth();
        childXLeft += this.layoutManager.getSpacing();
        childYTop = 0;

        for (AbstractActivity subActivity :  this.subActivities) {
            childYTop = centreLineOfMyBox - subActivity.getVisualBox().getHeight() / 2;
            subActivity.layout(childXLeft, childYTop);
            childXLeft += subActivity.getVisualBox().getWidth();
        } 
    }

    /**
     * This mirrors layoutHorizontal. The icon and children are centred on the box's middle x and
     * stacked downward, and the first child starts one spacing below the icon. Example: xLeft 10
     * and width 70 give a centre of 45, so a child 40 wide is placed at x 25.
     */
    protected void layoutVertical(int xLeft, int yTop) {

        Box myVisualBox = getVisualBox();

        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);

        // get centre line of box
        int centreLineOfMyBox =  xLeft + myVisualBox.getWidth() / 2;

        int childXLeft =  centreLineOfMyBox - getStartIcon().getWidth() / 2;
        int childYTop = yTop + this.layoutManager.getSpacing();

        getStartIcon().setX(childXLeft);
        getStartIcon().setY(childYTop);

        childYTop += getStartIcon().getHeight();
        childXLeft = 0;

        childYTop +=  this.layoutManager.getSpacing();

        for (AbstractActivity subActivity :  this.subActivities) {
            childXLeft = centreLineOfMyBox - subActivity.getVisualBox().getWidth() / 2;
            subActivity.layout(childXLeft, childYTop);
            childYTop += subActivity.getVisualBox().getHeight();
          
        }

    }

    /**
     * The entry point is the top middle of the box in vertical mode and the left middle otherwise,
     * with halves rounded down. Example: a box at 10,20 sized 70x86 in vertical mode gives 45,20.
     */
    public Coordinates getEntryArrowCoords() {
        int xLeft = 0;
        int yTop = 0;

        if (this.layoutManager.isVertical()) {
            xLeft = getVisualBox().getX() + getVisualBox().getWidth() / 2;
            yTop = getVisualBox().getY();
        } else {
            xLeft = getVisualBox().getX();
            yTop = getVisualBox().getY() + getVisualBox().getHeight() / 2;
        }

        return new Coordinates(xLeft,yTop);
    }

    /**
     * The exit point is on the opposite edge: the bottom middle in vertical mode (the same box
     * gives 45,106), and the right middle otherwise.
     */
    public Coordinates getExitArrowCoords() {
        int xLeft = 0;
        int yTop = 0;

        if (this.layoutManager.isVertical()) {
            xLeft = getVisualBox().getX() + getVisualBox().getWidth() / 2;
            yTop = getVisualBox().getY() + getVisualBox().getHeight();
        } else {
            xLeft = getVisualBox().getX() + getVisualBox().getWidth();
            yTop = getVisualBox().getY() + getVisualBox().getHeight() / 2;
        }

        return new Coordinates(xLeft,yTop);
    }

    /**
     * One arrow is built per child. The first runs from the start icon's exit point to that
     * child's entry point, and each later one starts at the previous child's exit point. No
     * children means an empty list.
     */
    protected List<Element> getArrows() {
        List<Element> elements = new ArrayList<Element>();

        AbstractActivity prev = null;
         
        // draw arrow from elseif right into first contained activity
        Coordinates[] coords = new Coordinates[2];
        coords[0] = getStartIconExitArrowCoords(); 
        
        for (AbstractActivity subActivity :  this.subActivities) {
            if ( prev != null ) {
                coords[0] = prev.getExitArrowCoords(); 
            }
            
            coords[1] = subActivity.getEntryArrowCoords();
            elements.add(this.getArrowDefinition(coords, this.getId()));
            prev = subActivity;
           
        }

        return elements;
    }
    
    /**
     * This uses the same edge rule as getExitArrowCoords, applied to the start icon, so the first
     * arrow leaves the icon's bottom middle or right middle.
     */
    public Coordinates getStartIconExitArrowCoords() {
        int xLeft = 0;
        int yTop = 0;

        if (this.layoutManager.isVertical()) {
            xLeft = getStartIcon().getX() + getStartIcon().getWidth() / 2;
            yTop = getStartIcon().getY() + getStartIcon().getHeight();
        } else {
            xLeft = getStartIcon().getX() + getStartIcon().getWidth();
            yTop = getStartIcon().getY() + getStartIcon().getHeight() / 2;
        }

        return new Coordinates(xLeft,yTop);
    }
 
}
