/*
 * Builds an SVG chart as a DOM document using Batik's SVG DOM implementation, writes it out, and
 * can turn the saved file into a JPEG or PNG image. generateGraph must run before save or
 * getSvgString. It creates a new document and root element and picks a graph implementation by
 * type. It configures that graph from the inherited settings and has it draw into a translated,
 * scaled group. save writes the SVG first, because both image transcoders read it back from the
 * SVG filename, and then deletes the SVG file when SVG output is not wanted. docToString is the
 * single serializer used for saving, logging and getSvgString.
 */
package com.seldaria.doc.gen.svg;

import com.seldaria.doc.gen.SvgGenerationException;
import com.seldaria.doc.gen.svg.graph.AbstractGraph;
import com.seldaria.doc.gen.svg.graph.HorizontalBarGraph;
import com.seldaria.doc.gen.svg.graph.LineGraph;
import com.seldaria.doc.gen.svg.graph.PieGraph;
import com.seldaria.doc.gen.svg.graph.ScatterGraph;
import com.seldaria.doc.gen.svg.graph.VerticalBarGraph;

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

public class BatiksSvgGraphGenerator extends AbstractSvgGraphGenerator {
    
	public BatiksSvgGraphGenerator() {
        logger = Logger.getLogger(BatiksSvgGraphGenerator.class.getCanonicalName());
    }
	
    /**
     * Default id for the root svg element, taken from the clock at construction; setSvdId only
     * affects documents created afterwards by createRootElement.
     */
    private String svdId = Long.toString(System.currentTimeMillis());
    private String svgNamespace = "http://www.w3.org/2000/svg";
    /**
     * domDocument and graphRootElement stay null until generateGraph runs, and each call replaces
     * both.
     */
    private Document domDocument = null;
    private Element graphRootElement = null;  
    private AbstractGraph graph= null;  
    
     /**
      * Colour palette handed to every graph through setRgb; each channel is in the 0 to 255 range.
      */
     private Colour [] rgb ={
                         new Colour(85, 120, 180),
                         new Colour(23, 119, 25),
                         new Colour(119, 23, 45),
                         new Colour(22, 39, 94)
                          };    
     
    public String getSvdId() {
        return svdId;
    }

    public void setSvdId(String svdId) {
        this.svdId = svdId;
    }    
    
    public Document getDomDocument() {
        return domDocument;
    }

    public String getSvgNamespace() {
        return svgNamespace;
    }

    public Element getGraphRootElement() {
        return graphRootElement;
    }
    
    /**
     * Creates a new document on every call and stores it in domDocument, so the previous graph's
     * document is dropped. The height and width attributes use the full size including margins,
     * while the graph itself is given the size minus margins.
     */
    protected Element createRootElement() {
        DOMImplementation domImpl = SVGDOMImplementation.getDOMImplementation();

        this.domDocument = domImpl.createDocument(svgNamespace, "svg",  null);
        
        // obtain handle on document element
        Element root = domDocument.getDocumentElement();

        root.setAttribute("id",svdId);
        root.setAttribute("height",Integer.toString(getHeight()));
        root.setAttribute("width",Integer.toString(getWidth()));  
        
        return root;
    }    
     
