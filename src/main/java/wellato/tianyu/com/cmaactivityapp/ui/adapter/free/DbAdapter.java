/*
 * Shows a list of activities as RecyclerView rows, each with a name, a date range, a status label
 * and either a checkbox or an add button. The `all` flag, fixed in the constructor, picks the data
 * source: `lists` and add-button rows when true, `list` and checkbox rows when false. getItemCount
 * and onBindViewHolder must read the same list, or binding runs past its end. User actions are not
 * handled here. They are passed, with the row position, to the Onchek callback given by the
 * caller.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityCompareIndexModel;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;

import java.util.List;

public class DbAdapter extends RecyclerView.Adapter<DbAdapter.Hodelr>{
    /**
     * Rows shown in checkbox mode, when `all` is false.
     */
    List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean> list;
    /**
     * Rows shown in add-button mode, when `all` is true. The add button's click handler also reads
     * its id from here.
     */
    List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean>lists;
    private  boolean all=false;
    private Onchek onchek;
    public DbAdapter(boolean all,List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean> list, List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean> lists, Onchek onchek){
        this.list=list;
        this.lists=lists;
        this.all=all;
        this.onchek=onchek;
    }
    @NonNull
    @Override
    public Hodelr onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
       View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rec_duibiao, viewGroup, false);
        return  new Hodelr(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Hodelr hodelr, final int position) {
        // Both branches fill the same views. They differ only in the source list and in which of
        // add_tv and chex is visible.
        if(all) {
            hodelr.chex.setChecked(lists.get(position).isIs());
            // The date text is begin and end, each normalised by getDateYMD, then formatted by
            // StringToCalendarss and joined with "-".
            hodelr.date.setText(DateUtils.StringToCalendarss(DateUtils.getDateYMD(lists.get(position).getBeginDate()))+"-"+DateUtils.StringToCalendarss(DateUtils.getDateYMD(lists.get(position).getEndDate())));
            hodelr.title.setText(lists.get(position).getName());
            // Only status 1 gets the blue in-progress style. Every other value, including 0 and
            // unknown codes, gets the gray ended style.
            if (lists.get(position).getActivityStatus()==1){
                hodelr.status.setBackgroundColor(Color.parseColor("#e5eefe"));
                hodelr.status.setText("进行中");
                hodelr.status.setTextColor(Color.parseColor("#4481eb"));
            }else{
                hodelr.status.setBackgroundColor(Color.parseColor("#cccccc"));
                hodelr.status.setText("已结束");
                hodelr.status.setTextColor(Color.parseColor("#ffffff"));
            }
            hodelr.add_tv.setVisibility(View.VISIBLE);
            hodelr.chex.setVisibility(View.GONE);
        }else{
            hodelr.add_tv.setVisibility(View.GONE);
            hodelr.chex.setVisibility(View.VISIBLE);
            hodelr.chex.setChecked(list.get(position).isIs());
            hodelr.date.setText(DateUtils.StringToCalendarss(DateUtils.getDateYMD(list.get(position).getBeginDate()))+"-"+DateUtils.StringToCalendarss(DateUtils.getDateYMD(list.get(position).getEndDate())));
            hodelr.title.setText(list.get(position).getName());
            if (list.get(position).getActivityStatus()==1){
                hodelr.status.setBackgroundColor(Color.parseColor("#e5eefe"));
                hodelr.status.setText("进行中");
                hodelr.status.setTextColor(Color.parseColor("#4481eb"));
            }else{
                hodelr.status.setBackgroundColor(Color.parseColor("#cccccc"));
                hodelr.status.setText("已结束");
                hodelr.status.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // Listeners are replaced on every bind because holders are recycled. Each click then
        // reports the position this holder was last bound to.
        hodelr.add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onchek.add(position,lists.get(position).getId());
            }
        });
        hodelr.chex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked during binding runs on a recycled holder while the previous row's
                // listener is still attached. The isPressed check forwards only changes made by a
                // user touch, so binding does not report stale positions.
                if(buttonView.isPressed()){
                    onchek.onchek(position,isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
     // In add-button mode the row count follows `lists`, otherwise `list`, matching the source
     // read in onBindViewHolder.
     if (all){
         return lists.size();
     }
        return  list.size();
    }
    /**
     * Caches the row's views once per inflated layout, so binding skips repeated findViewById
     * lookups.
     */
    public  class Hodelr extends RecyclerView.ViewHolder{
        CheckBox chex;
        TextView title;
        TextView date;
        TextView status;
        TextView add_tv;
        public Hodelr(@NonNull View itemView) {
            super(itemView);
            chex=itemView.findViewById(R.id.chex);
            title=itemView.findViewById(R.id.title);
            date=itemView.findViewById(R.id.date);
            status=itemView.findViewById(R.id.status);
            add_tv=itemView.findViewById(R.id.add_tv);
        }
    }
  /**
   * Caller-supplied receiver for row actions: checkbox toggles with their new state, and add taps
   * with the row's id.
   */
  public  interface  Onchek{
        void  onchek(int position,boolean isChecked);
        void  add(int position,String id);
    }
}
