/*
 * Outer vertical list with one row per SumDataBean. Each row holds a horizontal RecyclerView whose
 * RightbottomutemAdapter shows that row's per-day cells from the shared DayDataBean list. Each
 * holder creates its own inner adapter in its constructor, and onBindViewHolder points that
 * adapter at the row's emp id and index before refreshing it. The context is taken from the parent
 * in onCreateViewHolder, so binding depends on a holder having been created first.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.utils.ResultOfCompareDataActivityModel;

import java.util.List;

public class RightbottomAdapter extends RecyclerView.Adapter<RightbottomAdapter.hoder> {
    private Context context;
    private List<ResultOfCompareDataActivityModel.DataBean.SumDataBean> list;
    List<ResultOfCompareDataActivityModel.DataBean.DayDataBean> lists;

    public RightbottomAdapter(List<ResultOfCompareDataActivityModel.DataBean.SumDataBean> list, List<ResultOfCompareDataActivityModel.DataBean.DayDataBean> lists) {
        this.list = list;
        this.lists = lists;
    }

    @Override
    public hoder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stored here because onBindViewHolder needs it to build the layout manager.
        context = viewGroup.getContext();
        return new hoder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rightbottom_item, viewGroup, false));
    }

    /**
     * Each holder constructor overwrites this field, so it holds only the most recently created
     * inner adapter. Binding reads the adapter from the holder's own RecyclerView instead.
     */
    RightbottomutemAdapter adapter;

    @Override
    public void onBindViewHolder(@NonNull hoder hoder, int i) {
        LinearLayoutManager manager = new LinearLayoutManager(context) {
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A new horizontal layout manager is attached on every bind, replacing the one from any
        // earlier bind of this holder.
        hoder.rec.setLayoutManager(manager);
        // Keeps the inner horizontal list out of nested scrolling with its vertical parent.
        hoder.rec.setNestedScrollingEnabled(false);
        // each row holds its own inner adapter; bind this row's data to it
        RightbottomutemAdapter rowAdapter = (RightbottomutemAdapter) hoder.rec.getAdapter();
        // Passing i as the index makes the inner adapter read this row's totals from list.get(i),
        // and the emp id selects this row's entries from each day's details.
        rowAdapter.setList(list, lists, list.get(i).getEmpId(), i);
        rowAdapter.notifyDataSetChanged();

        // Clears listeners from earlier binds so a recycled holder does not pile them up.
        hoder.rec.clearOnScrollListeners();
        hoder.rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });

        //设置行背景
        if ((i + 1) % 2 == 0) {
            hoder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            hoder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class hoder extends RecyclerView.ViewHolder {
        RecyclerView rec;
        TextView yycj;
        TextView ddmm;
        TextView xszs;

        public hoder(@NonNull View itemView) {
            super(itemView);
            rec = itemView.findViewById(R.id.rec);
            yycj = itemView.findViewById(R.id.yycj);
            // Gives each row its own inner adapter over the same two lists, so rows can bind
            // different employees at the same time.
            adapter = new RightbottomutemAdapter(list, lists);
            rec.setAdapter(adapter);
        }
    }
}
