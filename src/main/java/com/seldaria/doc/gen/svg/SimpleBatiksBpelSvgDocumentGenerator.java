/*
 * Builds an SVG drawing of a BPEL process or of a single activity as a Batik DOM, and writes it
 * out as XML text or as a JPEG or PNG image. The static createSVGAbstractActivity overloads map
 * each model type to its drawing class and hand it the layout manager and the DOM document.
 * generateBPELSvg runs the steps in a fixed order: createRootElement, then addGlobalElements, then
 * the factory, then layout, then placing the elements, then saveSVGXML. The domDocument field, set
 * by createRootElement, is the state that the later steps, getSvgString and docToString share.
 */
package com.seldaria.doc.gen.svg;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TActivityContainer;
import com.seldaria.core.bpel.xml.TAssign;
import com.seldaria.core.bpel.xml.TCatch;
import com.seldaria.core.bpel.xml.TCompensate;
import com.seldaria.core.bpel.xml.TCompensateScope;
import com.seldaria.core.bpel.xml.TEmpty;
import com.seldaria.core.bpel.xml.TExit;
import com.seldaria.core.bpel.xml.TExtensibleElements;
import com.seldaria.core.bpel.xml.TFlow;
import com.seldaria.core.bpel.xml.TForEach;
import com.seldaria.core.bpel.xml.TIf;
import com.seldaria.core.bpel.xml.TInvoke;
import com.seldaria.core.bpel.xml.TOnAlarmEvent;
import com.seldaria.core.bpel.xml.TOnAlarmPick;
import com.seldaria.core.bpel.xml.TOnEvent;
import com.seldaria.core.bpel.xml.TOnMessage;
import com.seldaria.core.bpel.xml.TOnMsgCommon;
import com.seldaria.core.bpel.xml.TPick;
import com.seldaria.core.bpel.xml.TProcess;
import com.seldaria.core.bpel.xml.TReceive;
import com.seldaria.core.bpel.xml.TRepeatUntil;
import com.seldaria.core.bpel.xml.TReply;
import com.seldaria.core.bpel.xml.TRethrow;
import com.seldaria.core.bpel.xml.TScope;
import com.seldaria.core.bpel.xml.TSequence;
import com.seldaria.core.bpel.xml.TThrow;
import com.seldaria.core.bpel.xml.TValidate;
import com.seldaria.core.bpel.xml.TWait;
import com.seldaria.core.bpel.xml.TWhile;
import com.seldaria.doc.gen.SvgGenerationException;
import com.seldaria.doc.gen.svg.bpel.AbstractActivity;
import com.seldaria.doc.gen.svg.bpel.AssignActivity;
import com.seldaria.doc.gen.svg.bpel.CatchActivity;
import com.seldaria.doc.gen.svg.bpel.CompensateActivity;
import com.seldaria.doc.gen.svg.bpel.CompensateScopeActivity;
import com.seldaria.doc.gen.svg.bpel.EmptyActivity;
import com.seldaria.doc.gen.svg.bpel.ExitActivity;
import com.seldaria.doc.gen.svg.bpel.FlowActivity;
import com.seldaria.doc.gen.svg.bpel.ForEachActivity;
import com.seldaria.doc.gen.svg.bpel.IfActivity;
import com.seldaria.doc.gen.svg.bpel.InvokeActivity;
import com.seldaria.doc.gen.svg.bpel.OnAlarmEventActivity;
import com.seldaria.doc.gen.svg.bpel.OnAlarmPickActivity;
import com.seldaria.doc.gen.svg.bpel.OnEventActivity;
import com.seldaria.doc.gen.svg.bpel.OnMessageActivity;
import com.seldaria.doc.gen.svg.bpel.PickActivity;
import com.seldaria.doc.gen.svg.bpel.ProcessActivity;
import com.seldaria.doc.gen.svg.bpel.ReceiveActivity;
import com.seldaria.doc.gen.svg.bpel.RepeatUntilActivity;
import com.seldaria.doc.gen.svg.bpel.ReplyActivity;
import com.seldaria.doc.gen.svg.bpel.RethrowActivity;
import com.seldaria.doc.gen.svg.bpel.ScopeActivity;
import com.seldaria.doc.gen.svg.bpel.SequenceActivity;
import com.seldaria.doc.gen.svg.bpel.ThrowActivity;
import com.seldaria.doc.gen.svg.bpel.ValidateActivity;
import com.seldaria.doc.gen.svg.bpel.WaitActivity;
import com.seldaria.doc.gen.svg.bpel.WhileActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.batik.anim.dom.SVGDOMImplementation;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.JPEGTranscoder;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Batik-based generator that keeps the DOM of the last generated drawing in domDocument and writes
 * it to whichever destination the base class holds.
 */
