/*
 * Builds the SVG drawing of one node of a BPEL process tree, and through its subclasses the nodes
 * below it. A setter hands an instance one of four model types; it then names the node, sets its
 * start icon text and walks the model's children. Each child becomes another subclass instance
 * through SimpleBatiksBpelSvgDocumentGenerator, is linked back to this parent, receives the shared
 * LayoutManager and is labelled with an XPath step such as bpws:invoke[2]. Icons, icon URLs, text
 * placement and optional link or onclick targets come from the LayoutManager, keyed by the node's
 * id, and the helpers turn boxes, icons and point lists into path, rect, text and image elements
 * of the DOM document set here. The layout manager, and the DOM document children should be built
 * with, must be set before the model setter runs.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TActivityContainer;
import com.seldaria.core.bpel.xml.TDocumentation;
import com.seldaria.core.bpel.xml.TExtensibleElements;
import com.seldaria.core.bpel.xml.TOnAlarmEvent;
import com.seldaria.core.bpel.xml.TOnAlarmPick;
import com.seldaria.core.bpel.xml.TOnMsgCommon;
import com.seldaria.core.util.file.FileUtils;
import com.seldaria.doc.gen.svg.ActivityIcon;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;
import com.seldaria.doc.gen.svg.LayoutManager;
import com.seldaria.doc.gen.svg.SimpleBatiksBpelSvgDocumentGenerator;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Each instance owns its child list and its own per-name counter for sibling indices, while each
 * child keeps a back link to its parent for XPath building. Subclasses supply sizing, layout,
 * arrows, the element list and three of the four child-walking overloads.
 */
public abstract class AbstractActivity {

    /**
     * Placement codes read by getBoxTextDefinition; a value outside these five is placed like
     * TEXT_BELOW, because the switch leaves the below-the-box default in place.
     */
    public final static int TEXT_ABOVE = 1;
    public final static int TEXT_BELOW = 2;
    public final static int TEXT_RIGHT = 3;
    public final static int TEXT_TOP = 4;
    public final static int TEXT_BOTTOM = 5;
    /**
     * Prepended to every XPath id by setXPathId and to the element name in getXPathElement;
     * changing it later does not rewrite ids already stored.
     */
    protected String namespacePrefix = "bpws:";
    private AbstractActivity parentActivity = null;
    private String activityXPath = null;
    protected LayoutManager layoutManager = null;
    protected Logger logger = Logger.getLogger(AbstractActivity.class.getCanonicalName());
    protected List<AbstractActivity> subActivities = new ArrayList<AbstractActivity>();
    private TActivity activity = null;
    private TActivityContainer activityContainer = null;
    private TExtensibleElements extensibleElements = null;
    private TOnMsgCommon onMsgCommon = null;
    private boolean largeArrow = false;
    /**
     * The two arrow styles differ only in the end marker they reference; getArrowStyle chooses
     * between them by largeArrow.
     */
    private String largeArrowStyle =
            "fill:none;fill-rule:evenodd;stroke:#000000;stroke-width:1.5;stroke-linecap:butt;stroke-linejoin:miter;marker-end:url(#Arrow1Lend);stroke-miterlimit:4;stroke-dasharray:none;stroke-opacity:1";
    private String mediumArrowStyle =
            "fill:none;fill-rule:evenodd;stroke:#000000;stroke-width:1.5;stroke-linecap:butt;stroke-linejoin:miter;marker-end:url(#Arrow1Mend);stroke-miterlimit:4;stroke-dasharray:none;stroke-opacity:1";
    private double boxStrokeOpacity = 1;
    private String boxFillColour = "#ffffff";
    private String boxStyle =
            "opacity:0.5;fill:#ffffff;fill-opacity:1;fill-rule:evenodd;stroke:#000000;stroke-width:1.99999988;stroke-linecap:square;stroke-linejoin:round;stroke-miterlimit:10;stroke-dasharray:none;stroke-opacity:1";
    private String imageTextStyle =
            "font-size:12px;font-style:normal;font-variant:normal;font-weight:normal;font-stretch:normal;text-align:start;line-height:125%;writing-mode:lr-tb;text-anchor:start;fill:#000000;fill-opacity:1;stroke:none;stroke-width:1px;stroke-linecap:butt;stroke-linejoin:miter;stroke-opacity:1;font-family:Arial Narrow";
    private Document domDocument = null;
    private String svgNamespace = "http://www.w3.org/2000/svg";
    /**
     * By default icon labels sit below the icon and box labels sit inside the box near its top
     * edge.
     */
    private int imageTextPosition = TEXT_BELOW;
    private int boxTextPosition = TEXT_TOP;
    /**
     * Key into the LayoutManager's icon, href and onclick property tables and the id attribute of
     * generated elements; the model setters fill it from the activity name or from the model class
     * name.
     */
    private String id = "";
    private ActivityIcon startIcon = null;
    private ActivityIcon endIcon = null;
    private ActivityIcon minimizeIcon = null;
    private ActivityIcon minimizedIcon = null;
    protected Box visualBox = null;
    // for xPath id
    protected Map<String, Integer> mElementCount = new HashMap<String, Integer>();
    /**
     * Stored with namespacePrefix already in front, e.g. bpws:invoke[1]; the rename loop in
     * genXpathIdWithPrefixCheck depends on this when it compares against prefix plus bare name.
     */
    protected String mXPathId = null;

    /**
     * The prefix current at call time is baked in, so with the default prefix an argument of
     * invoke[2] is stored as bpws:invoke[2].
     */
    public void setXPathId(String id) {
        this.mXPathId = this.namespacePrefix + id;
    }

    public String getXPathId() {
        return this.mXPathId;
    }

    /**
     * Has no initializer in this class; genXPathIdWithPrefixCheckForHandlers reads it, so it must
     * be assigned before that method runs.
     */
    protected List<AbstractActivity> handlerActivities;
    /**
     * When true, getStartIcon answers with the minimised icon and keeps it in the startIcon field.
     */
    private boolean minimised = false;
    private String activityName = null;

