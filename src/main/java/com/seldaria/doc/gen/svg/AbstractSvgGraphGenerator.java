package com.seldaria.doc.gen.svg;

import com.seldaria.doc.gen.SvgGenerationException;

import java.io.File;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.logging.Logger;

/**
 * Generates SVG Graph
 */
public abstract class AbstractSvgGraphGenerator
{

    /**
     * Graph type codes passed to generateGraph; 3 is not used, and PIE_GRAPH is 4.
     */
    public static final int BAR_GRAPH = 0;
    public static final int LINE_GRAPH = 1;
    public static final int SCATTER_GRAPH = 2;
    public static final int PIE_GRAPH = 4;
    protected Logger logger = Logger.getLogger(AbstractSvgGraphGenerator.class.getCanonicalName());
    private String saveDir = null;
    /**
     * Default name is the creation time in milliseconds, so two generators made in the same
     * millisecond share file names.
     */
    private String graphName = Long.toString(System.currentTimeMillis());
    private boolean saveSvg = true;
    private boolean savePng = false;
    private boolean saveJpg = true;
    private boolean threeD = false;
    /**
     * Default canvas is 800 by 600 before scaling; scaling of 0.5 halves both to 400 by 300.
     */
    private int width = 800;
    private int height = 600;
    private int xleftMargin = 0;
    private int yTopMargin = 0;
    private double scaling = 0.5;
    private String svgFilename = null;
    private String jpgFilename = null;
    private String pngFilename = null;
    private File svgFile = null;
    private File jpgFile = null;
    private File pngFile = null;
    private OutputStream svgOutputStream = null;
    private OutputStream jpgOutputStream = null;
    private OutputStream pngOutputStream = null;
    private String svgString = null;
    private String xAxisLabel = null;
    private String yAxisLabel = null;
    private boolean showValues = false;
    private boolean vertical = true;
    /**
     * Axis labels show at most three decimals, so 2.34567 prints as 2.346 and 2.0 as 2.
     */
    private DecimalFormat axisDecimalFormat = new DecimalFormat("#.###");

    public AbstractSvgGraphGenerator()
    {
    }

    public String getGraphName()
    {
        return graphName;
    }

    public void setGraphName(String fileName)
    {
        this.graphName = fileName;
    }

    public String getSaveDir()
    {
        return saveDir;
    }

    public void setSaveDir(String saveDir)
    {
        this.saveDir = saveDir;
    }

    public boolean isSaveJpg()
    {
        return saveJpg;
    }

    public void setSaveJpg(boolean saveJpeg)
    {
        this.saveJpg = saveJpeg;
    }

    public boolean isSavePng()
    {
        return savePng;
    }

    public void setSavePng(boolean savePng)
    {
        this.savePng = savePng;
    }

    public boolean isSaveSvg()
    {
        return saveSvg;
    }

