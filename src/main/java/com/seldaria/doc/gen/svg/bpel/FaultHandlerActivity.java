/*
 * Draws a BPEL fault handlers block as a box holding one child for each catch element, plus a
 * catch-all child when one is present. The children are placed in a row or column from the box's
 * top-left corner, and no arrows connect them. Sizing uses the same swapped axis as the event
 * handler box, so vertical mode puts the children side by side. getVisualBox caches the size, and
 * a layout method must set positions before the entry and exit points mean anything.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TCatch;
import com.seldaria.core.bpel.xml.TExtensibleElements;
import com.seldaria.core.bpel.xml.TFaultHandlers;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class FaultHandlerActivity extends SimpleActivity {

    public FaultHandlerActivity() {
        this.logger = Logger.getLogger(FaultHandlerActivity.class.getCanonicalName());
    }
    
    /**
     * A null element adds nothing, and any other element type makes the cast throw. Catch elements
     * go through processActivity, while the catch-all child is built directly here.
     */
    protected void processSubActivities(TExtensibleElements activity) {

        if (activity != null) {
            TFaultHandlers faultHandler = (TFaultHandlers)activity;        
           
            for ( TCatch tCatch : faultHandler.getCatch() ) {
                processActivity(tCatch);
            }
            
            if ( faultHandler.getCatchAll() != null ) {
                // The catch-all child takes this activity as its parent and shares its layout
                // manager and DOM document. It is added to subActivities after every catch child
                // and is given the fixed XPath id "catchall".
                AbstractActivity catchAllActivity = new CatchAllActivity();
                catchAllActivity.setParentActivity(this);
                catchAllActivity.setLayoutManager(getLayoutManager());
                catchAllActivity.setDomDocument(getDomDocument());
                catchAllActivity.setActivityContainer(faultHandler.getCatchAll());
                this.subActivities.add(catchAllActivity);
                catchAllActivity.setXPathId("catchall");
                
            }
        }
    }

    /**
     * The box is sized once and then cached. Example: horizontal mode, catch boxes 50x20 and
     * 30x25, spacing 4 gives height 45+8 = 53 and width 50+8 = 58.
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
     * Children are not centred here. Each child starts one spacing in from the left edge, and the
     * children stack downward with no gap, so narrower ones line up on the left.
     */
    protected void layoutHorizontal(int xLeft, int yTop) {
        Box myVisualBox = getVisualBox();

        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);
           
        int childXLeft = xLeft + this.layoutManager.getSpacing();
        int childYTop = yTop + this.layoutManager.getSpacing();

        for (AbstractActivity subActivity :  this.subActivities) {
            subActivity.layout(childXLeft, childYTop);
            childYTop += subActivity.getVisualBox().getHeight();
            
        } 
    }

    /**
     * Children run rightward from one spacing inside the top-left corner and are aligned along
     * their top edges.
     */
    protected void layoutVertical(int xLeft, int yTop) {
        Box myVisualBox = getVisualBox();

        myVisualBox.setX(xLeft);
        myVisualBox.setY(yTop);
         
        int childXLeft = xLeft + this.layoutManager.getSpacing();
        int childYTop = yTop + this.layoutManager.getSpacing();
              
        for (AbstractActivity subActivity :  this.subActivities) {
            subActivity.layout(childXLeft, childYTop);
            childXLeft += subActivity.getVisualBox().getWidth();
          
        }
    }

    /**
     * The entry point is the top middle in vertical mode and the left middle otherwise.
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
     * Each call returns a new empty list, and getSVGElements in this class does not include it.
     */
    protected List<Element> getArrows() {
        List<Element> elements = new ArrayList<Element>();
 
        // No arrows for fault handler
        
        return elements;
    }
}
