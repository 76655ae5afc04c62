// Stand-in for SmartTable (com.bin.david.form), not served here; holds only what this app calls.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

/**
 * The content cell being drawn: its row index in the data list and its column.
 */
public class CellInfo {
    public int row;
    public Column column;
}
