/*
 * Lists the SMS templates of one activity and lets the user add, edit, make default or clear
 * default on them, or, when started with a non-empty "id" extra, works as a picker that hands the
 * chosen template back to its caller. initView reads the extras, decides the mode and wires the
 * adapter callbacks. initData either fetches the list or uses a list passed in. Every server
 * change and every RESULT_OK return on request code 101 ends in getData, which replaces beanList
 * and refreshes the adapter. The id field decides the mode for all later handlers, so it must be
 * set before the adapter callbacks or initData run.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.SmgAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.ResultOfListOfApiSMGmouldModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LogUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_smg)
public class SmgActivity extends BaseActivity {

    /**
     * Empty-state container, hidden in initView and shown only after a successful response with
     * zero templates.
     */
    @ViewInject(R.id.dat_rl)
    LinearLayout dat_rl;
    /**
     * Tapping this reloads with the loading overlay but without opening the add screen when the
     * list is empty.
     */
    @ViewInject(R.id.dataw_tv)
    TextView dataw_tv;

    @ViewInject(R.id.f_statics_sign_back_iv)
    ImageView f_statics_sign_back_iv;
    @ViewInject(R.id.f_statics_sign_title_tv)
    TextView f_statics_sign_title_tv;

    private SmgAdapter adapter;
    @ViewInject(R.id.recyclerview_swipe)
    RecyclerView recyclerview_swipe;
    @ViewInject(R.id.swipe_ly)
    SwipeRefreshLayout swipe_ly;//下拉刷新
    /**
     * Overlay shown while a request runs and hidden in every success, error and cancel path that
     * is reached.
     */
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;

    /**
     * Holds the rows shown by the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private List<ResultOfListOfApiSMGmouldModel.DataBean> beanList= new ArrayList<>();
    /**
     * Activity the templates belong to; it is sent with the list request and its id is copied into
     * beans before default changes.
     */
    private ActivityBaseModel model;

    @ViewInject(R.id.add)
    TextView add;
    @ViewInject(R.id.save)
    TextView save;
    /**
     * Empty string means list mode; any other value means picker mode, and it is also handed to
     * the adapter.
     */
    private String id;
    /**
     * Template last tapped in picker mode, returned by the save button; it stays null until a row
     * is tapped.
     */
    ResultOfListOfApiSMGmouldModel.DataBean datas;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Requires the extras bundle to exist and to carry "activityBaseModel"; a missing bundle
        // throws here.
        model = (ActivityBaseModel) getIntent().getExtras().getSerializable("activityBaseModel");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SmgActivity.this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        id=getIntent().getExtras().getString("id","");


        dat_rl.setVisibility(View.GONE);
        // Picker mode: adding is hidden, saving is shown and swipe refresh is disabled, because
        // this mode shows the list passed in and makes no request of its own.
        if(!id.equals("")){
            add.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
            f_statics_sign_title_tv.setText("选择短信模板");
            swipe_ly.setEnabled(false);
        }


        adapter = new SmgAdapter(beanList,id, new SmgAdapter.OncLicck() {
            @Override
            public void itemclick(int pos, boolean isoneChang) {
                // Row taps only matter in picker mode, e.g. with id "5", tapping row 2 stores that
                // bean and passes its id to the adapter, and the list is redrawn only when the
                // adapter reports isoneChang.
                if(!id.equals("")){
                    datas=  beanList.get(pos);
                    adapter.setId(beanList.get(pos).getId());
                    if(isoneChang){
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void bj(int pos) {
                // Opens the editor with type 101 and the tapped bean; a RESULT_OK return triggers
                // a reload in onActivityResult.
                Intent intent = new Intent(SmgActivity.this, AddSmgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("activityBaseModel", model);
                bundle.putInt("type", 101);
                bundle.putSerializable("model",  beanList.get(pos));
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
            }

            @Override
            public void defult(int pos) {
                // The bean inside beanList is changed in place before the request; a later getData
                // replaces it with the server's copy.
                ResultOfListOfApiSMGmouldModel.DataBean bean = beanList.get(pos);
                bean.setActivityId(model.getId());
                bean.setIsDefault(true);
                bean.setEditTime(DateUtils.getNowData());
                setDEfelt(bean);
            }

            @Override
            public void diss(int pos) {
                ResultOfListOfApiSMGmouldModel.DataBean bean = beanList.get(pos);
                bean.setActivityId(model.getId());
                // Same preparation as making a default, but with isDefault false, and the bean is
                // sent through the post_Delsm request instead.
                bean.setIsDefault(false);
                bean.setEditTime(DateUtils.getNowData());
                deletdeflt(bean);
            }
        });
        //设置Adapter
        recyclerview_swipe.setAdapter(adapter);
        //设置RecyclerView布局管理器
        recyclerview_swipe.setLayoutManager(linearLayoutManager);
    }

    /**
     * The overlay stays up on success because getData(false, false) runs next and hides it; on a
     * server failure it is hidden here and the server message is shown.
     */
    private void setDEfelt(ResultOfListOfApiSMGmouldModel.DataBean dataBean){
        loading_v.setVisibility(View.VISIBLE);
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_SaveSmsDefault(ContextData.getToken(), dataBean), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Return jsonObject = JsonParser.getJSONObject(result, Return.class);
                if (jsonObject.isSuccess()) {
                    ToastUtils.ShowToast(getApplicationContext(), "修改默认成功");
                    getData(false,false);
                } else {
                    loading_v.setVisibility(View.GONE);
                    ToastUtils.ShowToast(getApplicationContext(), jsonObject.getMsg());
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

    /**
     * The overlay is hidden as soon as any response arrives, and on success the list is reloaded
     * without showing it again.
     */
    private void deletdeflt(ResultOfListOfApiSMGmouldModel.DataBean dataBean){
        loading_v.setVisibility(View.VISIBLE);
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_Delsm(ContextData.getToken(), dataBean), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                loading_v.setVisibility(View.GONE);
                Return jsonObject = JsonParser.getJSONObject(result, Return.class);
                if (jsonObject.isSuccess()) {
                    ToastUtils.ShowToast(getApplicationContext(), "删除成功");
                    getData(false,false);
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), jsonObject.getMsg());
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



    /**
     * islood shows the overlay and is also passed through to HttpGetLoad; isBlacka opens the add
     * screen when the result is empty.
     */
    private void getData(boolean islood,boolean isBlacka){
        if(islood){
            loading_v.setVisibility(View.VISIBLE);
        }
        HttpLoadUtils.HttpGetLoad(islood,this, XhttpRequstParamsUtils.get_GetSmgList(ContextData.getToken(),model), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                // Both progress indicators are cleared before parsing, so they are gone whatever
                // the response holds.
                loading_v.setVisibility(View.GONE);
                swipe_ly.setRefreshing(false);

                ResultOfListOfApiSMGmouldModel jsonObject = JsonParser.getJSONObject(result, ResultOfListOfApiSMGmouldModel.class);
                if (jsonObject.isIsSuccess()) {
                    if(jsonObject.getData()!=null){
                          // An empty result empties the list and shows the empty-state view. A
                          // null data field changes nothing.
                          if(jsonObject.getData().size()<1){
                              dat_rl.setVisibility(View.VISIBLE);
                              beanList.clear();
                              adapter.notifyDataSetChanged();
                              // Only initData passes true, so only the first load with no
                              // templates sends the user straight to the add screen under request
                              // code 101.
                              if(isBlacka){
                                  Intent intent = new Intent(SmgActivity.this, AddSmgActivity.class);
                                  Bundle bundle = new Bundle();
                                  bundle.putSerializable("activityBaseModel", model);
                                  intent.putExtras(bundle);
                                  startActivityForResult(intent, 101);
                              }
                          }else {
                              // A non-empty result replaces the whole list rather than merging
                              // with it.
                              dat_rl.setVisibility(View.GONE);
                              beanList.clear();
                              beanList.addAll(jsonObject.getData());
                              adapter.notifyDataSetChanged();
                          }
                    }
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), jsonObject.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellations are only logged; the list keeps its previous rows.
                LogUtils.LogofDebug("GetMyOrderByUser_get",ex.toString());
                swipe_ly.setRefreshing(false);
                loading_v.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                swipe_ly.setRefreshing(false);
                LogUtils.LogofDebug("GetMyOrderByUser_get",cex.toString());
                loading_v.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void initData() {
        // List mode fetches with the overlay and the auto-add on empty; picker mode fills beanList
        // from the "bean" extra, which must be a serializable List of DataBean.
        if(id.equals("")){
            getData(true, true);
        }else {
            beanList.addAll( (List<ResultOfListOfApiSMGmouldModel.DataBean>) getIntent().getExtras().getSerializable("bean"));
        }
    }



    @Override
    protected void setEvent() {

        // A swipe reloads without the overlay because the swipe spinner already shows progress,
        // and each getData callback stops that spinner.
        swipe_ly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(false,false);
            }
        });
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * Handles the back, add, retry and save views bound here.
     */
    @Event({R.id.f_statics_sign_back_iv,R.id.add,R.id.dataw_tv,R.id.save})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.add:
                Intent intent = new Intent(SmgActivity.this, AddSmgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("activityBaseModel", model);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;

            case R.id.dataw_tv:
                getData(true, false);
                break;
            case R.id.f_statics_sign_back_iv:
                finish();
                break;
            case R.id.save:
                // The result is RESULT_OK even when no row was tapped; the caller then gets a
                // bundle without a "model" entry.
                Intent intentx = new Intent();
                Bundle bundlex = new Bundle();
                if(datas!=null){
                    bundlex.putSerializable("model", datas);
                }
                intentx.putExtras(bundlex);
                setResult(RESULT_OK, intentx);
                finish();
                break;
        }
    }

    /**
     * Code 101 is used by add, edit and the auto-add, so any RESULT_OK return from those screens
     * reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            getData(false, false);
        }
    }


}
