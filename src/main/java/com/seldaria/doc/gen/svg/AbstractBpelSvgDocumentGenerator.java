/*
 * Holds the inputs and output settings for rendering a BPEL process as SVG and raster images, and
 * leaves the rendering itself to subclasses. The process is either supplied already parsed as a
 * TProcess or taken from a file name, XML string or input stream, which generateBPELSvg() parses
 * through XMLObjectFactory before passing the result to the abstract per-process method. Output
 * targets (names, files, streams, URIs), size, scaling and the LayoutManager are plain state that
 * subclasses read. The JPEG and PNG names are derived from the SVG name whenever one is set, and
 * saveAsJpeg() and saveAsPng() pass those derived names to the subclass converters.
 */
package com.seldaria.doc.gen.svg;

import com.seldaria.core.bpel.XMLObjectFactory;
import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TProcess;
import com.seldaria.core.util.file.FileUtils;
import com.seldaria.doc.gen.SvgGenerationException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Generates SVG for BPEL Process
 */
public abstract class AbstractBpelSvgDocumentGenerator
{

    protected Logger logger = Logger.getLogger(AbstractBpelSvgDocumentGenerator.class.getCanonicalName());
    /**
     * One of three alternative sources for the process text; generateBPELSvg() checks the file
     * name first, then the string, then the stream.
     */
    private String bpelFilename = null;
    private String bpelString = null;
    private InputStream bpelInputStream = null;
    /**
     * Once set or parsed, this takes priority over every source field, and it is kept between
     * calls.
     */
    private TProcess bpelProcess = null;
    private String svgFilename = null;
    /**
     * Overwritten by getJpgFilename whenever svgFilename is set, so a value from setJpgFilename
     * only survives while no SVG name is set.
     */
    private String jpgFilename = null;
    private String pngFilename = null;
    private File svgFile = null;
    private File jpgFile = null;
    private File pngFile = null;
    private OutputStream svgOutputStream = null;
    private OutputStream jpgOutputStream = null;
    private OutputStream pngOutputStream = null;
    private URI svgURI = null;
    private URI jpgURI = null;
    private URI pngURI = null;
    /**
     * Both dimensions stay 0 until a caller or subclass sets them; nothing here derives them.
     */
    private int svgWidth = 0;
    private int svgHeight = 0;
    private String svgString = null;
    private LayoutManager layoutManager = null;
    /**
     * Defaults to 1.0; only stored and returned here.
     */
    private double scaling = 1.0;

    public AbstractBpelSvgDocumentGenerator()
    {
    }

    public String getBpelFilename()
    {
        return bpelFilename;
    }

    public void setBpelFilename(String bpelFilename)
    {
        this.bpelFilename = bpelFilename;
    }

    public TProcess getBpelProcess()
    {
        return bpelProcess;
    }

    /**
     * @param bpelProcess The bpelProcess to set.
     */
    public void setBpelProcess(TProcess bpelProcess)
    {
        this.bpelProcess = bpelProcess;
    }

    public String getBpelString()
    {
        return bpelString;
    }

    public void setBpelString(String bpelString)
    {
        this.bpelString = bpelString;
    }

    public InputStream getBpelInputStream()
    {
        return bpelInputStream;
    }

    public void setBpelInputStream(InputStream bpelInputStream)
    {
        this.bpelInputStream = bpelInputStream;
    }

    public String getSvgFilename()
    {
        // Logged at FINER on every call, including the calls made by getJpgFilename and
        // getPngFilename.
        logger.log(Level.FINER, "SVG Filename " + svgFilename);
        return svgFilename;
    }

    public void setSvgFilename(String svgFilename)
    {
        this.svgFilename = svgFilename;
    }

    public String getJpgFilename()
    {
        if (svgFilename != null)
        {
            // The SVG name passed through removeExtension with ".jpg" appended, recomputed on
            // every call while an SVG name exists.
            jpgFilename = FileUtils.getInstance().removeExtension(getSvgFilename()) + ".jpg";
        }
        logger.log(Level.FINER, "JPG Filename " + jpgFilename);
        return jpgFilename;
    }

    public void setJpgFilename(String jpgFilename)
    {
        this.jpgFilename = jpgFilename;
    }

    public String getPngFilename()
    {
        if (svgFilename != null)
        {
            // Same derivation as the JPEG name, with ".png" appended.
            pngFilename = FileUtils.getInstance().removeExtension(getSvgFilename()) + ".png";
        }
        logger.log(Level.FINER, "PNG Filename " + pngFilename);
        return pngFilename;
    }

    public void setPngFilename(String pngFilename)
    {
        this.pngFilename = pngFilename;
    }

    /**
     * Get the value of jpgFile
     *
     * @return the value of jpgFile
     */
    public File getJpgFile()
    {
        return jpgFile;
    }

    /**
     * Set the value of jpgFile
     *
     * @param jpgFile new value of jpgFile
     */
    public void setJpgFile(File jpgFile)
    {
        this.jpgFile = jpgFile;
    }

    /**
     * Get the value of jpgOutputStream
     *
     * @return the value of jpgOutputStream
     */
    public OutputStream getJpgOutputStream()
    {
        return jpgOutputStream;
    }

    /**
     * Set the value of jpgOutputStream
     *
     * @param jpgOutputStream new value of jpgOutputStream
     */
    public void setJpgOutputStream(OutputStream jpgOutputStream)
    {
        this.jpgOutputStream = jpgOutputStream;
    }

    /**
     * Get the value of pngFile
     *
     * @return the value of pngFile
     */
    public File getPngFile()
    {
        return pngFile;
    }

