/*
 * Shows the customer-management list in an UltimateViewAdapter, with two behaviours chosen by
 * isEdit at construction. In edit mode a row tap toggles that customer's check flag, recounts the
 * checked items and reports the count and the select-all state through OnCheckStateChangeListener.
 * In normal mode a row tap opens CustomerdetailsActivity for a result, passing the customer id and
 * the current ActivityBaseModel. The check icon image follows each item's flag in both modes but
 * is visible only in edit mode. Header and footer holders are not created.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.MangerCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.CustomerdetailsActivity;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class CustomermanagerULRVAdapter extends UltimateViewAdapter<CustomermanagerULRVAdapter.CustomerListULViewHolder> {

    private BaseActivity activity;
    private List<MangerCustomerModel> list;//列表数据
    private boolean isEdit;//{true:管理 false:正常}
    private OnCheckStateChangeListener onCheckStateChangeListener;
    /**
     * Starts as an empty ActivityBaseModel, so the details intent always carries an object, even
     * before setActivityBaseModel is called.
     */
    private ActivityBaseModel ActivityBaseModel;

    public CustomermanagerULRVAdapter(BaseActivity activity, List<MangerCustomerModel> list, boolean isEdit) {
        this.activity = activity;
        this.list = list;
        this.isEdit=isEdit;
        ActivityBaseModel = new ActivityBaseModel();
    }

    public void setActivityBaseModel(ActivityBaseModel ActivityBaseModel) {
        this.ActivityBaseModel=ActivityBaseModel;
    }

    //选中状态改变时的回调
    public void setOnCheckStateChangeListener(OnCheckStateChangeListener onCheckStateChangeListener) {
        this.onCheckStateChangeListener = onCheckStateChangeListener;
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter afterwards.
     */
    public void setList(List<MangerCustomerModel> list) {
        this.list = list;
    }

    @Override
    public CustomerListULViewHolder onCreateViewHolder(ViewGroup parent) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f_customermanager,parent,false);
        return new CustomerListULViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is built here, and newHeaderHolder and newFooterHolder also return
        // null.
        return null;
    }

    @Override
    public void onBindViewHolder(CustomerListULViewHolder holder, final int position) {
        // Positions at or past the data size, such as extra rows the library adds, are left
        // unbound.
        if(position>=list.size()){
            return;
        }
        final MangerCustomerModel model = list.get(position);

        // Only the customer id is copied into a new ApiCustomerModel, so the details screen
        // receives just the id.
        final ApiCustomerModel apiCustomerModel = new ApiCustomerModel();
        apiCustomerModel.setId(model.getCustomerID());

        // A null series is shown as "--", and an empty employee name is shown as "未分配".
        if (model.getSeries() == null) {
            holder.item_f_customermanger_cuscarser_tv.setText("--");
        }else {
            holder.item_f_customermanger_cuscarser_tv.setText(model.getSeries());
        }
        holder.item_f_customermanger_cusname_tv.setText(model.getName());
        holder.item_f_customermanger_empname_tv.setText(TextUtils.isEmpty(model.getEmpName()) ? "未分配" : model.getEmpName());

        if(isEdit){
            holder.item_f_customermanger_check_iv.setVisibility(View.VISIBLE);
            holder.item_f_customermanger_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the toggle, the count starts at the list size and drops by one for
                    // each unchecked item. For example, 5 items with 2 unchecked report "3" and
                    // isSelectAll false. The listener is called without a null check, so it must
                    // be set before edit mode is used.
                    list.get(position).setCheck(!list.get(position).isCheck());
                    //被选中的个数以及是否为全选状态
                    int number=list.size();
                    boolean isSelectAll=true;
                    for(int i=0;i<list.size();i++){
                        if(!list.get(i).isCheck()){
                            number--;
                            isSelectAll=false;
                        }
                    }
                    onCheckStateChangeListener.getNumber(number+"");
                    onCheckStateChangeListener.isSelectAll(isSelectAll);

                    // Redraws all rows so the check icons follow the new flags.
                    notifyDataSetChanged();
                }
            });

        }else {
            holder.item_f_customermanger_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity,CustomerdetailsActivity.class);
                    intent.putExtra("apiCustomerModel",apiCustomerModel);
                    intent.putExtra("activityBaseModel",ActivityBaseModel);
                    intent.putExtra("isFromManager",true);
                    // Request code 101 lets the hosting activity recognise the result from the
                    // details screen in onActivityResult.
                    activity.startActivityForResult(intent,101);

                }
            });

            holder.item_f_customermanger_check_iv.setVisibility(View.GONE);
        }
        //设置选中状态图片
        if(list.get(position).isCheck()){
            holder.item_f_customermanger_check_iv.setImageResource(R.mipmap.fuxuanqueren);
        }else {
            holder.item_f_customermanger_check_iv.setImageResource(R.mipmap.quan);
        }

    }

    @Override
    public CustomerListULViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public CustomerListULViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position returns the same header id, 0.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    //选中状态改变回调接口
    public interface OnCheckStateChangeListener{
        //被选中的个数
        void getNumber(String number);

        //是否是全选状态
        void isSelectAll(boolean isSelectAll);

    }

    /**
     * Holds the row views looked up once from item_f_customermanager.
     */
    class CustomerListULViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView item_f_customermanger_empname_tv;
        private ImageView item_f_customermanger_check_iv;
        private TextView item_f_customermanger_cusname_tv;
        private TextView item_f_customermanger_cuscarser_tv;
        private RelativeLayout item_f_customermanger_rl;

        public CustomerListULViewHolder(View itemView) {
            super(itemView);
            item_f_customermanger_empname_tv = itemView.findViewById(R.id.item_f_customermanger_empname_tv);
            item_f_customermanger_check_iv = itemView.findViewById(R.id.item_f_customermanger_check_iv);
            item_f_customermanger_cusname_tv = itemView.findViewById(R.id.item_f_customermanger_cusname_tv);
            item_f_customermanger_cuscarser_tv = itemView.findViewById(R.id.item_f_customermanger_cuscarser_tv);
            item_f_customermanger_rl = itemView.findViewById(R.id.item_f_customermanger_rl);
        }
    }
}
