/*
 * A read-only list of LabelCustomerModel customers, each row showing the name and car series, with
 * sticky headers from the UltimateViewAdapter base. generateHeaderId and onBindHeaderViewHolder
 * both take the first character of getFirstSpell, so adjacent customers sharing that character
 * fall under one header labelled with it. Rows carry no click handling and no selection state.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class LabelEmpShowUltiRecycleAdapter extends UltimateViewAdapter<LabelEmpShowUltiRecycleAdapter.MyViewHodler> {
    private Context context;
    private List<LabelCustomerModel> list;

    public LabelEmpShowUltiRecycleAdapter(Context context, List<LabelCustomerModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent) {
        // Uses its own row layout, whose ids differ from those of the checkable lists, so
        // MyViewHodler looks up item_customerlabel_name and item_customerlabel_carser.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customerlabel_list, parent,false);
        return new MyViewHodler(view);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // A null getFirstSpell would throw here; an empty one is allowed.
        String firstSpell = list.get(position).getFirstSpell();
        if (firstSpell.length() > 0) {
            // Example: a spell "an" gives 'a', which stays 97 after the byte cast; an empty spell
            // falls to '/' (47).
            return  (byte) firstSpell.charAt(0);
        }else {
            return '/';
        }
    }

    @Override
    public void onBindViewHolder(MyViewHodler hodler, int position) {

        // Guards list.get against positions beyond the data size.
        if (position >= list.size()) return;
        LabelCustomerModel model = list.get(position);
        //设置姓名
        hodler.name.setText(model.getName());
        //车型  示例：全新奥迪A5（原）
        hodler.carser.setText(model.getCarSeries());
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

        if (position >= list.size()) return;
        TextView headerTextView = holder.itemView.findViewById(R.id.item_customerlabel_head_name);
        String firstSpell = list.get(position).getFirstSpell();
        // substring(0,1) shows the same character that produced the header id, so each label
        // matches its group.
        if (firstSpell.length() > 0) {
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

        public MyViewHodler(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_customerlabel_name);
            carser = itemView.findViewById(R.id.item_customerlabel_carser);
        }
    }
}
