/*
 * Shows LabelCustomerModel customers in an UltimateViewAdapter list with sticky section headers,
 * and lets the user tick or untick each row. generateHeaderId groups adjacent rows by the first
 * character of getFirstSpell, and onBindHeaderViewHolder labels each group with that same
 * character. The tick state lives on the model itself through isCheck and setCheck, so the caller
 * reads the selection back from the list it passed in.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.LabelCustomerModel;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

/**
 *  用UltimateRecycleview，支持侧边粘性header固定title
 */
public class LabelEmpCheckUltiRecycleAdapter extends UltimateViewAdapter<LabelEmpCheckUltiRecycleAdapter.MyViewHodler> {
    private Context context;
    private List<LabelCustomerModel> list;

    public LabelEmpCheckUltiRecycleAdapter(Context context, List<LabelCustomerModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customerlabel_check_list, parent,false);
        return new MyViewHodler(view);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // getFirstSpell must not return null, here or in the header binder, since length() is
        // called on it directly.
        String firstSpell = list.get(position).getFirstSpell();
        if (firstSpell.length() > 0) {
            // The char is narrowed to a byte and then widened to long. A spell starting with 'B'
            // gives 66, so rows sharing it share one header, and an empty spell gives '/' (47).
            return  (byte) firstSpell.charAt(0);
        }else {
            return '/';
        }
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {

        // Skips positions past the end of the data, so binding never indexes outside the list.
        if (position >= list.size()) return;
        LabelCustomerModel labelCustomerModel = list.get(position);
        //设置姓名
        holder.name.setText(labelCustomerModel.getName());
        //车型  示例：全新奥迪A5（原）
        holder.carser.setText(labelCustomerModel.getCarSeries());
        // The icon is set on both branches because holders are recycled and would otherwise keep
        // the previous row's state.
        if (labelCustomerModel.isCheck()){
            holder.iv_check.setImageResource(R.mipmap.fuxuanqueren);
        }else {
            holder.iv_check.setImageResource(R.mipmap.fuxuanhuise);
        }
        //点击事件
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached again on each bind and captures this position's model,
                // so a recycled row never toggles the model it showed before. A tap flips the
                // model's flag and the icon directly, without notifying the adapter.
                if (labelCustomerModel.isCheck()){
                    holder.iv_check.setImageResource(R.mipmap.fuxuanhuise);
                    labelCustomerModel.setCheck(false);
                }else {
                    holder.iv_check.setImageResource(R.mipmap.fuxuanqueren);
                    labelCustomerModel.setCheck(true);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customerlabel_head_layout, parent,false);

        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Same bound check as the item binder, guarding list.get below.
        if (position >= list.size()) return;
        TextView headerTextView = holder.itemView.findViewById(R.id.item_customerlabel_head_name);
        String firstSpell = list.get(position).getFirstSpell();
        if (firstSpell.length() > 0) {
            // Only the first character is shown, the same character that produced the header id,
            // and an empty spell leaves the header blank.
            headerTextView.setText(firstSpell.substring(0,1));
        }else {
            headerTextView.setText("");
        }
    }

    @Override
    public MyViewHodler newFooterHolder(View view) {
        return null;
    }

    @Override
    public MyViewHodler newHeaderHolder(View view) {
        return null;
    }

    //ViewHolder代为指定
    class MyViewHodler extends UltimateRecyclerviewViewHolder {

        private TextView name;
        private TextView carser;
        private ImageView iv_check;
        private LinearLayout ll;

        public MyViewHodler(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_customerlabel_check_name);
            carser = itemView.findViewById(R.id.item_customerlabel_check_carser);
            iv_check = itemView.findViewById(R.id.item_customerlabel_check_ivcheck);
            ll = itemView.findViewById(R.id.item_customerlabel_check_ll);
        }
    }
}
