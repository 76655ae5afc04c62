/*
 * Lets the user pick which activities go into a comparison report. The two lists below hold the
 * full activity set and the current picks; the adapter reads both. getData fills them once,
 * ticking every current pick. Row toggles, the select-all box and the remove, add and generate
 * buttons all change or read the picks. isnum then refreshes the "已选" count and the select-all
 * box.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.DbAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.GetCompareData;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityCompareIndexModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AddTbActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.DbbgActivity;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_duibiao)
public class DbActivity extends BaseActivity {
    @ViewInject(R.id.daigen_tv)
    TextView daigen_tv;
    @ViewInject(R.id.yc)
    TextView yc;
    @ViewInject(R.id.bottom)
    RelativeLayout bottom;
    @ViewInject(R.id.top)
    TextView top;
    @ViewInject(R.id.quanxuan)
    CheckBox quanxuan;
    @ViewInject(R.id.yx_tv)
    TextView yx_tv;
    @ViewInject(R.id.re)
    RecyclerView re;
    @ViewInject(R.id.bottoms)
    TextView bottoms;
    @ViewInject(R.id.sz_bt)
    Button sz_bt;
    @ViewInject(R.id.add_bt)
    Button add_bt;
    private DbAdapter adapter;
    @ViewInject(R.id.back_iv)
    ImageView back_iv;
    /**
     * Passed to the DbAdapter constructor when the adapter is built; nothing here changes it
     * afterwards.
     */
    private boolean all = false;
    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * The adapter keeps references to both lists, so they are only changed in place with addAll,
     * clear and remove. Assigning a new list would leave the adapter showing the old one.
     */
    private List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean> allActivitysBeans=new ArrayList<>();
    private List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean> nowActivitysBeans=new ArrayList<>();

    @Override
    protected void initData() {

        // Built before getData runs so the network callback always finds a non-null adapter.
        // onchek writes the row's tick onto the bean at that position, then recounts.
        adapter=new DbAdapter(all, nowActivitysBeans, allActivitysBeans, new DbAdapter.Onchek() {
            @Override
            public void onchek(int position, boolean b) {
                nowActivitysBeans.get(position).setIs(b);
                isnum();
            }
            @Override
            public void add(int postion, String data) {

            }
        });
        re.setLayoutManager(new LinearLayoutManager(this));
        re.setAdapter(adapter);
        getData();
    }

    @Override
    protected void setEvent() {
        quanxuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no picks, the box is forced back to unchecked, so select-all never shows
                // ticked over an empty list.
                if (nowActivitysBeans.size()<1){
                    quanxuan.setChecked(false);
                    return;
                }
                // isnum calls setChecked, which also fires this listener; isPressed limits the
                // bulk update to real taps. Example: three rows ticked, the user unticks one,
                // isnum unchecks the box, but the other two rows stay ticked.
                if(buttonView.isPressed() ) {
                    for (int i = 0; i < nowActivitysBeans.size(); i++) {
                        nowActivitysBeans.get(i).setIs(isChecked);
                    }
                    if (isChecked) {
                        yx_tv.setText("已选" + nowActivitysBeans.size());
                    } else {
                        yx_tv.setText("已选0");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    //更新已选数量和全选状态
    private void isnum(){
        // Counts ticked beans; the box is ticked only when every row is ticked.
        int num=0;
        for (int i = 0; i < nowActivitysBeans.size(); i++) {
            if (nowActivitysBeans.get(i).isIs()){
                num++;
            }
        }
        if (num==nowActivitysBeans.size()){
            quanxuan.setChecked(true);
        }else {
            quanxuan.setChecked(false);
        }
        // Needed for the empty list: num and size are both 0, so the branch above would tick the
        // box; this resets it.
        if (num==0){
            quanxuan.setChecked(false);
        }
        yx_tv.setText("已选"+num);
    }
    private ResultOfActivityCompareIndexModel model;
    private void getData() {
        // Called only once, from initData, so the lists are appended to rather than cleared first.
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.GetAllActivitys(ContextData.getToken()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                model = JsonParser.getJSONObject(result, ResultOfActivityCompareIndexModel.class);
                if (model.isIsSuccess()){
                    if (model.getData()!=null){
                        allActivitysBeans.addAll(model.getData().getAllActivitys());
                        nowActivitysBeans.addAll(model.getData().getNowActivitys());
                        // Every current activity starts ticked. For example, five picks produce
                        // "已选5" and a ticked select-all box.
                        for (int i = 0; i < nowActivitysBeans.size(); i++) {
                            nowActivitysBeans.get(i).setIs(true);
                        }
                        isnum();
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // On a failed response the server's message is shown and the lists stay empty.
                    ToastUtils.ShowToast(DbActivity.this,model.getMsg());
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
    @Event({R.id.yc,R.id.back_iv,R.id.add_bt,R.id.sz_bt})
    private void onClick(View v) {
        switch (v.getId()) {
            case  R.id.back_iv:
                finish();
                break;
            case R.id.sz_bt://生成
                // Generate needs at least one ticked pick. The ids of the ticked rows go, wrapped
                // in GetCompareData, to DbbgActivity under the key "model".
                if (nowActivitysBeans.size()<1){
                    ToastUtils.ShowToast(this,"没有可生成的报告");
                    return;
                }
                List<String> ida=new ArrayList<>();
                for (int i = 0; i < nowActivitysBeans.size(); i++) {
                    if (nowActivitysBeans.get(i).isIs()){
                        ida.add(nowActivitysBeans.get(i).getId());
                    }
                }
                if (ida.size()<=0){
                    ToastUtils.ShowToast(this,"没有可生成的报告");
                    return;
                }
                GetCompareData getCompareData=new GetCompareData();
                getCompareData.setActivityIds(ida);
                Intent intent=new Intent(this, DbbgActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("model",getCompareData);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.add_bt:
                // Both lists go to AddTbActivity under "model" and "models". Request code 101 is
                // matched in onActivityResult to take the edited lists back.
                Intent intent1=new Intent(this,AddTbActivity.class);
                Bundle bundle1=new Bundle();
                bundle1.putSerializable("model", (Serializable) allActivitysBeans);
                bundle1.putSerializable("models", (Serializable) nowActivitysBeans);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1,101);
                break;
            case R.id.yc:
                if (nowActivitysBeans.size()<1){
                    return;
                }
                // The Iterator's remove is used because removing through the list while looping
                // over it would throw ConcurrentModificationException. Each ticked bean moves back
                // to the full list. Example: four picks with three ticked leave one unticked pick,
                // and the label reads "已选0".
                Iterator<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean> iterator=nowActivitysBeans.iterator();
                while (iterator.hasNext()) {
                    ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean dataBean = iterator.next();
                    if (dataBean.isIs()){
                        iterator.remove();
                        allActivitysBeans.add(dataBean);
                    }
                }
                adapter.notifyDataSetChanged();
                isnum();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 101 result with RESULT_OK replaces the lists; a cancelled screen leaves the
        // current ones untouched. Clearing and refilling keeps the same list objects the adapter
        // holds. The ticks on the returned beans are counted as they come back, without being
        // reset.
        if (requestCode==101&&resultCode== Activity.RESULT_OK){
            allActivitysBeans.clear();
            nowActivitysBeans.clear();
            allActivitysBeans.addAll((List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean>) data.getExtras().getSerializable("model"));
            nowActivitysBeans.addAll((List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean>) data.getExtras().getSerializable("models"));
            adapter.notifyDataSetChanged();
            isnum();
        }
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}
