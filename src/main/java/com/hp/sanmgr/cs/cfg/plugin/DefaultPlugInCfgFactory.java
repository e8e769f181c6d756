/*
 * Builds plug-in configurations by scanning a directory for files with the given extension into
 * one property database, then treating each subkey as one plug-in entry. Each entry must supply
 * NAME, CLASS and JAR values, while OPTS is an optional sub-database. An entry that is missing a
 * value, or that reuses a name already taken by an earlier subkey, is traced as a warning and left
 * out. A fresh database is scanned on every createConfigurations call.
 */
package com.hp.sanmgr.cs.cfg.plugin;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A PlugInCfgFactory object is responsbile for extracting
 * PlugInCfg information stored in a persitent archive.
 *
 */
public class DefaultPlugInCfgFactory implements PlugInCfgFactory
{
    /**
     * Database name: PLUGIN_PROPERTIES.
     */
    public static final String DB_NAME = "PLUGIN_PROPERTIES";
    /** NAME_KEY="NAME"*/
    public static final String NAME_KEY = "NAME";
    /** CLASS_KEY="CLASS"*/
    public static final String CLASS_KEY = "CLASS";
    /** JAR_KEY="JAR"*/
    public static final String JAR_KEY = "JAR";
    /** OPTS_KEY="OPTS"*/
    public static final String OPTS_KEY = "OPTS";

    private String directory;
    private String extention;
    private NamedTracer tracer;

    /**
     * Construct PlugInCfgFactory.
     * @param directory plug-in file directory
     * @param extention plug-in file extention
     * @param tracer tracing object
     */
    public DefaultPlugInCfgFactory (String directory,
                                    String extention,
                                    NamedTracer tracer)
    {
        this.directory = directory;
        this.extention = extention;
        this.tracer = tracer.createTracer ("PlugInCfgFactory");
    }

    /**
     * Return Collection of PlugInCfg records.
     * @return Collection of PlugInCfg records
     */
    public Collection createConfigurations ()
    {
        return parseProperties (getMasterDb ());
    }

    protected PropertyDB getMasterDb ()
    {
        PropertyDB masterDb = new PropertyDB (DB_NAME);
        // File errors are reported only as a count in one warning, and the database is still used
        // for whatever it holds.
        int fileErrors = masterDb.scanFilespec (directory, extention);
        if (fileErrors > 0)
        {
            tracer.trace (NamedTracer.WARNING, fileErrors+" I/O errors parsing "+extention+" files");
        }
        tracer.trace (NamedTracer.DEBUG, "PlugIn propertyDB: \n"+masterDb.toString ());
        return masterDb;
    }

    private Collection parseProperties (PropertyDB masterDb)
    {
        Map piMap = new HashMap ();
        Iterator keys = masterDb.getSubkeys (null).iterator ();
        while (keys.hasNext ())
        {
            PropertyDB piDb = masterDb.getSubkeyDB ((String)keys.next ());
            try
            {
                PlugInCfg cfg = createPlugInCfg (piDb);
                // The duplicate check runs after the configuration is built, so an entry that is
                // missing a value is reported for that reason. For example, if two subkeys both
                // have NAME=foo, the first one is kept and the second is traced.
                checkForDuplicatePlugIn (piMap, cfg.getName ());
                addCfgToPlugInMap (piMap, cfg);
            }
            catch (IllegalArgumentException ex)
            {
                // Only IllegalArgumentException is caught here, so any other exception ends the
                // scan and propagates to the caller.
                tracer.trace (NamedTracer.WARNING, "Exception parsing "+extention+" file (subkey="+piDb.getDBName ()+")", ex);
            }
        }
        // The caller gets the map's value view, with one configuration per unique name.
        return piMap.values ();
    }

    private void addCfgToPlugInMap (Map piMap, PlugInCfg cfg)
    {
        piMap.put (cfg.getName (), cfg);
    }

    private void checkForDuplicatePlugIn (Map piMap, String name) throws IllegalArgumentException
    {
        if (piMap.containsKey (name))
        {
            throw new IllegalArgumentException ("Duplicate plug-in entry: name="+name);
        }
    }

    private PlugInCfg createPlugInCfg (PropertyDB db) throws IllegalArgumentException
    {
        return new PlugInCfg (extractName (db),
                              extractClassName (db),
                              extractJarFileName (db),
                              extractOpts (db));
    }

    private String extractName (PropertyDB db)
    {
        // The null default turns a missing NAME into null, which is rejected so that
        // parseProperties skips the entry.
        String name = db.getString (null, NAME_KEY, null);
        if (name == null)
        {
            throw new IllegalArgumentException ("Name is null.");
        }
        return name;
    }

    private String extractClassName (PropertyDB db)
    {
        String className = db.getString (null, CLASS_KEY, null);
        if (className == null)
        {
            throw new IllegalArgumentException ("Class name is null.");
        }
        return className;
    }

    private String extractJarFileName (PropertyDB db)
    {
        // JAR may list several whitespace-separated file names, which the manager splits later. An
        // empty value passes this null check.
        String jarFileName = db.getString (null, JAR_KEY, null);
        if (jarFileName == null)
        {
            throw new IllegalArgumentException ("Jar file name is null.");
        }
        return jarFileName;
    }

    private PropertyDB extractOpts (PropertyDB db)
    {
        // When OPTS is absent, an empty database named OPTS is used instead, so configurations
        // from this factory never carry null options.
        PropertyDB opts = db.getSubkeyDB (OPTS_KEY);
        if (opts == null)
        {
            opts = new PropertyDB (OPTS_KEY);
        }
        return opts;
    }
}
