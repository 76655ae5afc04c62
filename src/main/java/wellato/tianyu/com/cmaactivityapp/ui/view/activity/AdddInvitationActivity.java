/*
 * Shows the invitation hub for one activity: its join code, the number of members already in it
 * and the number of recently added employees. From here the user opens the sub-screens that add or
 * pick invitees. The activity model in activityBaseModel is the shared state that every step
 * reads. getData replaces it with a fresh server copy, and steDataView then reloads the
 * recent-employee list and the member count. Each sub-screen started for a result uses request
 * code 101, and a RESULT_OK reply to that code runs getData again so the counts follow what the
 * sub-screen changed.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListOfEmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusFromPhoneBookActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusMutiAddActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MutiCheckEmpActivity;
import wellato.tianyu.com.cmaactivityapp.utils.DialoUts;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_editadd)
public class AdddInvitationActivity extends BaseActivity {

    @ViewInject(R.id.f_editacitivty_back_iv)
    ImageView f_editacitivty_back_iv;
    @ViewInject(R.id.f_editacitivty_title_tv)
    TextView f_editacitivty_title_tv;
    @ViewInject(R.id.f_editacitivty_title_add)
    ImageView f_editacitivty_title_add;

    @ViewInject(R.id.top)
    RelativeLayout top;

    @ViewInject(R.id.data_v)
    ScrollView data_v;
    @ViewInject(R.id.tongxunlu11)
    RelativeLayout tongxunlu;
    @ViewInject(R.id.shoudonglru)
    RelativeLayout shoudonglru;
    @ViewInject(R.id.jiaru_tv)
    TextView jiaru_tv;
    @ViewInject(R.id.zuijintianjia)
    RelativeLayout zuijintianjia;
    @ViewInject(R.id.f_editactivity_copy_tv)
    TextView f_editactivity_copy_tv;
    @ViewInject(R.id.f_editactivity_activity_code_tv)
    TextView f_editactivity_activity_code_tv;
    @ViewInject(R.id.zuijintianjia_tv)
    TextView zuijintianjia_tv;
    /**
     * 隐私按钮
     */
    @ViewInject(R.id.activity_privacy_bt)
    Button activity_privacy_bt;
    /**
     * Recent-employee list from the latest getEmpList call. It is replaced by a new empty model at
     * the start of each request, so it holds list data only after a successful response.
     */
    ResultOfListOfEmployeeModel employeeModel;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;


    /**
     * Response wrapper for the current activity. Every click path and request reads its getData(),
     * and a successful getData() call swaps in a whole new object.
     */
    ResultOfActivityBaseModel activityBaseModel;


    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initData() {
        // getExtras() returns null when the intent carries no extras, so the launcher has to pass
        // a bundle. Type 101 means only the bare ActivityBaseModel was sent; it is wrapped in a
        // new result object so the rest of the class can use the same getData() accessor, and the
        // full record is then loaded from the server. Any other type expects a complete
        // ResultOfActivityBaseModel under "model" and takes its member count directly.
        if(getIntent().getExtras().getInt("type",0)==101) {
            activity_privacy_bt.setVisibility(View.GONE);
            f_editacitivty_back_iv.setVisibility(View.VISIBLE);
            activityBaseModel=new ResultOfActivityBaseModel();
            activityBaseModel.setData((ActivityBaseModel) getIntent().getExtras().getSerializable("activityBaseModel"));
            getData();
        }else {
            activityBaseModel = (ResultOfActivityBaseModel) getIntent().getExtras().getSerializable("model");
            jiaru_tv.setText("查看已加入活动中的成员 ：" + activityBaseModel.getData().getEmpCount());
            getEmpList();
        }
        // Filled from the model already in hand, so in the type 101 path it shows the passed-in
        // code before the server reply arrives.
        f_editactivity_activity_code_tv.setText(activityBaseModel.getData().getCode()+"     ");

    }


    /**
     * Runs only after getData succeeds. It reloads the recent-employee count and rewrites the
     * member count from the newly fetched model.
     */
    private void steDataView() {

        getEmpList();
        jiaru_tv.setText("查看已加入活动中的成员 ：" + activityBaseModel.getData().getEmpCount());
    }

    /**
     * Asks the server for the employees recently added for this activity and writes their count
     * into zuijintianjia_tv. For example, a list of 3 shows "3" and an empty list shows "0". A
     * reply flagged unsuccessful shows the server message and leaves the previous count text.
     */
    private void getEmpList() {
        employeeModel=new ResultOfListOfEmployeeModel();

        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_GetLatelyActivityEmployees(ContextData.getToken(), activityBaseModel.getData()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                employeeModel = JsonParser.getJSONObject(result, ResultOfListOfEmployeeModel.class);
                if (employeeModel.isSuccess()) {
                    if (employeeModel.getData().size() > 0) {
                        zuijintianjia_tv.setText(employeeModel.getData().size() + "");
                    } else {
                        zuijintianjia_tv.setText("0");
                    }

                } else {
                    ToastUtils.ShowToast(getApplicationContext(), employeeModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Reloads the activity record. On success the new object replaces activityBaseModel before
     * steDataView runs, so the refreshed counts come from it. A reply flagged unsuccessful shows
     * its message and closes the screen.
     */
    private void getData() {
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getactivity(ContextData.getToken(), activityBaseModel.getData()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                activityBaseModel = JsonParser.getJSONObject(result, ResultOfActivityBaseModel.class);
                if (activityBaseModel.isSuccess()) {
                    steDataView();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(),activityBaseModel.getMsg());
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * Each sub-screen opened for a result uses request code 101, matching the check in
     * onActivityResult. Bundle keys differ by target: "activityBaseModel" carries the bare model
     * for the phone-book and privacy screens but the whole result wrapper for
     * AdddInvitationActivityS, while the member-list and multi-select screens read
     * "ActivityBaseModel" with a capital A.
     */
    @Event({R.id.tongxunlu11, R.id.shoudonglru, R.id.jiaru_tv, R.id.zuijintianjia, R.id.f_editactivity_copy_tv,R.id.activity_privacy_bt,R.id.f_editacitivty_back_iv})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.f_editacitivty_back_iv:
                finish();
                break;
            case R.id.tongxunlu11:
                Intent intent = new Intent();
                intent.setClass(this, AddCusFromPhoneBookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 101);
                bundle.putSerializable("activityBaseModel", activityBaseModel.getData());
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;
            case R.id.shoudonglru:
                intent = new Intent();
                // AdddInvitationActivityS casts this extra to ResultOfActivityBaseModel, so the
                // wrapper, not getData(), has to be put here.
                intent.setClass(this, AdddInvitationActivityS.class);
                bundle = new Bundle();
                bundle.putSerializable("activityBaseModel", activityBaseModel);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;
            case R.id.jiaru_tv:
                intent = new Intent();
                intent.setClass(this, AdddInvitationListActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("ActivityBaseModel", activityBaseModel.getData());
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;
            case R.id.zuijintianjia:
                // The multi-select screen needs at least one recent employee. A tap made before a
                // successful response with one or more entries ends at the toast.
                if (employeeModel != null && employeeModel.getData() != null && employeeModel.getData().size() > 0) {
                    intent = new Intent();
                    intent.setClass(this, MutiCheckEmpActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("ActivityBaseModel", activityBaseModel.getData());
                    bundle.putSerializable("ResultOfListOfEmployeeModel", employeeModel);
                    bundle.putInt("type", 101);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                } else {
                    Toast.makeText(this, "未查询到最近添加，无法使用此功能", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.f_editactivity_copy_tv:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData = ClipData.newPlainText("Label",  activityBaseModel.getData().getCode());
                //添加ClipData对象到剪切板中
                cm.setPrimaryClip(clipData);
                ToastUtils.ShowToast(getApplicationContext(),"已复制");
                break;

            //隐私管理
            case R.id.activity_privacy_bt:


                // With more than one member the screen goes straight to AddCusMutiAddActivity;
                // with a count of 1 or 0 a dialog asks first. In both paths the target is started
                // without a result and this screen then finishes, so onActivityResult plays no
                // part.
                if (activityBaseModel.getData().getEmpCount() > 1){
                    intent = new Intent();
                    intent.setClass(this, AddCusMutiAddActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("activityBaseModel", activityBaseModel.getData());
                    intent.putExtras(bundle);
                    intent.putExtra("type", 101);
                    startActivity(intent);
                    finish();
                }else {
                    final DialoUts dialoUts = new DialoUts(this);
                    dialoUts.getData().setText("下次请在“" + activityBaseModel.getData().getName() + "→管理”中进行添加");
                    dialoUts.getTitle().setText("您还未添加邀约人");
                    dialoUts.getDiss().setText("取消");
                    dialoUts.getOk().setText("确定");

                    // Confirm performs the same navigation as the direct branch, dismissing the
                    // dialog before finishing. Cancel only dismisses and leaves the user here.
                    dialoUts.getOk().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(AdddInvitationActivity.this,AddCusMutiAddActivity.class);
                            intent.putExtra("type",101);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("activityBaseModel",activityBaseModel.getData());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dialoUts.dismiss();
                            finish();
                        }
                    });
                    dialoUts.getDiss().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialoUts.dismiss();
                        }
                    });

                    dialoUts.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results, such as a back press in a sub-screen, leave
        // the shown data as it is.
        if (resultCode == RESULT_OK && requestCode == 101) {
            getData();
        }
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}
