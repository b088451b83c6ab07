/*
 * Contract for a database helper. Each query or statement is addressed by a database id and a
 * SqlGenerator, and its parameters come as a map from name to value. Databases are set up through
 * initDb with a DBBuildingData and released through closeDb or removeDb. Results come back as a
 * string, a long, a list of row maps, mapped objects, or a row count with a per-row callback.
 * DBS_INDEX is a single map declared as an interface constant, so every implementation sees the
 * same instance.
 */
package com.code.space.lib.framework.api.db;

import android.database.Cursor;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.framework.api.base.GenericHelper;
import com.code.space.lib.framework.util.db.DBRecorder;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface DbHelper extends GenericHelper {
    String DB_TEMP = "temp";
    String DB_LOCAL_PACKAGE = "installedPackage";
    String DB_LOCAL_SCAN_PACKAGE = "localpackage";

    /**
     * Interface fields are implicitly static and final. Only the reference is final, so the
     * entries of this shared map can still change.
     */
    Map<String, DBRecorder> DBS_INDEX = CollectionBuilder.newHashMap();

    String doStringQuery(String dbId, SqlGenerator sqlds, Map<String, Object> param);

    @SuppressWarnings("unused")
    long doScalarQuery(String dbId, SqlGenerator sqlds, Map<String, Object> param);

    /**
     * The two doListQuery overloads differ in how rows are handled: a RowCallback receives each
     * row together with its index, and a RowMapper turns each row into a T.
     */
    int doListQuery(String dbId, SqlGenerator sqls, Map<String, Object> param, RowCallback rowCallback);

    <T> List<T> doListQuery(String dbId, SqlGenerator sqls, Map<String, Object> param, RowMapper<T> rowMapper);

    List<Map<String, Object>> doSetQuery(String dbId, SqlGenerator sqlds, String[] args, Map<String, Object> param);

    int doBatchExecute(String dbId, SqlGenerator sqlds, List<Map<String, Object>> params, AppCallback callback);

    long doExecute(String dbId, SqlGenerator sqlds, Map<String, Object> param);

    List<Map<String, Object>> doTableQuery(String id, Sqls sqls);

    List<Map<String, Object>> doTableQuery(String id, Sqls sqls, Map<String, Object> param);

    File getDbFile(String dbname);

    int initDb(String db, DBBuildingData data);

    void removeDb(String db);

    void closeDb(String db);

    Map<String, Object> loadCursor(Cursor cursor);

    Map<String, Object> loadCursor(Cursor cursor, String[] fields);
}
