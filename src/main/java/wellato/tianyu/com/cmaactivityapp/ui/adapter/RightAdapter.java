/*
 * Binds one row per DayDataBean into right_itme, showing the day text and choosing which of three
 * sub-layouts is visible. Entries whose isType is false always show layout. Entries whose isType
 * is true show layout, layouts or layoutss depending on whether they sit third-last, second-last
 * or last in the list. The latouss view is shown only on the first row.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.utils.ResultOfCompareDataActivityModel;

import java.util.List;

public class RightAdapter extends RecyclerView.Adapter<RightAdapter.hoder> {
    /**
     * Held by reference. Its size drives the item count, and the meaning of type entries depends
     * on their distance from the end.
     */
    List<ResultOfCompareDataActivityModel.DataBean.DayDataBean> list;

    @Override
    public hoder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new hoder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.right_itme, viewGroup, false));
    }

    public RightAdapter(List<ResultOfCompareDataActivityModel.DataBean.DayDataBean> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull hoder hoder, int i) {
        hoder.date.setText(list.get(i).getDay());
        // Sets visibility in both branches because holders are recycled between positions.
        if (i == 0) {
            hoder.latouss.setVisibility(View.VISIBLE);
        }else {
            hoder.latouss.setVisibility(View.GONE);
        }
        // Positions are measured from the end. With 10 entries, index 7 shows "累计" with layout,
        // index 8 shows layouts, and index 9 shows layoutss. A type entry at any other index
        // changes none of the three layouts, so it keeps whatever the recycled holder had before.
        if (list.get(i).isType()) {//是否是总计
            //合计
            if (i == list.size() - 2) {
                hoder.layoutss.setVisibility(View.GONE);
                hoder.layout.setVisibility(View.GONE);
                hoder.layouts.setVisibility(View.VISIBLE);
            }
            //总计
            else if (i == list.size() - 3) {
                // Replaces the day text set above for this row only.
                hoder.date.setText("累计");
                hoder.layout.setVisibility(View.VISIBLE);
                hoder.layouts.setVisibility(View.GONE);
                hoder.layoutss.setVisibility(View.GONE);
            }
            //差距
            else if (i == list.size() - 1) {
                hoder.layout.setVisibility(View.GONE);
                hoder.layouts.setVisibility(View.GONE);
                hoder.layoutss.setVisibility(View.VISIBLE);
            }
        } else {
            hoder.layout.setVisibility(View.VISIBLE);
            hoder.layouts.setVisibility(View.GONE);
            hoder.layoutss.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's date text and its four switchable layouts once per inflated view.
     */
    public class hoder extends RecyclerView.ViewHolder {
        private TextView date;
        private LinearLayout layout;
        private LinearLayout layouts;
        private LinearLayout latouss;
        private LinearLayout layoutss;

        public hoder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            layout = itemView.findViewById(R.id.layout);
            layouts = itemView.findViewById(R.id.layouts);
            latouss = itemView.findViewById(R.id.latouss);
            layoutss = itemView.findViewById(R.id.layoutss);
        }
    }
}
