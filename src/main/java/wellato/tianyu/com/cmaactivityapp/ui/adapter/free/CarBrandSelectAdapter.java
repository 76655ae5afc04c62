/*
 * Shows a brand list grouped under letter headers and lets the user select one brand. Each brand
 * name is reduced to its first letter through ChineseCharToEnUtil. That same letter sets the
 * header id that groups rows and the header text, and getLetterPosition uses it to find the first
 * brand for a given letter. Tapping a row clears every brand's check flag, marks the tapped one,
 * reports the position to the OnItemClickListener and redraws all rows.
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
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.utils.ChineseCharToEnUtil;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

/**
 * 活动--品牌 adapter
 */

public class CarBrandSelectAdapter extends UltimateViewAdapter<CarBrandSelectAdapter.MyViewHodler> {

    private BaseActivity activity;
    private ArrayList<CarBrandModel> list;
    private ChineseCharToEnUtil charToEnUtil;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<CarBrandModel> getList() {
        return list;
    }

    /**
     * Replaces the reference without notifying the adapter, so call notifyDataSetChanged
     * afterwards.
     */
    public void setList(ArrayList<CarBrandModel> list) {
        this.list = list;
    }

    public CarBrandSelectAdapter(BaseActivity activity, ArrayList<CarBrandModel> list) {
        this.activity = activity;
        this.list = list;
        charToEnUtil = new ChineseCharToEnUtil();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_f_activitybrand, parent, false);
        return new MyViewHodler(view);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Rows sharing a header id are grouped under one header. The first letter is upper-cased and
     * its char cast to a byte, so a name starting with "A" gives 65, and every row with the same
     * letter gets the same id. All names that yield no letter share id 47.
     */
    @Override
    public long generateHeaderId(int position) {
        CarBrandModel carBrandModel = list.get(position);
        String pingYin = charToEnUtil.getFirstLetter(carBrandModel.getName()).toLowerCase();
        if (pingYin.length() > 0) {
            String firstString = pingYin.substring(0, 1).toUpperCase();
            char firstChar = firstString.charAt(0);
            return (long) (byte) firstChar;
        }
        return 47;
    }

    /**
     * Scans from the top and returns the index of the first brand whose first letter equals the
     * first character of letter, ignoring case. It returns -1 if none match, and names with no
     * letter are skipped.
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < list.size(); i++) {
            String pingYin = charToEnUtil.getFirstLetter(list.get(i).getName()).toLowerCase();
            if (pingYin.length() > 0) {
                char lastChar = pingYin.charAt(0);
                char selectChar = letter.toLowerCase().charAt(0);
                if (lastChar == selectChar) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, final int position) {
        // Positions past the end of the list are left unbound.
        if (position >= list.size()) return;
        holder.name.setText(list.get(position).getName());

        if (list.get(position).isCheck()) {
            holder.iv_check.setImageResource(R.mipmap.fuxuanqueren);
        } else {
            holder.iv_check.setImageResource(R.mipmap.quan);
        }

        // setOnItemClickListener must be called before any row is tapped, since the handler calls
        // the listener without a check.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CarBrandModel carBrandModel : list) {
                    carBrandModel.setCheck(false);
                }
                // The flag was cleared just above, so this always sets it to true. Tapping an
                // already checked brand keeps it checked, and only one brand is checked at a time.
                list.get(position).setCheck(!list.get(position).isCheck());
                onItemClickListener.click(position);
                // Everything is redrawn because the loop may have unchecked a row other than the
                // tapped one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_customerlabel_head_layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The header text uses the same upper-cased first letter as generateHeaderId. It is
        // blanked when the name gives no letter, so a recycled header does not keep an old letter.
        if (position >= list.size()) return;
        TextView head = viewholder.itemView.findViewById(R.id.item_customerlabel_head_name);
        String pingYin = charToEnUtil.getFirstLetter(list.get(position).getName());
        if (pingYin.length() > 0) {
            String firstString = pingYin.substring(0, 1).toUpperCase();
            head.setText(firstString);
        } else {
            head.setText("");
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
