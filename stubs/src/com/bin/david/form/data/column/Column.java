// Stand-in for SmartTable (com.bin.david.form), not served here; holds only what this app calls.
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A leaf column shows one field of each row object, found by its Java field name; a group column's
 * title spans its children. A value is cast to T only for the format, since the field's type need
 * not match T.
 */
public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private final IFormat<T> format;
    private final List<Column> children;
    private boolean fixed;
    private OnColumnItemClickListener<T> onColumnItemClickListener;

    public Column(String columnName, String fieldName) {
        this(columnName, fieldName, null);
    }

    public Column(String columnName, String fieldName, IFormat<T> format) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.format = format;
        this.children = Collections.emptyList();
    }

    public Column(String columnName, Column... children) {
        this.columnName = columnName;
        this.fieldName = null;
        this.format = null;
        this.children = Arrays.asList(children);
    }

    public String getColumnName() { return columnName; }
    public String getFieldName() { return fieldName; }
    public List<Column> getChildren() { return children; }

    /** A fixed column stays at the left edge while the table scrolls sideways. */
    public void setFixed(boolean fixed) { this.fixed = fixed; }

    public boolean isFixed() { return fixed; }
    public void setOnColumnItemClickListener(OnColumnItemClickListener<T> listener) { onColumnItemClickListener = listener; }
    public OnColumnItemClickListener<T> getOnColumnItemClickListener() { return onColumnItemClickListener; }

    /** The value of this column's field in a row object. */
    public Object getValue(Object row) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no field " + fieldName + " in " + row.getClass(), e);
        }
    }

    /** The shown text of a value: "" for null, else through the format, else toString(). */
    @SuppressWarnings("unchecked")
    public String format(Object value) {
        return value == null ? "" : format != null ? format.format((T) value) : value.toString();
    }
}