public class SimpleBatiksBpelSvgDocumentGenerator extends AbstractBpelSvgDocumentGenerator {

    /**
     * Assigns the inherited logger so this class's messages are logged under its own canonical
     * name.
     */
    public SimpleBatiksBpelSvgDocumentGenerator() {
        this.logger = Logger.getLogger(SimpleBatiksBpelSvgDocumentGenerator.class.getCanonicalName());
    }
    /**
     * CSS text embedded once per drawing inside the defs style element: inactObj and actObj set
     * stroke rules, and the remaining class selectors each give a fill and a zero-width stroke.
     */
    private static final String STYLE_OBJ_VALUE =
            ".inactObj {" +
            "\tstroke-width : 0;" +
            "} " +
            ".actObj {" +
            "\tstroke : green;" +
            "\tstroke-width : 2;" +
            "} " +
            ".unknown {" +
            "\tfill : none;" +
            "\tstroke : blue;" +
            "\tstroke-width : 0;" +
            "} " +
            ".INPROGRESS {" +
            "\tfill : #FFCC00;" +
            "\tstroke : blue;" +
            "\tstroke-width : 0;" +
            "} " +
            ".STARTED {" +
            "\tfill : #FFCC00;" +
            "\tstroke : blue;" +
            "\tstroke-width : 0;" +
            "} " +
            ".COMPLETED {" +
            "\tfill : #00CC00;" +
            "\tstroke : blue;" +
            "\tstroke-width : 0;" +
            "} " +
            ".FAULT {" +
            "\tfill : #FF0D0D;" +
            "\tstroke : blue;" +
            "\tstroke-width : 0;" +
            "} " +
            ".FAULTED {" +
            "\tfill : #FF0D0D;" +
            "\tstroke : blue;" +
            "\tstroke-width : 0;" +
            "} " +
            ".TERMINATED {" +
            "\tfill : #FF0000;" +
            "\tstroke : blue;" +
            "\tstroke-width : 0;" +
            "} " +
            ".scope {" +
            "\tfill : #c8c8ff;" +
            "\tstroke : blue;" +
            "\tstroke-width : 0;" +
            "} "+
            ".NEW {" +
            "\tfill : #ffffff;" +
            "\tstroke : blue;" +
            "\tstroke-width : 0;" +
            "}";

    /**
     * Id written onto the svg root element; it starts as the current time in milliseconds and is
     * replaced by the process or activity name on each generateBPELSvg call.
     */
    private String svdId = Long.toString(System.currentTimeMillis());
    public String getSvdId() {
        return svdId;
    }

    public void setSvdId(String svdId) {
        this.svdId = svdId;
    }
    /**
     * Namespace given to the document element and to every element created with createElementNS.
     */
    private String svgNamespace = "http://www.w3.org/2000/svg";
    /**
     * Null until createRootElement runs; each generation replaces it with a fresh document, so
     * only the latest drawing is kept.
     */
    private Document domDocument = null;


    /**
     * Only a TCatch produces a drawing object here; any other container, or null, gives null. The
     * new object is wired with the layout manager, the DOM document and the container before it is
     * returned.
     */
    public static synchronized AbstractActivity createSVGAbstractActivity(TActivityContainer activity, Document domDocument,
        LayoutManager layoutManager) {
        AbstractActivity aActivity = null;
        if (activity != null)   {
            if (activity instanceof TCatch) {
               aActivity = new CatchActivity();
               aActivity.setLayoutManager(layoutManager);
               aActivity.setDomDocument(domDocument);
               aActivity.setActivityContainer(activity);
            }
        }
        return aActivity;
    }