    @Override
    public void generateGraph(int type, double[][] valuesToPlot, String[][] pointLabels) {
            graphRootElement = createRootElement();
            graph = null;
            // Only types 0, 1, 2 and 4 are mapped; any other value is refused.
            switch(type) {
            case BAR_GRAPH:
                if ( isVertical() ) {
                graph = new VerticalBarGraph(); 
                } else {
                graph = new HorizontalBarGraph(); 
                }   
                break;
            case LINE_GRAPH:
            graph = new LineGraph();  
                break;
            case SCATTER_GRAPH:
            graph = new ScatterGraph();                
                break;
            case PIE_GRAPH:
                graph = new PieGraph();                  
                break;  
            default:
                throw new IllegalArgumentException("Unknown graph type " + type);
            }
            
            // graph cannot be null here, because every unmapped type has already thrown in the
            // default branch.
            logger.log(Level.FINE, "Graph Type : " + graph.getClass().getSimpleName());
            logger.log(Level.FINE, "Values To Plot : " + valuesToPlot);
            logger.log(Level.FINE, "Point Labels : " + pointLabels);
            
            graph.setThreeD(isThreeD());
            graph.setValuesToPlot(valuesToPlot);
            // The left and top margins are each subtracted twice, as if the right and bottom
            // margins match them. For example, a width of 600 with a left margin of 50 gives the
            // graph 500 to draw in.
            graph.setWidth( getWidth() - (2 * getXleftMargin()));
            graph.setHeight(getHeight() - (2 * getYTopMargin()));
            graph.setDomDocument(getDomDocument());
            graph.setSvgNamespace(getSvgNamespace());
            graph.setXAxisLabel(getXAxisLabel());
            graph.setYAxisLabel(getYAxisLabel());
            graph.setShowValue(isShowValues());
            graph.setRgb(rgb);
            if ( pointLabels != null ) {
            graph.setPointLabels(pointLabels);
            }
            graph.setAxisDecimalFormat(getAxisDecimalFormat());           
            // Header definitions are given the root element itself, while all drawing goes into
            // the scaled group appended after this call.
            graph.addHeaderDefinitions(graphRootElement);
            
            Element scalingG = getScaledPane();
            graphRootElement.appendChild(scalingG);
            
            // Because the graph draws inside this group, the margin translation and the scaling
            // apply to everything it produces.
            graph.setRoot(scalingG);
            graph.generateGraph();  
            
            logger.log(Level.FINE,  docToString(domDocument));
    }

    @Override
    public void generateGraph(int type, double[][] valuesToPlot) {
        generateGraph(type, valuesToPlot, null);
    }    

    @Override
    public void save() throws SvgGenerationException {
        logger.log(Level.FINE,  docToString(domDocument));
        
        this.save(getDomDocument());
        
        if ( isSaveJpg() ){
            saveAsJpeg(getSvgFilename(), getJpgFilename());
        }
        
        if ( isSavePng() ){
            saveAsPng(getSvgFilename(), getPngFilename());
        }
        
        if ( !isSaveSvg()) {
            this.delete();
        }
    }
    
    @Override
    public void save(Object svgXML) throws SvgGenerationException {
        logger.log(Level.FINE, "Saving File");
        
        if ( isSaveSvg() || isSaveJpg() || isSavePng() ) {            
            if ( getSvgOutputStream() != null ) {
                this.saveSVGXML(getSvgOutputStream(), svgXML);
            } else if ( getSvgFile() != null ) {
                this.saveSVGXML(getSvgFile(), svgXML);
            } else {
                this.saveSVGXML(getSvgFilename(), svgXML);
            }
        }     
    }
    
    @Override
    protected void saveSVGXML(String filename,  Object svgXML) throws SvgGenerationException {
      if ( filename != null ) {
          try {
                saveSVGXML(new FileOutputStream(filename), svgXML);        
          } catch (FileNotFoundException ex) { 
                throw new SvgGenerationException("Failed to save " + filename, ex);
          } 
      }
    }
    
    @Override
    protected void saveSVGXML(File file, Object svgXML) throws SvgGenerationException {
        if ( file != null ) {
            try {
                saveSVGXML(new FileOutputStream(file), svgXML);        
            } catch (FileNotFoundException ex) { 
                throw new SvgGenerationException("Failed to save " + file, ex);
            } 
        }
    }    
   
   @Override
   protected void saveSVGXML(OutputStream stream,  Object svgXML) throws SvgGenerationException {
         logger.log(Level.FINE, "Object to Save instance of " + (svgXML != null ? svgXML.getClass().getCanonicalName() : null) );
    
        if ( stream != null && svgXML != null ) {
            try {
                 if ( svgXML instanceof String ) {
                    stream.write(((String) svgXML).getBytes());
                } else if ( svgXML instanceof Document ) {
                    stream.write(docToString((Document) svgXML).getBytes());
                }                 
                
              stream.flush();
            } catch (IOException ex) {                 
                throw new SvgGenerationException("Failed to save the SVG", ex);
            } finally {
                try {
                    stream.close();
                } catch (Exception e) { 
                    logger.log(Level.FINE, "Failed to write file", e);
                }
            } 
        } 
 
    } 
   
