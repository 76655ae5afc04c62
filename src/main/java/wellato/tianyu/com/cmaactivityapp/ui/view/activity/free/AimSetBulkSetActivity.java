/*
 * Collects one bulk target, either as a count or as a percentage of each employee's customers, and
 * applies it to the employees marked in the list from the "model" extra. The radio buttons switch
 * the mode, clear both inputs and relabel the units. The confirm button writes the targets into
 * the list and returns it under "model" with RESULT_OK. The activity type from "activityBaseModel"
 * picks the title wording and decides whether the order-target row is shown.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiActivityEmployeeTargetModel;

import java.io.Serializable;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_aimset_bulkset)
public class AimSetBulkSetActivity extends BaseActivity{

    @ViewInject(R.id.f_aimset_bulkset_back_iv)
    private ImageView f_aimset_bulkset_back_iv;
    @ViewInject(R.id.f_aimset_bulkset_title_add_tv)
    private TextView f_aimset_bulkset_title_add_tv;
    @ViewInject(R.id.f_aimset_bulkset_number_rb)
    private RadioButton f_aimset_bulkset_number_rb;
    @ViewInject(R.id.f_aimset_bulkset_percent_rb)
    private RadioButton f_aimset_bulkset_percent_rb;
    @ViewInject(R.id.f_aimset_bulkset_title_tv)
    private TextView f_aimset_bulkset_title_tv;
    @ViewInject(R.id.f_aimset_bulkset_et)
    private EditText f_aimset_bulkset_et;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.title1)
    TextView title1;
    @ViewInject(R.id.num)
    TextView num;
    @ViewInject(R.id.order_num)
    TextView order_num;
    @ViewInject(R.id.ordel_dd)
    EditText ordel_dd;
    @ViewInject(R.id.layout)
    RelativeLayout layout;

    private List<ApiActivityEmployeeTargetModel> models;

    private ActivityBaseModel activityBaseModel;



    /**
     * True means count mode and false means percent mode; the field starts in count mode before
     * any radio button is tapped.
     */
    private boolean is = true;

    private int position;



    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        models = (List<ApiActivityEmployeeTargetModel>) getIntent().getSerializableExtra("model");

        activityBaseModel = (ActivityBaseModel) getIntent().getSerializableExtra("activityBaseModel");

        // Type 0 shows the order-target row, so an order target can be entered only then; other
        // types hide it.
        if (activityBaseModel.getAcType() == 0) {
            title.setText("应邀参加目标");
            layout.setVisibility(View.VISIBLE);
        } else {
            title.setText("招揽成功目标");
            layout.setVisibility(View.GONE);
        }


    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }


    @Event(value = {R.id.f_aimset_bulkset_number_rb, R.id.f_aimset_bulkset_title_add_tv, R.id.f_aimset_bulkset_percent_rb, R.id.f_aimset_bulkset_back_iv})
    private void onClick(View v) {
        switch (v.getId()) {
            // 个数
            case R.id.f_aimset_bulkset_number_rb:
                is = true;
                // Both inputs are cleared on every mode switch, so a number typed in one mode is
                // never read in the other.
                f_aimset_bulkset_et.setText("");
                ordel_dd.setText("");
                order_num.setText("个");
                num.setText("个");
                if (activityBaseModel.getAcType() == 0) {
                    title.setText("应邀参加目标");
                } else {
                    title.setText("招揽成功目标");
                }
                title1.setText("订单目标");
                break;
            // 比例
            case R.id.f_aimset_bulkset_percent_rb:
                is = false;
                f_aimset_bulkset_et.setText("");
                ordel_dd.setText("");
                order_num.setText("%");
                num.setText("%");
                if (activityBaseModel.getAcType() == 0) {
                    title.setText("应邀参加目标/客户数");
                    title1.setText("订单目标/客户数");
                } else {
                    title.setText("招揽成功目标/客户数");
                }

                break;
            case R.id.f_aimset_bulkset_back_iv:
                finish();
                break;
            case R.id.f_aimset_bulkset_title_add_tv:

                for (int i = 0; i < models.size(); i++) {
                    // Only entries whose isIs() flag is true are changed; the others pass through
                    // untouched.
                    if (models.get(i).isIs()){
                        if (is) {
                            // An empty field leaves that target as it was; non-empty text must
                            // parse as an int, or Integer.valueOf throws.
                            if (!f_aimset_bulkset_et.getText().toString().equals("")) {
                                models.get(i).setJoinTarget(Integer.valueOf(f_aimset_bulkset_et.getText().toString()));
                            }
                            if (!ordel_dd.getText().toString().equals("")) {
                                models.get(i).setOrderTarget(Integer.valueOf(ordel_dd.getText().toString()));
                            }

                        } else {
                            if (!f_aimset_bulkset_et.getText().toString().equals("")) {
                                // A percentage becomes a count through truncating integer math: 50
                                // with 7 customers gives 350/100 = 3.
                                models.get(i).setJoinTarget(Integer.valueOf(f_aimset_bulkset_et.getText().toString()) * models.get(i).getCusNum() / 100);
                            }

                            if (!ordel_dd.getText().toString().equals("")) {
                                models.get(i).setOrderTarget(Integer.valueOf(ordel_dd.getText().toString()) * models.get(i).getCusNum() / 100);
                            }

                        }
                    }
                }


                        Intent in = new Intent();
                    // The whole list is sent back, including the entries that were not selected.
                    in.putExtra("model", (Serializable) models);

                    setResult(RESULT_OK, in);
                    finish();
                break;
        }
    }
}
