/*
 * Lists join requests for activities in an UltimateRecyclerView. Each row shows applicant, phone,
 * activity and submit time. Pending rows show two buttons that report the choice through Onclick.
 * Reviewed rows show a status image instead. setList swaps in new data and redraws the whole list.
 * No header or footer holders are supplied.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.ResultOfListResultOfAppJoinApplyListModel;
import wellato.tianyu.com.cmaactivityapp.utils.DateUtils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class AuditmessageAdapter extends UltimateViewAdapter<AuditmessageAdapter.Hoder> {
    private List<ResultOfListResultOfAppJoinApplyListModel.DataBeanX.DataBean> list;
    private Onclick onclick;
    /**
     * onclick is called without a null check from the row buttons, so it must be non-null.
     */
    public AuditmessageAdapter(List<ResultOfListResultOfAppJoinApplyListModel.DataBeanX.DataBean> list, Onclick onclick) {
        this.list = list;
        this.onclick = onclick;
    }

    /**
     * Replaces the list reference, not its contents, then refreshes every row.
     */
    public void setList(List<ResultOfListResultOfAppJoinApplyListModel.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Hoder newFooterHolder(View view) {
        return null;
    }

    @Override
    public Hoder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public Hoder onCreateViewHolder(ViewGroup viewGroup) {
        return new Hoder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_auditmessage,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(Hoder hoder, final int position) {
        // Status 0 shows the button layout and hides the image. Status 1 shows the jujue image and
        // status 2 the tongyi image, both hiding the buttons. Any other value leaves both views as
        // the recycled holder had them.
        int b =list.get(position).getStatus();
        switch (b) {
            case 0:
                hoder.mage.setVisibility(View.GONE);
                hoder.layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                hoder.mage.setVisibility(View.VISIBLE);
                hoder.mage.setImageResource(R.mipmap.jujue);
                hoder.layout.setVisibility(View.GONE);
                break;
            case 2:
                hoder.mage.setVisibility(View.VISIBLE);
                hoder.mage.setImageResource(R.mipmap.tongyi);
                hoder.layout.setVisibility(View.GONE);
                break;
        }
        // Built as name(phone) + "申请加入活动" + activity name.
        hoder.data.setText(list.get(position).getName()+"("+list.get(position).getPhone()+")"+"申请加入活动"+list.get(position).getAcName());
        // The raw submit date goes through DateUtils.getDateYMDHMS and then StringToCalendarsss
        // before "提交于" is put in front.
        hoder.date.setText("提交于"+ DateUtils.StringToCalendarsss(DateUtils.getDateYMDHMS(list.get(position).getSubDate())));
        hoder.tongy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tongy button reports true and the jujue button false, each with the bound
                // position.
                onclick.onclick(true,position);
            }
        });
        hoder.jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.onclick(false,position);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets the same header id, 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
    public class Hoder extends UltimateRecyclerviewViewHolder {
        TextView data;
        TextView date;
        TextView tongy;
        TextView jujue;
        private LinearLayout layout;
        private ImageView mage;
        public Hoder(View itemView) {
            super(itemView);
            data = itemView.findViewById(R.id.data);
            date = itemView.findViewById(R.id.date);
            layout = itemView.findViewById(R.id.layout);
            tongy = itemView.findViewById(R.id.tongy);
            jujue = itemView.findViewById(R.id.jujue);
            mage = itemView.findViewById(R.id.mage);

        }
    }
    public interface Onclick{
        void onclick(boolean b,int i);
    }
}
