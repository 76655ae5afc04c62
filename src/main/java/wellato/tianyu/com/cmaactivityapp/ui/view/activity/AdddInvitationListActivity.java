package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.AddinAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListOfEmployeeModel;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.DialoUts;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Lists the employees of one activity. With extra "type" 101 it becomes a picker for transferring
 * the super admin role; any other type only displays the rows.
 */
@ContentView(R.layout.activityditempslist)
public class AdddInvitationListActivity extends BaseActivity {

    @ViewInject(R.id.f_addemp_back_iv)
    ImageView f_addemp_back_iv;
    @ViewInject(R.id.f_addemp_lv)
    RecyclerView f_addemp_lv;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.f_addemp_title_tv)
    TextView f_addemp_title_tv;
    @ViewInject(R.id.save)
    TextView save;
    private ActivityBaseModel model;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<EmployeeModel> list_v;
    private AddinAdapter adapter;
    /**
     * employeeModel and ids hold the row picked in mode 101. The save button refuses to go on
     * while employeeModel is null.
     */
    private EmployeeModel employeeModel;
    private int type;
    private String id;
    private String ids;
    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        list_v = new ArrayList<>();
        f_addemp_lv.setLayoutManager(new LinearLayoutManager(this));
        // getExtras() must be non-null for this screen. A missing "type" defaults to 0, so the
        // save button stays hidden and row clicks do nothing.
        type = getIntent().getExtras().getInt("type",0);
        id = getIntent().getExtras().getString("id","");
        if (type==101){
            save.setVisibility(View.VISIBLE);
            f_addemp_title_tv.setText("转移超管");
        }
        adapter = new AddinAdapter(list_v);
        f_addemp_lv.setAdapter(adapter);
        adapter.setOnitmeclick(new AddinAdapter.onitmeclick() {
            @Override
            public void onitemclic(int position,String id) {
                if (type==101){
                    ids = id;
                    employeeModel = list_v.get(position);
                    adapter.setType(type,id);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * id is the activity id and id1 the chosen employee id. On success the screen returns
     * RESULT_OK and closes, because the caller no longer holds the role. On failure the server
     * message is shown and the screen stays open.
     */
    private void setManager(String id, String id1) {

        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_TransferAdmin(ContextData.getToken(), id, id1), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                loading_v.setVisibility(View.VISIBLE);
                AlertViewHelpUtils.dismissAlertView();
                Return act = JsonParser.getJSONObject(result,Return.class);
                if (act.isSuccess()){
                    Toast.makeText(AdddInvitationListActivity.this.getApplicationContext(),"转移成功，你已经无权操作本页面，退出页面",Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }else{
                    loading_v.setVisibility(View.GONE);
                    Toast.makeText(AdddInvitationListActivity.this.getApplicationContext(),act.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AlertViewHelpUtils.dismissAlertView();
                loading_v.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                AlertViewHelpUtils.dismissAlertView();
                loading_v.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initData() {
        // model must be read before the request, because the employee query is built from it.
        model = (ActivityBaseModel) getIntent().getExtras().getSerializable("ActivityBaseModel");
        getLatelyActivityEmployees();
    }


    /**
     * 获取活动所有人员
     */
    private void getLatelyActivityEmployees() {

        loading_v.setVisibility(View.VISIBLE);

        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getactivityemp(ContextData.getToken(), model), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                loading_v.setVisibility(View.GONE);
                ResultOfListOfEmployeeModel emp = JsonParser.getJSONObject(result, ResultOfListOfEmployeeModel.class);

                if (emp.isSuccess()) {
                    list_v.clear();
                    list_v.addAll(emp.getData());
                    if (type==101){
                        // Iterator.remove is needed here; removing through list_v inside the loop
                        // would throw ConcurrentModificationException. The row matching the intent
                        // id is dropped, and so are rows whose active status is 0. getId() must be
                        // non-null.
                        Iterator<EmployeeModel> employeeModelIterator = list_v.iterator();
                        while (employeeModelIterator.hasNext()) {
                            EmployeeModel str = employeeModelIterator.next();
                            if (str.getId().equals(id)) {
                                employeeModelIterator.remove();
                            } else if (str.getActiveStatus()==0){
                                employeeModelIterator.remove();
                            }
                        }
                    }
                    // In every mode the adapter first gets the intent id. A click in mode 101
                    // later replaces it with the selected id.
                    adapter.setType(type,id);
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(getApplicationContext(),emp.getMsg(),Toast.LENGTH_SHORT).show();
                    loading_v.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loading_v.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                loading_v.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {

            }
        });


    }


    @Event({R.id.f_addemp_back_iv,R.id.save})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_addemp_back_iv:
                finish();
                break;
            case R.id.save:
                if (employeeModel==null){
                    Toast.makeText(AdddInvitationListActivity.this,"请选择超管转移对象",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The transfer runs only from the confirm button. Cancel just closes the dialog
                // and keeps the current selection.
                DialoUts dialoUts = new DialoUts(AdddInvitationListActivity.this);
                dialoUts.getData().setText("确定把超管转移给"+employeeModel.getName()+"吗？\n转移后你只有普通管理员权限");
                dialoUts.show();
                dialoUts.getDiss().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialoUts.dismiss();
                    }
                });
                dialoUts.getOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialoUts.dismiss();
                        setManager(model.getId(),ids);
                    }
                });
                break;
        }
    }

}
