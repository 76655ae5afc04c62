/*
 * Shows a RecyclerView list of activity cards for MainActivitysActivity, each with name, creator
 * and begin/end dates cut to their first ten characters. Each card takes one of two looks: the 进行中
 * status gets red icon, background and time-suffix shapes, while every other status gets grey
 * text, a grey icon and the ended stamps. Inside each look, acType picks the stamp image. Clicks
 * go through the adapter itself, which is registered as the click listener on each inflated row;
 * bind stores the position in the row tag, and onClick reads it back and passes it to the optional
 * OnItemClickListener.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityStatus;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

public class MainActivitysBottomAdapter extends RecyclerView.Adapter<MainActivitysBottomAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * Backs both getItemCount and every bind, read by position, so it must not be null and must
     * not shrink while bound positions are still on screen.
     */
    private ArrayList<ActivityBaseModel> activityBaseModels;
    /**
     * Used only for its Resources when picking drawables and colors during bind.
     */
    private MainActivitysActivity mActivity;
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickListener mItemClickListener;

    public MainActivitysBottomAdapter(MainActivitysActivity mActivity, ArrayList<ActivityBaseModel> activityBaseModels) {
        this.activityBaseModels = activityBaseModels;
        this.mActivity = mActivity;
    }
    /**
     * Only swaps the reference and calls no notify method, so the caller must refresh the adapter
     * afterwards or rows keep showing the old data.
     */
    public void setActivityBaseModels(ArrayList<ActivityBaseModel> activityBaseModels) {
        this.activityBaseModels = activityBaseModels;
    }

    @Override
    public MainActivitysBottomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attach because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f_main_lv, parent, false);
        MainActivitysBottomAdapter.ViewHolder vh = new MainActivitysBottomAdapter.ViewHolder(v);
        //将创建的View注册点击事件
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            //注意这里使用getTag方法获取postion
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(MainActivitysBottomAdapter.ViewHolder holder, int position) {
        // - get data from your itemsList at this position
        // - replace the contents of the view with that itemsList
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        // Recycled holders may carry old state, so the deletion-time text is cleared and hidden on
        // every bind; no branch below shows it again.
        holder.item_f_main_lvdeltime_tv.setText("");
        holder.item_f_main_lvdeltime_tv.setVisibility(View.GONE);
        // Resets the card to full width and a fixed height of 109 dp converted to pixels by
        // DensityUtil, on every bind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(109));
        holder.item_f_main_lv_rl.setLayoutParams(layoutParams);
        // substring(0,10) keeps only the first ten characters, the date part of a longer timestamp
        // string; a begin or end value shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        String startTime = activityBaseModels.get(position).getBeginDate().substring(0,10);
        String endTime = activityBaseModels.get(position).getEndDate().substring(0,10);
        String delTime = activityBaseModels.get(position).getDeletedTime();
        DateUtils.getDateYMD(delTime);
        holder.item_f_main_lv_begin_time_tv.setText(startTime);
        holder.item_f_main_lv_end_time_tv.setText(endTime);
        holder.item_f_main_lv_createuser_tv.setText("创建人："+activityBaseModels.get(position).getCreatedUser());//拿创建人
        // A null status would throw here. Only 进行中 gets the active look; any other status value
        // falls to the grey branch.
        if(activityBaseModels.get(position).getActivityStatus().equals(ActivityStatus.进行中)){//如果是进行中的活动
            holder.item_f_main_lv_title_tv.setText(activityBaseModels.get(position).getName());
            holder.item_f_main_lv_begin_time_suffix_tv.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_item_f_main_lv_start_time_suffix));
            holder.item_f_main_lv_end_time_suffix_tv.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_item_f_main_lv_end_time_suffix));
            holder.item_f_main_lv_begin_time_tv.setTextColor(mActivity.getResources().getColor(R.color.text_color_gray2));
            holder.item_f_main_lv_end_time_tv.setTextColor(mActivity.getResources().getColor(R.color.text_color_gray2));
            holder.item_f_main_lv_title_tv.setTextColor(mActivity.getResources().getColor(R.color.text_color_black));
            holder.item_f_main_lv_title_iv.setImageResource(R.mipmap.huodong_hong);
            // acType 0 picks one stamp and every other value picks the second, so any new type
            // code shows the second image.
            if(activityBaseModels.get(position).getAcType()==0){
                holder.yinzhang_jieshu_iv.setImageResource(R.mipmap.shouqianyaoyue);//售前邀约
            }else {
                holder.yinzhang_jieshu_iv.setImageResource(R.mipmap.shouhouzhaolan);//售后招揽
            }
            holder.item_f_main_lv_rl.setBackgroundResource(R.drawable.bitmap_beijing_hong);
        }else {
            holder.item_f_main_lv_title_tv.setText(activityBaseModels.get(position).getName());
            holder.item_f_main_lv_begin_time_suffix_tv.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_item_f_main_lv_time_suffix_done));
            holder.item_f_main_lv_end_time_suffix_tv.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_item_f_main_lv_time_suffix_done));
            holder.item_f_main_lv_begin_time_tv.setTextColor(mActivity.getResources().getColor(R.color.text_hint_ccc));
            holder.item_f_main_lv_end_time_tv.setTextColor(mActivity.getResources().getColor(R.color.text_hint_ccc));
            holder.item_f_main_lv_title_tv.setTextColor(mActivity.getResources().getColor(R.color.text_hint_ccc));
            holder.item_f_main_lv_title_iv.setImageResource((R.mipmap.huodong_hui));
            holder.item_f_main_lv_rl.setBackgroundResource(R.drawable.bitmap_beijing_hui);
            if (activityBaseModels.get(position).getAcType()==0){
                holder.yinzhang_jieshu_iv.setImageResource(R.mipmap.jsshouqianyaoyue);//售前邀约结束印章
            }else {
                holder.yinzhang_jieshu_iv.setImageResource(R.mipmap.jsshouhouzhaolan);//售后招揽结束印章
            }
        }
    }

    @Override
    public int getItemCount() {
        return activityBaseModels.size();
    }

    //define interface
    public static interface OnItemClickListener {
        /**
         * Receives the adapter position that was stored in the clicked row's tag.
         */
        void onItemClick(int position);
    }
    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_f_main_lv_rl;
        private TextView item_f_main_lv_createuser_tv;//创建人
        private ImageView item_f_main_lv_title_iv; //图标
        private TextView item_f_main_lv_begin_time_tv;//开始日期
        private TextView item_f_main_lv_begin_time_suffix_tv;//开始日期后缀日期
        private TextView item_f_main_lv_end_time_tv;//结束日期
        private TextView item_f_main_lv_end_time_suffix_tv;//结束日期后缀
        private TextView item_f_main_lv_title_tv;//标题
        private ImageView item_f_main_lv_time_iv;
        private TextView item_f_main_lvdeltime_tv;//删除时间
        private ImageView yinzhang_jieshu_iv;//印章

        /**
         * Looks up the child views once per inflated row so that each bind can reuse them.
         */
        public ViewHolder(View v) {
            super(v);
            item_f_main_lv_rl = v.findViewById(R.id.item_f_main_lv_rl);
            item_f_main_lv_createuser_tv = v.findViewById(R.id.item_f_main_lv_createuser_tv);
            item_f_main_lv_title_iv = v.findViewById(R.id.item_f_main_lv_title_iv);
            item_f_main_lv_begin_time_tv = v.findViewById(R.id.item_f_main_lv_begin_time_tv);
            item_f_main_lv_begin_time_suffix_tv = v.findViewById(R.id.item_f_main_lv_begin_time_suffix_tv);
            item_f_main_lv_end_time_tv = v.findViewById(R.id.item_f_main_lv_end_time_tv);
            item_f_main_lv_end_time_suffix_tv = v.findViewById(R.id.item_f_main_lv_end_time_suffix_tv);
            item_f_main_lv_title_tv = v.findViewById(R.id.item_f_main_lv_title_tv);
            item_f_main_lvdeltime_tv = v.findViewById(R.id.item_f_main_lvdeltime_tv);
            yinzhang_jieshu_iv = v.findViewById(R.id.yinzhang_jieshu_iv);
        }
    }
}
