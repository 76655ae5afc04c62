/*
 * Lists car brands in a RecyclerView with letter section headers. Each row shows a name and a
 * check icon that a tap toggles. Section letters come from charToEnUtil's first letter of the
 * brand name and serve as both header ids and header text. getLetterPosition lets a letter index
 * jump to a section. Selection lives on the CarBrandModel items themselves, so the caller reads it
 * back through getList.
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

public class ActivityBrandSetAdapter extends UltimateViewAdapter<ActivityBrandSetAdapter.MyViewHodler> {

    private BaseActivity activity;
    /**
     * Shared with the caller. setList swaps the reference without redrawing, and taps flip flags
     * on these items in place.
     */
    private ArrayList<CarBrandModel> list;
    private ChineseCharToEnUtil charToEnUtil;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(ActivityBrandSetAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<CarBrandModel> getList() {
        return list;
    }

    public void setList(ArrayList<CarBrandModel> list) {
        this.list = list;
    }

    public ActivityBrandSetAdapter(BaseActivity activity, ArrayList<CarBrandModel> list) {
        this.activity = activity;
        this.list = list;
        charToEnUtil = new ChineseCharToEnUtil();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_f_activitybrand, parent, false);
        final MyViewHodler holder = new MyViewHodler(v);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int i) {
        // Rows with equal ids share one header. The id is the upper-cased first letter's char code
        // cut to a byte, so a first letter of 'b' gives 'B', which is 66. An empty first letter
        // gives '/', which is 47.
        CarBrandModel model = list.get(i);
        String head = charToEnUtil.getFirstLetter(model.getName()).toLowerCase();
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
        // Linear scan that returns the first index whose first letter equals the given letter,
        // ignoring case, or -1 if none does. The letter must hold at least one character.
        for (int i = 0; i < list.size(); i++) {
            String firstLetter = charToEnUtil.getFirstLetter(list.get(i).getName()).toLowerCase();
            if (firstLetter.length() > 0 && firstLetter.charAt(0) == letter.toLowerCase().charAt(0)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, final int position) {
        // Positions past the end of the list are left as they are instead of throwing.
        if(position >= list.size()) {
            return;
        }

        holder.name.setText(list.get(position).getName());
        if (list.get(position).isCheck()) {
            holder.iv_check.setImageResource(R.mipmap.fuxuanqueren);
        } else {
            holder.iv_check.setImageResource(R.mipmap.quan);
        }

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击选中
                list.get(position).setCheck(!list.get(position).isCheck());
                // The listener must be set before any tap. It is called after the flag flips, so
                // it sees the new state. The handler uses the position captured at bind time.
                onItemClickListener.click(position);
                // Redraws every row so the tapped row's icon follows its flag.
                notifyDataSetChanged();
            }
        });
    }

    class MyViewHodler extends UltimateRecyclerviewViewHolder {
        private TextView name;//品牌名称
        private ImageView iv_check;//是否，选中
        private RelativeLayout rl;

        public MyViewHodler(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_f_activitybrand_tv);
            iv_check = itemView.findViewById(R.id.item_f_activitybrand_iv);
            rl = itemView.findViewById(R.id.item_f_activitybrand_rl);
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
        // The header for position i labels item i with the upper-cased first letter, or blank text
        // when there is none.
        if (i >= list.size()) {
            return;
        }
        TextView tv = viewHolder.itemView.findViewById(R.id.item_customerlabel_head_name);
        String firstLetter = charToEnUtil.getFirstLetter(list.get(i).getName());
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


    public interface OnItemClickListener {
        void click(int position);
    }
}