    @Override
   public void saveAsJpeg(String svgFilename, String imageFilename) throws SvgGenerationException {  
       // Create a JPEG transcoder
       JPEGTranscoder imageTrans = new JPEGTranscoder();

       // Set the transcoding hints.
       imageTrans.addTranscodingHint(JPEGTranscoder.KEY_QUALITY, new Float(0.8));

       // Create the transcoder input.
       String svgURI = new File(svgFilename).toURI().toString();
       logger.log(Level.FINE, "Input SVG File " + svgURI ); 
       TranscoderInput transInput = new TranscoderInput(svgURI);

       // Create the transcoder output.
       logger.log(Level.FINE, "Output JPG File " + imageFilename ); 

       OutputStream imageOS = null;
       try {
           imageOS = new FileOutputStream(imageFilename);
           TranscoderOutput transOutput = new TranscoderOutput(imageOS);

           // Save the image.
           imageTrans.transcode(transInput, transOutput);

           // Flush the stream.
           imageOS.flush();
           
       } catch (Exception ex) {
           // Any failure, including a transcoder error, is wrapped so callers deal with a single
           // exception type.
           throw new SvgGenerationException("Failed to save " + imageFilename, ex);
       } finally{
           try{
             imageOS.close();  
           }catch(Exception e){
               logger.log(Level.FINE, "Failed to close Image OS", e);
           }
       }
    } 
   
    @Override
   public void saveAsPng(String svgFilename, String imageFilename) throws SvgGenerationException {  
       // Create a PNG transcoder
       PNGTranscoder imageTrans = new PNGTranscoder();

       // Create the transcoder input.
       String svgURI = new File(svgFilename).toURI().toString();
       logger.log(Level.FINE, "Input SVG File " + svgURI ); 
       TranscoderInput transInput = new TranscoderInput(svgURI);

       // Create the transcoder output.
       logger.log(Level.FINE, "Output PNG File " + imageFilename ); 

       OutputStream imageOS = null;
       try {
           imageOS = new FileOutputStream(imageFilename);
           TranscoderOutput transOutput = new TranscoderOutput(imageOS);

           // Save the image.
           imageTrans.transcode(transInput, transOutput);

           // Flush the stream.
           imageOS.flush();
           
       } catch (Exception ex) {           
           throw new SvgGenerationException("Failed to save " + imageFilename, ex);
       } finally{
           try{
             imageOS.close();  
           }catch(Exception e){}
       }
    }   
    
    @Override
    public boolean delete() {

        if ( getSvgFile() != null ) {
            return getSvgFile().delete();
        } else if ( getSvgFilename() != null ) {
            return (new File(getSvgFilename())).delete();
        } else  if ( getSvgOutputStream() != null ){
            try { getSvgOutputStream().close();} catch (Exception e){}            
        }
        
        return false;
    }  
    
    @Override
    public String getSvgString(){
        if ( domDocument != null ) {
            setSvgString(docToString(domDocument));
        }
        return super.getSvgString();
    }    
   
   /**
    * Runs an identity Transformer with two-space indentation, set through the Apache XSLT property
    * key. On any failure it logs at SEVERE and returns null. Closing a ByteArrayOutputStream has
    * no effect, and toString decodes with the platform default charset.
    */
   public String docToString(Document doc) {
            String xmlString=null;
        
           ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
            logger.log(Level.FINE, "Converting Document to String ", doc);
           // Use a Transformer for output
           TransformerFactory xformFactory = TransformerFactory.newInstance();
           
           Source input = new DOMSource(doc);
           Result output = new StreamResult(bos);
           try {
               Transformer idTransform = xformFactory.newTransformer();
               idTransform.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
               idTransform.setOutputProperty(OutputKeys.INDENT, "yes");
               idTransform.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");   
        
               idTransform.transform(input, output);
        
               bos.close();
        
               xmlString = bos.toString();
           } catch (Exception ex) {
              logger.log(Level.SEVERE, "Failed to convert SVG to string", ex);
           }  
            
           logger.log(Level.FINE, xmlString);
           
           return xmlString;
       }
   
   /**
    * With margins 40 and 30 and scaling 1.5, this produces "translate(40,30) scale(1.5)". Under
    * SVG transform-list rules the scale applies to coordinates first, so the margins themselves
    * are not scaled.
    */
   protected Element getScaledPane() {
        Element g = getDomDocument().createElementNS(getSvgNamespace(), "g");     

        g.setAttribute("transform","translate("+getXleftMargin()+","+getYTopMargin()+") scale("+getScaling()+")");

        return g;
    }
}
