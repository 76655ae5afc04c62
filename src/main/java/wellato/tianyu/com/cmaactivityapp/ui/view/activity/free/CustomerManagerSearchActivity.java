/*
 * Search screen that takes one name or phone query and returns it to the caller as either a
 * customer-manager or a customer criterion. The radio buttons set dataType, and the incoming
 * extras decide which one starts checked. On search, the text goes into the chosen extra and the
 * other is cleared, so the result carries at most one non-empty criterion. The clear icon is shown
 * or hidden from the text length.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_customermanagersearch)
public class CustomerManagerSearchActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.f_customermanagersearch_delsearchdetail_iv)
    private ImageView f_customermanagersearch_delsearchdetail_iv;
    @ViewInject(R.id.f_customermanagersearch_et)
    private EditText f_customermanagersearch_et;
    @ViewInject(R.id.f_customermanagersearch_bt)
    private Button f_customermanagersearch_bt;
    @ViewInject(R.id.f_customermanagersearch_back_iv)
    private ImageView f_customermanagersearch_back_iv;

    @ViewInject(R.id.f_customermanagersearch_emp_rb)
    private RadioButton f_customermanagersearch_emp_rb;
    @ViewInject(R.id.f_customermanagersearch_cus_rb)
    private RadioButton f_customermanagersearch_cus_rb;

    /**
     * Both criteria are overwritten in initData by the intent extras, which are null when the
     * caller did not supply them.
     */
    private String cusNameOrPhone="";
    private String empNameOrPhone="";

    /**
     * Changed only by the two radio listeners; it decides which criterion the typed text fills.
     */
    private int dataType = 0;//0客户经理，1客户


    @Override
    protected void initData() {
        // setEvent reads these values to choose the starting radio button, so they must be loaded
        // before it runs.
        empNameOrPhone=getIntent().getStringExtra("empNameOrPhone");
        cusNameOrPhone=getIntent().getStringExtra("cusNameOrPhone");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setEvent() {

        f_customermanagersearch_bt.setOnClickListener(this);
        f_customermanagersearch_back_iv.setOnClickListener(this);
        f_customermanagersearch_delsearchdetail_iv.setOnClickListener(this);

        // The listeners are registered before the setChecked calls below, so the initial selection
        // also sets dataType through them.
        f_customermanagersearch_emp_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)dataType = 0;
            }
        });
        f_customermanagersearch_cus_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)dataType = 1;
            }
        });

        // The customer option starts checked only when the manager criterion is null or empty and
        // the customer one is not. For example, a null manager value with customer "138" checks
        // customer, while two empty values check manager.
        if (TextUtils.isEmpty(empNameOrPhone)&&!TextUtils.isEmpty(cusNameOrPhone)){
            f_customermanagersearch_cus_rb.setChecked(true);
        }else {
            f_customermanagersearch_emp_rb.setChecked(true);
        }

        // The field is not prefilled from either criterion; this watcher only keeps the clear icon
        // in step with the text.
        f_customermanagersearch_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while there is at least one character.
                if (s.length() > 0) {
                    f_customermanagersearch_delsearchdetail_iv.setVisibility(View.VISIBLE);
                }
                else{
                    f_customermanagersearch_delsearchdetail_iv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_customermanagersearch_bt:
                // Empty input shows a toast and keeps the screen open, with no result set.
                if (TextUtils.isEmpty(f_customermanagersearch_et.getText())) {
                    Toast.makeText(getApplicationContext(), "请输入姓名/电话", Toast.LENGTH_SHORT).show();
                } else {
                    // The other criterion is reset to "" rather than left as received. For
                    // example, typing "Li" with the customer option checked returns cusNameOrPhone
                    // "Li" and empNameOrPhone "".
                    switch (dataType) {
                        case 0:
                            //客户经理姓名或电话
                            empNameOrPhone=f_customermanagersearch_et.getText().toString();
                            cusNameOrPhone="";
                            break;
                        case 1:
                            //客户姓名或电话
                            empNameOrPhone="";
                            cusNameOrPhone=f_customermanagersearch_et.getText().toString();
                            break;
                    }
                    // Both extras are always put, and RESULT_OK is set only here; leaving through
                    // back finishes without setting a result.
                    Intent intent=new Intent();
                    intent.putExtra("cusNameOrPhone",cusNameOrPhone);
                    intent.putExtra("empNameOrPhone",empNameOrPhone);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.f_customermanagersearch_back_iv:
                finish();
                break;
            case R.id.f_customermanagersearch_delsearchdetail_iv:
                // Clearing the text fires afterTextChanged with length 0, which hides this icon.
                f_customermanagersearch_et.setText("");
                break;
        }
    }
}
