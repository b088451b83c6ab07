/*
 * A named SQL definition that holds either fixed SQL text or a table description. A table
 * description is a list of column names plus an array of per-column values, and SqlType turns it
 * into text at construction. For create_table definitions, getCommonSql derives statements of
 * other types over the same columns. It wraps each one in a CommonSqlGenerator and caches it in a
 * per-instance map keyed by the oid the caller passes.
 */
package com.code.space.lib.framework.api.db;

import com.code.space.lib.data_structure.CollectionBuilder;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Sqls implements SqlGenerator {
    public static final String COMMON_SELECT = "select [fields] from [table] where [where]";
    public static final String COMMON_UPDATE = "update [table] set [update] where [where]";
    public static final String COMMON_DELETE = "delete from [table] where [where]";
    public static final String COMMON_INSERT = "insert into [table] ([fields]) values ([values])";
    public static final String COMMON_CREATE_TABLE = "create table  IF NOT EXISTS [table] ([fields])";
    public static final String COMMON_CREATE_INDEX = "create index IF NOT EXISTS [name] on [table] ([columns])";
    public static final AtomicLong seq = new AtomicLong(0);
    protected String sql;
    protected String[] fields;
    protected String[] param;
    protected SqlType type;
    protected String table;
    protected String name;

    /**
     * The cache is keyed by oid alone, so a later call with the same oid returns the first
     * statement built, even if sqlType or param differ.
     */
    protected Map<String, SqlGenerator> cache = CollectionBuilder.newHashMap();

    public Sqls(String name, SqlType type, String sql) {
        this.sql = sql;
        this.type = type;
        this.name = name;
    }

    public Sqls(String name, SqlType type, String table, String[] fields, String[] param) {
        this.fields = fields;
        this.param = param;
        this.table = table;
        this.type = type;
        // This runs after fields, param, table and type are assigned, because buildSql reads all
        // four.
        this.sql = buildSql(type);
        this.name = name;
    }

    public String getSql() {
        return sql;
    }

    public String[] getFields() {
        return fields;
    }

    public String[] getParam() {
        return param;
    }

    public String buildSql(SqlType type) {
        return type.buildSql(table, fields, param);
    }

    public String getTable() {
        return table;
    }

    public SqlType getType() {
        return type;
    }

    public SqlGenerator getCommonSql(String sqlOid, SqlType sqlType, String[] param) {
        // Only table definitions that have columns can derive statements; definitions built from
        // plain text return null.
        if (type != SqlType.create_table || null == fields) {
            return null;
        }
        SqlGenerator sql = null;
        if (cache.containsKey(sqlOid)) {
            sql = cache.get(sqlOid);
        } else {
            String[] _fields = null;
            // For insert, a non-null param picks both the columns and the value placeholders. A
            // null param uses every column, id included.
            if (sqlType == SqlType.insert) {
                if (null != param) {
                    _fields = param;
                } else {
                    _fields = fields;
                }
            } else if (sqlType == SqlType.update) {
                // the first column is the primary key and is not updated
                _fields = new String[fields.length - 1];
                // Copies columns 1 to n-1, so {id,path,flag} becomes {path,flag} and gives "update
                // tb_storage_path set path={path},flag={flag} where ...". The param argument
                // supplies the where columns and must not be null here.
                for (int i = 1, length = fields.length; i < length; i++) {
                    _fields[i - 1] = fields[i];
                }
            } else if (sqlType == SqlType.select) {
                // Select lists every column. param becomes the where clause, and a null param
                // leaves no where clause.
                _fields = fields;
            }
            String commonSql = sqlType.buildSql(table, _fields, param);
            // The oid becomes the last part of the derived generator's name().
            sql = new CommonSqlGenerator(this, sqlType, sqlOid, commonSql);
            cache.put(sqlOid, sql);
        }
        return sql;
    }

    @Override
    public String name() {
        return name;
    }

}
