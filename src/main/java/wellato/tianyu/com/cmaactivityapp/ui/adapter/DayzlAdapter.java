/*
 * Shows one row per DetailBean with its name and two counts read through getUnOverdue and
 * getOverdue, and each count is shown as "--" when it is zero. Rows are inflated without a parent,
 * so the view holder sets full-width, wrap-content layout params itself.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.GetWaitContactSumList;

import java.util.List;

/**
 *  名字,待跟进数量,已超客户数量
 */
public class DayzlAdapter extends RecyclerView.Adapter<DayzlAdapter.ViewHoder>{


     private List<GetWaitContactSumList.DataBean.DetailBean> list;

    public DayzlAdapter(List<GetWaitContactSumList.DataBean.DetailBean> list) {
        this.list = list;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout file's own root params, and the ViewHoder
        // constructor supplies replacements.
        return new ViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_daigenjinzl,null));
    }

    @Override
    public void onBindViewHolder(ViewHoder hoder, int position) {
        hoder.name.setText(list.get(position).getName());
        //数量为零时显示“--”
        String unOverdue = list.get(position).getUnOverdue() == 0?"--":list.get(position).getUnOverdue()+"";
        hoder.day_genjin.setText(unOverdue);
        // Same rule as the count above: an overdue of 4 shows "4", and an overdue of 0 shows "--".
        String overdue = list.get(position).getOverdue() == 0?"--":list.get(position).getOverdue()+"";
        hoder.day_yuqi.setText(overdue);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public  class ViewHoder extends RecyclerView.ViewHolder{
        private TextView name;
        private TextView day_genjin;
        private TextView day_yuqi;
        public ViewHoder(View itemView) {
            super(itemView);
            // Needed because the row was inflated with no root and so carries no params from its
            // layout file.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            name =itemView.findViewById(R.id.name) ;
            day_genjin =itemView.findViewById(R.id.day_genjin);
            day_yuqi =itemView.findViewById(R.id.day_yuqi);

        }
    }
}
