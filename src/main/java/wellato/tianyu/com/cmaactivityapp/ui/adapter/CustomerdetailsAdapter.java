/*
 * Lists strings in a RecyclerView where every row repeats its string in three LeanTextView cells.
 * The holder looks up the three cells once per inflated row. Each bind writes the text and passes
 * -30 to setmDegrees on all three cells, so a recycled row is fully reset. The list is held by
 * reference, so its size at call time sets the item count.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.LeanTextView;

import java.util.List;

public class CustomerdetailsAdapter extends RecyclerView.Adapter<CustomerdetailsAdapter.Hoder>{

    List<String> list;

    public CustomerdetailsAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public Hoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Inflated against the parent without attaching it, so the RecyclerView adds the row
        // itself.
        return new Hoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_customerdetails,parent,false));
    }



    @Override
    public void onBindViewHolder(@NonNull Hoder hoder, int position) {
        hoder.layout1.setText(list.get(position));
        hoder.layout2.setText(list.get(position));
        hoder.layout3.setText(list.get(position));


         hoder.layout1.setmDegrees(-30);
         hoder.layout2.setmDegrees(-30);
         hoder.layout3.setmDegrees(-30);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Hoder extends RecyclerView.ViewHolder{
        LeanTextView layout1;
        LeanTextView layout2;
        LeanTextView layout3;
        public Hoder(@NonNull View itemView) {
            super(itemView);
            layout1 = itemView.findViewById(R.id.layout1);
            layout2 = itemView.findViewById(R.id.layout2);
            layout3 = itemView.findViewById(R.id.layout3);
        }
    }
}
