/*
 * Lays out and renders an if activity as SVG, with a main branch of nested activities and optional
 * elseif and else branches. processSubActivities reads the parsed if element, fills the
 * main-branch activities, and wraps each elseif and the else in a child activity in
 * elseActivities; any such branch turns on the complex layout. getVisualBox sizes the whole group
 * from two cached boxes: one for the main branch and its start and end icons, one for the else
 * branches. The layout methods then place the boxes and children, and getSVGElements emits boxes,
 * icons, child elements and arrows from the positions they set. processSubActivities has to run
 * before sizing or rendering, and sizing before layout, because each step reads state the one
 * before it stored.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TElseif;
import com.seldaria.core.bpel.xml.TExtensibleElements;
import com.seldaria.core.bpel.xml.TIf;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class IfActivity extends SimpleActivity
{
	/* Attributes */
	protected List<AbstractActivity> elseActivities;

	/**
	 * Set only by processSubActivities: false when the if has no elseif or else, true as soon as
	 * one branch is added. It chooses between one-box and two-box sizing, layout and rendering.
	 */
	private boolean complexLayout;

	/**
	 * Cached size and position of the main branch with its start and end icons. getVisualBox may
	 * stretch it after it is first built, so later readers see the stretched size.
	 */
	protected Box visualBoxSimple;

	/**
	 * Cached size of the strip that holds the else branches. In vertical layout they sit side by
	 * side, and in horizontal layout they are stacked.
	 */
	protected Box visualBoxElses;

	/* Constructors */
	public IfActivity()
	{
		super();
		// Replaces the logger set by the superclass, so this class's messages carry its own name.
		logger = Logger.getLogger(IfActivity.class.getCanonicalName());
	}

	public boolean isComplexLayout()
	{
		return complexLayout;
	}

	public void setComplexLayout(boolean complexLayout)
	{
		this.complexLayout = complexLayout;
	}

	/** Hook for handling rendering adjustments for vertical layout
	 * 
	 * @return Height adjustment number, relative to SimpleActivity box */
	protected int getHandlerVerticalAdjustment()
	{
		// Pushes the else branches below the start icon row. Example: an icon 20 high with spacing
		// 5 gives 20 + 5 * 2 = 30.
		int adjust = getStartIcon().getHeight() + layoutManager.getSpacing() * 2;
		return adjust;
	}

	/** Hook for handling rendering adjustments for Horizontal Layout
	 * 
	 * @return Adjustment to apply to width */
	protected int getHandlerHorizontalAdjustment()
	{
		// Horizontal counterpart of the vertical adjustment: the else branches start to the right
		// of the start icon. Example: an icon 20 wide with spacing 5 gives 30.
		int adjust = getStartIcon().getWidth() + layoutManager.getSpacing() * 2;
		return adjust;
	}

	/* Methods */
	@Override
	public Box getVisualBox()
	{
		int width = 0;
		int height = 0;

		// Computed once and cached. Sizes already cached on the children are not recomputed if
		// children change later.
		if (visualBox == null)
		{
			if (isComplexLayout() && layoutManager.isVertical())
			{
				/* Process a vertical layout for complex if statements */
				width = getVisualBoxSimple().getWidth() + getVisualBoxElses().getWidth();
				int simpleHeight = getVisualBoxSimple().getHeight();
				int complexHeight = getVisualBoxElses().getHeight() + getHandlerVerticalAdjustment(); /* Need something to counteract the fact that the first handler overlaps the actual height of a complex set of handlers */
				// The taller of the main box and the offset else strip sets the height. Example:
				// main height 200, else strip 150, adjustment 30 gives complexHeight 180, so 200
				// is kept; with spacing 5 the final height is 210.
				if (simpleHeight > complexHeight)
				{
					height = simpleHeight;
				}
				else
				{
					// Stretches the cached main box to the else strip's height. This keeps the end
					// icon, which layoutSimpleVertical pins to the box bottom, below the else
					// branches.
					getVisualBoxSimple().setHeight(complexHeight);
					height = complexHeight;
				}
				// Margin of one spacing above and one below the tallest part.
				height += layoutManager.getSpacing() * 2;
			}
			else if (isComplexLayout() && !layoutManager.isVertical())
			{
				/* Process a horizontal layout for complex if statements */
				height = getVisualBoxSimple().getHeight() + getVisualBoxElses().getHeight();
				int simpleWidth = getVisualBoxSimple().getWidth();
				int complexWidth = getVisualBoxElses().getWidth() + getHandlerHorizontalAdjustment();
				// Same rule turned sideways: the wider of the main box and the offset else strip
				// wins, and the main box is widened to match when needed.
				if (simpleWidth > complexWidth)
				{
					width = simpleWidth;
				}
				else
				{
					getVisualBoxSimple().setWidth(complexWidth);
					width = complexWidth;
				}
				width += layoutManager.getSpacing() * 2;
			}
			else
			{
				/* Process a simple if statement */
				width = getVisualBoxSimple().getWidth();
				height = getVisualBoxSimple().getHeight();
			}

			/* Define the overall visual box for this group based on the simple and else boxes */
			visualBox = new Box(0, 0, width, height);
			visualBox.setText(getStartIcon().getText());
		}
		logger.log(Level.FINE,
				"visualBox.getWidth() = " + visualBox.getWidth() + " visualBox.getHeight() = " + visualBox.getHeight());
		return visualBox;
	}

	public Box getVisualBoxSimple()
	{
		// Built on first call. getVisualBox may later change its height or width, and layout sets
		// its position, so the box is reused rather than rebuilt.
		if (visualBoxSimple == null)
		{
			int width = 0;
			int height = 0;
			// Along the flow direction the children's sizes add up, and across it the widest or
			// tallest child wins. With no children only the icons and spacing remain.
			for (AbstractActivity a : subActivities)
			{
				if (layoutManager.isVertical())
				{
					/* Cumulate height */
					height += a.getVisualBox().getHeight();
					if (width < a.getVisualBox().getWidth())
					{
						width = a.getVisualBox().getWidth();
					}
				}
				else
				{
					/* Cumulate width */
					width += a.getVisualBox().getWidth();
					if (height < a.getVisualBox().getHeight())
					{
						height = a.getVisualBox().getHeight();
					}
				}
			}

			// Margin of one spacing on each side in both directions.
			width += layoutManager.getSpacing() * 2;
			height += layoutManager.getSpacing() * 2;

			// Adds the start icon, the gaps around the children and the end icon along the flow.
			// Example, vertical with spacing 5, 20x20 icons, children 100x40 and 80x60: height
			// 100+10+20+10+20+5 = 165, width 100+10 = 110.
			if (layoutManager.isVertical())
			{
				height += getStartIcon().getHeight();
				height += layoutManager.getSpacing() * 2;
				height += getEndIcon().getHeight();
				height += layoutManager.getSpacing();
			}
			else
			{
				width += getStartIcon().getWidth();
				width += layoutManager.getSpacing() * 2;
				width += getEndIcon().getWidth();
				width += layoutManager.getSpacing();
			}
			visualBoxSimple = new Box(0, 0, width, height);
			visualBoxSimple.setText(getStartIcon().getText());
		}
		return visualBoxSimple;
	}

	public Box getVisualBoxElses()
	{
		if (visualBoxElses == null)
		{
			int width = 0;
			int height = 0;
			// Branches run across the flow, so in vertical layout their widths add and the tallest
			// sets the height; horizontal layout does the reverse.
			for (AbstractActivity a : elseActivities)
			{
				if (layoutManager.isVertical())
				{
					/* Cumulate width as elseIfs will be placed one after the other */
					width += a.getVisualBox().getWidth();
					if (height < a.getVisualBox().getHeight())
					{
						height = a.getVisualBox().getHeight();
					}
				}
				else
				{
					/* Cumulate height as elseIfs will be placed one after the other */
					height += a.getVisualBox().getHeight();
					if (width < a.getVisualBox().getWidth())
					{
						width = a.getVisualBox().getWidth();
					}
				}
			}

			// Margin of one spacing on each side. With no branches the box is just 2 * spacing in
			// each direction.
			width += layoutManager.getSpacing() * 2;
			height += layoutManager.getSpacing() * 2;

			visualBoxElses = new Box(0, 0, width, height);
			visualBoxElses.setText(getStartIcon().getText());
		}
		return visualBoxElses;
	}

	@Override
	protected void processSubActivities(TActivity activity)
	{
		// A null activity leaves the branch lists untouched.
		if (activity != null)
		{
			// The cast assumes the caller passes an if element; any other type throws
			// ClassCastException.
			TIf tIf = (TIf) activity;

			/* Report any extension elements of the if */
			for (Object o : tIf.getAny())
			{
				// Extension elements are only printed to standard output; they are not turned into
				// activities.
				System.out.println("Any Object " + o.getClass().getCanonicalName());
			}
			// Each getter returns at most one activity of its kind for the main branch; all twenty
			// kinds are offered to processActivity in turn.
			processActivity(tIf.getAssign());
			processActivity(tIf.getCompensate());
			processActivity(tIf.getCompensateScope());
			processActivity(tIf.getEmpty());
			processActivity(tIf.getExit());
			processActivity(tIf.getFlow());
			processActivity(tIf.getForEach());
			processActivity(tIf.getIf());
			processActivity(tIf.getInvoke());
			processActivity(tIf.getPick());
			processActivity(tIf.getReceive());
			processActivity(tIf.getRepeatUntil());
			processActivity(tIf.getReply());
			processActivity(tIf.getRethrow());
			processActivity(tIf.getScope());
			processActivity(tIf.getSequence());
			processActivity(tIf.getThrow());
			processActivity(tIf.getValidate());
			processActivity(tIf.getWait());
			processActivity(tIf.getWhile());

			/* Determine whether complex */
			setComplexLayout(false);

			/* Process elseIf / else */
			if (elseActivities == null)
			{
				// Created here on first use; the sizing, layout and SVG methods iterate over this
				// list, so this method has to run before them.
				logger.log(Level.FINE, "Defining elseActivities as new ArrayList");
				elseActivities = new ArrayList<AbstractActivity>();
			}

			/* Process TElseIfs */
			for (TElseif e : tIf.getElseif())
			{
				// Elseif branches are added in document order before the else. The arrow methods
				// rely on this order to chain each branch to the one before it.
				AbstractActivity aActivity = new ElseIfActivity();
				aActivity.setParentActivity(this);
				aActivity.setLayoutManager(getLayoutManager());
				aActivity.setDomDocument(getDomDocument());
				aActivity.setExtensibleElements(e);
				elseActivities.add(aActivity);
				// Runs after the add because it assigns the id to the last list entry, which is
				// the branch just added.
				genXPathIdWithPrefixCheckForElse(e);
				// Any elseif, or an else, switches to the two-box layout.
				setComplexLayout(true);
			}

			/* Process TElse */
			if (tIf.getElse() != null)
			{
				AbstractActivity aActivity = new ElseActivity();
				aActivity.setParentActivity(this);
				aActivity.setLayoutManager(getLayoutManager());
				aActivity.setDomDocument(getDomDocument());
				// The else branch is given as an activity container, not as extensible elements
				// like the elseif.
				aActivity.setActivityContainer(tIf.getElse());
				elseActivities.add(aActivity);
				genXPathIdWithPrefixCheckForElse(tIf.getElse());
				setComplexLayout(true);
			}

			logger.log(Level.FINE, "Total ElseIf / Else = " + elseActivities.size());
		}
	}

	/* Sets the XPath id of the last added else activity; when a second one of a kind
	 * appears, the first one of that kind is renamed with an explicit [1] index */
	protected void genXPathIdWithPrefixCheckForElse(TExtensibleElements act)
	{
		// An empty list means no branch was added, so no id is set.
		int size = this.elseActivities.size();
		String actXpathId = null;

		if (size != 0)
		{
			AbstractActivity subact = this.elseActivities.get(size - 1);

			// The id is computed from the element, but it is stored on the last wrapper in the
			// list, so calls have to follow each add one to one.
			actXpathId = computeActivityXPathId(act);

			if (subact instanceof ElseActivity)
			{
				// Else branches are wrapped as activity containers, so the container step in the
				// computed id is renamed to else.
				actXpathId = actXpathId.replace("activitycontainer", "else");
			}

			subact.setXPathId(actXpathId);
			// Only an id ending in "2]" triggers the rename. A third sibling ending in "[3]"
			// leaves the ids of the first two as they are.
			if ((actXpathId != null) && (actXpathId.endsWith("2]")))
			{
				// The step name is the new id without its index, e.g. "elseif"; only a sibling
				// whose whole step is that name is renamed.
				String className = actXpathId.substring(0, actXpathId.lastIndexOf('['));
				// The first sibling whose id is the bare step with its namespace prefix is
				// renamed, and the loop stops there. Example: a new id "elseif[2]" gives className
				// "elseif".
				for (AbstractActivity subs : this.elseActivities)
				{
					String xpathid = subs.getXPathId();
					if (xpathid.equals(subs.getNamespacePrefix() + className))
					{
						// The new id is written without the namespace prefix that the match test
						// prepended.
						String newName = className + "[1]";
						subs.setXPathId(newName);
						break;
					}
				}
			}
		}
	}

	@Override
	public List<Element> getSVGElements()
	{
		// Elements are returned in this order: the outer box first, then icons and children, then
		// arrows.
		List<Element> elements = new ArrayList<Element>();

		/* Add the box around the entire activity */
		elements.add(getBoxDefinition());

		// In the complex layout the main branch gets its own inner box, and its label is placed in
		// that box, not in the outer one.
		if (isComplexLayout())
		{
			/* Add the simple if decorations */
			elements.add(getSimpleBoxDefinition());

			/* Add the text */
			elements.add(getBoxTextDefinition(getVisualBoxSimple(), 4, this.getId()));
		}
		else
		{
			/* Add the text */
			elements.add(getBoxTextDefinition());
		}

		/* Add the start Icon */
		elements.add(getStartImageDefinition());

		/* Add the actual sub activities in the Simple part of the if structure */
		elements.addAll(getSVGSubActivityElements());

		/* Add the end Icon */
		elements.add(getEndImageDefinition());

		/* If this is a complex layout, then add the arrows to and from the ElseIf / Else activities */
		if (isComplexLayout())
		{
			/* Add the arrows into the ElseIf / Else part of the if structure */
			List<Element> eIfActivities = getElseIfArrows();
			// Entry arrows lead from the start icon side into each else branch, chained from
			// branch to branch.
			elements.addAll(eIfActivities);

			/* Add the arrows out of the ElseIf / Else part of the if structure */
			List<Element> eIfXActivities = getElseIfExitArrows();
			elements.addAll(eIfXActivities);
		}

		/* Process list of arrows */
		elements.addAll(getArrows());

		return elements;
	}

	@Override
	public List<Element> getSVGSubActivityElements()
	{
		// This runs the overridden method, so the list returned below holds both main-branch
		// children and else-branch elements.
		logger.log(Level.FINER, "***** Scope getSVGSubActivityElements " + elseActivities.size());
		// Main-branch children come first, followed by each else branch's full element list in
		// branch order.
		List<Element> elements = super.getSVGSubActivityElements();
		for (AbstractActivity a : elseActivities)
		{
			logger.log(Level.FINE, "Generating Handler Activity " + a.getDisplayName() + " " + a.getClass().getSimpleName());
			elements.addAll(a.getSVGElements());
		}
		return elements;
	}

	@Override
	protected void layoutHorizontal(int xLeft, int yTop)
	{
		// Reading the outer box here also stretches the cached main box before it is positioned.
		// In the complex case the main box sits one spacing inside the outer box, and the else
		// strip sits below the main box.
		Box myHandlersBox = getVisualBox();
		myHandlersBox.setX(xLeft);
		myHandlersBox.setY(yTop);

		/* If Complex, layout the simple box then the main box */
		if (isComplexLayout())
		{
			/* Layout the Simple Box */
			layoutSimpleHorizontal(xLeft + layoutManager.getSpacing(), yTop + layoutManager.getSpacing());

			/* Layout the Other Boxes */
			layoutHandlersHorizontal(xLeft, yTop + layoutManager.getSpacing() + getVisualBoxSimple().getHeight());
		}
		else
		{
			/* Layout the Simple Box */
			layoutSimpleHorizontal(xLeft, yTop);
		}
	}

	protected void layoutHandlersHorizontal(int xLeft, int yTop)
	{
		// Branches are stacked downward from the strip's top. Each one starts right of the start
		// icon by the horizontal adjustment.
		Box myHandlersBox = getVisualBoxElses();
		myHandlersBox.setX(xLeft);
		myHandlersBox.setY(yTop);
		int childXLeft = xLeft + getHandlerHorizontalAdjustment();
		int childYTop = yTop;
		for (AbstractActivity a : elseActivities)
		{
			a.layout(childXLeft, childYTop);
			// The next branch starts where this one's box ends, with no gap between them.
			childYTop += a.getVisualBox().getHeight();
		}
	}

	protected void layoutSimpleHorizontal(int xLeft, int yTop)
	{
		Box mySimpleBox = getVisualBoxSimple();
		mySimpleBox.setX(xLeft);
		mySimpleBox.setY(yTop);
		// Icons and children are centred vertically on the box's middle line. Example: top 10 and
		// height 60 give a centre of 40, so a 20-high icon goes at y 30.
		int centreLineOfMyBox = yTop + mySimpleBox.getHeight() / 2;
		int childXLeft = xLeft + layoutManager.getSpacing();
		int childYTop = centreLineOfMyBox - getStartIcon().getHeight() / 2;
		getStartIcon().setX(childXLeft);
		getStartIcon().setY(childYTop);
		childXLeft += getStartIcon().getWidth();
		childXLeft += layoutManager.getSpacing();

		// This reset has no effect, because each child's top is recomputed from the centre line.
		childYTop = 0;
		for (AbstractActivity a : subActivities)
		{
			childYTop = centreLineOfMyBox - a.getVisualBox().getHeight() / 2;
			a.layout(childXLeft, childYTop);
			childXLeft += a.getVisualBox().getWidth();
		}
		childXLeft += layoutManager.getSpacing();
		childYTop = centreLineOfMyBox - getEndIcon().getHeight() / 2;
		// This overrides the running x: the end icon is pinned one spacing from the box's right
		// edge. It therefore stays at the edge even when getVisualBox widened the box past its
		// children.
		childXLeft = getVisualBoxSimple().getX() + getVisualBoxSimple().getWidth() - getEndIcon().getWidth()
				- layoutManager.getSpacing();
		getEndIcon().setX(childXLeft);
		getEndIcon().setY(childYTop);
	}

	@Override
	protected void layoutVertical(int xLeft, int yTop)
	{
		// As in the horizontal case, the outer box is sized first. In the complex case the main
		// box is inset by one spacing, and the else strip starts right of it at the outer box's
		// top.
		Box myHandlersBox = getVisualBox();
		myHandlersBox.setX(xLeft);
		myHandlersBox.setY(yTop);

		/* If Complex, layout the simple box then the main box */
		if (isComplexLayout())
		{
			/* Layout the Simple Box */
			layoutSimpleVertical(xLeft + layoutManager.getSpacing(), yTop + layoutManager.getSpacing());

			/* Layout the Other Boxes */
			layoutHandlersVertical(xLeft + layoutManager.getSpacing() + getVisualBoxSimple().getWidth(), yTop);
		}
		else
		{
			/* Layout the Simple Box */
			layoutSimpleVertical(xLeft, yTop);
		}
	}

	protected void layoutSimpleVertical(int xLeft, int yTop)
	{
		Box mySimpleBox = getVisualBoxSimple();
		mySimpleBox.setX(xLeft);
		mySimpleBox.setY(yTop);
		// Horizontal centre of the main box. The start icon, each child and the end icon are
		// centred on this line.
		int centreLineOfMyBox = xLeft + mySimpleBox.getWidth() / 2;
		int childXLeft = centreLineOfMyBox - getStartIcon().getWidth() / 2;
		int childYTop = yTop + layoutManager.getSpacing();
		getStartIcon().setX(childXLeft);
		getStartIcon().setY(childYTop);
		childYTop += getStartIcon().getHeight();

		// This reset has no effect, because each child's left is recomputed from the centre line.
		childXLeft = 0;

		/* Layout sub activities */
		childYTop += layoutManager.getSpacing();
		for (AbstractActivity a : subActivities)
		{
			childXLeft = centreLineOfMyBox - a.getVisualBox().getWidth() / 2;
			a.layout(childXLeft, childYTop);
			childYTop += a.getVisualBox().getHeight();
		}

		/* Layout End Icon */
		childXLeft = centreLineOfMyBox - getEndIcon().getWidth() / 2;
		childYTop += layoutManager.getSpacing();
		// This overrides the running y: the end icon is pinned one spacing above the box bottom.
		// It therefore stays below the else branches when the box was stretched.
		childYTop = getVisualBoxSimple().getY() + getVisualBoxSimple().getHeight() - getEndIcon().getHeight() - layoutManager.getSpacing();
		getEndIcon().setX(childXLeft);
		getEndIcon().setY(childYTop);
	}

	protected void layoutHandlersVertical(int xLeft, int yTop)
	{
		Box myHandlersBox = getVisualBoxElses();
		myHandlersBox.setX(xLeft);
		myHandlersBox.setY(yTop);
		int childXLeft = xLeft;
		// The first row sits below the start icon by the vertical adjustment, and the branches
		// then run left to right.
		int childYTop = yTop + getHandlerVerticalAdjustment();
		for (AbstractActivity a : elseActivities)
		{
			a.layout(childXLeft, childYTop);
			childXLeft += a.getVisualBox().getWidth();
		}
	}

	@Override
	public Coordinates getEntryArrowCoords()
	{
		int xLeft = 0;
		int yTop = 0;

		// In vertical layout the flow enters at the top centre of the outer box, and in horizontal
		// layout at the middle of its left edge.
		if (layoutManager.isVertical())
		{
			xLeft = getVisualBox().getX() + getVisualBox().getWidth() / 2;
			yTop = getVisualBox().getY();
		}
		else
		{
			xLeft = getVisualBox().getX();
			yTop = getVisualBox().getY() + getVisualBox().getHeight() / 2;
		}

		return new Coordinates(xLeft, yTop);
	}

	@Override
	public Coordinates getExitArrowCoords()
	{
		int xLeft = 0;
		int yTop = 0;

		// Exit is the opposite edge from entry: bottom centre when vertical, middle of the right
		// edge when horizontal.
		if (layoutManager.isVertical())
		{
			xLeft = getVisualBox().getX() + getVisualBox().getWidth() / 2;
			yTop = getVisualBox().getY() + getVisualBox().getHeight();
		}
		else
		{
			xLeft = getVisualBox().getX() + getVisualBox().getWidth();
			yTop = getVisualBox().getY() + getVisualBox().getHeight() / 2;
		}

		return new Coordinates(xLeft, yTop);
	}

	@Override
	protected List<Element> getArrows()
	{
		// The same two-slot array is refilled for each arrow: the start point is the previous
		// child's exit, or the start icon for the first child.
		List<Element> elements = new ArrayList<Element>();
		AbstractActivity prev = null;

		/* Create arrow array */
		Coordinates[] coords = new Coordinates[2];

		/* Create arrow from start icon */
		coords[0] = getStartIconExitArrowCoords();
		for (AbstractActivity a : subActivities)
		{
			if (prev != null)
			{
				coords[0] = prev.getExitArrowCoords();
			}
			coords[1] = a.getEntryArrowCoords();
			elements.add(getArrowDefinition(coords, this.getId()));
			prev = a;
		}

		/* Create arrow from previous activity */
		if (prev != null)
		{
			// Closes the chain from the last child to the end icon. With no main-branch children
			// no arrow at all is drawn, not even start icon to end icon.
			coords[0] = prev.getExitArrowCoords();
			coords[1] = getEndIconEntryArrowCoords();
			elements.add(getArrowDefinition(coords, this.getId()));
		}

		return elements;
	}

	/* Methods */
	public Coordinates getEndIconEntryArrowCoords()
	{
		int xLeft = 0;
		int yTop = 0;

		// The end icon is entered on the side facing the incoming flow: top centre when vertical,
		// left middle when horizontal.
		if (layoutManager.isVertical())
		{
			xLeft = getEndIcon().getX() + getEndIcon().getWidth() / 2;
			yTop = getEndIcon().getY();
		}
		else
		{
			xLeft = getEndIcon().getX();
			yTop = getEndIcon().getY() + getEndIcon().getHeight() / 2;
		}

		return new Coordinates(xLeft, yTop);
	}

	public Coordinates getStartIconExitArrowCoords()
	{
		int xLeft = 0;
		int yTop = 0;

		// The main flow leaves the start icon on the side opposite its entry.
		if (layoutManager.isVertical())
		{
			xLeft = getStartIcon().getX() + getStartIcon().getWidth() / 2;
			yTop = getStartIcon().getY() + getStartIcon().getHeight();
		}
		else
		{
			xLeft = getStartIcon().getX() + getStartIcon().getWidth();
			yTop = getStartIcon().getY() + getStartIcon().getHeight() / 2;
		}

		return new Coordinates(xLeft, yTop);
	}

	public Coordinates getStartIconElseExitArrowCoords()
	{
		int xLeft = 0;
		int yTop = 0;

		// Else arrows leave the start icon across the flow: from the right middle in vertical
		// layout, and from the bottom centre in horizontal layout.
		if (layoutManager.isVertical())
		{
			xLeft = getStartIcon().getX() + getStartIcon().getWidth();
			yTop = getStartIcon().getY() + getStartIcon().getHeight() / 2;
		}
		else
		{
			xLeft = getStartIcon().getX() + getStartIcon().getWidth() / 2;
			yTop = getStartIcon().getY() + getStartIcon().getHeight();
		}

		return new Coordinates(xLeft, yTop);
	}

	public Coordinates getEndIconElseExitArrowCoords()
	{
		int xLeft = 0;
		int yTop = 0;

		// Exit arrows from the branches end on the end icon's side facing the else strip: right
		// middle when vertical, bottom centre when horizontal.
		if (layoutManager.isVertical())
		{
			xLeft = getEndIcon().getX() + getEndIcon().getWidth();
			yTop = getEndIcon().getY() + getEndIcon().getHeight() / 2;
		}
		else
		{
			xLeft = getEndIcon().getX() + getEndIcon().getWidth() / 2;
			yTop = getEndIcon().getY() + getEndIcon().getHeight();
		}

		return new Coordinates(xLeft, yTop);
	}

	public Coordinates getElseIfElseExitArrowCoords(AbstractActivity elseIf)
	{
		int xLeft = 0;
		int yTop = 0;

		// Point on a branch's own start icon where the arrow to the next branch leaves, on the
		// side facing that branch.
		if (layoutManager.isVertical())
		{
			xLeft = elseIf.getStartIcon().getX() + elseIf.getStartIcon().getWidth();
			yTop = elseIf.getStartIcon().getY() + elseIf.getStartIcon().getHeight() / 2;
		}
		else
		{
			xLeft = elseIf.getStartIcon().getX() + elseIf.getStartIcon().getWidth() / 2;
			yTop = elseIf.getStartIcon().getY() + elseIf.getStartIcon().getHeight();
		}

		return new Coordinates(xLeft, yTop);
	}

	public Coordinates getElseIfElseEntryArrowCoords(AbstractActivity elseIf)
	{
		int xLeft = 0;
		int yTop = 0;

		// Point on a branch's start icon where the arrow from the previous branch arrives, on the
		// side opposite the exit.
		if (layoutManager.isVertical())
		{
			xLeft = elseIf.getStartIcon().getX();
			yTop = elseIf.getStartIcon().getY() + elseIf.getStartIcon().getHeight() / 2;
		}
		else
		{
			xLeft = elseIf.getStartIcon().getX() + elseIf.getStartIcon().getWidth() / 2;
			yTop = elseIf.getStartIcon().getY();
		}

		return new Coordinates(xLeft, yTop);
	}

	/** Generates the SVG definition for the simple if activity box
	 * 
	 * @return SVG DOM Element */
	protected Element getSimpleBoxDefinition()
	{
		// The visible box is inset by the box adjustment on every side. Example: a box at 10,10
		// sized 100x50 with adjustment 2 is drawn at 12,12 sized 96x46.
		int x = getVisualBoxSimple().getX() + layoutManager.getBoxAdjustment();
		int y = getVisualBoxSimple().getY() + layoutManager.getBoxAdjustment();
		int w = getVisualBoxSimple().getWidth() - layoutManager.getBoxAdjustment() * 2;
		int h = getVisualBoxSimple().getHeight() - layoutManager.getBoxAdjustment() * 2;
		Box box = new Box(x, y, w, h);
		return getBoxDefinition(box, this.getId());
	}

	protected List<Element> getElseIfArrows()
	{
		logger.log(Level.FINE, "Getting Handler Arrows " + elseActivities.size());

		List<Element> elements = new ArrayList<Element>();
		// Each arrow has three points: start, bend and end. As filled by processSubActivities the
		// list holds only elseif and else wrappers, so one of the two blocks below sets the
		// points.
		Coordinates[] coords = new Coordinates[3];

		int bendX = 0;
		int bendY = 0;
		AbstractActivity prev = null;

		/* Determine correct lines to produce according to orientation */
		if (layoutManager.isVertical())
		{
			for (AbstractActivity a : elseActivities)
			{
				logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName());
				if (a instanceof ElseIfActivity)
				{
					if (prev == null)
					{
						coords[0] = new Coordinates(getStartIconElseExitArrowCoords().getX(), getStartIconElseExitArrowCoords().getY());
						coords[2] = a.getEntryArrowCoords();
					}
					else
					{
						coords[0] = new Coordinates(getElseIfElseExitArrowCoords(prev).getX(), getElseIfElseExitArrowCoords(prev).getY());
						coords[2] = new Coordinates(getElseIfElseEntryArrowCoords(a).getX(), getElseIfElseEntryArrowCoords(a).getY());
					}
				}
				if (a instanceof ElseActivity)
				{
					if (prev == null)
					{
						coords[0] = new Coordinates(getStartIconElseExitArrowCoords().getX(), getStartIconElseExitArrowCoords().getY());
						coords[2] = a.getEntryArrowCoords();
					}
					else
					{
						coords[0] = new Coordinates(getElseIfElseExitArrowCoords(prev).getX(), getElseIfElseExitArrowCoords(prev).getY());
						coords[2] = new Coordinates(getElseIfElseEntryArrowCoords(a).getX(), getElseIfElseEntryArrowCoords(a).getY());
					}
				}

				// The first arrow runs across from the start icon and then down into the first
				// branch. Later arrows go from one branch's icon to the next: first vertically to
				// the target's row, then across.
				if (prev == null)
				{
					bendX = coords[2].getX();
					bendY = coords[0].getY();
				}
				else
				{
					bendX = coords[0].getX();
					bendY = coords[2].getY();
				}

				prev = a; /* Update the previous pointer */

				coords[1] = new Coordinates(bendX, bendY);
				elements.add(getArrowDefinition(coords, this.getId()));
			}
		}
		else
		{
			// In horizontal layout the same chaining applies, with the first arrow and the later
			// arrows each taking their turns in the opposite order.
			for (AbstractActivity a : elseActivities)
			{
				logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName());
				if (a instanceof ElseIfActivity)
				{
					if (prev == null)
					{
						coords[0] = new Coordinates(getStartIconElseExitArrowCoords().getX(), getStartIconElseExitArrowCoords().getY());
						coords[2] = a.getEntryArrowCoords();
					}
					else
					{
						coords[0] = new Coordinates(getElseIfElseExitArrowCoords(prev).getX(), getElseIfElseExitArrowCoords(prev).getY());
						coords[2] = new Coordinates(getElseIfElseEntryArrowCoords(a).getX(), getElseIfElseEntryArrowCoords(a).getY());
					}
				}
				if (a instanceof ElseActivity)
				{
					if (prev == null)
					{
						coords[0] = new Coordinates(getStartIconElseExitArrowCoords().getX(), getStartIconElseExitArrowCoords().getY());
						coords[2] = a.getEntryArrowCoords();
					}
					else
					{
						coords[0] = new Coordinates(getElseIfElseExitArrowCoords(prev).getX(), getElseIfElseExitArrowCoords(prev).getY());
						coords[2] = new Coordinates(getElseIfElseEntryArrowCoords(a).getX(), getElseIfElseEntryArrowCoords(a).getY());
					}
				}

				// The first arrow drops from the start icon and then turns toward the first
				// branch. Later arrows run across first and then down or up to the next branch.
				if (prev == null)
				{
					bendX = coords[0].getX();
					bendY = coords[2].getY();
				}
				else
				{
					bendX = coords[2].getX();
					bendY = coords[0].getY();
				}

				prev = a; /* Update the previous pointer */
				coords[1] = new Coordinates(bendX, bendY);
				elements.add(getArrowDefinition(coords, this.getId()));
			}
		}

		return elements;
	}

	protected List<Element> getElseIfExitArrows()
	{
		logger.log(Level.FINE, "Getting Handler Arrows " + elseActivities.size());

		List<Element> elements = new ArrayList<Element>();
		Coordinates[] coords = new Coordinates[3];

		int bendX = 0;
		int bendY = 0;

		/* Determine correct lines to produce according to orientation */
		if (layoutManager.isVertical())
		{
			for (AbstractActivity a : elseActivities)
			{
				logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName());
				// Each branch gets its own arrow to the same point on the end icon, so the arrows
				// join there.
				coords[0] = a.getExitArrowCoords();
				coords[2] = getEndIconElseExitArrowCoords();

				// Vertical layout: the arrow goes down from the branch's exit to the end icon's
				// row, then across to it.
				bendX = coords[0].getX();
				bendY = coords[2].getY();

				coords[1] = new Coordinates(bendX, bendY);
				elements.add(getArrowDefinition(coords, this.getId()));
			}
		}
		else
		{
			for (AbstractActivity a : elseActivities)
			{
				logger.log(Level.FINE, "Processing " + a.getClass().getSimpleName());
				coords[0] = a.getExitArrowCoords();
				coords[2] = getEndIconElseExitArrowCoords();

				// Horizontal layout: the arrow goes across from the branch's exit to the end
				// icon's column, then up or down to it.
				bendX = coords[2].getX();
				bendY = coords[0].getY();

				coords[1] = new Coordinates(bendX, bendY);
				elements.add(getArrowDefinition(coords, this.getId()));
			}
		}

		return elements;
	}
}
