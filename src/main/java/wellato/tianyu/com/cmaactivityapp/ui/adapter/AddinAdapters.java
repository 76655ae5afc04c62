/*
 * Shows RequestActivitySecondResultModel names in the same row layout as the employee list and
 * reports rows through onitmeclick. The callback fires with click=true on a tap. It also fires
 * with click=false whenever the row whose id matches the one given to setType is bound, so the
 * host learns where the selected row sits without a tap.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestActivitySecondResultModel;

import java.util.List;

public class AddinAdapters extends RecyclerView.Adapter<AddinAdapters.Hoder> {
    private List<RequestActivitySecondResultModel> list;
    private onitmeclick onitmeclick;
    private int type;
    private String id="";
    private boolean is = false;

    public void setType(int type,String id) {
        this.type = type;
        this.id = id;
    }

    /**
     * The listener is called unchecked when binding the selected row, so it must be non-null once
     * setType gives an id that is in the list.
     */
    public AddinAdapters(List<RequestActivitySecondResultModel> list, onitmeclick onitmeclick) {
        this.list = list;
        this.onitmeclick = onitmeclick;
    }
    @Override
    public Hoder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Hoder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_f_addemps,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(Hoder holder, final int position) {
        holder.item_f_addemp_name_tv.setText(list.get(position).getName());
        // Same type codes as the employee list; the phone view is never filled here, only hidden
        // for type 102.
        if(type==101){
            holder.jihuo.setVisibility(View.GONE);
        }
        if(type==102){
            holder.jihuo.setVisibility(View.GONE);
            holder.item_f_addemp_phone_tv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onitmeclick != null) {
                    // true marks a real tap, as opposed to the bind-time report below.
                    onitmeclick.onitemclic(position,list.get(position).getId(),true);
                }
            }
        });
        if(id.equals(list.get(position).getId())){
            holder.mage.setVisibility(View.VISIBLE);
            // Fires on every bind of the matching row, including after scrolling or a data
            // refresh, so the host may receive it many times.
            onitmeclick.onitemclic(position,list.get(position).getId(),false);
        }else{
            holder.mage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface onitmeclick{
        /**
         * click is true for a user tap and false when the call comes from binding the selected
         * row.
         */
        void onitemclic(int position, String id, boolean click);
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
