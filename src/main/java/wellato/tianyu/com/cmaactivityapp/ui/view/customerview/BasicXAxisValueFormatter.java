/*
 * Maps each X value to a label by truncating it to an index into labels.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.customerview;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Description: 折线图X轴标签, x 为标签下标
 */
public class BasicXAxisValueFormatter extends ValueFormatter {

    private final String[] labels;

    public BasicXAxisValueFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        // Out-of-range values, such as -1 or labels.length, give an empty label instead of
        // throwing.
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
