/*
 * Draws a BPEL event handlers block as a box whose children are laid out in one row or column,
 * with no start icon drawn. processSubActivities hands every onEvent element, and then every
 * onAlarm element, to processActivity. The axis is used the other way round from the elseif box:
 * vertical mode puts the children side by side, and horizontal mode stacks them. getVisualBox
 * sizes and caches the box, a layout method places the box and its children, and getArrows links
 * neighbouring children using those positions.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TEventHandlers;
import com.seldaria.core.bpel.xml.TExtensibleElements;
import com.seldaria.core.bpel.xml.TOnAlarmEvent;
import com.seldaria.core.bpel.xml.TOnEvent;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class EventHandlerActivity extends SimpleActivity {

    public EventHandlerActivity() {
        this.logger = Logger.getLogger(EventHandlerActivity.class.getCanonicalName());
    }
    
    /**
     * A null element adds nothing; any element other than TEventHandlers makes the cast throw
     * ClassCastException.
     */
    protected void processSubActivities(TExtensibleElements activity) {
        if ( activity != null) {
            TEventHandlers eventHandler = (TEventHandlers)activity;        
           
            for ( TOnEvent event : eventHandler.getOnEvent() ) {
                processActivity(event);
            }
            
            for ( TOnAlarmEvent alarm : eventHandler.getOnAlarm() ) {
                processActivity(alarm);
            }
        }
    }
    
    /**
     * The result is cached after the first call. In vertical mode the widths add up and the
     * tallest child sets the height; otherwise the heights add up and the widest child sets the
     * width. One spacing pads each side. Example: vertical, children 40x30 and 60x20, spacing 5
     * gives width 100+10 = 110 and height 30+10 = 40.
     */
    public Box getVisualBox() {
        if (this.visualBox == null) {
            int width = 0;
            int height = 0;
             
            for ( AbstractActivity subActivity : this.subActivities) {
                if ( this.layoutManager.isVertical() ) {
                    width += subActivity.getVisualBox().getWidth();
                    if (height < subActivity.getVisualBox().getHeight()) {
                        height = subActivity.getVisualBox().getHeight();
                    }
                
                }
                else {
                    height += subActivity.getVisualBox().getHeight();
                    if (width < subActivity.getVisualBox().getWidth() ) {
                         width = subActivity.getVisualBox().getWidth();
                    }
                }
            }
            
            width += this.layoutManager.getSpacing() * 2;
            height += this.layoutManager.getSpacing() * 2;
           
            this.visualBox = new Box(0,0,width,height);
            // The label is taken from the start icon, although the icon is not among the elements
            // that getSVGElements returns.
            this.visualBox.setText(getStartIcon().getText());
        }
        
        return this.visualBox;
    }
    
    public List<Element> getSVGElements() {
        List<Element> elements = new ArrayList<Element>();
        elements.add(getBoxDefinition());
        elements.add(getBoxTextDefinition());
        elements.addAll(this.getSVGSubActivityElements());
        return elements;
    }

    /**
     * Children stack downward from one spacing below the top, each centred on the box's middle x.
     * Example: xLeft 0 and box width 110 place a child 40 wide at x 35.
     */
    protected void layoutHorizontal(int xLeft, int yTop) {
        Box myVisualBox = getVisualBox();

        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);

        // get centre line of box
        int verticalCentreLineOfMyBox = yTop + myVisualBox.getHeight() / 2;
        int horizontalCentreLineOfMyBox =  xLeft + myVisualBox.getWidth() / 2;
        
        int childXLeft = 0;
        int childYTop = yTop + this.layoutManager.getSpacing();

        for (AbstractActivity subActivity :  this.subActivities) {
            childXLeft = horizontalCentreLineOfMyBox - subActivity.getVisualBox().getWidth() / 2;
            subActivity.layout(childXLeft, childYTop);
            childYTop += subActivity.getVisualBox().getHeight();
            
        } 
    }

    /**
     * Children run left to right from one spacing inside the left edge, each centred on the box's
     * middle y. Example: yTop 0 and box height 40 give a child 20 high a top of 10.
     */
    protected void layoutVertical(int xLeft, int yTop) {
        Box myVisualBox = getVisualBox();

        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);

        // get centre line of box
        int verticalCentreLineOfMyBox = yTop + myVisualBox.getHeight() / 2;
        int horizontalCentreLineOfMyBox = xLeft + myVisualBox.getWidth() / 2;

        int childXLeft =  xLeft +  this.layoutManager.getSpacing();
        int childYTop = 0;
        
        for (AbstractActivity subActivity :  this.subActivities) {
            childYTop = verticalCentreLineOfMyBox - subActivity.getVisualBox().getHeight() / 2;
            subActivity.layout(childXLeft, childYTop);
            childXLeft += subActivity.getVisualBox().getWidth();
          
        }
    }

    /**
     * The entry point is the top middle in vertical mode and the left middle otherwise, with
     * halves rounded down.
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
     * The exit point is the bottom middle in vertical mode and the right middle otherwise.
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
     * There is no leading arrow here. Arrows are drawn only between consecutive children, from one
     * child's exit to the next child's entry, so fewer than two children gives an empty list.
     */
    protected List<Element> getArrows() {
        List<Element> elements = new ArrayList<Element>();

        AbstractActivity prev = null;
        
        Coordinates[] coords = new Coordinates[2]; 

        for (AbstractActivity subActivity :  this.subActivities) {
            if ( prev != null ) {
                coords[0] = prev.getExitArrowCoords(); 
                coords[1] = subActivity.getEntryArrowCoords();
                elements.add(this.getArrowDefinition(coords, this.getId()));
           
            }
            
            prev = subActivity;
        }
  
        return elements;
    }
}
