/*
 * Edits one employee's administrator permissions within an activity. initData reads the activity
 * and employee models from intent extras and copies the employee's five authority flags onto five
 * check boxes. Any box change recomputes the "全部开启/全部关闭" toggle label, and tapping that label
 * checks or clears all five boxes. Saving posts the current box states with the token, activity id
 * and employee phone. The revoke button asks for confirmation and then posts an unset-admin
 * request, and either request closes the screen when the server reports success.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpAuthorityModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.DialoUts;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_admin)
public class AdminActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @ViewInject(R.id.back_iv)
    ImageView back_iv;//返回
    @ViewInject(R.id.bc_bc)
    TextView bc_bc;//保存
    @ViewInject(R.id.daigen_tv)
    TextView daigen_tv;
    @ViewInject(R.id.zw_dc)
    TextView zw_dc;
    @ViewInject(R.id.qx_by)
    Button qx_by;//取消管理员身份
    @ViewInject(R.id.top)
    TextView top;
    @ViewInject(R.id.is_tv)
    TextView is_tv;//全部开启/全部关闭
    @ViewInject(R.id.is_yaoyue)
    CheckBox is_yaoyue;//员工管理
    @ViewInject(R.id.is_qianke)
    CheckBox is_qianke;//潜客管理
    @ViewInject(R.id.is_zhibiao)
    CheckBox is_zhibiao;//指标设定
    @ViewInject(R.id.is_message)
    CheckBox is_message;//短信模板设置
    @ViewInject(R.id.is_daochu)
    CheckBox is_daochu;//导出数据

    /**
     * Activity whose id is sent with both the save request and the revoke request; it is read from
     * the "model" extra.
     */
    ActivityBaseModel model;
    /**
     * Employee being edited, read from the "models" extra; its name fills the revoke prompt and
     * its phone identifies the employee in both requests.
     */
    EmployeeModel models;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        model = (ActivityBaseModel) this.getIntent().getExtras().getSerializable("model");
        models = (EmployeeModel) this.getIntent().getExtras().getSerializable("models");
        // With no authority object, the boxes keep their layout state and the label is left
        // untouched.
        if (models.getEmpAuthority() != null) {
            is_yaoyue.setChecked(models.getEmpAuthority().isManageEmp());
            is_qianke.setChecked(models.getEmpAuthority().isManageCustomer());
            is_zhibiao.setChecked(models.getEmpAuthority().isSetTarget());
            is_message.setChecked(models.getEmpAuthority().isSetMessageTemp());
            is_daochu.setChecked(models.getEmpAuthority().isExportData());
            // Only the uniform cases set the label here: all five on shows "全部关闭" and all five off
            // shows "全部开启", while a mixed set keeps the label's layout text.
            if (is_yaoyue.isChecked() && is_qianke.isChecked() && is_zhibiao.isChecked() && is_message.isChecked() && is_daochu.isChecked()) {
                is_tv.setText("全部关闭");
            }
            if (!is_yaoyue.isChecked() && !is_qianke.isChecked() && !is_zhibiao.isChecked() && !is_message.isChecked() && !is_daochu.isChecked()) {
                is_tv.setText("全部开启");

            }
        }

    }

    @Override
    protected void setEvent() {
        // All five boxes share onCheckedChanged, so both user taps and the setChecked calls in
        // onClick refresh the toggle label.
        is_yaoyue.setOnCheckedChangeListener(this);
        is_qianke.setOnCheckedChangeListener(this);
        is_zhibiao.setOnCheckedChangeListener(this);
        is_message.setOnCheckedChangeListener(this);
        is_daochu.setOnCheckedChangeListener(this);

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * xUtils binds clicks on these four views to this method by view id.
     */
    @Event(value = {R.id.back_iv, R.id.qx_by, R.id.bc_bc, R.id.is_tv})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.qx_by:
                // Revoking goes through a confirm dialog: its cancel button only dismisses it, and
                // no request is sent until OK is tapped.
                final DialoUts uts = new DialoUts(this);
                uts.getData().setText("确定取消" + models.getName() + "的管理员身份吗？\n点击确定后，将立即生效");
                uts.getTitle().setText("提示");
                uts.show();
                uts.getDiss().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uts.dismiss();
                    }
                });
                uts.getOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uts.dismiss();
                        cancelManager(false, model.getId(), models.getPhone());
                    }
                });
                break;


            case R.id.is_tv:
                // The label text decides the action: "全部开启" checks all five boxes, and any other
                // text clears them. Each setChecked that changes a box also fires
                // onCheckedChanged, so the label is already updated before the checks below run.
                if (is_tv.getText().toString().equals("全部开启")) {
                    is_yaoyue.setChecked(true);
                    is_qianke.setChecked(true);
                    is_zhibiao.setChecked(true);
                    is_message.setChecked(true);
                    is_daochu.setChecked(true);
                } else {
                    is_yaoyue.setChecked(false);
                    is_qianke.setChecked(false);
                    is_zhibiao.setChecked(false);
                    is_message.setChecked(false);
                    is_daochu.setChecked(false);
                }
                if (is_yaoyue.isChecked() && is_qianke.isChecked() && is_zhibiao.isChecked() && is_message.isChecked() && is_daochu.isChecked()) {
                    is_tv.setText("全部关闭");
                }
                if (!is_yaoyue.isChecked() && !is_qianke.isChecked() && !is_zhibiao.isChecked() && !is_message.isChecked() && !is_daochu.isChecked()) {
                    is_tv.setText("全部开启");

                }
                break;

            case R.id.bc_bc:
                // Saves the boxes as they stand now, including toggles made since loading, rather
                // than the authority that was loaded.
                postsave(model.getId());
                break;
        }

    }

    /**
     * Posts the unset-admin request with the session token, activity id and the given phone. A
     * success flag in the parsed Return closes the screen; a failed flag or a network error only
     * dismisses the alert view and leaves the screen open without a message.
     */
    private void cancelManager(boolean is, String id, String pphone) {
        HttpLoadUtils.HttpPostLoad(AdminActivity.this, XhttpRequstParamsUtils.
                post_UnSetAdmin(ContextData.getToken(), id, pphone), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String s) {
                // onSuccess, onError and onCancelled each dismiss the alert view; onFinished does
                // nothing.
                AlertViewHelpUtils.dismissAlertView();
                Return jsonObject = JsonParser.getJSONObject(s, Return.class);
                if (jsonObject.isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                AlertViewHelpUtils.dismissAlertView();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                AlertViewHelpUtils.dismissAlertView();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Builds an authority bean from the five boxes (employee, customer, target, message template,
     * export) and posts it with the token, activity id and employee phone. Success shows "权限设置成功"
     * and closes the screen; a failed flag shows the server's message and keeps the screen open
     * for another try.
     */
    private void postsave(String id) {


        EmpAuthorityModel.AuthorityBean bean = new EmpAuthorityModel.AuthorityBean();
        bean.setManageEmp(is_yaoyue.isChecked());
        bean.setManageCustomer(is_qianke.isChecked());
        bean.setSetTarget(is_zhibiao.isChecked());
        bean.setSetMessageTemp(is_message.isChecked());
        bean.setExportData(is_daochu.isChecked());

        HttpLoadUtils.HttpPostLoad(AdminActivity.this, XhttpRequstParamsUtils.
                        SetAuthority(ContextData.getToken(), id, models.getPhone(), bean),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String s) {
                        AlertViewHelpUtils.dismissAlertView();
                        Return jsonObject = JsonParser.getJSONObject(s, Return.class);

                        if (jsonObject.isSuccess()) {
                            ToastUtils.ShowToast(AdminActivity.this, "权限设置成功");
                            finish();
                        } else {
                            ToastUtils.ShowToast(AdminActivity.this, jsonObject.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        AlertViewHelpUtils.dismissAlertView();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        AlertViewHelpUtils.dismissAlertView();
                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    /**
     * Runs after any box changes. The label reads "全部关闭" only when all five boxes are checked and
     * "全部开启" otherwise, so tapping it in a mixed state checks everything. Example: four on and one
     * off gives "全部开启"; tapping it turns the fifth on, and the label becomes "全部关闭".
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (is_yaoyue.isChecked() && is_qianke.isChecked() && is_zhibiao.isChecked() && is_message.isChecked() && is_daochu.isChecked()) {
            is_tv.setText("全部关闭");
        } else {
            is_tv.setText("全部开启");
        }
        if (!is_yaoyue.isChecked() && !is_qianke.isChecked() && !is_zhibiao.isChecked() && !is_message.isChecked() && !is_daochu.isChecked()) {
            is_tv.setText("全部开启");

        }

    }
}
