/*
 * Shows a per-salesperson follow-up statistics table for one activity. The screen reads an
 * ActivityBaseModel and an optional "empid" from the launching intent, sends them with the login
 * token in a GET request, and fills a ListView from the parsed response. onSuccess only swaps the
 * adapter's list and asks it to redraw, so the list and adapter created in initView must exist
 * before a response arrives. The inner Adapter shows each ApiFocusCusDetail as five text columns,
 * with the first row in orange and the rest in black. A failed response shows the server message
 * as a toast; the error, cancel and finish callbacks do nothing.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiFocusCusDetail;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ListResultOfApiFocusCusDetail;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListResultOfApiFocusCusDetail;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 每个销售跟进的统计
 */
@ContentView(R.layout.activity_f_staticsfocus)
public class StaticsFocusActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.f_statics_sign_back_iv)
    private ImageView f_statics_sign_back_iv;
    @ViewInject(R.id.f_statics_sign_lv)
    private ListView f_statics_sign_lv;
    @ViewInject(R.id.f_statics_sign_title_tv)
    TextView f_statics_sign_title_tv;
    /**
     * These ids match the row layout's text views; here they are the table's header cells, and
     * only the sign column's text is changed, in initData.
     */
    @ViewInject(R.id.item_statics_emp_tv)
    TextView item_statics_emp_tv;
    @ViewInject(R.id.item_statics_clue_tv)
    TextView item_statics_clue_tv;
    @ViewInject(R.id.item_statics_not_invite_tv)
    TextView item_statics_not_invite_tv;
    @ViewInject(R.id.item_statics_sign_tv)
    TextView item_statics_sign_tv;
    @ViewInject(R.id.item_statics_not_confirm_tv)
    TextView item_statics_not_confirm_tv;
    private Adapter adapter;
    /**
     * Replaced by the server's list on each successful load rather than filled in place, so the
     * adapter must be handed the new reference.
     */
    private List<ApiFocusCusDetail> list;
    /**
     * Activity descriptor from the intent; its acType picks the header wording, and it is sent
     * with the statistics request.
     */
    private ActivityBaseModel model;

    /**
     * Only the back arrow gets this listener (see setEvent), so the id check is the single route
     * to finish().
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.f_statics_sign_back_iv) {
            finish();
        }
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Re-reads three views by id; loading_iv must be resolved before its drawable is started
        // below.
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // If the image has no drawable, the cast yields null and start() throws a
        // NullPointerException, which is caught so the screen still opens without the animation.
        try {
            final AnimationDrawable animationDrawable = (AnimationDrawable) loading_iv.getDrawable();
            animationDrawable.start();
        } catch (final NullPointerException e) {
        }
        // Starts empty, so getCount() returns 0 and the ListView shows no rows until the request
        // succeeds.
        list = new ArrayList<>();
        adapter = new Adapter(this, list);
        f_statics_sign_lv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The caller must put the model into the extras under the capitalised key
        // "ActivityBaseModel"; with no extras or no such entry, this line or the next throws a
        // NullPointerException.
        model = (ActivityBaseModel) getIntent().getExtras().getSerializable("ActivityBaseModel");
        // acType 0 labels the column "应邀参加"; any other value labels it "招揽成功". Each row fills this
        // column from getEnterNums().
        if (model.getAcType() == 0) {
            item_statics_sign_tv.setText("应邀参加");
        } else {
            item_statics_sign_tv.setText("招揽成功");
        }
        getBaseData();
    }

    @Override
    protected void setEvent() {
        f_statics_sign_back_iv.setOnClickListener(this);
    }

    /**
     * Builds GET parameters from the token, the model and the "empid" extra, which falls back to
     * an empty string when absent.
     */
    private void getBaseData() {
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getStaticsFocus(ContextData.getToken(), model, getIntent().getExtras().getString("empid", "")), new HttpLoadUtils.CallBack() {

            @Override
            public void onSuccess(String result) {
                ResultOfListResultOfApiFocusCusDetail pp = JsonParser.getJSONObject(result, ResultOfListResultOfApiFocusCusDetail.class);
                // On success, the returned inner list replaces both the activity's and the
                // adapter's reference. notifyDataSetChanged() then makes the ListView re-query
                // getCount() and redraw.
                if (pp.isSuccess()) {
                    ListResultOfApiFocusCusDetail AC = pp.getData();
                    list = AC.getData();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), pp.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    class Adapter extends BaseAdapter {
        private BaseActivity activity;
        private List<ApiFocusCusDetail> list;

        public Adapter(BaseActivity context, List<ApiFocusCusDetail> list) {
            this.activity = context;
            this.list = list;
        }

        /**
         * The adapter keeps its own reference from the constructor, so this must be called
         * whenever the activity swaps in a new list.
         */
        public void setList(List<ApiFocusCusDetail> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when the ListView offers no recycled view. The ViewHolder is
            // stored in the tag, so the five lookups run once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f_fragment_statics_focus, null);
                convertView.setTag(new ViewHolder(convertView));
            }

            holder = (ViewHolder) convertView.getTag();

            // Colours are set on every bind, not only on inflate, because a recycled view that
            // once showed row 0 would otherwise keep its orange text.
            if (position == 0) {
                holder.tv_emp.setTextColor(activity.getResources().getColor(R.color.app_orange2));
                holder.tv_clue.setTextColor(activity.getResources().getColor(R.color.app_orange2));
                holder.tv_not_invite.setTextColor(activity.getResources().getColor(R.color.app_orange2));
                holder.tv_sign.setTextColor(activity.getResources().getColor(R.color.app_orange2));
                holder.tv_not_confirm.setTextColor(activity.getResources().getColor(R.color.app_orange2));
            } else {
                holder.tv_emp.setTextColor(activity.getResources().getColor(R.color.text_color_black));
                holder.tv_clue.setTextColor(activity.getResources().getColor(R.color.text_color_black));
                holder.tv_not_invite.setTextColor(activity.getResources().getColor(R.color.text_color_black));
                holder.tv_sign.setTextColor(activity.getResources().getColor(R.color.text_color_black));
                holder.tv_not_confirm.setTextColor(activity.getResources().getColor(R.color.text_color_black));
            }

            ApiFocusCusDetail model = list.get(position);

            // Appending "" turns each value into a String, so a null shows as "null". If a getter
            // returns an int, this also keeps setText(int) from taking it as a string resource id.
            holder.tv_emp.setText(model.getEmpName() + "");
            holder.tv_clue.setText(model.getAllotClues() + "");
            holder.tv_not_invite.setText(model.getNoCallNums() + "");
            holder.tv_sign.setText(model.getEnterNums() + "");
            holder.tv_not_confirm.setText(model.getNoConfirmNums() + "");

            return convertView;
        }

        class ViewHolder {
            TextView tv_emp;
            TextView tv_clue;
            TextView tv_not_invite;
            TextView tv_sign;
            TextView tv_not_confirm;

            public ViewHolder(View convertView) {
                tv_emp = convertView.findViewById(R.id.item_statics_emp_tv);
                tv_clue = convertView.findViewById(R.id.item_statics_clue_tv);
                tv_not_invite = convertView.findViewById(R.id.item_statics_not_invite_tv);
                tv_sign = convertView.findViewById(R.id.item_statics_sign_tv);
                tv_not_confirm = convertView.findViewById(R.id.item_statics_not_confirm_tv);
            }
        }
    }
}