    /**
     * Picks the drawing class from the runtime type of the activity and stops at the first
     * instanceof test that matches, so if one model type extends another the order of the tests
     * decides. Types that are not listed give null.
     */
    public static synchronized AbstractActivity createSVGAbstractActivity(TActivity activity, Document domDocument,
            LayoutManager layoutManager) {
        AbstractActivity aActivity = null;
        if (activity != null)   {
            // When the layout manager hides assigns, a TAssign fails this test and goes on to the
            // later tests, so it ends as null unless it also matches one of them.
            if (activity instanceof TAssign && !layoutManager.isHideAssigns()) {
               aActivity = new AssignActivity();
            }   else if (activity instanceof TCompensate) {
               aActivity = new CompensateActivity();
            }   else if (activity instanceof TCompensateScope) {
                    aActivity = new CompensateScopeActivity();
            }   else if (activity instanceof TEmpty) {
                aActivity = new EmptyActivity();
            }   else if (activity instanceof TExit) {
                aActivity = new ExitActivity();
            }   else if (activity instanceof TFlow) {
               aActivity = new FlowActivity();
            }   else if (activity instanceof TForEach) {
                    aActivity = new ForEachActivity();
            }   else if (activity instanceof TIf) {
                aActivity = new IfActivity();
            }   else if (activity instanceof TInvoke) {
                aActivity = new InvokeActivity();
            }   else if (activity instanceof TPick) {
                aActivity = new PickActivity();
            }   else if (activity instanceof TReceive) {
               aActivity = new ReceiveActivity();
            }   else if (activity instanceof TRepeatUntil) {
                   aActivity = new RepeatUntilActivity();
            }   else if (activity instanceof TReply) {
               aActivity = new ReplyActivity();
            }   else if (activity instanceof TRethrow) {
               aActivity = new RethrowActivity();
            }   else if (activity instanceof TScope) {
                   aActivity = new ScopeActivity();
            }   else if (activity instanceof TSequence) {
               aActivity = new SequenceActivity();
            }   else if (activity instanceof TThrow) {
               aActivity = new ThrowActivity();
            }   else if (activity instanceof TValidate) {
               aActivity = new ValidateActivity();
            }   else if (activity instanceof TWait) {
               aActivity = new WaitActivity();
            }   else if (activity instanceof TWhile) {
               aActivity = new WhileActivity();
            }
            // Wiring happens only when a class was chosen, so the null result for unlisted types
            // is returned unchanged.
            if (aActivity != null)  {
                aActivity.setLayoutManager(layoutManager);
                aActivity.setDomDocument(domDocument);
                aActivity.setActivity(activity);
            }
        }
        return aActivity;
    }


    /**
     * Chooses the event or message drawing for the shared onEvent/onMessage base type and passes
     * it the layout manager, the DOM document and the model object through setOnMsgCommon.
     */
    public static synchronized AbstractActivity createSVGAbstractActivity(TOnMsgCommon activity, Document domDocument,
            LayoutManager layoutManager) {
        AbstractActivity aActivity = null;
        if (activity != null)   {
            if (activity instanceof TOnEvent) {
               aActivity = new OnEventActivity();
            }   else if (activity instanceof TOnMessage) {
               aActivity = new OnMessageActivity();
            }
            aActivity.setLayoutManager(layoutManager);
            aActivity.setDomDocument(domDocument);
            aActivity.setOnMsgCommon(activity);
        }
        return aActivity;
    }


    /**
     * Covers the alarm handlers and the process root. Only a TProcess also gets an XPath id. Any
     * other type is logged at WARNING and gives null.
     */
    public static synchronized AbstractActivity createSVGAbstractActivity(TExtensibleElements activity, Document domDocument,
            LayoutManager layoutManager) {
        AbstractActivity aActivity = null;
        if (activity != null)   {
            if (activity instanceof TOnAlarmEvent) {
               aActivity = new OnAlarmEventActivity();
            }   else if (activity instanceof TOnAlarmPick) {
               aActivity = new OnAlarmPickActivity();
            }   else if (activity instanceof TProcess) {
               aActivity = new ProcessActivity();
               // simple class name without the leading "T"
               String xpathId = activity.getClass().getSimpleName().substring(1);
               // For an object whose runtime class is TProcess itself, substring(1) of "TProcess"
               // yields the id "Process".
               aActivity.setXPathId(xpathId);
            }   else    {
               Logger.getLogger(SimpleBatiksBpelSvgDocumentGenerator.class.getCanonicalName()).log(
                       Level.WARNING, "activity instanceof " + activity.getClass().getCanonicalName());
            }
            if (aActivity != null)  {
                aActivity.setLayoutManager(layoutManager);
                aActivity.setDomDocument(domDocument);
                aActivity.setExtensibleElements(activity);
            }
        }
        return aActivity;
    }


