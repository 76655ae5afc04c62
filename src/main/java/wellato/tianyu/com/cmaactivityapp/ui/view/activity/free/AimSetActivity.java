/*
 * Shows the per-employee target list of one activity, taken from the "apiActivityTargetModel"
 * extra, and lets the user edit it before handing the whole model back. A row tap opens
 * AimSetBulkSetActivity with request code 1 for that employee, and the bulk button opens it with
 * request code 0. onActivityResult writes each answer into the list that both the adapter and the
 * model are given. The title button returns the edited model with RESULT_OK.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.AimSetAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiActivityEmployeeTargetModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiActivityTargetModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.TargetType;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_aimset)
public class AimSetActivity extends BaseActivity implements View.OnClickListener{


    @ViewInject(R.id.f_aimset_title_add)
    private  TextView f_aimset_title_add;
    @ViewInject(R.id.f_aimset_bulkset_tv)
    private TextView f_aimset_bulkset_tv;
    @ViewInject(R.id.f_aimset_lv)
    private ListView f_aimset_lv;
    @ViewInject(R.id.f_aimset_total_tv)
    private TextView f_aimset_total_tv;
    @ViewInject(R.id.f_aimset_back_iv)
    private ImageView f_aimset_back_iv;

    private ApiActivityTargetModel apiActivityTargetModel;
    /**
     * Rows shown by the adapter. onActivityResult edits this list in place and stores it back on
     * the model, so a row's position is the index sent as "position".
     */
    private List<ApiActivityEmployeeTargetModel> list;
    private AimSetAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        list=new ArrayList<>();
        adapter=new AimSetAdapter(this,null,list, new AimSetAdapter.Okclick() {
            @Override
            public void Ddonclick(int i) {

            }

            @Override
            public void Mbonclick(int i) {

            }

            @Override
            public void ChcxkClick(int i, boolean b) {

            }
        });
        f_aimset_lv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        apiActivityTargetModel=new ApiActivityTargetModel();
        apiActivityTargetModel=(ApiActivityTargetModel)getIntent().getSerializableExtra("apiActivityTargetModel");
        list.addAll(apiActivityTargetModel.getEmpTarget());
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // The total comes from the model's customer count, not from the list size.
        f_aimset_total_tv.setText("共计"+apiActivityTargetModel.getCusNum()+"人");
    }

    @Override
    protected void setEvent() {
        f_aimset_back_iv.setOnClickListener(this);
        f_aimset_title_add.setOnClickListener(this);
        f_aimset_bulkset_tv.setOnClickListener(this);

        f_aimset_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                ApiActivityEmployeeTargetModel apiActivityEmployeeTargetModel=list.get(i);
                Intent intent=new Intent(AimSetActivity.this,AimSetBulkSetActivity.class);
                intent.putExtra("position",i);
                intent.putExtra("apiActivityEmployeeTargetModel",apiActivityEmployeeTargetModel);
                // Request code 1 marks a single-employee edit; the position extra is echoed back
                // so the result can replace the same row.
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.f_aimset_back_iv:
                finish();
                break;
            case R.id.f_aimset_bulkset_tv:
                //批量设定
                Intent in= new Intent(this, AimSetBulkSetActivity.class);
                // Request code 0 marks a bulk edit that is applied to every row.
                startActivityForResult(in,0);
                break;
            case R.id.f_aimset_title_add:
                Intent intent=new Intent();
                intent.putExtra("apiActivityTargetModel",apiActivityTargetModel);
                // Returns the model with every edit made on this screen; the back button finishes
                // without setting a result.
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //批量设置回调
        super.onActivityResult(requestCode, resultCode, data);
        // A bulk result carries one model whose null field shows which value was entered: a null
        // ratio means a fixed join target, and a null join target means a ratio. If neither is
        // null the rows stay unchanged, but the type still becomes 按总数.
        if(requestCode==0&&resultCode==RESULT_OK){
            ApiActivityEmployeeTargetModel apiActivityEmployeeTargetModel=(ApiActivityEmployeeTargetModel)data.getSerializableExtra("apiActivityEmployeeTargetModel");
            if(apiActivityEmployeeTargetModel.getRatio()==null){
                for (ApiActivityEmployeeTargetModel model:list){
                    model.setJoinTarget(apiActivityEmployeeTargetModel.getJoinTarget());
                    if(model.getCusNum()!=0){
                        // The ratio is a truncated percentage: join target 3 with 8 customers
                        // gives 300/8 = 37. A row with no customers gets 0, so there is no
                        // division by zero.
                        model.setRatio(model.getJoinTarget()*100/model.getCusNum());
                    }else {
                        model.setRatio(0);
                    }
                }
            }else {
                if(apiActivityEmployeeTargetModel.getJoinTarget()==null){
                    for (ApiActivityEmployeeTargetModel model:list){
                        model.setRatio(apiActivityEmployeeTargetModel.getRatio());
                        // This is the inverse calculation, also truncated: ratio 37 with 8
                        // customers gives 296/100 = 2.
                        model.setJoinTarget((model.getCusNum()*apiActivityEmployeeTargetModel.getRatio())/100);
                    }
                }
            }

            apiActivityTargetModel.setTargetType(TargetType.按总数);
            apiActivityTargetModel.setEmpTarget(list);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }else if(requestCode==1&&resultCode==RESULT_OK){
            //单人设置回调
            apiActivityTargetModel.setTargetType(TargetType.按个人);
            ApiActivityEmployeeTargetModel apiActivityEmployeeTargetModel=(ApiActivityEmployeeTargetModel)data.getSerializableExtra("apiActivityEmployeeTargetModel");
            // A missing position extra yields -1. In that case the list is left unchanged,
            // although the type was already set to 按个人 above.
            int index=data.getIntExtra("position",-1);
            if(index!=-1){
                list.set(index,apiActivityEmployeeTargetModel);
                adapter.setList(list);
                apiActivityTargetModel.setEmpTarget(list);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
