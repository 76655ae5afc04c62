/*
 * Fills one horizontal strip of cells, one per DayDataBean, for a single employee chosen through
 * setList. Each cell is first reset to "--" and then filled from the day's detail entry whose emp
 * id equals name. Type days in the last three positions instead show figures from the SumDataBean
 * at index po: totals, targets, or the gap and rate. A zero value always shows as "--". setList
 * must run before binding, because name starts as null and po as 0.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.utils.ResultOfCompareDataActivityModel;

import java.util.List;

public class RightbottomutemAdapter extends RecyclerView.Adapter<RightbottomutemAdapter.hoder> {
    private List<ResultOfCompareDataActivityModel.DataBean.SumDataBean> list;
    List<ResultOfCompareDataActivityModel.DataBean.DayDataBean> lists;


    /**
     * name is matched against each detail entry's emp id, and po indexes the summary list for the
     * type days.
     */
    private String name;
    private int po;

    public RightbottomutemAdapter(List<ResultOfCompareDataActivityModel.DataBean.SumDataBean> list, List<ResultOfCompareDataActivityModel.DataBean.DayDataBean> lists) {
        this.list = list;
        this.lists = lists;
    }

    /**
     * Replaces both lists and the selected employee. The caller must call notifyDataSetChanged
     * afterward, as the outer adapter does.
     */
    public void setList(List<ResultOfCompareDataActivityModel.DataBean.SumDataBean> list, List<ResultOfCompareDataActivityModel.DataBean.DayDataBean> lists, String n, int pos) {
        this.list = list;
        this.lists = lists;
        name = n;
        po = pos;
    }

    @Override
    public hoder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new hoder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rightbottom_itemitem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull hoder holder, int i) {
        // Resets the layouts and texts because holders are recycled between days.
        holder.layouts.setVisibility(View.GONE);
        holder.layout.setVisibility(View.VISIBLE);
        holder.layoutss.setVisibility(View.GONE);

        holder.huchu.setText("--");
        holder.yycj.setText("--");
        holder.yaoyue.setText("--");
        holder.ziran.setText("--");
        holder.xz.setText("--");
        holder.xzjc.setText("--");


        if (lists.get(i).getDetail() != null) {
            // p counts detail entries whose emp id differs from name. If several entries match,
            // the last one wins, because each match overwrites the texts.
            int p = 0;
            for (int k = 0; k < lists.get(i).getDetail().size(); k++) {
                if (lists.get(i).getDetail().get(k).getEmpId().equals(name)) {
                    // A zero count shows "--". For example, callNum 0 shows "--" and 12 shows
                    // "12".
                    holder.huchu.setText(lists.get(i).getDetail().get(k).getCallNum() == 0 ? "--" : "" + lists.get(i).getDetail().get(k).getCallNum());
                    holder.yycj.setText(lists.get(i).getDetail().get(k).getCusOkNum() == 0 ? "--" : "" + lists.get(i).getDetail().get(k).getCusOkNum());
                    holder.yaoyue.setText(lists.get(i).getDetail().get(k).getCallComeStoreNum() == 0 ? "--" : "" + lists.get(i).getDetail().get(k).getCallComeStoreNum());
                    holder.ziran.setText(lists.get(i).getDetail().get(k).getComeStoreNum() == 0 ? "--" : "" + lists.get(i).getDetail().get(k).getComeStoreNum());
                    holder.xz.setText(lists.get(i).getDetail().get(k).getOrderNum() == 0 ? "--" : "" + lists.get(i).getDetail().get(k).getOrderNum());
                    holder.xzjc.setText(lists.get(i).getDetail().get(k).getGiveCarNum() == 0 ? "--" : "" + lists.get(i).getDetail().get(k).getGiveCarNum());
                } else {
                    p++;
                }
            }
            // p equal to the detail size means no entry matched, which includes an empty detail
            // list where 0 equals 0. The cells then stay "--".
            if (p == lists.get(i).getDetail().size()) {
                holder.huchu.setText("--");
                holder.yycj.setText("--");
                holder.yaoyue.setText("--");
                holder.ziran.setText("--");
                holder.xz.setText("--");
                holder.xzjc.setText("--");
            }
        } else {
            holder.huchu.setText("--");
            holder.yycj.setText("--");
            holder.yaoyue.setText("--");
            holder.ziran.setText("--");
            holder.xz.setText("--");
            holder.xzjc.setText("--");
        }


        // With N entries, the checks run in sequence. Index N-3 ends with layout visible showing
        // the employee's totals. Index N-2 ends with only layouts visible, showing targets. Index
        // N-1 ends with only layoutss visible, showing the gap and rate. Type days at other
        // indexes end with layout visible.
        if (lists.get(i).isType()) {//是否是总计
            //总计
            if (i == lists.size() - 3) {
                holder.layout.setVisibility(View.VISIBLE);
                holder.huchu.setText(list.get(po).getCallNum() == 0 ? "--" : list.get(po).getCallNum() + "");
                holder.yycj.setText(list.get(po).getCusOkNum() == 0 ? "--" : list.get(po).getCusOkNum() + "");
                holder.yaoyue.setText(list.get(po).getCallComeStoreNum() == 0 ? "--" : list.get(po).getCallComeStoreNum() + "");
                holder.ziran.setText(list.get(po).getComeStoreNum() == 0 ? "--" : list.get(po).getComeStoreNum() + "");
                holder.xz.setText(list.get(po).getOrderNum() == 0 ? "--" : list.get(po).getOrderNum() + "");
                holder.xzjc.setText(list.get(po).getGiveCarNum() == 0 ? "--" : list.get(po).getGiveCarNum() + "");
                holder.layoutss.setVisibility(View.GONE);
            }else {
                holder.layouts.setVisibility(View.GONE);
            }
            //合计
            if (i == lists.size() - 2) {
                holder.layout.setVisibility(View.GONE);
                holder.layoutss.setVisibility(View.GONE);
                holder.layouts.setVisibility(View.VISIBLE);
                holder.ddmm.setText(list.get(po).getOrderTarget() == 0 ? "--" : list.get(po).getOrderTarget() + "");
                holder.qyycj.setText(list.get(po).getJoinTarget() == 0 ? "--" : list.get(po).getJoinTarget() + "");
                holder.xszs.setText(list.get(po).getCusNum() == 0 ? "--" : list.get(po).getCusNum() + "");
            } else {
                holder.layouts.setVisibility(View.GONE);
                holder.layout.setVisibility(View.VISIBLE);
            }

            //差距
            if (i == lists.size() - 1) {
                holder.layout.setVisibility(View.GONE);
                holder.layouts.setVisibility(View.GONE);
                holder.layoutss.setVisibility(View.VISIBLE);
                holder.cj.setText(list.get(po).getOrderTargetDiff() == 0 ? "--" : list.get(po).getOrderTargetDiff() + "");
                // The rate value is shown with a "%" suffix, or "--" when it is zero.
                holder.dcl.setText(list.get(po).getOrderTargetRate() == 0 ? "--" : list.get(po).getOrderTargetRate() + "%");
                // A negative gap is drawn in #e81e1e and any other value in #333333. Both branches
                // set the colour because holders are recycled.
                if (list.get(po).getOrderTargetDiff()<0){
                    holder.cj.setTextColor(Color.parseColor("#e81e1e"));
                }else{
                    holder.cj.setTextColor(Color.parseColor("#333333"));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // The cell count follows the day list, not the summary list.
        return lists.size();
    }


    /**
     * Looks up every cell text and the three switchable layouts once per inflated cell.
     */
    public class hoder extends RecyclerView.ViewHolder {


        TextView huchu;
        TextView yycj;
        TextView yaoyue;
        TextView ziran;
        TextView xz;
        TextView xzjc;
        LinearLayout layout;
        LinearLayout layouts;
        TextView xszs;
        TextView qyycj;
        TextView ddmm;
        LinearLayout layoutss;
        TextView cj;
        TextView dcl;

        public hoder(@NonNull View itemView) {
            super(itemView);
            huchu = itemView.findViewById(R.id.huchu);
            yycj = itemView.findViewById(R.id.yycj);
            yaoyue = itemView.findViewById(R.id.yaoyue);
            ziran = itemView.findViewById(R.id.ziran);
            xz = itemView.findViewById(R.id.xz);
            xzjc = itemView.findViewById(R.id.xzjc);
            layout = itemView.findViewById(R.id.layout);
            layouts = itemView.findViewById(R.id.layouts);
            xszs = itemView.findViewById(R.id.xszs);
            qyycj = itemView.findViewById(R.id.qyycj);
            ddmm = itemView.findViewById(R.id.ddmm);
            layoutss = itemView.findViewById(R.id.layoutss);
            cj = itemView.findViewById(R.id.cj);
            dcl = itemView.findViewById(R.id.dcl);
        }
    }
}
