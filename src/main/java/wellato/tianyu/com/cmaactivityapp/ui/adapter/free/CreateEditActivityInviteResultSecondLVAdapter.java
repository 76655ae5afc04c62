/*
 * Lists the names of selected second-level result items, each with a delete icon. Tapping the icon
 * removes that item from the list passed to the constructor and then refreshes the list view. If
 * either step throws, the exception is reported to Bugly and logged instead of crashing the app.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestActivitySecondResultModel;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class CreateEditActivityInviteResultSecondLVAdapter extends BaseAdapter {

    private List<RequestActivitySecondResultModel> mList;
    private BaseActivity mActivity;
    /**
     * Keeps the caller's list by reference, so deletions made here change the caller's list too.
     */
    public CreateEditActivityInviteResultSecondLVAdapter(List<RequestActivitySecondResultModel> list, BaseActivity activity){
        mList = list;
        mActivity = activity;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A holder is made once per inflated row and stored in the view's tag for reuse.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_createeditactivityinviteresultsecondlistview, null);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();

        RequestActivitySecondResultModel model = mList.get(position);
        holder.tv_name.setText(model.getName());

        // The listener is reset on every bind so that it removes the position this view currently
        // shows.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the captured position is no longer in range, remove throws. The exception is
                // caught, posted to Bugly and logged, and the refresh below still runs.
                try{
                    mList.remove(position);
                } catch (Exception e){
                    CrashReport.postCatchedException(e);
                    Log.d("CreateEditAdLVAdapt_00", e.toString() );
                }
                try{
                    // After a removal, the refresh rebinds the rows so each delete icon gets its
                    // new position.
                    notifyDataSetChanged();
                } catch (Exception e){
                    CrashReport.postCatchedException(e);
                    Log.d("CreateEditAdLVAdapt_01", e.toString() );
                }
            }
        });

        return view;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView iv_delete;

        public ViewHolder(View view) {
            tv_name = view.findViewById(R.id.name_tv);
            iv_delete = view.findViewById(R.id.delete_iv);
        }
    }
}
