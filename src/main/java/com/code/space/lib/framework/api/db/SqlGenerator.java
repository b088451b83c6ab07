/*
 * Shape shared by Sqls and CommonSqlGenerator: SQL text, type, table, name, derived statements.
 */
package com.code.space.lib.framework.api.db;

public interface SqlGenerator {
    byte EXECUTE_BIT = 0x20;
    byte REGISTER_BIT = 0x10;

    SqlGenerator getCommonSql(String sqlOid, SqlType sqlType, String[] param);

    String getTable();

    String getSql();

    SqlType getType();

    String name();
}
