/*
 * Static catalog of Sqls definitions for three tables: package_scanned, tb_storage_path, and
 * m_package_scanned, which has the same sixteen columns and types as package_scanned. The
 * create_table entries build their DDL during class initialization through SqlType.create_table.
 * The other entries carry fixed SQL text, and some hold {name} placeholders such as {_ids},
 * {_type} and {last_scanned} that stay unresolved in the stored string. The index statements use
 * "if not exists", so running them again does not fail when the index is already there.
 */
package com.code.space.lib.framework.api.db;

public class DB_ScanedPacksSql {
    /**
     * Column names pair with the type array by position. The built text starts "create table  IF
     * NOT EXISTS package_scanned (id INTEGER PRIMARY KEY AUTOINCREMENT,app_name TEXT,...". Because
     * id is first, getCommonSql for update leaves it out of the SET list.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static Sqls table_package_scanned_from_disk = new Sqls("table_package_scanned_from_disk", SqlType.create_table, "package_scanned",
            new String[]{"id", "app_name", "package_name", "size", "icon", "flag", "path", "file_name", "version_name", "version_code", "last_scanned", "md5", "sign", "type", "capital", "modify_time"},
            new String[]{"INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT", "INTEGER", "BLOB", "INTEGER", "TEXT", "TEXT", "TEXT", "INTEGER", "INTEGER", "TEXT", "TEXT", "INTEGER", "TEXT", "INTEGER"});
    public static Sqls table_storage_path = new Sqls("table_storage_path", SqlType.create_table, "tb_storage_path",
            new String[]{"id", "path", "last_scanned", "flag", "type", "depth", "root", "total_size"},
            new String[]{"INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "INTEGER", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER"});
    /**
     * These entries are plain text with no table or fields stored, so getTable returns null and
     * getCommonSql returns null for them.
     */
    public static Sqls select_tb_path_max_id = new Sqls("select_tb_path_max_id", SqlType.select, "select max(id) from tb_storage_path");
    public static Sqls select_tb_count = new Sqls("select_tb_count", SqlType.select, "select count(id) from package_scanned");
    public static Sqls select_tb_max_id = new Sqls("select_tb_max_id", SqlType.select, "select max(id) from package_scanned");
    /**
     * {_type} stands where ORDER BY expects a column name. The direction is fixed as descending.
     */
    public static Sqls select_tb_packs_for_detail = new Sqls("select_tb_packs_for_detail", SqlType.select, "select * from package_scanned order by {_type}  desc");

    /**
     * {_ids} sits inside IN (...), where a list of ids is expected rather than a single value.
     */
    public static Sqls delete_storage_path = new Sqls("delete_storage_path", SqlType.delete, "delete from tb_storage_path where id in ({_ids})");
    /**
     * This statement holds two placeholders: {last_scanned} for the new value and {_ids} for the
     * target rows.
     */
    public static Sqls update_storage_path = new Sqls("update_storage_path", SqlType.update, "update tb_storage_path set last_scanned={last_scanned} where id in ({_ids})");
    /**
     * This clears every row of m_package_scanned. Rows of package_scanned are deleted by id list
     * through delete_all_package_scanned_disk.
     */
    public static Sqls delete_all_package_scanned = new Sqls("delete_all_package_scanned", SqlType.delete, "delete from m_package_scanned");
    public static Sqls delete_all_package_scanned_disk = new Sqls("delete_all_package_scanned_disk", SqlType.delete, "delete from package_scanned where id in ({_ids})");
    public static Sqls delete_all_path_storage = new Sqls("delete_all_path_storage", SqlType.delete, "delete from tb_storage_path");

    /**
     * Same column and type arrays as table_package_scanned_from_disk, but it creates
     * m_package_scanned. The two m_ indexes below target this table.
     */
    public static Sqls m_table_package_scanned_from_disk = new Sqls("m_table_package_scanned_from_disk", SqlType.create_table, "m_package_scanned",
            new String[]{"id", "app_name", "package_name", "size", "icon", "flag", "path", "file_name", "version_name", "version_code", "last_scanned", "md5", "sign", "type", "capital", "modify_time"},
            new String[]{"INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT", "INTEGER", "BLOB", "INTEGER", "TEXT", "TEXT", "TEXT", "INTEGER", "INTEGER", "TEXT", "TEXT", "INTEGER", "TEXT", "INTEGER"});
    /**
     * The index statements are fixed text and are not built through SqlType.create_index. They
     * store no table and no fields, so getCommonSql returns null for them.
     */
    public static Sqls m_table_package_scanned_path_index = new Sqls("m_table_package_scanned_path_index", SqlType.create_index, "create index if not exists m_package_scanned_path on m_package_scanned (path)");
    public static Sqls m_table_package_scanned_name_index = new Sqls("m_table_package_scanned_name_index", SqlType.create_index, "create index if not exists m_package_scanned_file_name on m_package_scanned (file_name)");
    public static Sqls table_storage_root_path_index = new Sqls("table_storage_root_path_index", SqlType.create_index, "create index if not exists tb_storage_path_root on tb_storage_path (root)");
    public static Sqls table_package_scanned_path_index = new Sqls("table_package_scanned_path_index", SqlType.create_index, "create index if not exists package_scanned_path on package_scanned (path)");
    public static Sqls table_package_scanned_name_index = new Sqls("table_package_scanned_name_index", SqlType.create_index, "create index if not exists package_scanned_file_name on package_scanned (file_name)");
}
