/*
 * Binds a list of EmployeeModel rows (name, phone, activation label, selection mark) into a
 * RecyclerView and reports taps through the onitmeclick callback. setType chooses which labels to
 * hide and which employee id is shown as selected. The list is held by reference, so the caller
 * must call notify methods after changing it.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;

import java.util.List;

public class AddinAdapter extends RecyclerView.Adapter<AddinAdapter.Hoder> {
    private List<EmployeeModel> list;
    private onitmeclick onitmeclick;
    /**
     * 101 hides the activation label, 102 hides both the activation label and the phone; any other
     * value hides neither.
     */
    private int type;
    /**
     * Id of the selected employee; the row whose id matches shows the mage icon. Starts empty so
     * the equals call has a non-null receiver.
     */
    private String id="";

    public void setType(int type,String id) {
        this.type = type;
        this.id = id;
    }

    public AddinAdapter(List<EmployeeModel> list) {
        this.list = list;
    }
    public void setOnitmeclick(onitmeclick onitmeclick){
        this.onitmeclick = onitmeclick;
    }
    @Override
    public Hoder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Hoder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_f_addemps,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(Hoder holder, final int position) {
        holder.item_f_addemp_name_tv.setText(list.get(position).getName());
        holder.item_f_addemp_phone_tv.setText(list.get(position).getPhone());
        // An active status of 0 means not activated; any other value is shown as activated, in a
        // darker text colour.
        if (list.get(position).getActiveStatus() == 0){//未激活
            holder.jihuo.setText("未激活");
            holder.jihuo.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text_color_gray2));
        }else {                                         // 已激活
            holder.jihuo.setText("已激活");
            holder.jihuo.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text_color_black));
        }
        // These branches only hide views and never set them back to visible.
        if(type==101){
            holder.jihuo.setVisibility(View.GONE);
        }
        if(type==102){
            holder.jihuo.setVisibility(View.GONE);
            holder.item_f_addemp_phone_tv.setVisibility(View.GONE);
        }
        // The position captured at bind time is passed back with the row's id. The listener may be
        // unset, in which case taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onitmeclick != null) {
                    onitmeclick.onitemclic(position,list.get(position).getId());
                }
            }
        });
        // A row whose id is null never matches, so it shows no mark.
        if(id.equals(list.get(position).getId())){
            holder.mage.setVisibility(View.VISIBLE);
        }else{
            holder.mage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Receives the tapped row's position and employee id.
     */
    public interface onitmeclick{
        void onitemclic(int positon,String id);
    }
    public class Hoder extends RecyclerView.ViewHolder{
        private TextView item_f_addemp_name_tv;
        private TextView item_f_addemp_phone_tv;
        private ImageView mage;
        private TextView jihuo;
        public Hoder(View itemView) {
            super(itemView);
            mage = itemView.findViewById(R.id.mage);
            item_f_addemp_name_tv = itemView.findViewById(R.id.item_f_addemp_name_tv);
            item_f_addemp_phone_tv = itemView.findViewById(R.id.item_f_addemp_phone_tv);
            jihuo = itemView.findViewById(R.id.jihuo);
        }
    }


}
