package com.hp.sanmgr.cs.cfg.plugin;

import com.hp.jcore.util.PropertyDB;

/**
 * A PlugInCfg object identifies the external PlugIn resource
 * in a PlugIn configuration database.
 */
public class PlugInCfg
{
    private String name;
    private String className;
    private String jarFileName;
    private PropertyDB opts;

    /**
     * Construct PlugInCfg from the specified parameters.
     * @param name PlugIn name
     * @param className PlugIn class name
     * @param jarFileName whitespace-separated names of JAR files containing plug-in classes
     * @param opts PlugIn specific options database
     * @exception IllegalArgumentException invalid property
     */
    public PlugInCfg (String name, String className, String jarFileName, PropertyDB opts)
    {
        // Name, class name and JAR list are required. Opts may be null, and toString omits it in
        // that case.
        if (name == null || className == null || jarFileName == null)
        {
            throw new IllegalArgumentException ();
        }
        this.name = name;
        this.className = className;
        this.jarFileName = jarFileName;
        this.opts = opts;
    }

    /**
     * Get name.
     * @return name property
     */
    public String getName ()
    {
        return name;
    }

    /**
     * Get ClassName.
     * @return className property
     */
    public String getClassName ()
    {
        return className;
    }

    /**
     * Get JAR file name.
     * @return jarFileName property
     */
    public String getJarFileName ()
    {
        return jarFileName;
    }

    /**
     * Get options database.
     * @return opts property
     */
    public PropertyDB getOpts ()
    {
        return opts;
    }

    /**
     * Compare this object with another for equality.
     * Two PlugInCfg objects are equal if and only if they have the same name.
     * @param o object
     * @return true if objects are equal, otherwise false.
     */
    public boolean equals (Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof PlugInCfg)
        {
            // Equality uses the name alone, so configurations that differ in class or JAR compare
            // equal. Name is never null after construction.
            return getName ().equals (((PlugInCfg)o).getName ());
        }
        return false;
    }

    /**
     * Generate hashCode.
     * @return hashCode for this object
     */
    public int hashCode ()
    {
        // The hash uses the name alone, so it stays consistent with equals.
        return getName ().hashCode ();
    }

    /**
     * Write this configuration in a readable form.
     */
    public String toString ()
    {
        StringBuffer sbuf = new StringBuffer ();
        sbuf.append ("[name=");
        sbuf.append (name);
        sbuf.append (", class=");
        sbuf.append (className);
        sbuf.append (", jar=");
        sbuf.append (jarFileName);
        if (opts != null)
        {
            sbuf.append (", opts=");
            sbuf.append (opts);
        }
        sbuf.append ("]");
        return sbuf.toString ();
    }
}
