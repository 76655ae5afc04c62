/*
 * Fills a list view with one row per ApiEmpPowerCount, showing the employee name, the call-out
 * count, an "invite/sum" ratio and the reach rate with a percent sign. The isOpened flag decides
 * the row count: when open the whole list is shown, and when closed a fixed 5 is reported. Tapping
 * a row starts StaticsPersonalActivity with the fragment's model id, that row's employee id and
 * name, the fragment's date and the serialized model. setmList and setOpened only change fields,
 * and the adapter does not refresh the list itself.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiEmpPowerCount;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.StaticsPersonalActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.StaticsNewFragment;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StaticsNewFragmentZHANLIAdapter extends BaseAdapter {
    private List<ApiEmpPowerCount> mList;
    private BaseActivity baseActivity;
    /**
     * Read on every getCount call, so a change made through setOpened takes effect on the next
     * refresh of the list.
     */
    private boolean isOpened = false;
    private StaticsNewFragment staticsNewFragment;

    /**
     * Keeps the caller's list reference, so later changes to that list are seen by the adapter.
     */
    public StaticsNewFragmentZHANLIAdapter(List<ApiEmpPowerCount> mList, BaseActivity baseActivity, StaticsNewFragment staticsNewFragment, boolean isOpened) {
        this.mList = mList;
        this.baseActivity = baseActivity;
        this.isOpened = isOpened;
        this.staticsNewFragment = staticsNewFragment;
    }

    public void setmList(List<ApiEmpPowerCount> mList) {
        this.mList = mList;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    @Override
    public int getCount() {
        if (isOpened) {
            return mList.size();
        } else {
            // collapsed list shows a fixed number of rows
            return 5;
        }

    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row only when no recycled view is given and stores its ViewHolder in the tag, so
     * a reused view skips the injection step.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(baseActivity).inflate(R.layout.item_fragment_f_new_statics_zhanlilist, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder vh = (ViewHolder) convertView.getTag();
        vh.xingmingListTv.setText(mList.get(position).getEmpName());
        // Concatenating with an empty string makes setText receive text rather than a number
        // argument.
        vh.calloutListTv.setText("" + mList.get(position).getCallOutNum());
        // For an invite count of 3 and a sum of 10, the cell shows "3/10".
        vh.inviteListTv.setText(mList.get(position).getInviteNum() + "/" + mList.get(position).getSumNum());
        vh.calloutrateListTv.setText(mList.get(position).getCallReachRate() + "%");
        // A new listener is set on each bind because a recycled row would otherwise keep the click
        // target of the row it showed before.
        vh.listLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, StaticsPersonalActivity.class);
                Bundle bl = new Bundle();
                // The fragment's model and date are read at click time, not when the row was
                // bound.
                bl.putString("id", staticsNewFragment.getModel().getId());
                bl.putString("empid", mList.get(position).getEmpId());
                bl.putString("date", staticsNewFragment.getDate());
                bl.putString("title", mList.get(position).getEmpName());
                bl.putSerializable("activitybasemodel", staticsNewFragment.getModel());
                intent.putExtras(bl);
                baseActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.xingming_list_tv)
        TextView xingmingListTv;
        @ViewInject(R.id.callout_list_tv)
        TextView calloutListTv;
        @ViewInject(R.id.invite_list_tv)
        TextView inviteListTv;
        @ViewInject(R.id.calloutrate_list_tv)
        TextView calloutrateListTv;
        @ViewInject(R.id.list_ll)
        LinearLayout listLl;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
