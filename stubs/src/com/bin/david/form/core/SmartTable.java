// Stand-in for SmartTable (com.bin.david.form), not served here; holds only what this app calls.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of rows under the column title rows (a group's title spans its children), with the table
 * title row on top if configured. Each column is as wide as its widest text. A drag scrolls the grid
 * both ways; fixed columns stay at the left edge. A tap on a content cell goes to its column's
 * click listener with the row's index in the data list.
 */
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final CellInfo cellInfo = new CellInfo();
    private final List<Column> leaves = new ArrayList<>();
    private TableData<T> tableData;
    /** Per leaf column: width, left in the table and left on screen. */
    private int[] widths = new int[0];
    private int[] lefts = new int[0];
    private float[] xs = new float[0];
    private int depth, titleRowHeight, rowHeight, headerHeight, tableWidth, tableHeight;
    private float scrollLeft, scrollTop;

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (getParent() != null && (tableWidth > getWidth() || tableHeight > getHeight())) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollLeft += dx;
                scrollTop += dy;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                click(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        requestLayout();
        invalidate();
    }

    public TableData<T> getTableData() { return tableData; }

    public TableConfig getConfig() { return config; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computeLayout();
        setMeasuredDimension(resolveSize(tableWidth, widthMeasureSpec), resolveSize(tableHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drags and taps reach this detector, so the table never scales; the SmartTable
        // library can also zoom by pinch once setZoom is turned on.
        return gestures.onTouchEvent(event);
    }

    /** Column widths and row heights from the current data and config. */
    private void computeLayout() {
        leaves.clear();
        depth = 0;
        List<T> rows = new ArrayList<>();
        if (tableData != null) {
            rows = tableData.getT();
            for (Column column : tableData.getColumns()) {
                depth = Math.max(depth, addLeaves(column));
            }
        }
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        widths = new int[leaves.size()];
        lefts = new int[leaves.size()];
        xs = new float[leaves.size()];
        paint.setTextSize(config.getColumnTitleStyle().getTextSize());
        titleRowHeight = (int) paint.getFontSpacing() + 2 * config.getColumnTitleVerticalPadding();
        for (int i = 0; i < widths.length; i++) {
            widths[i] = (int) paint.measureText(leaves.get(i).getColumnName());
        }
        paint.setTextSize(config.getContentStyle().getTextSize());
        rowHeight = (int) paint.getFontSpacing() + 2 * config.getVerticalPadding();
        tableWidth = 0;
        for (int i = 0; i < widths.length; i++) {
            for (int r = 0; r < rows.size(); r++) {
                widths[i] = Math.max(widths[i], (int) paint.measureText(text(i, r)));
            }
            widths[i] += 2 * padding;
            lefts[i] = tableWidth;
            tableWidth += widths[i];
        }
        if (tableWidth < config.getMinTableWidth() && widths.length > 0) {
            widths[widths.length - 1] += config.getMinTableWidth() - tableWidth;
            tableWidth = config.getMinTableWidth();
        }
        headerHeight = ((config.isShowTableTitle() ? 1 : 0) + depth) * titleRowHeight;
        tableHeight = headerHeight + rows.size() * rowHeight;
    }

    /** Adds the column's leaves in order and returns its depth in title rows. */
    private int addLeaves(Column column) {
        int childDepth = 0;
        for (Object child : column.getChildren()) {
            childDepth = Math.max(childDepth, addLeaves((Column) child));
        }
        if (childDepth == 0) {
            leaves.add(column);
        }
        return childDepth + 1;
    }

    private String text(int leaf, int row) {
        Column column = leaves.get(leaf);
        return column.format(column.getValue(tableData.getT().get(row)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tableData == null) {
            return;
        }
        scrollLeft = Math.max(0, Math.min(scrollLeft, tableWidth - getWidth()));
        scrollTop = Math.max(0, Math.min(scrollTop, tableHeight - getHeight()));
        // Screen lefts: scrolled, except that fixed columns stop at the left edge, side by side.
        float pinned = 0;
        for (int i = 0; i < xs.length; i++) {
            xs[i] = leaves.get(i).isFixed() ? Math.max(lefts[i] - scrollLeft, pinned) : lefts[i] - scrollLeft;
            pinned = leaves.get(i).isFixed() ? xs[i] + widths[i] : pinned;
        }
        float headerTop = config.isFixedTitle() ? 0 : -scrollTop;
        FontStyle style = config.getContentStyle();
        BaseCellBackgroundFormat<CellInfo> format = config.getContentCellBackgroundFormat();
        canvas.save();
        canvas.clipRect(0, headerTop + headerHeight, getWidth(), getHeight());
        for (int r = 0; r < tableData.getT().size(); r++) {
            float y = headerHeight - scrollTop + r * rowHeight;
            // Fixed columns are drawn last, over the ones scrolled beneath them.
            for (int pass = 0; pass < 2 && y + rowHeight > 0 && y < getHeight(); pass++) {
                for (int i = 0; i < leaves.size(); i++) {
                    if (leaves.get(i).isFixed() == (pass == 1)) {
                        cellInfo.row = r;
                        cellInfo.column = leaves.get(i);
                        int background = format == null ? 0 : format.getBackGroundColor(cellInfo);
                        int textColor = format == null ? 0 : format.getTextColor(cellInfo);
                        drawCell(canvas, xs[i], y, widths[i], rowHeight, text(i, r), background == 0 && pass == 1 ? Color.WHITE : background,
                                textColor == 0 ? style.getTextColor() : textColor, style);
                    }
                }
            }
        }
        canvas.restore();
        int titleBackground = config.getColumnTitleBackground() == null ? Color.WHITE : config.getColumnTitleBackground().getBackGroundColor();
        if (config.isShowTableTitle()) {
            drawCell(canvas, 0, headerTop, getWidth(), titleRowHeight, tableData.getTableName(), titleBackground,
                    config.getColumnTitleStyle().getTextColor(), config.getColumnTitleStyle());
            headerTop += titleRowHeight;
        }
        drawTitles(canvas, tableData.getColumns(), 0, 0, headerTop, false, titleBackground);
        drawTitles(canvas, tableData.getColumns(), 0, 0, headerTop, true, titleBackground);
    }

    /** Draws the title cells of fixed leaves or of the rest, and returns the next leaf index. */
    private int drawTitles(Canvas canvas, List<Column> columns, int leaf, int level, float top, boolean fixedPass, int background) {
        FontStyle style = config.getColumnTitleStyle();
        float y = top + level * titleRowHeight;
        for (Column column : columns) {
            int first = leaf;
            if (column.getChildren().isEmpty()) {
                leaf++;
                if (column.isFixed() == fixedPass) {
                    drawCell(canvas, xs[first], y, widths[first], (depth - level) * titleRowHeight, column.getColumnName(),
                            background, style.getTextColor(), style);
                }
            } else {
                leaf = drawTitles(canvas, column.getChildren(), leaf, level + 1, top, fixedPass, background);
                if (!fixedPass) {
                    drawCell(canvas, xs[first], y, xs[leaf - 1] + widths[leaf - 1] - xs[first], titleRowHeight, column.getColumnName(),
                            background, style.getTextColor(), style);
                }
            }
        }
        return leaf;
    }

    private void drawCell(Canvas canvas, float x, float y, float width, float height, String text, int background, int textColor, FontStyle style) {
        paint.setStyle(Paint.Style.FILL);
        if (background != 0) {
            paint.setColor(background);
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        paint.setColor(textColor);
        paint.setTextSize(style.getTextSize());
        canvas.drawText(text == null ? "" : text, x + width / 2, y + (height - paint.ascent() - paint.descent()) / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @SuppressWarnings("unchecked")
    private void click(float x, float y) {
        float rowsTop = headerHeight - scrollTop;
        int row = (int) Math.floor((y - rowsTop) / rowHeight);
        if (tableData == null || y < (config.isFixedTitle() ? headerHeight : rowsTop) || row >= tableData.getT().size()) {
            return;
        }
        int hit = -1;
        for (int i = 0; i < leaves.size(); i++) {
            // A fixed column lies over the others, so it wins.
            if (x >= xs[i] && x < xs[i] + widths[i] && (hit < 0 || leaves.get(i).isFixed())) {
                hit = i;
            }
        }
        OnColumnItemClickListener listener = hit < 0 ? null : leaves.get(hit).getOnColumnItemClickListener();
        if (listener != null) {
            Object value = leaves.get(hit).getValue(tableData.getT().get(row));
            listener.onClick(leaves.get(hit), leaves.get(hit).format(value), value, row);
        }
    }
}
