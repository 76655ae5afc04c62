/*
 * Shows a flat list of car series with single selection. Tapping a row unchecks every series,
 * checks the tapped one, passes its position to the OnItemClickListener and redraws the list. The
 * check flag on each model is the only selection state and decides which image a row shows. Every
 * row gets header id 0, and no header view is built.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarSeriesModel;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

/**
 * 活动--车系 adapter
 */

public class CarSerSelectAdapter extends UltimateViewAdapter<CarSerSelectAdapter.MyViewHodler> {

    private BaseActivity activity;
    private ArrayList<CarSeriesModel> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<CarSeriesModel> getList() {
        return list;
    }

    /**
     * Replaces the reference only, so call notifyDataSetChanged afterwards.
     */
    public void setList(ArrayList<CarSeriesModel> list) {
        this.list = list;
    }

    public CarSerSelectAdapter(BaseActivity activity, ArrayList<CarSeriesModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_f_carserselect, parent, false);
        return new MyViewHodler(view);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * All rows share id 0, so they fall into a single group.
     */
    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, final int position) {
        // Positions past the end of the list are left unbound.
        if (position >= list.size()) return;
        holder.name.setText(list.get(position).getName());

        // Both branches set the image because a recycled row may still show the other one.
        if (list.get(position).isCheck()) {
            holder.iv_check.setImageResource(R.mipmap.dagou);
        } else {
            holder.iv_check.setImageResource(R.mipmap.touming_kong);
        }

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one series checked, and tapping the
                // checked row leaves it checked.
                for (CarSeriesModel carSerModel : list) {
                    carSerModel.setCheck(false);
                }
                list.get(position).setCheck(true);

                // A listener must be set before any tap, since it is called without a check.
                onItemClickListener.click(position);

                // A full redraw is needed because the previously checked row, wherever it is, must
                // lose its check image.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns no holder, so no header view is built here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public MyViewHodler newFooterHolder(View view) {
        return null;
    }

    @Override
    public MyViewHodler newHeaderHolder(View view) {
        return null;
    }

    class MyViewHodler extends UltimateRecyclerviewViewHolder {

        private TextView name;
        private ImageView iv_check;
        private RelativeLayout rl;

        public MyViewHodler(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_f_activitybrand_tv);
            iv_check = itemView.findViewById(R.id.item_f_activitybrand_iv);
            rl = itemView.findViewById(R.id.item_f_activitybrand_rl);
        }

    }

    /**
     * 点击接口
     */
    public interface OnItemClickListener {

        /**
         * 点击
         */
        void click(int position);
    }
}