    /**
     * Starts a new SVG DOM through Batik's SVG implementation and stores it in domDocument, which
     * addGlobalElements and getScaledPane then use. It must therefore run before them. The root
     * element gets the current svdId and version 1.1.
     */
    protected Element createRootElement() {
        DOMImplementation domImpl = SVGDOMImplementation.getDOMImplementation();
        domDocument = domImpl.createDocument(svgNamespace, "svg", null);
        Element root = domDocument.getDocumentElement();
        root.setAttribute("id", svdId);
        root.setAttribute("version", "1.1");
        return root;
    }

    /**
     * Adds one defs element holding the CSS style and two line-end markers with the ids Arrow1Lend
     * and Arrow1Mend, which the drawn elements can reference by id.
     */
    protected void addGlobalElements(Element root) {
        Element defs = domDocument.createElementNS(svgNamespace, "defs");
        Element marker = domDocument.createElementNS(svgNamespace, "marker");
        Element path = domDocument.createElementNS(svgNamespace, "path");
        Element style = domDocument.createElementNS(svgNamespace, "style");
        style.setAttribute("type", "text/css");
        // Wrapping the CSS in a CDATA section keeps its braces and other characters from being
        // treated as markup when the document is serialised.
        style.appendChild(domDocument.createCDATASection(STYLE_OBJ_VALUE));
        defs.setAttributeNS(null, "id", "definitions");
        defs.appendChild(style);

        // orient auto turns the marker to follow the direction of the path it ends, and overflow
        // visible lets it be drawn outside the marker's own box.
        marker.setAttributeNS(null, "refX", "0");
        marker.setAttributeNS(null, "refY", "0");
        marker.setAttributeNS(null, "orient", "auto");
        marker.setAttributeNS(null, "id", "Arrow1Lend");
        marker.setAttributeNS(null, "style", "overflow:visible");
        path.setAttributeNS(null, "d", "M 0,0 L 5,-5 L -12.5,0 L 5,5 L 0,0 z");
        // Both markers share the same polygon and differ only in this matrix: -0.8 here against
        // -0.4 in the second marker, with x offsets of -10 and -4. The negative factors mirror the
        // shape, and the larger factor makes this marker twice the size of the second.
        path.setAttributeNS(null, "transform", "matrix(-0.8,0,0,-0.8,-10,0)");
        path.setAttributeNS(null, "id", "pathLargeArrow");
        path.setAttributeNS(null, "style", "fill-rule:evenodd;stroke:#000000;stroke-width:1pt;marker-start:none");
        marker.appendChild(path);
        defs.appendChild(marker);

        // The element variables are reused, so the first marker must already be appended to defs
        // before they are replaced.
        marker = domDocument.createElementNS(svgNamespace, "marker");
        path = domDocument.createElementNS(svgNamespace, "path");

        marker.setAttributeNS(null, "refX", "0");
        marker.setAttributeNS(null, "refY", "0");
        marker.setAttributeNS(null, "orient", "auto");
        marker.setAttributeNS(null, "id", "Arrow1Mend");
        marker.setAttributeNS(null, "style", "overflow:visible");
        path.setAttributeNS(null, "d", "M 0,0 L 5,-5 L -12.5,0 L 5,5 L 0,0 z");
        path.setAttributeNS(null, "transform", "matrix(-0.4,0,0,-0.4,-4,0)");
        path.setAttributeNS(null, "id", "pathMediumArrow");
        path.setAttributeNS(null, "style", "fill-rule:evenodd;stroke:#000000;stroke-width:1pt;marker-start:none");
        marker.appendChild(path);
        defs.appendChild(marker);
        root.appendChild(defs);
    }

    /**
     * Group that holds the whole drawing when scaling is not 1.0. It has a fixed id and a
     * transform such as scale(0.5) built from getScaling().
     */
    protected Element getScaledPane() {
        Element g = domDocument.createElementNS(svgNamespace, "g");
        g.setAttribute("id", "svgScalePane");
        g.setAttribute("transform", "scale("+ getScaling() +")");
        return g;
    }

