/*
 * Lists SumDataBean entries by employee name in a RecyclerView and stripes the rows by position.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.utils.ResultOfCompareDataActivityModel;

import java.util.List;

public class LeftTabe extends RecyclerView.Adapter<LeftTabe.hoder> {


   private List<ResultOfCompareDataActivityModel.DataBean.SumDataBean> beans;

    public LeftTabe(List<ResultOfCompareDataActivityModel.DataBean.SumDataBean> beans) {
        this.beans = beans;
    }

    @Override
    public hoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row keeps its layout params.
        return new hoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.laft_itme,parent,false));
    }

    @Override
    public void onBindViewHolder(hoder holder, int position) {
        holder.name.setText(beans.get(position).getEmpName());
        // Alternates row colours: position 0 gives (0+1)%2 = 1 and a white background, and
        // position 1 gives 0 and #f5f5f5. Both branches set a colour because recycled rows keep
        // the last one applied.
        if((position+1)%2 == 0){
            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class hoder extends RecyclerView.ViewHolder{
        TextView name;
        public hoder(View itemView) {
            super(itemView);
            name =itemView.findViewById(R.id.name);
        }
    }
}