    public void setSaveSvg(boolean saveSvg)
    {
        this.saveSvg = saveSvg;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public double getScaling()
    {
        return scaling;
    }

    public void setScaling(double scaling)
    {
        this.scaling = scaling;
    }

    public int getXleftMargin()
    {
        return xleftMargin;
    }

    public void setXleftMargin(int xleftMargin)
    {
        this.xleftMargin = xleftMargin;
    }

    public int getYTopMargin()
    {
        return yTopMargin;
    }

    public void setYTopMargin(int yTopMargin)
    {
        this.yTopMargin = yTopMargin;
    }

    public String getJpgFilename()
    {
        // Computed once and cached; later changes to jpgFile, saveDir or graphName do not affect
        // it unless this is reset with setJpgFilename(null).
        if (jpgFilename == null)
        {
            if (jpgFile != null)
            {
                jpgFilename = jpgFile.getAbsolutePath();
            } else
            {
                // With no save directory set, this builds a path beginning "null/", for example
                // "null/1700000000000.jpg".
                jpgFilename = getSaveDir() + "/" + getGraphName() + ".jpg";
            }
        }
        return jpgFilename;
    }

    public void setJpgFilename(String jpgFile)
    {
        this.jpgFilename = jpgFile;
    }

    public String getPngFilename()
    {
        // Computed once and cached; later changes to pngFile, saveDir or graphName do not affect
        // it unless this is reset with setPngFilename(null).
        if (pngFilename == null)
        {
            if (pngFile != null)
            {
                pngFilename = pngFile.getAbsolutePath();
            } else
            {
                // With no save directory set, this builds a path beginning "null/".
                pngFilename = getSaveDir() + "/" + getGraphName() + ".png";
            }
        }
        return pngFilename;
    }

    public void setPngFilename(String pngFile)
    {
        this.pngFilename = pngFile;
    }

    public String getSvgFilename()
    {
        // Computed once and cached; an explicit name wins over svgFile, which wins over saveDir
        // plus graphName.
        if (svgFilename == null)
        {
            if (svgFile != null)
            {
                svgFilename = svgFile.getAbsolutePath();
            } else
            {
                // With no save directory set, this builds a path beginning "null/".
                svgFilename = getSaveDir() + "/" + getGraphName() + ".svg";
            }
        }
        return svgFilename;
    }

    public void setSvgFilename(String svgFile)
    {
        this.svgFilename = svgFile;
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

    public boolean isThreeD()
    {
        return threeD;
    }

    public void setThreeD(boolean threeD)
    {
        this.threeD = threeD;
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

    public String getSvgString()
    {
        return svgString;
    }

    public void setSvgString(String svgString)
    {
        this.svgString = svgString;
    }

    /**
     * Get the value of showValues
     *
     * @return the value of showValues
     */
    public boolean isShowValues()
    {
        return showValues;
    }

    /**
     * Set the value of showValues
     *
     * @param showValues new value of showValues
     */
    public void setShowValues(boolean showValues)
    {
        this.showValues = showValues;
    }

    /**
     * Get the value of xAxisLabel
     *
     * @return the value of xAxisLabel
     */
    public String getXAxisLabel()
    {
        return xAxisLabel;
    }

    /**
     * Set the value of xAxisLabel
     *
     * @param xAxisLabel new value of xAxisLabel
     */
    public void setXAxisLabel(String xAxisLabel)
    {
        this.xAxisLabel = xAxisLabel;
    }

    /**
     * Get the value of yAxisLabel
     *
     * @return the value of yAxisLabel
     */
    public String getYAxisLabel()
    {
        return yAxisLabel;
    }

    /**
     * Set the value of yAxisLabel
     *
     * @param yAxisLabel new value of yAxisLabel
     */
    public void setYAxisLabel(String yAxisLabel)
    {
        this.yAxisLabel = yAxisLabel;
    }

    /**
     * Get the value of vertical
     *
     * @return the value of vertical
     */
    public boolean isVertical()
    {
        return vertical;
    }

    /**
     * Set the value of vertical
     *
     * @param vertical new value of vertical
     */
    public void setVertical(boolean vertical)
    {
        this.vertical = vertical;
    }

    /**
     * Get the value of axisDecimalFormat
     *
     * @return the value of axisDecimalFormat
     */
    public DecimalFormat getAxisDecimalFormat()
    {
        return axisDecimalFormat;
    }

    /**
     * Set the value of axisDecimalFormat
     *
     * @param decimalFormat new value of axisDecimalFormat
     */
    public void setAxisDecimalFormat(DecimalFormat decimalFormat)
    {
        this.axisDecimalFormat = decimalFormat;
    }

    /**
     * Generate SVG Graph
     */
    abstract public void generateGraph(int graphType, double[][] values, String[][] categories);

    /**
     * Overload without category labels; the meaning of graphType follows the constants above.
     */
    abstract public void generateGraph(int graphType, double[][] values);

    abstract public void save() throws SvgGenerationException;

    abstract public void save(Object rootStatusElement) throws SvgGenerationException;

    abstract protected void saveSVGXML(String filename, Object xmlObject) throws SvgGenerationException;

    abstract protected void saveSVGXML(File file, Object xmlObject) throws SvgGenerationException;

    abstract protected void saveSVGXML(OutputStream outputStream, Object xmlObject) throws SvgGenerationException;

    public void saveAsJpeg() throws SvgGenerationException
    {
        // Both names come from the cached getters, so a call early in setup fixes them for later
        // saves.
        saveAsJpeg(getSvgFilename(), getJpgFilename());
    }

    public void saveAsPng() throws SvgGenerationException
    {
        // Both names come from the cached getters, so a call early in setup fixes them for later
        // saves.
        saveAsPng(getSvgFilename(), getPngFilename());
    }

    abstract public void saveAsJpeg(String svgFilename, String jpegFilename) throws SvgGenerationException;

    abstract public void saveAsPng(String svgFilename, String pngFilename) throws SvgGenerationException;

    abstract public boolean delete();
}