    /**
     * Draws a whole process: it resets the DOM, lays out the process tree and saves the result to
     * the configured destination. A null process does nothing.
     */
    @Override
    public void generateBPELSvg(TProcess process) throws SvgGenerationException {
        if (process != null)   {
            // Sets the root id to the process name, so createRootElement must come after this
            // call.
            setSvdId(process.getName());
            Element root = createRootElement();
            addGlobalElements(root);
            AbstractActivity processActivity = createSVGAbstractActivity(process,
                    domDocument, getLayoutManager());
            int spacing = getLayoutManager().getSpacing();
            // Laying out at (spacing, spacing) leaves a margin of spacing on the top and left, and
            // the 2*spacing added to the size adds the same margin on the right and bottom.
            processActivity.layout(spacing, spacing);
            root.setAttribute("width", Integer.toString(processActivity.getVisualBox().getWidth()+spacing*2));
            root.setAttribute("height",Integer.toString(processActivity.getVisualBox().getHeight()+spacing*2));
            boolean scale = false;
            Element g = null;
            // This is an exact double comparison, so only a scaling of exactly 1.0 skips the scale
            // group.
            if (getScaling() != 1.0)    {
                scale = true;
                g = getScaledPane();
            }
            // Drawn elements go either straight under the root or into the scale group. Either way
            // they come after defs, so the markers and styles are already defined.
            for (Element e : processActivity.getSVGElements()) {
                if (scale) {
                    g.appendChild(e);
                }   else    {
                    root.appendChild(e);
                }
            }
            // Final pixel size: for a visual box 300 wide, spacing 10 and scaling 0.5,
            // (300+20)*0.5 gives 160; the cast to int drops any fraction.
            root.setAttribute("width", Integer.toString((int)((processActivity.getVisualBox().getWidth()+spacing*2) * getScaling())));
            root.setAttribute("height",Integer.toString((int)((processActivity.getVisualBox().getHeight()+spacing*2) * getScaling())));
            // The group is attached only after it has been filled.
            if (scale)  {
                root.appendChild(g);
            }
            // Writes the finished DOM to the stream, file or file name held by the base class.
            saveSVGXML(domDocument);
        }
    }

    /**
     * Same steps as the process version, but for a single activity, which can be a sequence, scope
     * or other nested type. It fails when the factory returns no drawing for that activity.
     */
    @Override
    public void generateBPELSvg(TActivity activity) throws SvgGenerationException {
        if (activity != null)   {
            setSvdId(activity.getName());
            Element root = createRootElement();
            addGlobalElements(root);
            AbstractActivity abstractActivity = createSVGAbstractActivity(activity,
                    domDocument, getLayoutManager());
            if (abstractActivity == null)   {
                // a hidden assign, or a kind the factory does not draw
                throw new SvgGenerationException("Activity " + activity.getName() + " is not drawn");
            }
            // Spacing comes from the layout manager and serves both as the layout offset and as
            // the margin added to the width and height.
            int spacing = getLayoutManager().getSpacing();
            abstractActivity.layout(spacing,spacing);
            root.setAttribute("width", Integer.toString(abstractActivity.getVisualBox().getWidth()+spacing*2));
            root.setAttribute("height",Integer.toString(abstractActivity.getVisualBox().getHeight()+spacing*2));
            boolean scale = false;
            Element g = null;
            if (getScaling() != 1.0)    {
                scale = true;
                g = getScaledPane();
            }
            for (Element e : abstractActivity.getSVGElements()) {
                if (scale) {
                    g.appendChild(e);
                }   else    {
                    root.appendChild(e);
                }
            }
            // The final size is scaled the same way as for a process: (box + 2*spacing) * scaling,
            // truncated to int.
            root.setAttribute("width", Integer.toString((int)((abstractActivity.getVisualBox().getWidth()+spacing*2) * getScaling())));
            root.setAttribute("height",Integer.toString((int)((abstractActivity.getVisualBox().getHeight()+spacing*2) * getScaling())));
            if (scale)  {
                root.appendChild(g);
            }
            saveSVGXML(domDocument);
        }
    }


    /**
     * Destinations are checked in the order output stream, File, file name, and only the first one
     * set is used. If none is set, nothing is written and no error is raised.
     */
    protected void saveSVGXML(Document document) throws SvgGenerationException {
        if (document != null) {
            if (getSvgOutputStream() != null)  {
                saveSVGXML(getSvgOutputStream(), document);
            }   else if (getSvgFile() != null) {
                saveSVGXML(getSvgFile(), document);
            }   else if (getSvgFilename() != null) {
                saveSVGXML(getSvgFilename(), document);
            }
        }
    }

