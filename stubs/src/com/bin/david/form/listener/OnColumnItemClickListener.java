// Stand-in for SmartTable (com.bin.david.form), not served here; holds only what this app calls.
package com.bin.david.form.listener;

import com.bin.david.form.data.column.Column;

/**
 * Told about a tap on a content cell: its shown text, its raw field value and its row index in the
 * data list.
 */
public interface OnColumnItemClickListener<T> {

    void onClick(Column<T> column, String value, T t, int position);
}
