/*
 * Lists employee target rows for an activity in a ListView, showing each employee's name, phone,
 * two target numbers, assigned customer count and a check box. The activity model's type picks
 * which of two row sections is visible. Taps on either target number, and changes the user makes
 * to the check box, are not handled here but passed with the row position to the Okclick callback
 * supplied by the caller.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiActivityEmployeeTargetModel;

import java.util.List;

/**
 * 活动 目标设置 adapter
 */

public class AimSetAdapter extends BaseAdapter {

    private List<ApiActivityEmployeeTargetModel> list;
    private BaseActivity activity;
    private Okclick okclick;
    private ActivityBaseModel baseModel;

    public AimSetAdapter(BaseActivity activity, ActivityBaseModel baseModel,List<ApiActivityEmployeeTargetModel> list, Okclick okclick) {
        this.list = list;
        this.activity = activity;
        this.okclick = okclick;
        this.baseModel = baseModel;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged for the list view to
     * show the new rows.
     */
    public void setList(List<ApiActivityEmployeeTargetModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a holder is made once per inflated view and kept in its tag, so later
        // binds skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f_aimset_lv, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final ApiActivityEmployeeTargetModel model = list.get(position);
        holder.tv_emp_name.setText(model.getEmpName());
        holder.tv_emp_num.setText(model.getPhone());
        holder.tv_percent.setText(model.getJoinTarget() + "");
        holder.tv_num.setText(model.getOrderTarget() + "");
        holder.yfp_tv.setText("已分配 " + model.getCusNum());
        // Type 0 shows mm_rl and hides layout, and any other type does the reverse. Both branches
        // set both views because a recycled row may carry the other state.
        if (baseModel.getAcType() == 0) {
            holder.mm_rl.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
        } else {
            holder.mm_rl.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
        }
        // A recycled row still has its old listener attached here, so this programmatic change can
        // fire it; the isPressed check below keeps such calls from reaching the callback.
        holder.checkBox.setChecked(model.isIs());

        // Listeners are replaced on every bind so that each one captures the position this view
        // now shows.
        holder.tv_percent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okclick.Mbonclick(position);
            }
        });

        holder.tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okclick.Ddonclick(position);
            }
        });

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change made by touching the box is reported; setChecked during binding
                // leaves the box unpressed, so that change is ignored.
                if (buttonView.isPressed()) {
                    okclick.ChcxkClick(position, isChecked);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_emp_name;
        TextView tv_emp_num;
        TextView tv_percent;
        TextView tv_num;
        TextView yfp_tv;
        CheckBox checkBox;
        LinearLayout bfb_rl;
        LinearLayout mm_rl;
        LinearLayout layout;

        public ViewHolder(View view) {
            yfp_tv = view.findViewById(R.id.yfp_tv);
            tv_emp_num = view.findViewById(R.id.item_f_aimset_tv_num);
            tv_percent = view.findViewById(R.id.item_f_aimset_lv_percent);
            tv_num = view.findViewById(R.id.item_f_aimset_lv_aim);
            tv_emp_name = view.findViewById(R.id.item_f_aimset_tv_name);
            checkBox = view.findViewById(R.id.chex);
            mm_rl = view.findViewById(R.id.mm_rl);
            bfb_rl = view.findViewById(R.id.bfb_rl);
            layout = view.findViewById(R.id.layout);
        }
    }

    /**
     * Callback the host implements: Mbonclick for a tap on the join target value, Ddonclick for a
     * tap on the order target value, and ChcxkClick for a user toggle of the check box with its
     * new state.
     */
    public interface Okclick {
        void Mbonclick(int position);

        void Ddonclick(int position);

        void ChcxkClick(int position, boolean ischeck);
    }
}
