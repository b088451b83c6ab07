/*
 * Builds SQL text from templates whose bracketed slots, such as [fields], [where] and [table], are
 * filled by plain string replacement. Each constant fills its own slots from the two arrays it
 * receives, and the role of each array differs by constant. The three-argument buildSql then fills
 * [table]. Value positions become {name} placeholders named after the column, so the output still
 * carries those placeholders, and undefined has no template and yields "".
 */
package com.code.space.lib.framework.api.db;

public enum SqlType {
    select("select [fields] from [table] where [where]") {
        @Override
        public String buildSql(String[] fields, String[] param) {
            final String _fields = buildField(fields);
            final String _where;
            if (null != param) {
                // For example, param {"id","path"} yields the clause "id={id} and path={path}".
                _where = buildWhere(param);
                return baseSql.replace("[fields]", _fields).replace("[where]", _where);
            } else {
                // With no param, the [where] slot is emptied and then the word "where" is removed.
                // For fields {a,b} the trace is "select a,b from [table] where [where]", then
                // "select a,b from [table] where ", then "select a,b from [table]  ".
                return baseSql.replace("[fields]", _fields).replace("[where]", "").replace("where", "");
            }
        }
    }, update("update [table] set [update] where [where]") {
        @Override
        public String buildSql(String[] fields, String[] param) {
            // Fields become the SET list and param becomes the WHERE clause. Unlike select and
            // delete, param must not be null here because buildWhere iterates it. For example,
            // fields {a} with param {id} gives "update [table] set a={a} where id={id}".
            final String _update = buildUpdate(fields);
            final String _where = buildWhere(param);
            return baseSql.replace("[update]", _update).replace("[where]", _where);
        }
    }, insert("insert into [table] ([fields]) values ([values])") {
        @Override
        public String buildSql(String[] fields, String[] param) {
            final String _fields = buildField(fields);
            final String _values;
            // The column list always comes from fields. A non-null param only supplies the value
            // placeholders, so fields {a,b} with a null param gives "insert into [table] (a,b)
            // values ({a},{b})".
            if (null != param) {
                _values = buildInsert(param);
            } else {
                _values = buildInsert(fields);
            }
            return baseSql.replace("[fields]", _fields).replace("[values]", _values);
        }
    }, delete("delete from [table] where [where]") {
        @Override
        public String buildSql(String[] fields, String[] param) {
            // A null or empty param removes the whole clause and leaves "delete from [table] ",
            // with a trailing space.
            if (null == param || 0 == param.length) {
                return baseSql.replace("where [where]", "");
            }
            final String _where = buildWhere(param);
            return baseSql.replace("[where]", _where);
        }
    }, create_table("create table  IF NOT EXISTS [table] ([fields])") {
        @Override
        public String buildSql(String[] fields, String[] param) {
            // Here fields are the column names and param holds the matching type strings at the
            // same index.
            final String _fields = buildCreate(fields, param);
            return baseSql.replace("[fields]", _fields);
        }
    }, create_index("create index IF NOT EXISTS [name] on [table] ([columns])") {
        @Override
        public String buildSql(String[] fields, String[] param) {
            // The array roles swap here: fields[0] is the index name and param lists the indexed
            // columns.
            final String _fields = buildField(param);
            return baseSql.replace("[name]", fields[0]).replace("[columns]", _fields);
        }
    }, undefined(null) {
        @Override
        public String buildSql(String[] fields, String[] param) {
            return "";
        }
    };

    /**
     * These templates match the COMMON_* strings in Sqls.
     */
    protected final String baseSql;

    SqlType(String baseSql) {
        this.baseSql = baseSql;
    }

    public abstract String buildSql(String[] fields, String[] param);

    public String buildSql(String table, String[] fields, String[] param) {
        // The table is filled last, after select has stripped "where", so the table name never
        // passes through that replacement.
        return buildSql(fields, param).replace("[table]", table);
    }

    public String buildWhere(String[] param) {
        StringBuilder sb = new StringBuilder();
        for (String p : param) {
            sb.append(" and ");
            sb.append(p);
            sb.append("=");
            sb.append("{");
            sb.append(p);
            sb.append("}");
        }
        // This strips the " and " in front of the first pair, which is 5 characters. An empty
        // array leaves the builder empty, so the result is "".
        if (sb.length() > 5) {
            sb.delete(0, 5);
        }
        return new String(sb);
    }


    public String buildField(String[] fields) {
        StringBuilder sb = new StringBuilder();
        for (String f : fields) {
            sb.append(",");
            sb.append(f);
        }
        // This drops the leading comma, so {a,b} gives "a,b" and an empty array gives "".
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        return new String(sb);
    }

    /**
     * For example, {a,b} gives "{a},{b}".
     */
    public String buildInsert(String[] param) {
        StringBuilder sb = new StringBuilder();
        for (String p : param) {
            sb.append(",{");
            sb.append(p);
            sb.append("}");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        return new String(sb);
    }

    /**
     * For example, {a,b} gives "a={a},b={b}". The update constant uses this for its SET list.
     */
    public String buildUpdate(String[] param) {
        StringBuilder sb = new StringBuilder();
        for (String p : param) {
            sb.append(",");
            sb.append(p);
            sb.append("=");
            sb.append("{");
            sb.append(p);
            sb.append("}");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        return new String(sb);
    }

    /**
     * fields and param are read at the same index up to fields.length, so param needs at least
     * that many entries. For example, {id,path} with {"INTEGER","TEXT"} gives "id INTEGER,path
     * TEXT".
     */
    public String buildCreate(String[] fields, String[] param) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = fields.length; i < length; i++) {
            sb.append(",");
            sb.append(fields[i]);
            sb.append(" ");
            sb.append(param[i]);
        }
        if (sb.length() > 1) {
            sb.delete(0, 1);
        }
        return sb.toString();
    }
}
