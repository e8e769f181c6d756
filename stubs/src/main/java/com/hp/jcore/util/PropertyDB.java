package com.hp.jcore.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the host framework's property database: a tree of named string values. Files are
 * Java properties files; the dots of a key make subkeys, so "cpi1.OPTS.NAMESPACE=ports" puts the
 * name NAMESPACE in subkey OPTS of subkey cpi1. A null or "" subkey means this level.
 */
public class PropertyDB {
    private final String dbName;
    private final Map<String, String> values = new TreeMap<>();
    private final Map<String, PropertyDB> subkeys = new TreeMap<>();

    public PropertyDB(String dbName) {
        this.dbName = dbName;
    }

    public String getDBName() {
        return dbName;
    }

    /**
     * Merges every *.extension file of the directory; returns how many could not be read (a
     * missing directory counts as one).
     */
    public int scanFilespec(String directory, String extension) {
        File[] files = new File(directory).listFiles((dir, name) -> name.endsWith("." + extension));
        if (files == null) {
            return 1;
        }
        int errors = 0;
        for (File file : files) {
            try {
                load(file);
            } catch (IOException | IllegalArgumentException ex) {
                errors++;
            }
        }
        return errors;
    }

    /** Merges one properties file into this database. */
    public void load(File file) throws IOException {
        Properties props = new Properties();
        try (Reader reader = new FileReader(file)) {
            props.load(reader);
        }
        for (String key : props.stringPropertyNames()) {
            put(key, props.getProperty(key));
        }
    }

    private void put(String key, String value) {
        int dot = key.indexOf('.');
        if (dot < 0) {
            values.put(key, value);
        } else {
            subkeys.computeIfAbsent(key.substring(0, dot), PropertyDB::new)
                .put(key.substring(dot + 1), value);
        }
    }

    private PropertyDB level(String subkey) {
        PropertyDB db = this;
        if (subkey != null && !subkey.isEmpty()) {
            for (String part : subkey.split("\\.")) {
                db = (db == null) ? null : db.subkeys.get(part);
            }
        }
        return db;
    }

    public Collection getSubkeys(String subkey) {
        PropertyDB db = level(subkey);
        return (db == null) ? new ArrayList() : new ArrayList(db.subkeys.keySet());
    }

    public PropertyDB getSubkeyDB(String name) {
        return level(name);
    }

    public String getString(String subkey, String name) {
        return getString(subkey, name, null);
    }

    public String getString(String subkey, String name, String defaultValue) {
        PropertyDB db = level(subkey);
        String value = (db == null) ? null : db.values.get(name);
        return (value == null) ? defaultValue : value;
    }

    public long getLong(String subkey, String name, long defaultValue) {
        String value = getString(subkey, name);
        return (value == null) ? defaultValue : Long.parseLong(value.trim());
    }

    public boolean getBoolean(String subkey, String name, boolean defaultValue) {
        String value = getString(subkey, name);
        return (value == null) ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public boolean existsName(String name) {
        return values.containsKey(name);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        append(sb, "");
        return sb.toString();
    }

    private void append(StringBuilder sb, String prefix) {
        values.forEach((name, value) -> sb.append(prefix).append(name).append('=').append(value).append('\n'));
        subkeys.forEach((name, db) -> db.append(sb, prefix + name + "."));
    }
}
