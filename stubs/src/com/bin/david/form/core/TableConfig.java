// Stand-in for SmartTable (com.bin.david.form), not served here; holds only what this app calls.
package com.bin.david.form.core;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

/**
 * How a SmartTable draws, read at every measure and draw, so it may change after setTableData.
 * Sizes are in px. The table title row (shown by default) holds TableData's name; fixedTitle keeps
 * the title rows on screen while the rows scroll. No sequence headers are drawn; both callers
 * switch them off.
 */
public class TableConfig {
    private FontStyle contentStyle = new FontStyle();
    private FontStyle columnTitleStyle = new FontStyle();
    private boolean showTableTitle = true;
    private boolean fixedTitle;
    private int minTableWidth;
    private int columnTitleVerticalPadding = 10;
    private int verticalPadding = 10;
    private BaseCellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    private BaseBackgroundFormat columnTitleBackground;

    public void setContentStyle(FontStyle style) { contentStyle = style; }
    public FontStyle getContentStyle() { return contentStyle; }
    public void setColumnTitleStyle(FontStyle style) { columnTitleStyle = style; }
    public FontStyle getColumnTitleStyle() { return columnTitleStyle; }
    public void setShowXSequence(boolean show) { }
    public void setShowYSequence(boolean show) { }
    public void setShowTableTitle(boolean show) { showTableTitle = show; }
    public boolean isShowTableTitle() { return showTableTitle; }
    public void setFixedTitle(boolean fixed) { fixedTitle = fixed; }
    public boolean isFixedTitle() { return fixedTitle; }

    /** A narrower table has its last column widened to this width. */
    public void setMinTableWidth(int px) { minTableWidth = px; }

    public int getMinTableWidth() { return minTableWidth; }
    public void setColumnTitleVerticalPadding(int px) { columnTitleVerticalPadding = px; }
    public int getColumnTitleVerticalPadding() { return columnTitleVerticalPadding; }
    public void setVerticalPadding(int px) { verticalPadding = px; }
    public int getVerticalPadding() { return verticalPadding; }
    public void setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> format) { contentCellBackgroundFormat = format; }
    public BaseCellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() { return contentCellBackgroundFormat; }
    public void setColumnTitleBackground(BaseBackgroundFormat background) { columnTitleBackground = background; }
    public BaseBackgroundFormat getColumnTitleBackground() { return columnTitleBackground; }
}
