/*
 * Wraps one SQL statement that Sqls.getCommonSql derived from a create_table definition. It keeps
 * a reference to that owning Sqls, so the table and the name prefix come from the owner. Instances
 * are built and cached by Sqls and do not change afterwards.
 */
package com.code.space.lib.framework.api.db;

import com.code.space.lib.tools.StringHelper;

final class CommonSqlGenerator implements SqlGenerator {
    private final Sqls sqls;
    private final SqlType type;
    private final String sql;
    private final String name;

    private CommonSqlGenerator(Sqls sqls, String name, SqlType type, String sql) {
        this.sqls = sqls;
        this.type = type;
        this.sql = sql;
        this.name = name;
    }

    /**
     * Sqls.getCommonSql calls this with the statement type, the caller's oid as the name, and SQL
     * text that is already built.
     */
    CommonSqlGenerator(Sqls sqls, SqlType type, String name, String sql) {
        this.sqls = sqls;
        this.type = type;
        this.sql = sql;
        this.name = name;
    }

    @Override
    public SqlGenerator getCommonSql(String sqlOid, SqlType sqlType, String[] param) {
        // A derived statement cannot derive further statements, so callers always receive null
        // here.
        return null;
    }

    @Override
    public String getTable() {
        return sqls.table;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public SqlType getType() {
        return type;
    }

    @Override
    public String name() {
        // The "_" separator is passed to StringHelper.concat together with the owner's name, the
        // enum constant name and the oid.
        return StringHelper.concat("_", sqls.name(), type.name(), name);
    }
}
