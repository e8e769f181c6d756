package com.hp.sanmgr.model;

import com.hp.clay.Dbid;
import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;

import java.util.Objects;

/**
 * Stand-in for the model's stored configuration: the data of one named configuration, optionally
 * of one source object.
 */
public class Configuration extends StorableObject {
    private final RepeatableName repeatableName;
    private final StorableObject source;
    private String data;

    public Configuration(RepeatableName repeatableName, StorableObject source) {
        this.repeatableName = repeatableName;
        this.source = source;
    }

    public RepeatableName getRepeatableName() {
        return repeatableName;
    }

    public StorableObject getSource() {
        return source;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static StorableList getConfigurationListByRepeatableName(RepeatableName name) {
        return find(Configuration.class, cfg -> cfg.repeatableName.getDbid().equals(name.getDbid()));
    }

    /** The source matches by its Dbid; a null source matches configurations without one. */
    public static StorableList getConfigurationListByRepeatableNameAndSource(RepeatableName name,
            StorableObject source) {
        Dbid sourceDbid = (source == null) ? null : source.getDbid();
        return find(Configuration.class, cfg -> cfg.repeatableName.getDbid().equals(name.getDbid())
            && Objects.equals(sourceDbid, (cfg.source == null) ? null : cfg.source.getDbid()));
    }
}