    /**
     * Rebuilds the string from the current DOM before delegating, so it reflects the latest
     * generation. Before any generation it returns whatever the base class already holds.
     */
    @Override
    public String getSvgString() {
        if (domDocument != null){
            setSvgString(docToString(domDocument));
        }
        return super.getSvgString();
    }



       /**
        * Serialises the DOM with an identity Transformer into memory and returns the text. On any
        * failure it logs at SEVERE and returns null.
        */
       public String docToString(Document doc) {
       String xmlString = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            TransformerFactory xformFactory    =    TransformerFactory.newInstance();
            Source input = new DOMSource( doc );
            Result output = new StreamResult( bos );
            try    {
                Transformer idTransform    =    xformFactory.newTransformer();
                // "no" keeps the XML declaration at the top of the output.
                idTransform.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                idTransform.setOutputProperty(OutputKeys.INDENT, "yes");
                // Indent width in spaces, set through the Apache XSLT output property that the
                // JDK's built-in transformer also reads.
                idTransform.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                idTransform.transform( input, output);
                bos.close();
                // The bytes are decoded with the platform default charset.
                xmlString = bos.toString();
            }   catch( Exception ex )    {
                logger.log(Level.SEVERE, "Failed to convert SVG to string", ex);
        }
        logger.log(Level.FINE, xmlString);
        return xmlString;
    }


        /**
         * Renders an SVG file that already exists on disk to a JPEG file at quality 0.8. Any
         * failure while transcoding or writing is rethrown as SvgGenerationException.
         */
        @Override
        public void saveAsJpeg (String svgFilename, String imageFilename) throws SvgGenerationException {
        JPEGTranscoder imageTrans = new JPEGTranscoder();
        imageTrans.addTranscodingHint(JPEGTranscoder.KEY_QUALITY, new Float(.8));

        // Batik reads its input from a URI, so the path is turned into a file URI, which also lets
        // relative references inside the SVG resolve against its folder.
        String svgURI = new File(svgFilename).toURI().toString();

        logger.log(Level.FINE, "Input SVG File " + svgURI);
        TranscoderInput transInput = new TranscoderInput(svgURI);
        logger.log(Level.FINE, "Output JPG File " + imageFilename);

        OutputStream imageOS = null;
        try {
            imageOS = new FileOutputStream(imageFilename);
            TranscoderOutput transOutput = new TranscoderOutput(imageOS);
            imageTrans.transcode(transInput, transOutput);
            imageOS.flush();
        }
        catch (Exception ex)  {
            throw new SvgGenerationException("Failed to save " + imageFilename, ex);
        }
        finally {
            // The output file is closed on both success and failure; a failure to close is only
            // logged at FINE.
            try {
                imageOS.close();
            }
            catch (Exception e) {
                logger.log(Level.FINE,  "Failed to close Image OS", e);
            }
        }
    }


        /**
         * PNG counterpart of the file-based JPEG export, with no quality hint. A failure while
         * closing the output is ignored silently.
         */
        @Override
        public void saveAsPng (String svgFilename, String imageFilename) throws SvgGenerationException {
        PNGTranscoder imageTrans = new PNGTranscoder();

        String svgURI = new File(svgFilename).toURI().toString();

        logger.log(Level.FINE, "Input SVG File " + svgURI);
        TranscoderInput transInput = new TranscoderInput(svgURI);
        logger.log(Level.FINE, "Output PNG File " + imageFilename);

        OutputStream imageOS = null;
        try {
            imageOS = new FileOutputStream(imageFilename);
            TranscoderOutput transOutput = new TranscoderOutput(imageOS);
            imageTrans.transcode(transInput, transOutput);
            imageOS.flush();
        }
        catch (Exception ex)  {
            throw new SvgGenerationException("Failed to save " + imageFilename, ex);
        }
        finally {
            try {
                imageOS.close();
            }
            catch (Exception e) {

            }
        }
    }

