/*
 * Chart values are truncated to whole numbers, so 3.9 shows as 3 and -2.5 as -2.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.customerview;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Description: 折线图数值显示为整数
 */
public class BaseValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
