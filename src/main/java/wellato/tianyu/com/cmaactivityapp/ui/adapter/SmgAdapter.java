/*
 * Shows a RecyclerView list of ResultOfListOfApiSMGmouldModel.DataBean entries, each with its
 * name, content and a default marker, and forwards every button or row tap to an OncLicck callback
 * as a row position. The id string picks the mode. An empty id shows the set-default, edit and
 * delete buttons. A non-empty id hides them and checks the row whose bean id matches it. Deleting
 * goes through a confirmation dialog before the callback hears of it.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.ResultOfListOfApiSMGmouldModel;
import wellato.tianyu.com.cmaactivityapp.utils.DialoUts;

import java.util.List;

public class SmgAdapter extends RecyclerView.Adapter<SmgAdapter.Hoder> {
     List<ResultOfListOfApiSMGmouldModel.DataBean> beans;
     private OncLicck oncLicck;
     /**
      * Selected bean id. It must not be null, since binding calls equals on it. An empty string
      * means the list is not in selection mode.
      */
     private String id;

    public SmgAdapter(List<ResultOfListOfApiSMGmouldModel.DataBean> beans,String id, OncLicck oncLicck) {
        this.beans = beans;
        this.id=id;
        this.oncLicck = oncLicck;
    }

    @Override
    public SmgAdapter.Hoder onCreateViewHolder(ViewGroup parent, int viewType) {
        Hoder holder=new Hoder(LayoutInflater.from(parent.getContext()).inflate (R.layout.activity_re_smglist,parent,false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final SmgAdapter.Hoder holder, final int position) {

        holder.titlr.setText(beans.get(position).getName());
        holder.data.setText(beans.get(position).getContent());
        // Exactly one of the default mark and the set-default button is shown, chosen by the
        // bean's default flag.
        if (beans.get(position).isIsDefault()){
            holder.defaultMark.setVisibility(View.VISIBLE);
            holder.defult.setVisibility(View.GONE);
        }else {
            holder.defaultMark.setVisibility(View.GONE);
            holder.defult.setVisibility(View.VISIBLE);
        }
        //设为默认
        holder.defult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so the callback gets the row's current
                // place rather than the position captured when it was bound.
                oncLicck.defult(holder.getLayoutPosition());

            }
        });
        //编辑
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oncLicck.bj(holder.getLayoutPosition());
            }
        });

        //删除
        holder.diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built for each tap. Only its OK button reaches diss, after the
                // dialog is dismissed, while its cancel button just closes it.
                final DialoUts dialoUts=new DialoUts(holder.itemView.getContext());
                dialoUts.getData().setText("是否删除此模板？删除后不可恢复");
                dialoUts.show();
                dialoUts.getOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialoUts.dismiss();
                        oncLicck.diss(holder.getLayoutPosition());
                    }
                });
                dialoUts.getDiss().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialoUts.dismiss();

                    }
                });


            }
        });
        //点击整个列表
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oncLicck.itemclick(holder.getLayoutPosition(),true);

            }
        });
        // In selection mode this runs after the default-flag branch above, so it overrides the
        // set-default button's visibility.
        if (!id.equals("")){
            holder.defult.setVisibility(View.GONE);
            holder.diss.setVisibility(View.GONE);
            holder.edit.setVisibility(View.GONE);
            if (beans.get(position).getId().equals(id)){
                // Reports the matching row with false on every bind, unlike a tap, which reports
                // true.
                oncLicck.itemclick(position,false);
                holder.check.setVisibility(View.VISIBLE);
            }else {
                holder.check.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    public class Hoder extends RecyclerView.ViewHolder {
        private TextView defaultMark;
        private TextView titlr,data;
        private TextView edit,diss,defult;

         private ImageView check;

        public Hoder(View itemView) {
            super(itemView);

            check= itemView.findViewById(R.id.gouxuan);
            defaultMark=itemView.findViewById(R.id.mr);
            titlr = itemView.findViewById(R.id.title);
            data = itemView.findViewById(R.id.data);
            defult = itemView.findViewById(R.id.defult);
            diss = itemView.findViewById(R.id.diss);
            edit = itemView.findViewById(R.id.bj);
        }
    }
    /**
     * Changes the mode for later binds only; nothing here redraws rows already on screen.
     */
    public void setId(String id) {
        this.id = id;
    }

    public interface OncLicck {
        public void itemclick(int postion,boolean isshow);
        public void bj(int postion);
        public void diss(int postion);
        public void defult(int postion);
    }

}
