/*
 * Lists car series entries, each row showing the series name and its customer count. Rows are
 * inflated once from the activity's context and reused, with an xUtils-injected ViewHolder kept in
 * the tag. setmList swaps the list without refreshing the view.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCarSeriesListModel;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StaticsNewFragmentCHEXIAdapter extends BaseAdapter {

    private BaseActivity baseActivity;
    private boolean isOpened = false;


    public void setmList(List<ApiCarSeriesListModel> mList) {
        this.mList = mList;
    }

private  List<ApiCarSeriesListModel> mList;


    public StaticsNewFragmentCHEXIAdapter( List<ApiCarSeriesListModel> mList, BaseActivity baseActivity, boolean isOpened) {
        this.mList = mList;
        this.baseActivity = baseActivity;
        this.isOpened = isOpened;
    }

    @Override
    public int getCount() {
        // mList must be non-null, or this throws.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(baseActivity).inflate(R.layout.item_fragment_f_new_statics_chexilist, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.chexiSecondlistTv.setText(mList.get(position).getSeries());

        // Appending "" passes text, so setText cannot pick an int overload that would read the
        // count as a resource id.
        holder.okSecondlistTv.setText(mList.get(position).getCusNums()+ "");

        return convertView;
    }


    static class ViewHolder {
        @ViewInject(R.id.list_ll)
        LinearLayout listLl;
        @ViewInject(R.id.chexi_secondlist_tv)
        TextView chexiSecondlistTv;
        @ViewInject(R.id.ok_secondlist_tv)
        TextView okSecondlistTv;
        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
