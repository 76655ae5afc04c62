/*
 * Shows a help screen that explains each statistics term. Two ListViewForScrollView lists are
 * filled with label/explanation pairs built in initView, and the wording of some entries depends
 * on whether the activity's acType is 0. Both lists use the same inner adapter, which joins each
 * pair into one styled line. The back arrow is bound through the xUtils @Event annotation, so
 * initData and setEvent have nothing to do.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 统计帮助页面
 */

@ContentView(R.layout.activity_f_help_statics)
public class StaticsHelpActivity extends BaseActivity {


    /**
     * Shows the count definitions from mList0.
     */
    @ViewInject(R.id.lv0)
    ListViewForScrollView lv0;

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * Shows the rate and call-volume definitions from mList1.
     */
    @ViewInject(R.id.lv1)
    ListViewForScrollView lv1;
    @ViewInject(R.id.back_iv)
    ImageView backIv;

    private StaticsHelpActivityAdapter adapter0;
    private StaticsHelpActivityAdapter adapter1;
    private List<TextModel> mList0;
    private List<TextModel> mList1;

    private ActivityBaseModel activityBaseModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the lowercase key "activityBaseModel". The caller must supply it, because
        // getAcType() is called on the result without a null check.
        activityBaseModel = (ActivityBaseModel) getIntent().getExtras().getSerializable("activityBaseModel");

        // Four entries: two fixed ones, then two that depend on acType.
        mList0 = new ArrayList<>();
        mList0.add(new TextModel("未接通：", "当前跟进人从未打通过电话的客户数量"));
        mList0.add(new TextModel("待定：", "邀约结果为待定的客户数"));

        // acType 0 describes refusing and accepting the invitation; any other value describes
        // soliciting success and failure instead.
        if (activityBaseModel.getAcType() == 0) {
            mList0.add(new TextModel("拒绝参加：", "邀约结果为拒绝参加的客户数"));
            mList0.add(new TextModel("应邀参加：", "邀约结果为应邀参加的客户数"));
        } else {
            mList0.add(new TextModel("招揽成功：", "邀约结果为招揽成功的客户数"));
            mList0.add(new TextModel("招揽失败：", "邀约结果为招揽失败的客户数"));
        }

        // Eleven entries: the target, two type-dependent ratios, then eight fixed call and
        // follow-up terms.
        mList1 = new ArrayList<>();

        mList1.add(new TextModel("邀约目标：", "显示本场活动设置的报名目标总数"));
        if (activityBaseModel.getAcType() == 0) {
            mList1.add(new TextModel("邀约达成率：", "应邀参加数/邀约目标"));
            mList1.add(new TextModel("应邀参加率：", "应邀参加数/线索总数"));
        } else {
            mList1.add(new TextModel("邀约达成率：", "招揽成功/邀约目标"));
            mList1.add(new TextModel("招揽成功率：", "招揽成功/线索总数"));
        }

        mList1.add(new TextModel("呼出量：", "统计本场活动的去电总次数"));
        mList1.add(new TextModel("呼出接通量：", "统计本场活动通话成功的去电总次数"));
        mList1.add(new TextModel("呼出时长达标量：", "统计通话时长达标呼出次数"));
        mList1.add(new TextModel("呼出时长达标率：", "呼出时长达标量/呼出量"));
        mList1.add(new TextModel("平均呼出时长：", "累计呼出总时长/呼出量"));
        mList1.add(new TextModel("其他跟进量：", "统计跟进方式为”微信、客户来电、其他”的跟进总次数"));
        mList1.add(new TextModel("未邀客户：", "统计当前跟进人从未通过任何方式(来电、去电、微信、其他)跟进过的客户数量"));
        mList1.add(new TextModel("未分配客户：", "统计当前未分配的客户"));

        // Each list gets its own adapter instance. The lists are not changed afterwards, so no
        // notifyDataSetChanged() call follows.
        adapter0 = new StaticsHelpActivityAdapter(mList0, this);
        adapter1 = new StaticsHelpActivityAdapter(mList1, this);

        lv0.setAdapter(adapter0);
        lv1.setAdapter(adapter1);
    }

    /**
     * xUtils binds this private method to the back arrow's clicks through the annotation, which is
     * why setEvent stays empty.
     */
    @Event({R.id.back_iv})
    private void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.back_iv) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setEvent() {

    }


    /**
     * Shows a TextModel list as one TextView per row, reusing recycled rows through a ViewHolder
     * kept in the view tag.
     */
    class StaticsHelpActivityAdapter extends BaseAdapter{

        List<TextModel> mList;
        BaseActivity mActivity;

        public StaticsHelpActivityAdapter(List<TextModel> mList, BaseActivity mActivity) {
            this.mList = mList;
            this.mActivity = mActivity;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f_help_statics, null);
                convertView.setTag(new ViewHolder(convertView));
            }

            holder = (ViewHolder) convertView.getTag();


            // Builds one text from two parts. For example, the label "未接通：" is drawn in bold black
            // at 1.0714 times the TextView's size, followed by its explanation in gray.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            SpannableString sp0 = new SpannableString(mList.get(position).getName());
            // Each span runs from 0 to the part's own length, so it is applied to the whole label
            // or the whole explanation.
            sp0.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.text_color_black)), 0, sp0.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp0.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sp0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp0.setSpan(new RelativeSizeSpan(1.0714f), 0, sp0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.append(sp0);

            SpannableString sp = new SpannableString(mList.get(position).getExplain());
            sp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.text_color_gray)), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannableStringBuilder.append(sp);

            holder.tv.setText(spannableStringBuilder);

            return convertView;
        }


        class ViewHolder {
            TextView tv;

            public ViewHolder(View convertView) {
                tv = convertView.findViewById(R.id.tv);
            }
        }
    }

    /**
     * Holds one label and its explanation. The label carries its own trailing colon, so the
     * adapter joins the two without a separator.
     */
    class TextModel{
        String name;
        String explain;

        public TextModel(String name, String explain) {
            this.name = name;
            this.explain = explain;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        /**
         * Prints both fields in a readable form.
         */
        @Override
        public String toString() {
            return "TextModel{" +
                    "name='" + name + '\'' +
                    ", explain='" + explain + '\'' +
                    '}';
        }
    }

}