    /**
     * Renders an in-memory DOM straight to a JPEG file at quality 0.8, without writing the SVG
     * first, for example the domDocument built by generateBPELSvg.
     */
    public void saveAsJpeg (Document document, String imageFilename) throws SvgGenerationException {
        JPEGTranscoder t = new JPEGTranscoder();
        t.addTranscodingHint(JPEGTranscoder.KEY_QUALITY, new Float(.8));
        OutputStream imageOS = null;
        try {
            TranscoderInput input = new TranscoderInput(document);
            imageOS = new FileOutputStream(imageFilename);
            TranscoderOutput output = new TranscoderOutput(imageOS);
            t.transcode(input, output);
            imageOS.flush();
        }
        catch (Exception e)  {
            throw new SvgGenerationException("Failed to save " + imageFilename, e);
        }
        finally {
            try {
                imageOS.close();
            }
            catch (Exception e) {

            }
        }
    }

    /**
     * Renders an in-memory DOM straight to a PNG file. Transcoding failures become
     * SvgGenerationException, and a failure while closing is ignored.
     */
    public void saveAsPng (Document document, String imageFilename) throws SvgGenerationException {
        PNGTranscoder t = new PNGTranscoder();
        OutputStream imageOS = null;
        try {
            TranscoderInput input = new TranscoderInput(document);
            imageOS = new FileOutputStream(imageFilename);
            TranscoderOutput output = new TranscoderOutput(imageOS);
            t.transcode(input, output);
            imageOS.flush();
        }
        catch (Exception e)  {
            throw new SvgGenerationException("Failed to save " + imageFilename, e);
        }
        finally {
            try {
                imageOS.close();
            }
            catch (Exception e) {

            }
        }
    }

    /**
     * Opens a FileOutputStream on the name, which creates or truncates the file, and passes it to
     * the stream version, which closes it. A null name writes nothing.
     */
    @Override
    protected void saveSVGXML(String filename, Object svgXML) throws SvgGenerationException {
        if (filename != null)   {
            try {
                saveSVGXML(new FileOutputStream(filename), svgXML);
            } catch (FileNotFoundException ex) {
                throw new SvgGenerationException("Failed to save " + filename, ex);
            }
        }
    }

    /**
     * Same as the file-name version but starts from a File; a file that cannot be opened becomes
     * SvgGenerationException naming that file.
     */
    @Override
    protected void saveSVGXML(File file, Object svgXML) throws SvgGenerationException {
        if (file != null) {
            try {
                saveSVGXML(new FileOutputStream(file), svgXML);
            } catch (FileNotFoundException ex) {
                throw new SvgGenerationException("Failed to save " + file, ex);
            }
        }
        
    }

    /**
     * Accepts either a String, written as is, or a DOM Document, serialised with docToString, and
     * encodes both with the platform default charset. For any other type it only flushes and
     * closes. It takes ownership of the stream and always closes it, so the same stream cannot be
     * written to a second time.
     */
    @Override
    protected void saveSVGXML(OutputStream stream, Object svgXML) throws SvgGenerationException {
        if (stream != null && svgXML != null)   {
            try {
                if (svgXML instanceof String)   {
                    // write string into xml file
                    stream.write(((String) svgXML).getBytes());
                }   else if (svgXML instanceof Document)   {
                    // write document into xml file
                    stream.write(docToString((Document) svgXML).getBytes());
                }
                // Flushing before close makes an IOException from buffered data surface as
                // SvgGenerationException instead of being lost in the close below.
                stream.flush();
            } catch (IOException ex) {
                throw new SvgGenerationException("Failed to save the SVG", ex);
            }   finally {
                try {
                    // Closing runs even after a write failure; a failure here is only logged at
                    // FINE, so it never hides the exception from the write.
                    stream.close();
                }
                catch (Exception e) {
                    logger.log(Level.FINE,  "Failed to write file", e);
                }
            }            
        }
    }

    /**
     * Removes the saved SVG. It checks File first, then file name, the reverse of the save order,
     * and returns what File.delete reports. When only a stream is set it just closes it and
     * returns false.
     */
    @Override
    public boolean delete() {
        if (getSvgFile() != null)   {
            return getSvgFile().delete();
        }   else if (getSvgFilename() != null)  {
            return new File(getSvgFilename()).delete();
        }   else if (getSvgOutputStream() != null) {
            try {
                // A stream cannot be deleted, so closing it is all that is done, and any error
                // from the close is ignored.
                getSvgOutputStream().close();
            }   catch (Exception e) {}
        }
        return false;
    }
}
