/*
 * Mutable settings for opening or creating a database: its name, an optional path, the storage
 * type, whether to create it on demand, the statement definitions to run, and a
 * write-ahead-logging flag. DbHelper.initDb receives it. Every constructor that takes arguments
 * sets fields through the setters. The shorter constructors leave the path and create statements
 * null and createWhenNeed false, and the one-argument form picks DBType.context.
 */
package com.code.space.lib.framework.api.db;

public final class DBBuildingData {
    private String name;
    private String path;
    private DBType type;
    private boolean createWhenNeed;
    /**
     * The array is stored by reference as given; neither the setter nor the getter copies it.
     */
    private Sqls[] createStatement;
    /**
     * No constructor sets this flag, so it stays false until setmEnableWriteAheadLogging is
     * called.
     */
    private boolean mEnableWriteAheadLogging;

    public DBBuildingData(String name, String path, DBType type, boolean createWhenNeed, Sqls[] createStatement) {
        setName(name);
        setPath(path);
        setType(type);
        setCreateWhenNeed(createWhenNeed);
        setCreateStatement(createStatement);
    }

    public DBBuildingData(String name, DBType type) {
        setName(name);
        setPath(null);
        setType(type);
        setCreateWhenNeed(false);
        setCreateStatement(null);
    }

    public DBBuildingData(String name) {
        setName(name);
        setPath(null);
        setType(DBType.context);
        setCreateWhenNeed(false);
        setCreateStatement(null);
    }

    /**
     * Every field keeps its Java default, so name, path, type and createStatement are null and
     * both flags are false until the setters run.
     */
    public DBBuildingData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DBType getType() {
        return type;
    }

    public void setType(DBType type) {
        this.type = type;
    }

    public boolean isCreateWhenNeed() {
        return createWhenNeed;
    }

    public void setCreateWhenNeed(boolean createWhenNeed) {
        this.createWhenNeed = createWhenNeed;
    }

    public Sqls[] getCreateStatement() {
        return createStatement;
    }

    public void setCreateStatement(Sqls[] createStatement) {
        this.createStatement = createStatement;
    }

    public boolean ismEnableWriteAheadLogging() {
        return mEnableWriteAheadLogging;
    }

    public void setmEnableWriteAheadLogging(boolean mEnableWriteAheadLogging) {
        this.mEnableWriteAheadLogging = mEnableWriteAheadLogging;
    }
}
