/*
 * Fills a ListView with ranking rows from a list of RankModel, one row per entry in list order,
 * and uses each row's position as its rank. getView inflates item_rank_list only when it gets no
 * recycled view, and stores the child views in a RankListViewHodle set as the view's tag. It then
 * fills in the name, the numeric value and the rank. The row whose name equals
 * ContextData.getUser()'s name gets a highlight colour, and the first three positions show an
 * image instead of the rank number.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.ui.model.RankModel;

import java.util.List;

public class RankListAdaoter extends BaseAdapter {


    /**
     * Held by reference, so the caller must call notifyDataSetChanged after changing this list for
     * the rows to follow.
     */
    private List<RankModel> rankModelList;
    private Context context;

    public RankListAdaoter(Context context,List<RankModel> rankModelList) {
        this.rankModelList = rankModelList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return rankModelList.size();
    }

    @Override
    public RankModel getItem(int i) {
        return rankModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays with a slot, not with an entry, if the
        // list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rank_list,null);
            view.setTag(new RankListViewHodle(view));
        }
        // A recycled view already carries the holder set when it was inflated, so the findViewById
        // lookups run once per inflated view, not once per bind.
        RankListViewHodle rankListViewHodle= (RankListViewHodle) view.getTag();
        RankModel rankModel=rankModelList.get(i);
        rankListViewHodle.tv_name.setText(rankModel.getName());
        // Both branches set the background because a recycled row keeps its last colour. The match
        // is by name only, so any entry sharing the user's name is also highlighted.
        // ContextData.getUser() and its name must not be null here, or equals throws.
        if(ContextData.getUser().getName().equals(rankModel.getName())){
            rankListViewHodle.ll_back.setBackgroundColor(context.getResources().getColor(R.color.app_orange4));
        }else {
            rankListViewHodle.ll_back.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        rankListViewHodle.tv_data.setText(String.valueOf(rankModel.getNum()));
        // The rank is 1-based, so position 0 gets "1". It is set even on rows that hide the text,
        // so that rows past the top three always have the number ready.
        rankListViewHodle.tv_rank.setText(String.valueOf(i+1));
        // Each branch sets the visibility of both views because a recycled view may come from a
        // row of the other kind. For example, position 3 hides the image and shows the text "4".
        switch (i){
            case 0:
                rankListViewHodle.iv_rank.setVisibility(View.VISIBLE);
                rankListViewHodle.tv_rank.setVisibility(View.GONE);
                rankListViewHodle.iv_rank.setImageResource(R.mipmap.jinpai);
                break;
            case 1:
                rankListViewHodle.iv_rank.setVisibility(View.VISIBLE);
                rankListViewHodle.tv_rank.setVisibility(View.GONE);
                rankListViewHodle.iv_rank.setImageResource(R.mipmap.yinpai);
                break;
            case 2:
                rankListViewHodle.iv_rank.setVisibility(View.VISIBLE);
                rankListViewHodle.tv_rank.setVisibility(View.GONE);
                rankListViewHodle.iv_rank.setImageResource(R.mipmap.tongpai);
                break;
            default:
                rankListViewHodle.iv_rank.setVisibility(View.GONE);
                rankListViewHodle.tv_rank.setVisibility(View.VISIBLE);
                break;
        }

        return view;
    }
    /**
     * Caches the row's child views so a recycled row skips the lookups.
     */
    class RankListViewHodle{
        TextView tv_name;
        TextView tv_data;
        TextView tv_rank;
        ImageView iv_rank;
        LinearLayout ll_back;
        public RankListViewHodle(View v){
            tv_name=v.findViewById(R.id.item_rank_name);
            tv_rank=v.findViewById(R.id.item_rank_rank_tv);
            iv_rank=v.findViewById(R.id.item_rank_rank_iv);
            tv_data=v.findViewById(R.id.item_rank_data);
            ll_back=v.findViewById(R.id.item_rank_ll);
        }
    }
}
