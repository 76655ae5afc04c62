/*
 * Binds customer rows of one activity into an UltimateRecyclerView: name, series, second-result
 * text, key-customer tag, plate number, latest talk record, contact time and an optional overdue
 * badge. Tapping a row opens CustomerdetailsActivity for result with the customer and the activity
 * model. Only rows whose customer isOwner show a call button. Before dialing, it copies the
 * activity id into the customer and writes the activity model under "models". When a spare phone
 * exists, a chooser lets the user pick the main or spare number, and only calls made from that
 * chooser notify the onclick listener. The header and footer hooks return null or 0, or do
 * nothing.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.FocusCusStatus;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.CustomerdetailsActivity;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.CallUtils;
import wellato.tianyu.com.cmaactivityapp.utils.NullInString;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;

import com.bigkoo.alertview.OnItemClickListener;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class NewCustomerListULAdapter extends UltimateViewAdapter<NewCustomerListULAdapter.CustomerListULViewHolder> {
    /**
     * Read by position in every bind and counted by getAdapterItemCount; setList replaces it and
     * redraws.
     */
    private List<ApiCustomerModel> list;

    /**
     * Kept as an Activity rather than a Context because row taps call startActivityForResult on
     * it.
     */
    private Activity context;
    /**
     * The activity these customers belong to: passed to the details screen, saved before each
     * call, and its id copied into the called customer.
     */
    private ActivityBaseModel activityBaseModel;


    public void setOnclick(onclick onCallListener) {
        this.onCallListener = onCallListener;
    }

    /**
     * Optional; notified only after a call placed through the spare-number chooser.
     */
    private  onclick onCallListener;
    /**
     * 是否显示逾期天数
     */
    private boolean showOverdue = false;

    public NewCustomerListULAdapter(List<ApiCustomerModel> list, Activity context, ActivityBaseModel activityBaseModel) {
        this.list = list;
        this.context = context;
        this.activityBaseModel = activityBaseModel;
    }

    /**
     * 设置是否显示逾期天数
     *
     * @param showOverdue
     */
    public void getB(boolean showOverdue) {
        this.showOverdue = showOverdue;
    }

    public void setList(List<ApiCustomerModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CustomerListULViewHolder holder, int i) {
        // Positions at or past the data size are skipped, so any extra rows the base adapter
        // places after the data get no customer binding.
        if (i >= list.size()) {
            return;
        }
        // Final so the click listeners created below capture this row's model.
        final ApiCustomerModel model=list.get(i);
        holder.tv_name.setText(model.getName());
        // An empty series shows "--" instead of a blank field.
        if (TextUtils.isEmpty(model.getSeries())){
            holder.tv_carser.setText("--");
        }else {
            holder.tv_carser.setText(NullInString.GetRidOfNull(model.getSeries()));
        }
        holder.tv_secendResultType.setText(TextUtils.isEmpty(model.getSecondResultModel())?"":model.getSecondResultModel());
        if (!TextUtils.isEmpty(model.getSecondResultModel())){
            holder.tv_secendResultType.setVisibility(View.VISIBLE);
        }else {
            holder.tv_secendResultType.setVisibility(View.GONE);
        }
        // The null check comes first so that a missing focus status hides the tag instead of
        // throwing.
        if(model.getFocusCus() != null && model.getFocusCus().equals(FocusCusStatus.重点客户)){
            holder.item_customer_zhongdianguanzhu_tv.setVisibility(View.VISIBLE);
        }else{
            holder.item_customer_zhongdianguanzhu_tv.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(model.getCarNo())){
            holder.chepaihao.setVisibility(View.GONE);
        }else {
            holder.chepaihao.setVisibility(View.VISIBLE);
            holder.chepaihao.setText(model.getCarNo());
        }
        // The container is hidden only when all three of its parts are absent. For example, a
        // customer with a plate number but no second result and no key status keeps it visible.
        if (TextUtils.isEmpty(model.getSecondResultModel())  && TextUtils.isEmpty( model.getCarNo()) && (model.getFocusCus() == null || !model.getFocusCus().equals(FocusCusStatus.重点客户)) ){
            holder.layout.setVisibility(View.GONE);
        }else {
            holder.layout.setVisibility(View.VISIBLE);
        }

        // Resets visibility because a recycled holder may have had these views hidden by an
        // earlier row.
        holder.data.setVisibility(View.VISIBLE);
        holder.date.setVisibility(View.VISIBLE);
        holder.datarl.setVisibility(View.VISIBLE);
        holder.daterl.setVisibility(View.VISIBLE);
        // The talk-record area is hidden only when the initial record, last record and initial
        // level are all empty.
        if (TextUtils.isEmpty(list.get(i).getInitialTalkRecord()) && TextUtils.isEmpty(list.get(i).getLastTalkRecord()) && TextUtils.isEmpty(list.get(i).getInitialLevel())){
            holder.datarl.setVisibility(View.GONE);
        }else {
            holder.datarl.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(list.get(i).getLastContactTime())){
            holder.daterl.setVisibility(View.GONE);
        }else {
            holder.daterl.setVisibility(View.VISIBLE);
        }
        // Without a last record, the text falls back to the initial level in brackets followed by
        // the initial record. For example, level "A" and record "x" give "【A】x", and both empty
        // give "". Otherwise the last record is shown alone.
        if (TextUtils.isEmpty(list.get(i).getLastTalkRecord())  ) {
            holder.data.setText(
                    ((TextUtils.isEmpty(list.get(i).getInitialLevel()) ? "" : "【" + list.get(i).getInitialLevel() + "】") +
                    (TextUtils.isEmpty(list.get(i).getInitialTalkRecord()) ? "" : list.get(i).getInitialTalkRecord())));
        } else {
            Log.e("Tage",list.get(i).getLastTalkRecord());
            holder.data.setText((TextUtils.isEmpty(list.get(i).getLastTalkRecord()) ? "" : list.get(i).getLastTalkRecord()));
        }

        // Overrides the contact-time visibility set above, so its final state depends only on the
        // talk records. A row with a contact time but no records hides it, and a row with records
        // but no contact time shows it with empty text.
        if (TextUtils.isEmpty(list.get(i).getInitialTalkRecord()) && TextUtils.isEmpty(list.get(i).getLastTalkRecord())){
            holder.daterl.setVisibility(View.GONE);
        }else {
            holder.daterl.setVisibility(View.VISIBLE);
            holder.date.setText(!TextUtils.isEmpty(list.get(i).getLastContactTime()) ? list.get(i).getLastContactTime() : "");
        }

        // The badge needs both the flag and at least one due day. For example, 3 days shows
        // "逾期3天", while 0 days hides it.
        if (showOverdue) {
            if (list.get(i).getDueDays() >= 1) {
                holder.yq.setVisibility(View.VISIBLE);
                holder.yq.setText("逾期"+list.get(i).getDueDays()+"天");
            } else {
                holder.yq.setVisibility(View.GONE);
            }
        } else {
            holder.yq.setVisibility(View.GONE);
        }

        // Set again on every bind so a recycled row opens the customer it currently shows.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CustomerdetailsActivity.class);
                // The models are passed as Intent extras, so they must be Serializable or
                // Parcelable.
                intent.putExtra("apiCustomerModel", model);
                intent.putExtra("activityBaseModel",activityBaseModel);
                // The hosting activity's onActivityResult receives the result under request code
                // 101.
                context.startActivityForResult(intent,101);
            }
        });
        if (model.isOwner()) {
            holder.rl_call.setVisibility(View.VISIBLE);
            holder.rl_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("CallStatus111",model.toString());
                    // Changes the model held in the list itself, so the activity id stays on it
                    // after the call.
                    model.setActivityId(activityBaseModel.getId());
                    // When the spare number is empty after NullInString.GetRidOfNull, the main
                    // number is dialed at once with no chooser, and onCallListener is not
                    // notified.
                    if (TextUtils.isEmpty(NullInString.GetRidOfNull(model.getSparePhone()))) {
                        //没有预备号码
                        ObjectWriter.write(context.getApplicationContext(), activityBaseModel, "models");
                        CallUtils.call(context, model, true);
                    } else {
                        //有预备号
                        AlertViewHelpUtils.showAlertView("请选择您要拨打的号码", null, "取消", new String[]{model.getPhone(), model.getSparePhone()}, null, context, null, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object object, int position) {
                                switch (position){
                                    // Position -1 is handled as the cancel choice and only closes
                                    // the dialog.
                                    case -1:
                                        AlertViewHelpUtils.dismissAlertView();
                                        break;

                                    case 0:
                                        ObjectWriter.write(context.getApplicationContext(), activityBaseModel, "models");
                                        CallUtils.call(context, model, true);
                                        if (onCallListener != null){
                                            onCallListener.onclic();
                                        }
                                        break;

                                    case 1:
                                        ObjectWriter.write(context.getApplicationContext(), activityBaseModel, "models");
                                        // Works on a clone so the list's model keeps its main
                                        // number; only the copy gets the spare number as its
                                        // phone.
                                        ApiCustomerModel temModel = (ApiCustomerModel) model.clone();
                                        temModel.setPhone(model.getSparePhone());
                                        CallUtils.call(context, temModel, true);
                                        if (onCallListener != null){
                                            onCallListener.onclic();
                                        }
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // INVISIBLE keeps the button's space so rows line up, and clearing the listener stops
            // a recycled row from calling the customer bound before.
            holder.rl_call.setVisibility(View.INVISIBLE);
            holder.rl_call.setOnClickListener(null);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public CustomerListULViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_customer_list, viewGroup, false);
        CustomerListULViewHolder vh = new CustomerListULViewHolder(v);
        return vh;
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    class CustomerListULViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView dengji; // 等级
        private TextView data; //  电话沟通情况
        private TextView date; // 上次沟通时间
        private TextView tv_name; // 客户姓名
        private TextView tv_carser;
        private TextView tv_secendResultType;//二次到店
        private RelativeLayout rl_call; // 电话按钮
        private LinearLayout tv_carserrl; //   车系
        private TextView item_customer_zhongdianguanzhu_tv;
        private LinearLayout layout;
        private RelativeLayout rl; // 点击事件
        private LinearLayout datarl;
        private RelativeLayout daterl;
        private TextView yq;
        private TextView chepaihao; //车牌号码

        /**
         * Looks up each child view once per inflated row so that bind can reuse them.
         */
        public CustomerListULViewHolder(View view) {
            super(view);
            dengji = view.findViewById(R.id.dengj);
            data = view.findViewById(R.id.data);
            date = view.findViewById(R.id.date);
            tv_name = view.findViewById(R.id.item_customer_name);
            tv_carser = view.findViewById(R.id.item_customer_carser);
            tv_carserrl = view.findViewById(R.id.item_customer_carserrl);
            layout = view.findViewById(R.id.layout);
            rl = view.findViewById(R.id.item_customer_rl);
            rl_call = view.findViewById(R.id.item_customer_call);
            tv_secendResultType = view.findViewById(R.id.item_customer_secend_result);
            item_customer_zhongdianguanzhu_tv = view.findViewById(R.id.item_customer_zhongdianguanzhu_tv);
            datarl = view.findViewById(R.id.datarl);
            daterl = view.findViewById(R.id.daterl);
            yq = view.findViewById(R.id.yq);
            chepaihao = view.findViewById(R.id.chepaihao);
        }
    }

    /**
     * Callback fired after a call placed through the spare-number chooser.
     */
    public interface  onclick{
        void onclic();
    }
}