    /**
     * Set the value of pngFile
     *
     * @param pngFile new value of pngFile
     */
    public void setPngFile(File pngFile)
    {
        this.pngFile = pngFile;
    }

    /**
     * Get the value of pngOutputStream
     *
     * @return the value of pngOutputStream
     */
    public OutputStream getPngOutputStream()
    {
        return pngOutputStream;
    }

    /**
     * Set the value of pngOutputStream
     *
     * @param pngOutputStream new value of pngOutputStream
     */
    public void setPngOutputStream(OutputStream pngOutputStream)
    {
        this.pngOutputStream = pngOutputStream;
    }

    /**
     * Get the value of svgFile
     *
     * @return the value of svgFile
     */
    public File getSvgFile()
    {
        return svgFile;
    }

    /**
     * Set the value of svgFile
     *
     * @param svgFile new value of svgFile
     */
    public void setSvgFile(File svgFile)
    {
        this.svgFile = svgFile;
    }

    /**
     * Get the value of svgOutputStream
     *
     * @return the value of svgOutputStream
     */
    public OutputStream getSvgOutputStream()
    {
        return svgOutputStream;
    }

    /**
     * Set the value of svgOutputStream
     *
     * @param svgOutputStream new value of svgOutputStream
     */
    public void setSvgOutputStream(OutputStream svgOutputStream)
    {
        this.svgOutputStream = svgOutputStream;
    }

    public URI getJpgURI()
    {
        return jpgURI;
    }

    public void setJpgURI(URI jpgURI)
    {
        this.jpgURI = jpgURI;
    }

    public URI getPngURI()
    {
        return pngURI;
    }

    public void setPngURI(URI pngURI)
    {
        this.pngURI = pngURI;
    }

    public URI getSvgURI()
    {
        return svgURI;
    }

    public void setSvgURI(URI svgURI)
    {
        this.svgURI = svgURI;
    }

    public int getSvgHeight()
    {
        return svgHeight;
    }

    public void setSvgHeight(int svgHeight)
    {
        this.svgHeight = svgHeight;
    }

    public int getSvgWidth()
    {
        return svgWidth;
    }

    public void setSvgWidth(int svgWidth)
    {
        this.svgWidth = svgWidth;
    }

    public String getSvgString()
    {
        return svgString;
    }

    public void setSvgString(String svgString)
    {
        this.svgString = svgString;
    }

    public LayoutManager getLayoutManager()
    {
        // Only logs the missing manager; null is still returned, so callers must check for it.
        if (layoutManager == null)
        {
            logger.log(Level.SEVERE, "Layout Manager not specified");
        }

        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    public double getScaling()
    {
        return scaling;
    }

    public void setScaling(double scaling)
    {
        this.scaling = scaling;
    }

    /**
     * Generate BPEL Documentation using the supplied BPEL file
     */
    public void generateBPELSvg() throws SvgGenerationException
    {
        // Sources are tried in a fixed order: an existing process, then the file name, string and
        // stream; only the first non-null one is parsed.
        if (bpelProcess == null && bpelFilename != null)
        {
            File bpelFile = new File(bpelFilename);
            // The parsed result is cached in bpelProcess, so later calls reuse it even if a
            // different source is set afterwards.
            bpelProcess = XMLObjectFactory.getInstance().unmarshalBpelFile(bpelFile);
        } else if (bpelProcess == null && bpelString != null)
        {
            bpelProcess = XMLObjectFactory.getInstance().unmarshalBpelFile(bpelString);
        } else if (bpelProcess == null && bpelInputStream != null)
        {
            bpelProcess = XMLObjectFactory.getInstance().unmarshalBpelFile(bpelInputStream);
        } else if (bpelProcess == null)
        {
            // Reached only when no process and no source of any kind is set; the message is logged
            // and then thrown.
            String msg = "BPEL Documentation Generator : No BPEL File Supplied";
            logger.log(Level.SEVERE, msg);
            throw new SvgGenerationException(msg);
        }

        // Reached for every source, so the subclass always receives the cached process.
        generateBPELSvg(bpelProcess);
    }

    /**
     * Subclass hook that renders a whole process; generateBPELSvg() with no arguments ends here.
     */
    abstract public void generateBPELSvg(TProcess bpelProcess) throws SvgGenerationException;

    /**
     * Renders a single activity; nothing in this class calls it.
     */
    abstract public void generateBPELSvg(TActivity bpelActivity) throws SvgGenerationException;

    public void saveAsJpeg() throws SvgGenerationException
    {
        // When no SVG name is set, the SVG argument is null and the JPEG name is whatever
        // setJpgFilename stored.
        saveAsJpeg(getSvgFilename(), getJpgFilename());
    }

    public void saveAsPng() throws SvgGenerationException
    {
        // Same rule as saveAsJpeg(): with no SVG name, null is passed for it along with any stored
        // PNG name.
        saveAsPng(getSvgFilename(), getPngFilename());
    }

    /**
     * Subclass conversions from an SVG file on disk to a raster image file.
     */
    abstract public void saveAsJpeg(String svgFilename, String jpegFilename) throws SvgGenerationException;

    abstract public void saveAsPng(String svgFilename, String pngFilename) throws SvgGenerationException;

    /**
     * Three overloads that write the SVG XML object to a file name, a File or an OutputStream.
     */
    abstract protected void saveSVGXML(String filename, Object xmlObject) throws SvgGenerationException;

    abstract protected void saveSVGXML(File file, Object xmlObject) throws SvgGenerationException;

    abstract protected void saveSVGXML(OutputStream outputStream, Object xmlObject) throws SvgGenerationException;

    abstract public boolean delete();
}
