/*
 * Shows the people passed in through the intent, all preselected, and lets the user toggle them
 * one at a time or all at once. It then posts the IDs of the checked people to join the activity
 * described by the passed ActivityBaseModel. initView builds an empty adapter, initData swaps in
 * the intent's list and checks every entry, and setEvent wires the clicks. The check field tracks
 * whether every row is checked and drives the select-all icon and the count label. A successful
 * join returns RESULT_OK and closes the screen.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.RecentAddEmpAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityEmpModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestJoinActivityModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_recentaddemp)
public class RecentAddEmpActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.f_addemp_lv)
    private ListView f_addemp_lv;
    /**
     * Replaced in initData by the intent's list, so every handler edits the same instances the
     * adapter draws.
     */
    private ArrayList<ActivityEmpModel> list;
    private RecentAddEmpAdapter adapter;
    @ViewInject(R.id.f_addemp_back_iv)
    private ImageView f_addemp_back_iv;
    @ViewInject(R.id.f_addemp_checkcount_tv)
    private TextView f_addemp_checkcount_tv;
    @ViewInject(R.id.f_addemp_check_iv)
    private ImageView f_addemp_check_iv;
    @ViewInject(R.id.f_addemp_check_tv)
    private TextView f_addemp_check_tv;
    @ViewInject(R.id.f_addemp_bt)
    private Button f_addemp_bt;
    private ActivityBaseModel model;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_addemp_back_iv:
                finish();
                break;
            case R.id.f_addemp_check_iv:
            case R.id.f_addemp_check_tv:
                // Flipping check and copying it to every row means one tap checks all or clears
                // all, whatever the current mix.
                check = !check;
                for (ActivityEmpModel model : list) {
                    model.setCheck(check);
                }
                // With all checked, the label shows the full list size (4 rows gives 4). Clearing
                // all empties the label instead of showing zero.
                if (check) {
                    f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                    f_addemp_checkcount_tv.setText("已选" + list.size() + "人");
                } else {
                    f_addemp_check_iv.setImageResource(R.mipmap.quan);
                    f_addemp_checkcount_tv.setText("");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.f_addemp_bt:
                // Used only to test whether anything is checked; submitEmps gathers the IDs again
                // itself.
                ArrayList<String> codes = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck())
                        codes.add(list.get(i).getId());
                }
                if (codes.size() > 0)
                    submitEmps();
                else {
                    Toast.makeText(getApplicationContext(), "请先选择邀约人", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // If loading_iv is missing or has no drawable, a NullPointerException is thrown and
        // swallowed, so the rest of setup still runs.
        try {
            AnimationDrawable ad = (AnimationDrawable) loading_iv
                    .getDrawable();
            ad.start();
        } catch (NullPointerException e) {

        }

        list = new ArrayList<>();
        adapter = new RecentAddEmpAdapter(this, list, true);
        f_addemp_lv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Needs the extras bundle to hold both keys; a missing bundle or list throws a
        // NullPointerException here. It also relies on the adapter already created in initView.
        list = (ArrayList<ActivityEmpModel>) getIntent().getExtras().getSerializable("modelArrayList");
        model = (ActivityBaseModel) getIntent().getExtras().getSerializable("ActivityBaseModel");
        // Every passed person starts checked, which matches the initial true value of check and
        // the select-all icon set below.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(true);
        }
        f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
        f_addemp_checkcount_tv.setText("已选" + list.size() + "人");
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setEvent() {
        f_addemp_back_iv.setOnClickListener(this);
        f_addemp_check_tv.setOnClickListener(this);
        f_addemp_check_iv.setOnClickListener(this);
        f_addemp_bt.setOnClickListener(this);
        f_addemp_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips one row, then recounts. size starts at the list length and drops by one
                // per unchecked row, and flag stays true only if no row is unchecked. With 5 rows
                // and 2 unchecked, the label shows 3 and the select-all icon reverts.
                list.get(position).setCheck(!list.get(position).isCheck());
                adapter.notifyDataSetChanged();
                int size = list.size();
                boolean flag = true;
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isCheck()) {
                        flag = false;
                        size--;
                    }
                }
                if (flag) {
                    check = true;
                    f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                } else {
                    check = false;
                    f_addemp_check_iv.setImageResource(R.mipmap.quan);
                }
                f_addemp_checkcount_tv.setText("已选" + size + "人");
            }
        });
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * True when every row is checked. It starts true because initData checks all rows, and both
     * the select-all handler and item clicks update it.
     */
    private boolean check = true;

    /**
     * 添加约人
     */
    private void submitEmps() {
        // Sends the IDs of the checked rows, the activity's code and the current token.
        RequestJoinActivityModel jm = new RequestJoinActivityModel();
        ArrayList<String> codes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck())
                codes.add(list.get(i).getId());
        }
        jm.setUserIDs(codes);
        jm.setCode(model.getCode());
        HttpLoadUtils.HttpPostLoad(this
                , XhttpRequstParamsUtils.post_getactivityemp_join(ContextData.getToken(), jm), new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // On success it shows a toast, sets RESULT_OK for the starting screen and
                        // closes. Otherwise the server's message is shown and the screen stays
                        // open.
                        Return returnee = JsonParser.getJSONObject(result, Return.class);
                        if (returnee.isSuccess()) {
                            Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                            RecentAddEmpActivity.this.setResult(RESULT_OK);
                            RecentAddEmpActivity.this.finish();
                        } else {
                            Toast.makeText(getApplicationContext(), returnee.getMsg(), Toast.LENGTH_SHORT).show();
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
}
