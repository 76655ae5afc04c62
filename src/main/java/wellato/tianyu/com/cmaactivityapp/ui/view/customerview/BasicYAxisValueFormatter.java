package wellato.tianyu.com.cmaactivityapp.ui.view.customerview;

/**
 * Description: 折线图Y轴标签显示为整数
 */
public class BasicYAxisValueFormatter extends BaseValueFormatter {
}
