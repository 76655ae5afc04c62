// Stand-in for SmartTable (com.bin.david.form), not served here; holds only what this app calls.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.Arrays;
import java.util.List;

/**
 * A table: its title, its rows (one object each) and its top-level columns in order.
 */
public class TableData<T> {
    private final String tableName;
    private final List<T> t;
    private final List<Column> columns;

    public TableData(String tableName, List<T> t, Column... columns) {
        this.tableName = tableName;
        this.t = t;
        this.columns = Arrays.asList(columns);
    }

    public String getTableName() { return tableName; }
    public List<T> getT() { return t; }
    public List<Column> getColumns() { return columns; }
}
