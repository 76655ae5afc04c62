/*
 * Lets the user choose how to add customers to an activity: by hand, from the phone's contacts, or
 * by a number range. initData reads the ActivityBaseModel from the launching intent under
 * "activityBaseModel", and the contacts row is shown only for one activity type. onClick passes
 * the model on to the manual and contacts screens, both started with request code 101. When one of
 * them returns RESULT_OK, onActivityResult marks that customers were added and briefly shows any
 * pending message saved in the "user_pref" preferences. On back, RESULT_OK is passed on to this
 * screen's own caller if anything was added.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;

import java.io.Serializable;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 给顾客户添加活动的名单是自己录入（手动录入）还是通过通讯录导入？共有三种方式：
 手动录入 / 由通讯录导入 / 由号码段导入
 */
@ContentView(R.layout.activity_f_addcus)
public class AddCusActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.f_addcus_title_tv)
    TextView f_addcus_title_tv;

    /**
     * Shows the message about the customer just added, and is hidden again after about two
     * seconds.
     */
    @ViewInject(R.id.f_cusmanager_new_customer_tv)
    TextView f_cusmanager_new_customer_tv;

    @ViewInject(R.id.f_addcus_back_iv)
    private ImageView f_addcus_back_iv;
    @ViewInject(R.id.f_addcus_add_manual_rl)
    private RelativeLayout f_addcus_add_manual_rl;
    @ViewInject(R.id.f_addcus_add_from_phonebook_rl)
    private RelativeLayout f_addcus_add_from_phonebook_rl;
    @ViewInject(R.id.f_addcus_add_in_numbers_rl)
    private RelativeLayout f_addcus_add_in_numbers_rl;

    private ActivityBaseModel model;
    /**
     * Set once a sub-screen returns RESULT_OK for request 101. onBackPressed uses it to decide
     * whether to report success.
     */
    private boolean customerAdded = false;

    @Override
    public void onClick(View v) {
        // The bundle is built on every click, but only the contacts and manual branches attach it.
        // The number-range screen is opened without it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("activityBaseModel", model);
        switch (v.getId()) {
            case R.id.f_addcus_back_iv:
               onBackPressed();
                break;
            case R.id.f_addcus_add_from_phonebook_rl:// 从手机通讯录导入
                Intent intent = new Intent(AddCusActivity.this, AddCusFromPhoneBookActivity.class);
                intent.putExtras(bundle);
                // Request code 101 is the one onActivityResult checks, so results from the
                // contacts and manual screens are handled the same way.
                startActivityForResult(intent, 101);
                break;
            case R.id.f_addcus_add_in_numbers_rl:// 按号码段导入
                openActivity(AddCusMutiAddActivity.class);
                break;
            case R.id.f_addcus_add_manual_rl:// 手动添加
                Intent intent3 = new Intent(AddCusActivity.this, AddCusByOneActivity.class);
                intent3.putExtras(bundle);
                startActivityForResult(intent3, 101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the flag and the stored message
        // untouched.
        if (resultCode == RESULT_OK && requestCode == 101) {
            //不结束添加客户的页面，而且继续添加客户，不手动点击返回时
            customerAdded = true;
            //如果有刚刚添加的名单信息，则展示此信息
            final SharedPreferences sp = getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            final String msg = sp.getString("UserInfoModel_NEW_CUS_MSG", "");
            if (!TextUtils.isEmpty(msg)) {
                // A background thread lets the two-second sleep run without blocking the UI
                // thread. Both view changes are posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                f_cusmanager_new_customer_tv.setVisibility(View.VISIBLE);
                                f_cusmanager_new_customer_tv.setText(msg);
                            }
                        });
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                f_cusmanager_new_customer_tv.setVisibility(View.GONE);
                                // Writing an empty string means the next result will not show this
                                // message again, because the isEmpty check skips it.
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("UserInfoModel_NEW_CUS_MSG", "");
                                editor.commit();
                            }
                        });

                    }
                }).start();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // If nothing was added, the caller gets the default result, RESULT_CANCELED.
        if (customerAdded) {
            setResult(RESULT_OK);
        }
        AddCusActivity.this.finish();
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        model = new ActivityBaseModel();
        Serializable serializable = getIntent().getExtras().getSerializable("activityBaseModel");
        if (serializable != null && serializable instanceof ActivityBaseModel) {
            model = (ActivityBaseModel) serializable;
        } else {
            finish();
        }
        // Contacts import is offered only when acType is 0; any other value hides that row.
        if (model.getAcType().intValue() == 0) {
            f_addcus_add_from_phonebook_rl.setVisibility(View.VISIBLE);
        } else {
            f_addcus_add_from_phonebook_rl.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setEvent() {
        // All four views share this activity as their listener, and onClick tells them apart by
        // view id.
        f_addcus_back_iv.setOnClickListener(this);
        f_addcus_add_manual_rl.setOnClickListener(this);
        f_addcus_add_from_phonebook_rl.setOnClickListener(this);
        f_addcus_add_in_numbers_rl.setOnClickListener(this);
    }

}