    public AbstractActivity() {
        super();
    }

    public TActivity getActivity() {
        return activity;
    }

    /**
     * Needs layoutManager set beforehand, because getStartIcon dereferences it. The start icon
     * text is the raw activity name, which may be null. Children are walked last, using the
     * domDocument and layoutManager this instance holds at that moment.
     */
    public void setActivity(TActivity activity) {
        this.activity = activity;
        setActivityName(activity.getName());
        String activityId = getActivityName();
        // An unnamed activity takes its id from the model class name without its first character;
        // a model object of class TWait, for example, gets the id Wait.
        if ((activityId == null) || (activityId.length() == 0)) {
            activityId = activity.getClass().getSimpleName().substring(1);
        }

        // setId must come before getStartIcon, since that getter looks up an icon URL override by
        // the current id.
        setId(activityId);
        getStartIcon().setText(activity.getName());
        processSubActivities(activity);
    }

    public TActivityContainer getActivityContainer() {
        return activityContainer;
    }

    /**
     * As in setActivity, setId runs before getStartIcon so the icon override lookup uses the new
     * id; the container's children are then walked by the concrete container overload.
     */
    public void setActivityContainer(TActivityContainer activityContainer) {
        this.activityContainer = activityContainer;
        String activityId = activityContainer.getClass().getSimpleName().substring(1);
        setId(activityId);
        // Drops the last eight characters of this class's own name, so SequenceActivity is
        // labelled Sequence; a class name shorter than eight characters throws
        // StringIndexOutOfBoundsException.
        String mySimpleName = getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - 8);
        getStartIcon().setText(mySimpleName);
        processSubActivities(activityContainer);
    }

    public TExtensibleElements getExtensibleElements() {
        return extensibleElements;
    }

    /**
     * Same steps as setActivityContainer: id from the model class name, label from this class's
     * name, then the children.
     */
    public void setExtensibleElements(TExtensibleElements extensibleElements) {
        this.extensibleElements = extensibleElements;
        String activityId = extensibleElements.getClass().getSimpleName().substring(1);
        setId(activityId);
        String mySimpleName = getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - 8);
        getStartIcon().setText(mySimpleName);
        processSubActivities(extensibleElements);
    }

    public TOnMsgCommon getOnMsgCommon() {
        return onMsgCommon;
    }

    /**
     * Same steps as setActivityContainer, for a message-handler model.
     */
    public void setOnMsgCommon(TOnMsgCommon onMsgCommon) {
        this.onMsgCommon = onMsgCommon;
        String activityId = onMsgCommon.getClass().getSimpleName().substring(1);
        setId(activityId);
        String mySimpleName = getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - 8);
        getStartIcon().setText(mySimpleName);
        processSubActivities(onMsgCommon);
    }

    public boolean isLargeArrow() {
        return largeArrow;
    }

    public void setLargeArrow(boolean largeArrow) {
        this.largeArrow = largeArrow;
    }

    public Document getDomDocument() {
        return domDocument;
    }

    public void setDomDocument(Document domDocument) {
        this.domDocument = domDocument;
    }

    public String getSvgNamespace() {
        return svgNamespace;
    }

    public void setSvgNamespace(String svgNamespace) {
        this.svgNamespace = svgNamespace;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Created lazily from the layout manager's default; an icon without a URL gets the
     * end-specific path, so process and scope nodes get their own end image while other types
     * reuse their start image path.
     */
    public ActivityIcon getEndIcon() {
        if (endIcon == null) {
            endIcon = layoutManager.getDefaultEndIcon();
        }
        if (endIcon.getIconURL() == null) {
            endIcon.setIconURL(getEndIconPath(this));
        }
        return endIcon;
    }

    public void setEndIcon(ActivityIcon endIcon) {
        this.endIcon = endIcon;
    }

    /**
     * Every call re-applies the per-id entry from the icon-href properties, so a non-blank entry
     * replaces any URL set earlier. In minimised mode the field itself is overwritten with the
     * minimised icon, so after leaving that mode the same object stays the start icon until
     * setStartIcon replaces it.
     */
    public ActivityIcon getStartIcon() {
        if (isMinimised()) {
            startIcon = getMinimizedIcon();
        } else {
            if (startIcon == null) {
                startIcon = layoutManager.getDefaultStartIcon();
            }
            if (startIcon.getIconURL() == null) {
                startIcon.setIconURL(getStartIconPath(this));
            }
            String iconUrl = layoutManager.getActivityIconHRefProperties().getProperty(getId());
            if ((iconUrl != null) && (iconUrl.trim().length() > 0)) {
                startIcon.setIconURL(iconUrl);
            }
        }
        return startIcon;
    }

    public void setStartIcon(ActivityIcon startIcon) {
        this.startIcon = startIcon;
    }

    /**
     * The URL is set once, when the icon is first created, to the icon source, /minimize and the
     * extension, e.g. icons and .png give icons/minimize.png; later calls return the same object
     * unchanged.
     */
    public ActivityIcon getMinimizeIcon() {
        if (minimizeIcon == null) {
            minimizeIcon = layoutManager.getDefaultMinimizeIcon();
            minimizeIcon.setIconURL(getIconSource() + "/minimize" + getIconExtension());
        }
        return minimizeIcon;
    }

    public void setMinimizeIcon(ActivityIcon minimizeIcon) {
        this.minimizeIcon = minimizeIcon;
    }

    /**
     * Three sources in rising priority: the default start icon with the minimised path, then a
     * non-blank icon-href entry for this id, then a whole ActivityIcon registered under the id,
     * which replaces the object rather than only its URL.
     */
    public ActivityIcon getMinimizedIcon() {
        if (minimizedIcon == null) {
            minimizedIcon = layoutManager.getDefaultStartIcon();
        }
        if (minimizedIcon.getIconURL() == null) {
            minimizedIcon.setIconURL(getMinimisedIconPath(this));
        }
        String iconUrl = layoutManager.getActivityIconHRefProperties().getProperty(getId());

        if ((iconUrl != null) && (iconUrl.trim().length() > 0)) {
            minimizedIcon.setIconURL(iconUrl);
        }
        //Over ride the default minimize if activity icon set
        ActivityIcon ai = layoutManager.getActivityIcon(getId());
        if (ai != null) {
            minimizedIcon = ai;
        }
        return minimizedIcon;
    }

    public void setMinimizedIcon(ActivityIcon minimizedIcon) {
        this.minimizedIcon = minimizedIcon;
    }

    public String getBoxFillColour() {
        return boxFillColour;
    }

    public void setBoxFillColour(String boxFillColour) {
        this.boxFillColour = boxFillColour;
    }

    public double getBoxStrokeOpacity() {
        return boxStrokeOpacity;
    }

    public void setBoxStrokeOpacity(double boxStrokeOpacity) {
        this.boxStrokeOpacity = boxStrokeOpacity;
    }

    /**
     * Rebuilt on every call from the fill colour and stroke opacity; with the defaults the string
     * ends in stroke-opacity:1.0, because a double concatenates with its decimal point.
     */
    public String getBoxStyle() {
        String boxStyle =
            "opacity:0.5;fill:" + getBoxFillColour() +
            ";fill-opacity:1;fill-rule:evenodd;stroke:#000000;stroke-width:1.99999988;stroke-linecap:square;stroke-linejoin:round;stroke-miterlimit:10;stroke-dasharray:none;stroke-opacity:" +
            getBoxStrokeOpacity();
        return boxStyle;
    }

    public void setBoxStyle(String boxStyle) {
        this.boxStyle = boxStyle;
    }

    public String getLargeArrowStyle() {
        return largeArrowStyle;
    }

    public void setLargeArrowStyle(String largeArrowStyle) {
        this.largeArrowStyle = largeArrowStyle;
    }

    public String getMediumArrowStyle() {
        return mediumArrowStyle;
    }

    public void setMediumArrowStyle(String mediumArrowStyle) {
        this.mediumArrowStyle = mediumArrowStyle;
    }

    public String getImageTextStyle() {
        return imageTextStyle;
    }

    public void setImageTextStyle(String imageTextStyle) {
        this.imageTextStyle = imageTextStyle;
    }

    public int getImageTextPosition() {
        return imageTextPosition;
    }

    public void setImageTextPosition(int imageTextPosition) {
        this.imageTextPosition = imageTextPosition;
    }

    public int getBoxTextPosition() {
        return boxTextPosition;
    }

    public void setBoxTextPosition(int boxTextPosition) {
        this.boxTextPosition = boxTextPosition;
    }

    /**
     * Subclasses size the node here; getBoxDefinition and getBoxTextDefinition both read the
     * result.
     */
    public abstract Box getVisualBox();

    public void setVisualBox(Box visualBox) {
        this.visualBox = visualBox;
    }

    public AbstractActivity getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(AbstractActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public boolean isMinimised() {
        return minimised;
    }

    public void setMinimised(boolean minimised) {
        this.minimised = minimised;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Computed once and cached: the parent's path, a slash, then this node's XPath id, all
     * lowercased, e.g. bpws:process and bpws:invoke[2] give bpws:process/bpws:invoke[2]. A later
     * change to the id, such as the rename to [1] when a second sibling of the same kind arrives,
     * does not reach a cached value, so read it only after the parent has processed all its
     * children; setActivityXPath(null) forces recomputation.
     */
    public String getActivityXPath() {
        if (activityXPath == null) {
            StringBuffer sbActivityXPath = new StringBuffer();

            if (getParentActivity() != null) {
                sbActivityXPath.append(getParentActivity().getActivityXPath() + "/" + getXPathId());
            }
            else {
                sbActivityXPath.append(getXPathId());
            }
            activityXPath = sbActivityXPath.toString().toLowerCase();
        }
        return activityXPath;
    }

    public void setActivityXPath(String activityXPath) {
        this.activityXPath = activityXPath;
    }

    public String getNamespacePrefix() {
        return namespacePrefix;
    }

    public void setNamespacePrefix(String namespacePrefix) {
        this.namespacePrefix = namespacePrefix;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Pushes the manager down, recursively, to the children already in the list; children added
     * later receive it in processActivity.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        for (AbstractActivity aActivity : subActivities) {
            aActivity.setLayoutManager(layoutManager);
        }
    }

    /**
     * Picks the first non-null model in the order activity, container, extensible element, message
     * handler, and returns the prefix plus its class name without the first letter; null when no
     * model is set. Unlike computeActivityXPathId, it keeps the original case and adds no index.
     */
    protected String getXPathElement() {
        String xPathElement = null;

        if (getActivity() != null) {
            xPathElement = getNamespacePrefix() + getActivity().getClass().getSimpleName().substring(1);
        }
        else if (getActivityContainer() != null) {
            xPathElement = getNamespacePrefix() + getActivityContainer().getClass().getSimpleName().substring(1);
        }
        else if (getExtensibleElements() != null) {
            xPathElement = getNamespacePrefix() + getExtensibleElements().getClass().getSimpleName().substring(1);
        }
        else if (getOnMsgCommon() != null) {
            xPathElement = getNamespacePrefix() + getOnMsgCommon().getClass().getSimpleName().substring(1);
        }
        return xPathElement;
    }

    public String getIconExtension() {
        return this.layoutManager.getIconExtension();
    }

    public String getIconSource() {
        return this.layoutManager.getIconSource();
    }

    /**
     * Used in this class only for the log line in getSVGSubActivityElements.
     */
    public abstract String getDisplayName();

    protected abstract void processSubActivities(TActivity sequenceActivity);

    protected abstract void processSubActivities(TExtensibleElements sequenceActivity);

    protected abstract void processSubActivities(TOnMsgCommon sequenceActivity);

    /**
     * Each getter yields one child or null, which processActivity ignores, so a container
     * contributes at most one child of each kind. Children enter subActivities in this fixed order
     * of kinds rather than in document order, and that order later decides drawing order.
     */
    protected void processSubActivities(TActivityContainer sequenceActivity) {
        if (sequenceActivity != null) {
            for (Object o : sequenceActivity.getAny()) {
                // Entries from getAny are only printed to standard output; no child is created for
                // them.
                System.out.println("Any Object " + o.getClass().getCanonicalName());
            }
            processActivity(sequenceActivity.getAssign());
            processActivity(sequenceActivity.getCompensate());
            processActivity(sequenceActivity.getCompensateScope());
            processActivity(sequenceActivity.getEmpty());
            processActivity(sequenceActivity.getExit());
            processActivity(sequenceActivity.getFlow());
            processActivity(sequenceActivity.getForEach());
            processActivity(sequenceActivity.getIf());
            processActivity(sequenceActivity.getInvoke());
            processActivity(sequenceActivity.getPick());
            processActivity(sequenceActivity.getReceive());
            processActivity(sequenceActivity.getRepeatUntil());
            processActivity(sequenceActivity.getReply());
            processActivity(sequenceActivity.getRethrow());
            processActivity(sequenceActivity.getScope());
            processActivity(sequenceActivity.getSequence());
            processActivity(sequenceActivity.getThrow());
            processActivity(sequenceActivity.getValidate());
            processActivity(sequenceActivity.getWait());
            processActivity(sequenceActivity.getWhile());
        }
    }

    /**
     * Returns 0 for the first child of a name, 2 for the second, then 3, 4 and so on. It never
     * returns 1, because the first child stays unindexed until a second appears, and
     * genXpathIdWithPrefixCheck then renames it to [1]. Each call records one more child, so call
     * it exactly once per child; the map belongs to this parent, so numbering restarts under each
     * parent.
     */
    public int getElementCount(String elemName) {
        Integer count = this.mElementCount.get(elemName);
        if (count == null) {
            count = new Integer(0);
            this.mElementCount.put(elemName, count);
        }
        else {
            int val = count.intValue();
            if (val == 0) {
                count = new Integer(2);
            }
            else {
                count = new Integer(++val);
            }
            this.mElementCount.put(elemName, count);
        }
        return count.intValue();
    }

    /**
     * Both alarm handler types map to onalarm, so they share one counter; any other type uses its
     * class name without the first character, lowercased. Three invoke children give invoke,
     * invoke[2] and invoke[3]. The result carries no prefix; setXPathId adds it.
     */
    protected String computeActivityXPathId(TExtensibleElements activity) {
        String name = null;

        if ((activity instanceof TOnAlarmEvent) || (activity instanceof TOnAlarmPick)) {
            name = "onalarm";
        }
        else {
            name = activity.getClass().getSimpleName().substring(1).toLowerCase();
        }

        int cnt = getElementCount(name);

        if (cnt != 0) {
            name = name + "[" + cnt + "]";
        }
        return name;
    }

    /**
     * The generator builds the child with this parent's document and layout manager, and the child
     * is then linked back so its XPath can be built from ours. The XPath id step runs only when a
     * child was created, because it labels the last list entry, which has to be the child just
     * added.
     */
    protected void processActivity(TActivity activity) {
        if (activity != null) {
            logger.log(Level.FINE, "Activity Type : " + activity.getClass().getCanonicalName());
            AbstractActivity aActivity =
                SimpleBatiksBpelSvgDocumentGenerator.createSVGAbstractActivity(activity, domDocument, layoutManager);
            if (aActivity != null) {
                aActivity.setParentActivity(this);
                aActivity.setLayoutManager(getLayoutManager());
                subActivities.add(aActivity);
                genXpathIdWithPrefixCheck(activity);
            }
        }
    }

    /**
     * Does nothing on an empty list. Otherwise it counts one more child of this kind and stores
     * the id on the last entry. Every entry must already hold an id, since the loop calls equals
     * on each getXPathId result. An id such as invoke[12] also ends in 2], but the loop then only
     * renames a sibling that still holds the bare name.
     */
    protected void genXpathIdWithPrefixCheck(TExtensibleElements act) {

        int size = subActivities.size();
        String actXpathId = null;
        if (size != 0) {
            AbstractActivity subact = subActivities.get(size - 1);
            actXpathId = computeActivityXPathId(act);
            subact.setXPathId(actXpathId);
            if (actXpathId != null) {
                if (actXpathId.endsWith("2]")) {
                    // the first element of this kind becomes [1] once a second one exists; the
                    // step name is the new id without its index, e.g. "invoke" or "onalarm"
                    String className = actXpathId.substring(0, actXpathId.lastIndexOf('['));
                    for (AbstractActivity subs : subActivities) {
                        String xpathid = subs.getXPathId();
                        // Matches the whole step "bpws:invoke" because setXPathId stored the
                        // prefix. Once the first sibling reads "...[1]" it no longer matches. The
                        // break renames only the earliest match in list order.
                        if (xpathid.equals(subs.getNamespacePrefix() + className)) {
                            String newName = className + "[1]";
                            subs.setXPathId(newName);
                            break;
                        }

                    }
                }
            }
        }
    }

    /**
     * Same numbering as genXpathIdWithPrefixCheck, but over handlerActivities; it shares this
     * parent's counter, so a handler and a child with the same element name draw from one
     * sequence.
     */
    protected void genXPathIdWithPrefixCheckForHandlers(TExtensibleElements act) {
        int size = this.handlerActivities.size();
        String actXpathId = null;
        if (size != 0) {
            AbstractActivity subact = handlerActivities.get(size - 1);
            actXpathId = computeActivityXPathId(act);
            subact.setXPathId(actXpathId);
            if (actXpathId != null) {
                if (actXpathId.endsWith("2]")) {
                    String className = actXpathId.substring(0, actXpathId.lastIndexOf('['));
                    for (AbstractActivity subs : handlerActivities) {
                        String xpathid = subs.getXPathId();
                        if (xpathid.equals(subs.getNamespacePrefix() + className)) {
                            String newName = className + "[1]";
                            subs.setXPathId(newName);
                            break;
                        }

                    }
                }
            }
        }
    }

    /**
     * Message-handler counterpart of the TActivity overload; the generator chooses which subclass
     * represents the handler.
     */
    protected void processActivity(TOnMsgCommon activity) {
        if (activity != null) {
            logger.log(Level.FINE, "Activity Type : " + activity.getClass().getCanonicalName());
            AbstractActivity aActivity =
                SimpleBatiksBpelSvgDocumentGenerator.createSVGAbstractActivity(activity, domDocument, layoutManager);
            if (aActivity != null) {
                aActivity.setParentActivity(this);
                aActivity.setLayoutManager(getLayoutManager());
                subActivities.add(aActivity);
            }
            genXpathIdWithPrefixCheck(activity);
        }
    }

    /**
     * Extensible-element counterpart of the TActivity overload, linking the created child to this
     * parent and the shared layout manager.
     */
    protected void processActivity(TExtensibleElements activity) {
        if (activity != null) {
            logger.log(Level.FINE, "Activity Type : " + activity.getClass().getCanonicalName());
            AbstractActivity aActivity =
                SimpleBatiksBpelSvgDocumentGenerator.createSVGAbstractActivity(activity, domDocument, layoutManager);
            if (aActivity != null) {
                aActivity.setParentActivity(this);
                aActivity.setLayoutManager(getLayoutManager());
                subActivities.add(aActivity);
            }
            genXpathIdWithPrefixCheck(activity);
        }
    }

    /**
     * Container counterpart of the TActivity overload; the created child will walk its own
     * container children through its setter.
     */
    protected void processActivity(TActivityContainer activity) {
        if (activity != null) {
            logger.log(Level.FINE, "Activity Type : " + activity.getClass().getCanonicalName());
            AbstractActivity aActivity =
                SimpleBatiksBpelSvgDocumentGenerator.createSVGAbstractActivity(activity, domDocument, layoutManager);
            if (aActivity != null) {
                aActivity.setParentActivity(this);
                aActivity.setLayoutManager(getLayoutManager());
                subActivities.add(aActivity);
            }
            genXpathIdWithPrefixCheck(activity);
        }
    }

    /**
     * Read when each path is created, so changing largeArrow affects only arrows generated
     * afterwards.
     */
    public String getArrowStyle() {
        if (largeArrow) {
            return getLargeArrowStyle();
        }
        else {
            return getMediumArrowStyle();
        }
    }

    public abstract List<Element> getSVGElements();

    /**
     * Concatenates the children's elements in list order, so drawing order follows the order in
     * which processSubActivities added them; a child's getSVGElements can in turn include its own
     * children.
     */
    public List<Element> getSVGSubActivityElements() {
        logger.log(Level.FINER, "***** AbstractActivity getSVGSubActivityElements");
        List<Element> elements = new ArrayList<Element>();
        for (AbstractActivity a : subActivities) {
            logger.log(Level.FINE, "Generating " + a.getDisplayName() + " " + a.getClass().getSimpleName());
            elements.addAll(a.getSVGElements());
        }
        return elements;
    }

    public abstract Coordinates getEntryArrowCoords();

    public abstract Coordinates getExitArrowCoords();

    /**
     * Entry point for positioning; the layout manager's orientation decides which subclass hook
     * receives the given coordinates.
     */
    public void layout(int x, int y) {
        if (layoutManager.isVertical()) {
            layoutVertical(x, y);
        }
        else {
            layoutHorizontal(x, y);
        }
    }

    protected abstract void layoutVertical(int x, int y);

    protected abstract void layoutHorizontal(int x, int y);

    protected abstract List<Element> getArrows();

    /**
     * The two-, three- and four-point versions only pack their arguments into an array for the
     * array version.
     */
    protected Element getArrowDefinition(int startX, int startY, int endX, int endY, String id) {
        Coordinates[] coord = new Coordinates[2];
        coord[0] = new Coordinates(startX, startY);
        coord[1] = new Coordinates(endX, endY);
        return getArrowDefinition(coord, id);
    }

    protected Element getArrowDefinition(int startX, int startY, int midTopX, int midTopY, int endX, int endY,
                                         String id) {
        Coordinates[] coord = new Coordinates[3];
        coord[0] = new Coordinates(startX, startY);
        coord[1] = new Coordinates(midTopX, midTopY);
        coord[2] = new Coordinates(endX, endY);
        return getArrowDefinition(coord, id);
    }

    protected Element getArrowDefinition(int startX, int startY, int midTopX, int midTopY, int midBottomX,
                                         int midBottomY, int endX, int endY, String id) {
        Coordinates[] coord = new Coordinates[4];
        coord[0] = new Coordinates(startX, startY);
        coord[1] = new Coordinates(midTopX, midTopY);
        coord[2] = new Coordinates(midBottomX, midBottomY);
        coord[3] = new Coordinates(endX, endY);
        return getArrowDefinition(coord, id);
    }

    /**
     * Builds a polyline: M to the first point, then L to each later non-null point, e.g. (10,20)
     * and (10,60) give M 10,20 L 10,60. With fewer than two points the d attribute is empty.
     */
    protected Element getArrowDefinition(Coordinates[] coord, String id) {
        Element path = domDocument.createElementNS(svgNamespace, "path");
        StringBuffer sbD = new StringBuffer();
        if (coord.length > 1) {
            sbD.append("M " + coord[0].getX() + "," + coord[0].getY());
            for (int i = 1; i < coord.length; i++) {
                if (coord[i] != null) {
                    sbD.append(" L " + coord[i].getX() + "," + coord[i].getY());
                }
            }
        }
        if (id == null) {
            // A missing id is replaced by Arrow followed by the current time in milliseconds.
            id = "Arrow" + System.currentTimeMillis();
        }
        path.setAttribute("d", sbD.toString());
        path.setAttribute("id", id);
        path.setAttribute("style", getArrowStyle());
        return path;
    }

    /**
     * Wraps a rounded rectangle with corner radius 10 in a group; both carry the given id, and the
     * style comes from getBoxStyle at call time.
     */
    protected Element getBoxDefinition(Box box, String id) {
        logger.log(Level.FINER, "domDocument " + domDocument);
        Element g = domDocument.createElementNS(svgNamespace, "g");
        Element rect = domDocument.createElementNS(svgNamespace, "rect");
        rect.setAttribute("height", Integer.toString(box.getHeight()));
        rect.setAttribute("width", Integer.toString(box.getWidth()));
        rect.setAttribute("x", Integer.toString(box.getX()));
        rect.setAttribute("y", Integer.toString(box.getY()));
        rect.setAttribute("rx", "10");
        rect.setAttribute("ry", "10");
        rect.setAttribute("id", id);
        rect.setAttribute("style", getBoxStyle());
        g.setAttribute("id", id);
        g.appendChild(rect);
        return g;
    }

    /**
     * Insets the visual box by the box adjustment on every side, e.g. a 200 by 80 box at (100,50)
     * with adjustment 5 becomes 190 by 70 at (105,55); an adjustment over half the width or height
     * gives a negative size.
     */
    protected Element getBoxDefinition() {
        int x = this.getVisualBox().getX() + layoutManager.getBoxAdjustment();
        int y = this.getVisualBox().getY() + layoutManager.getBoxAdjustment();
        int w = this.getVisualBox().getWidth() - (layoutManager.getBoxAdjustment() * 2);
        int h = this.getVisualBox().getHeight() - (layoutManager.getBoxAdjustment() * 2);
        Box box = new Box(x, y, w, h);
        return getBoxDefinition(box, getId());
    }

    /**
     * Always returns an a element, which stays empty when the layout manager hides box text.
     * Coordinates start at the box's left edge just below it, and each position code adjusts them;
     * TEXT_RIGHT moves x to the horizontal centre but keeps that below-the-box y. With y 50,
     * height 80, text adjustment 12 and box adjustment 5, TEXT_TOP gives y 67 and TEXT_BELOW gives
     * 142.
     */
    protected Element getBoxTextDefinition(Box box, int position, String id) {
        Element a = domDocument.createElementNS(svgNamespace, "a");
        Element text = domDocument.createElementNS(svgNamespace, "text");
        Element tspan = domDocument.createElementNS(svgNamespace, "tspan");
        if (layoutManager.isShowBoxText()) {
            int xLeft = box.getX();
            int yTop = box.getY() + box.getHeight() + layoutManager.getTextAdjustment();
            switch (position) {
            case TEXT_ABOVE:
                yTop = box.getY() - layoutManager.getTextAdjustment();
                break;
            case TEXT_BELOW:
                yTop = box.getY() + box.getHeight() + layoutManager.getTextAdjustment();
                break;
            case TEXT_RIGHT:
                xLeft = box.getX() + (box.getWidth() / 2);
                break;
            case TEXT_TOP:
                yTop =
                        box.getY() + layoutManager.getTextAdjustment() + layoutManager.getBoxAdjustment();
                xLeft = box.getX() + layoutManager.getTextAdjustment();
                break;
            case TEXT_BOTTOM:
                yTop =
                        box.getY() + box.getHeight() - layoutManager.getTextAdjustment() -
                        layoutManager.getBoxAdjustment();
                xLeft = box.getX() + layoutManager.getTextAdjustment();
                break;
            }

            tspan.setAttribute("x", Integer.toString(xLeft));
            tspan.setAttribute("y", Integer.toString(yTop));
            tspan.setAttribute("id", id);
            Text textValue = domDocument.createTextNode(box.getText());
            tspan.appendChild(textValue);

            text.setAttribute("x", Integer.toString(xLeft));
            text.setAttribute("y", Integer.toString(yTop));
            text.setAttribute("xml:space", "preserve");
            text.setAttribute("style", getImageTextStyle());
            text.appendChild(tspan);

            a.setAttribute("id", id);
            a.appendChild(text);

        }
        return a;
    }

    protected Element getBoxTextDefinition() {
        return getBoxTextDefinition(this.getVisualBox(), getBoxTextPosition(), getId());
    }

    /**
     * The title comes from the first of the activity, container or extensible element that has
     * documentation; each content item has its carriage returns and line feeds removed, and the
     * items are joined by spaces. A message-handler model contributes no title. The image is
     * wrapped in the link element only when an href or onclick property exists for this id;
     * otherwise the a element is dropped and the image sits directly in the group, which also
     * carries the icon opacity.
     */
    protected Element getImageDefinition(ActivityIcon icon, String id) {
        logger.log(Level.FINE, "Image Id = " + id + " iconURL = " + icon.getIconURL());
        Element a = domDocument.createElementNS(svgNamespace, "a");
        Element g = domDocument.createElementNS(svgNamespace, "g");
        Element image = domDocument.createElementNS(svgNamespace, "image");
        boolean isAUsed = false;
        image.setAttribute("xlink:href", icon.getIconURL());
        image.setAttribute("x", Integer.toString(icon.getX()));
        image.setAttribute("y", Integer.toString(icon.getY()));
        image.setAttribute("width", Integer.toString(icon.getWidth()));
        image.setAttribute("height", Integer.toString(icon.getHeight()));
        image.setAttribute("id", id);
        StringBuffer description = new StringBuffer();
        if ((activity != null) && !activity.getDocumentation().isEmpty()) {
            String line = null;

            for (TDocumentation doc : activity.getDocumentation()) {
                for (Object o : doc.getContent()) {
                    line = o.toString().replaceAll("\n", "").replaceAll("\r", "");
                    description.append(line);
                    description.append(" ");
                }
            }
        }
        else if ((activityContainer != null) && !activityContainer.getDocumentation().isEmpty()) {
            String line = null;

            for (TDocumentation doc : activityContainer.getDocumentation()) {
                for (Object o : doc.getContent()) {
                    line = o.toString().replaceAll("\n", "").replaceAll("\r", "");
                    description.append(line);
                    description.append(" ");
                }
            }
        }
        else if ((extensibleElements != null) && !extensibleElements.getDocumentation().isEmpty()) {
            String line = null;

            for (TDocumentation doc : extensibleElements.getDocumentation()) {
                for (Object o : doc.getContent()) {
                    line = o.toString().replaceAll("\n", "").replaceAll("\r", "");
                    description.append(line);
                    description.append(" ");
                }
            }
        }
        if (description.length() > 0) {
            logger.log(Level.FINER, "Description " + description);
            image.setAttribute("xlink:title", description.toString());
        }

        //Check to see if we have an href for the activity.
        String activityHRef = layoutManager.getActivityHRefProperties().getProperty(this.getId());
        if ((activityHRef != null) && (activityHRef.trim().length() > 0)) {
            a.setAttribute("xlink:href", activityHRef);
            isAUsed = true;
        }
        // check to see if we have an onclick for the activity.
        String activityOnClick = layoutManager.getActivityOnClickProperties().getProperty(this.getId());
        logger.log(Level.FINEST, "onclick for " + getId() + " = " + activityOnClick);

        if ((activityOnClick != null) && (activityOnClick.trim().length() > 0)) {
            a.setAttribute("onclick", activityOnClick);
            isAUsed = true;
        }

        a.appendChild(image);

        g.setAttribute("id", id);
        String opacity = icon.getOpacity();
        if (opacity != null) {
            g.setAttribute("style", "opacity:" + opacity);
        }
        if (isAUsed) {
            g.appendChild(a);
        }
        else {
            g.appendChild(image);
        }
        return g;
    }

    /**
     * These wrappers resolve the icon through its lazy getter, so the first call also creates the
     * icon and assigns its URL.
     */
    protected Element getStartImageDefinition() {
        return getImageDefinition(this.getStartIcon(), getId());
    }

    protected Element getEndImageDefinition() {
        return getImageDefinition(this.getEndIcon(), getId());
    }

    protected Element getMinimizeImageDefinition() {
        return getImageDefinition(this.getMinimizeIcon(), getId());
    }

    /**
     * An ActivityIcon is passed where a Box is expected, so icon labels follow the same placement
     * codes and the same show-box-text switch as box labels.
     */
    protected Element getImageTextDefinition(ActivityIcon icon, int position, String id) {
        return getBoxTextDefinition(icon, position, id);
    }

    protected Element getStartImageTextDefinition() {
        return getImageTextDefinition(getStartIcon(), getImageTextPosition(), getId());
    }

    protected Element getEndImageTextDefinition() {
        return getImageTextDefinition(getEndIcon(), getImageTextPosition(), getId());
    }

    /**
     * Maps this node's subclass to a file name under the icon source; the first matching type
     * wins. Both alarm types share onalarm, and a scope gets the plain scope image only when the
     * layout collapses composites and the scope can collapse. An unknown type is logged and yields
     * null. For an assign node, source C:\icons with .png gives C:\icons/assign.png, which becomes
     * C:/icons/assign.png after the backslash step and is returned unchanged.
     */
    protected String getStartIconPath(Object activity) {
        String iconPath = null;
        if (activity != null) {
            if (activity instanceof AssignActivity) {
                iconPath = getIconSource() + "/assign" + getIconExtension();
            }
            else if (activity instanceof CompensateActivity) {
                iconPath = getIconSource() + "/compensate" + getIconExtension();
            }
            else if (activity instanceof CompensateScopeActivity) {
                iconPath = getIconSource() + "/compensatescope" + getIconExtension();
            }
            else if (activity instanceof EmptyActivity) {
                iconPath = getIconSource() + "/empty" + getIconExtension();
            }
            else if (activity instanceof ElseIfActivity) {
                iconPath = getIconSource() + "/elseif" + getIconExtension();
            }
            else if (activity instanceof ExitActivity) {
                iconPath = getIconSource() + "/exit" + getIconExtension();
            }
            else if (activity instanceof FlowActivity) {
                iconPath = getIconSource() + "/flow" + getIconExtension();
            }
            else if (activity instanceof ForEachActivity) {
                iconPath = getIconSource() + "/foreach" + getIconExtension();
            }
            else if (activity instanceof IfActivity) {
                iconPath = getIconSource() + "/if" + getIconExtension();
            }
            else if (activity instanceof InvokeActivity) {
                iconPath = getIconSource() + "/invoke" + getIconExtension();
            }
            else if (activity instanceof JavaScriptActivity) {
                iconPath = getIconSource() + "/javascript" + getIconExtension();
            }
            else if (activity instanceof OnAlarmEventActivity) {
                iconPath = getIconSource() + "/onalarm" + getIconExtension();
            }
            else if (activity instanceof OnAlarmPickActivity) {
                iconPath = getIconSource() + "/onalarm" + getIconExtension();
            }
            else if (activity instanceof OnEventActivity) {
                iconPath = getIconSource() + "/onevent" + getIconExtension();
            }
            else if (activity instanceof OnMessageActivity) {
                iconPath = getIconSource() + "/onmessage" + getIconExtension();
            }
            else if (activity instanceof PickActivity) {
                iconPath = getIconSource() + "/pick" + getIconExtension();
            }
            else if (activity instanceof ProcessActivity) {
                iconPath = getIconSource() + "/process_start" + getIconExtension();
            }
            else if (activity instanceof ReceiveActivity) {
                iconPath = getIconSource() + "/receive" + getIconExtension();
            }
            else if (activity instanceof RepeatUntilActivity) {
                iconPath = getIconSource() + "/repeatuntil" + getIconExtension();
            }
            else if (activity instanceof ReplyActivity) {
                iconPath = getIconSource() + "/reply" + getIconExtension();
            }
            else if (activity instanceof RethrowActivity) {
                iconPath = getIconSource() + "/rethrow" + getIconExtension();
            }
            else if (activity instanceof ScopeActivity) {
                if (this.layoutManager.isCollapseComposites() &&
                    isScopeCollapseable((ScopeActivity)activity)) {
                    iconPath = getIconSource() + "/scope" + getIconExtension();
                }
                else {
                    iconPath = getIconSource() + "/scope_start" + getIconExtension();
                }
            }
            else if (activity instanceof SequenceActivity) {
                iconPath = getIconSource() + "/sequence" + getIconExtension();
            }
            else if (activity instanceof ThrowActivity) {
                iconPath = getIconSource() + "/throw" + getIconExtension();
            }
            else if (activity instanceof ValidateActivity) {
                iconPath = getIconSource() + "/validate" + getIconExtension();
            }
            else if (activity instanceof WaitActivity) {
                iconPath = getIconSource() + "/wait" + getIconExtension();
            }
            else if (activity instanceof WhileActivity) {
                iconPath = getIconSource() + "/while" + getIconExtension();
            }
            else {
                logger.log(Level.FINE, "Unknown Activity " + activity.getClass().getCanonicalName());
            }
        }
        if (iconPath != null) {
            iconPath = iconPath.replace("\\", "/");
        }

        // Only paths beginning with http, ftp or file are reparsed as URLs. The prefix test is
        // case-sensitive and plain, so a source like files/icons also enters this branch, fails
        // URL parsing and goes to the FileUtils conversion instead.
        if ((iconPath != null) &&
            (iconPath.startsWith("http") || iconPath.startsWith("ftp") || iconPath.startsWith("file"))) {
            //Convert to a read able URL
            URL iconUrl = null;
            String iconUrlStr = null;
            logger.log(Level.FINER, "Icon Path " + iconPath);
            try {
                iconUrl = new URL(iconPath);
                iconUrlStr = iconUrl.toExternalForm();
            } catch (MalformedURLException ex) {
                //We may be dealing with a file URI
                iconUrlStr = FileUtils.getInstance().getFileURIAsString(iconPath);
                logger.log(Level.FINE, "MalformedURLException " + ex.getMessage());
            }
            //Set the result to a file uri readable string(generated from the input if there was a problem).
            logger.log(Level.FINER, "Converted Path " + iconUrlStr);

            return iconUrlStr;
        }
        return iconPath;
    }

    /**
     * Only process and scope nodes get separate end images; any other type reuses its start path,
     * which then passes through the same slash and URL steps a second time.
     */
    protected String getEndIconPath(Object activity) {
        String iconPath = null;
        if (activity != null) {
            if (activity instanceof ProcessActivity) {
                iconPath = getIconSource() + "/process_end" + getIconExtension();
            }
            else if (activity instanceof ScopeActivity) {
                iconPath = getIconSource() + "/scope_end" + getIconExtension();
            }
            else {
                iconPath = getStartIconPath(activity);
            }
        }

        if (iconPath != null) {
            iconPath = iconPath.replace("\\", "/");
        }

        if ((iconPath != null) &&
            (iconPath.startsWith("http") || iconPath.startsWith("ftp") || iconPath.startsWith("file"))) {
            //Convert to a read able URL
            URL iconUrl = null;
            String iconUrlStr = null;
            logger.log(Level.FINER, "Icon Path " + iconPath);
            try {
                iconUrl = new URL(iconPath);
                iconUrlStr = iconUrl.toExternalForm();
            } catch (MalformedURLException ex) {
                //We may be dealing with a file URI
                iconUrlStr = FileUtils.getInstance().getFileURIAsString(iconPath);
                logger.log(Level.FINE, "MalformedURLException " + ex.getMessage());
            }
            //Set the result to a file uri readable string(generated from the input if there was a problem).
            logger.log(Level.FINER, "Converted Path " + iconUrlStr);

            return iconUrlStr;
        }
        return iconPath;
    }

    /**
     * A scope shows the plain scope image when minimised; every other type falls back to its start
     * path.
     */
    protected String getMinimisedIconPath(Object activity) {
        String iconPath = null;
        if (activity != null) {
            if (activity instanceof ScopeActivity) {
                iconPath = getIconSource() + "/scope" + getIconExtension();
            }
            else {
                iconPath = getStartIconPath(activity);
            }
        }

        if (iconPath != null) {
            iconPath = iconPath.replace("\\", "/");
        }

        if ((iconPath != null) &&
            (iconPath.startsWith("http") || iconPath.startsWith("ftp") || iconPath.startsWith("file"))) {
            //Convert to a read able URL
            URL iconUrl = null;
            String iconUrlStr = null;
            logger.log(Level.FINER, "Icon Path " + iconPath);
            try {
                iconUrl = new URL(iconPath);
                iconUrlStr = iconUrl.toExternalForm();
            } catch (MalformedURLException ex) {
                //We may be dealing with a file URI
                iconUrlStr = FileUtils.getInstance().getFileURIAsString(iconPath);
                logger.log(Level.FINE, "MalformedURLException " + ex.getMessage());
            }
            //Set the result to a file uri readable string(generated from the input if there was a problem).
            logger.log(Level.FINER, "Converted Path " + iconUrlStr);

            return iconUrlStr;
        }
        return iconPath;
    }

    /**
     * The name is the one setActivity copies from the model, so a scope built through the other
     * setters has none and cannot collapse unless a subclass sets it.
     */
    protected boolean isScopeCollapseable(ScopeActivity activity) {
        boolean collapseable = false;
        String name = activity.getActivityName();

        // Only named scopes can collapse, and only when their name is absent from the
        // open-composites properties.
        if ((name != null) && (name.length() > 0) &&
            this.layoutManager.getOpenCompositeActivitiesProperties().getProperty(name) == null) {
            collapseable = true;
        }
        return collapseable;
    }

}
