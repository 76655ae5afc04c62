/*
 * Lists phone-book contacts as checkable rows of name and phone under letter section headers. The
 * letter comes from the first letter each RequestUploadCustomerModel already carries. A tap flips
 * the contact's checked flag and recounts how many are checked. It then reports both the tapped
 * position and the tally to one OnItemClickListener, which can update a select-all label.
 * getLetterPosition maps a letter index to the first row of its section.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestUploadCustomerModel;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

public class AddCusFromPhoneBookAdapter extends UltimateViewAdapter<AddCusFromPhoneBookAdapter.MyViewHodler> {

    private BaseActivity activity;
    /**
     * Shared with the caller, who reads selections back from these items. setList replaces it
     * without redrawing.
     */
    private ArrayList<RequestUploadCustomerModel> list;
    private AddCusFromPhoneBookAdapter.OnItemClickListener mItemClickListener;

    public ArrayList<RequestUploadCustomerModel> getList() {
        return list;
    }

    public void setList(ArrayList<RequestUploadCustomerModel> list) {
        this.list = list;
    }

    public AddCusFromPhoneBookAdapter(BaseActivity activity, ArrayList<RequestUploadCustomerModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_f_addcusfromphonebookulrv, parent, false);
        final MyViewHodler holder = new MyViewHodler(v);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int i) {
        // The header id is the upper-cased first letter's char code cut to a byte. For example,
        // 'z' gives 'Z', which is 90, and an empty first letter gives '/', which is 47.
        String head = list.get(i).getFirstLetter();
        // 用于为子项添加分类
        if (head.length() > 0) {
            return (byte) head.substring(0, 1).toUpperCase().charAt(0);
        } else {
            return '/';
        }
    }

    /**
     * 得到搜索字母的位置
     */
    public int getLetterPosition(String letter) {
        // Only the query letter is lower-cased, and each stored first letter is compared as is. So
        // a stored 'a' matches 'A' or 'a', but a stored 'A' matches neither. Returns -1 when no
        // row matches; the letter must not be empty.
        for (int i = 0; i < list.size(); i++) {
            String firstLetter = list.get(i).getFirstLetter();
            if (firstLetter.length() > 0 && firstLetter.charAt(0) == letter.toLowerCase().charAt(0)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, final int position) {
        // Positions beyond the list are skipped rather than read.
        if(position >= list.size())
            return;

        holder.name.setText(list.get(position).getName());
        holder.phone_tv.setText(list.get(position).getPhone());
        if (list.get(position).isChecked()) {
            holder.iv_check.setImageResource(R.mipmap.fuxuanqueren);
        } else {
            holder.iv_check.setImageResource(R.mipmap.quan);
        }

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击选中
                list.get(position).setChecked(!list.get(position).isChecked());
                //计算已选择数量。
                int num = list.size();
                // Counts down from the list size. With 5 contacts of which 2 are unchecked, num
                // ends at 3 and wholecheck is false. wholecheck stays true only when every contact
                // is checked.
                boolean wholecheck = true;
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isChecked()) {
                        num--;
                        wholecheck = false;
                    }
                }
                // onItemClick runs first, then afterItemClick with the new tally, then all rows
                // redraw so icons match their flags.
                mItemClickListener.onItemClick(position);
                mItemClickListener.afterItemClick(wholecheck, num);
                notifyDataSetChanged();
            }
        });
    }

    class MyViewHodler extends UltimateRecyclerviewViewHolder {
        private TextView name,phone_tv;//客户名称
        private ImageView iv_check;//是否，选中
        private LinearLayout ll;

        public MyViewHodler(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_acfpbu_check_tv);
            iv_check = itemView.findViewById(R.id.item_acfpbu_check_iv);
            ll = itemView.findViewById(R.id.item_f_acfpbu_check_ll);
            phone_tv = itemView.findViewById(R.id.item_acfpbu_phone_tv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_customerlabel_head_layout, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(v) {
        };
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (i >= list.size()) {
            return;
        }
        TextView tv = viewHolder.itemView.findViewById(R.id.item_customerlabel_head_name);
        // Header text is the first letter upper-cased, or blank when the contact has none.
        String firstLetter = list.get(i).getFirstLetter();
        if (firstLetter.length() > 0) {
            tv.setText(firstLetter.substring(0, 1).toUpperCase());
        } else {
            tv.setText("");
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


    /**
     * Must be called before rows can be tapped, since the click handler calls this listener
     * without a null check.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    public interface OnItemClickListener {
        //点击监听
        void onItemClick(int position);

        //点击之后监听（处理全选字样）
        void afterItemClick(boolean wholecheck, int num);
    }
}
