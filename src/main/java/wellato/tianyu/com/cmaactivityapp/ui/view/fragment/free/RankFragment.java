/*
 * Shows two staff rankings for one activity, which is passed in as a serialized ActivityBaseModel:
 * one by connected outbound calls and one by the sign or invite count, switched with two radio
 * buttons. init binds the views and adapters, then checks the sign button, and initData sets
 * labels from the activity type. Each time the fragment becomes visible, getBaseData fetches both
 * lists, sorts them and redraws through setDataToView. The radio listeners, the network callback
 * and setDataToView all share viewType, callRank and signRank, and the adapters read those lists
 * when the ListViews redraw.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseFragment;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiRankingModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfApiAllRankingModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Use the {@link RankFragment#newInstance(ActivityBaseModel)} factory method to
 * create an instance of this fragment.
 */
public class RankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the ActivityBaseModel. newInstance writes it, and initData, setDataToView and
     * getBaseData each read it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private RadioGroup fragment_f_rank_rg;
    private RadioButton fragment_f_rank_callout_rb;
    private RadioButton fragment_f_rank_sign_rb;

    /**
     * 0 selects the call ranking and 1 selects the sign ranking. Any other value makes
     * setDataToView change nothing.
     */
    private int viewType = 0;
    private TextView fragment_f_rank_sub_title_tv;
    private TextView fragment_f_rank_yajun_num_tv;
    private TextView fragment_f_rank_yajun_name_tv;
    private TextView fragment_f_rank_guanjun_num_tv;
    private TextView fragment_f_rank_guanjun_name_tv;
    private LinearLayout fragment_f_rank_ll;
    private TextView fragment_f_rank_jijun_num_tv;
    private TextView fragment_f_rank_jijun_name_tv;
    private TextView fragment_f_rank_emp_rank_tv;
    private TextView fragment_f_rank_emp_name_tv;
    private TextView fragment_f_rank_emp_num_tv;
    private ListView fragment_f_rank_call_lv;
    private ListView fragment_f_rank_sign_lv;
    private LinearLayout fragment_f_rank_sign_ll;
    /**
     * Created in init and refilled in place by getBaseData. callRank is handed to rankcallAdapter
     * by reference, so clearing it empties the adapter's data too.
     */
    private List<ApiRankingModel> callRank;
    private List<ApiRankingModel> signRank;
    private RankcallAdapter rankcallAdapter;
    private RanksignAdapter ranksignAdapter;
    /**
     * Podium and current-user texts, reset to empty and rebuilt on every sign-view redraw.
     */
    private String guanJunName = "";
    private String guanJunNum = "";
    private String yaJunName = "";
    private String yaJunNum = "";
    private String jiJunName = "";
    private String jiJunNum = "";
    private String userJunName = "";
    private String userJunNum = "";
    private String userRank = "";
    private TextView tos;
    private RelativeLayout empty_view;

    /**
     * The model goes into the fragment arguments rather than a field, so it is kept when Android
     * recreates the fragment through the empty constructor.
     */
    public static RankFragment newInstance(ActivityBaseModel activityBaseModel) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, activityBaseModel);
        fragment.setArguments(args);
        return fragment;
    }

    public RankFragment() {
        // Required empty public constructor
    }

    @Override
    protected int setView() {
        return R.layout.fragment_f_rank;
    }

    @Override
    protected void init(View view) {
        // Both lists must exist before the adapters are built below, because getCount calls size()
        // on them.
        callRank = new ArrayList<>();
        signRank = new ArrayList<>();
        fragment_f_rank_rg = view.findViewById(R.id.fragment_f_rank_rg);
        fragment_f_rank_callout_rb = view.findViewById(R.id.fragment_f_rank_callout_rb);
        // Acts only on the checked event (arg1 true), so the unchecked event from the other button
        // in the group does not trigger a second redraw.
        fragment_f_rank_callout_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg0.getId() == R.id.fragment_f_rank_callout_rb) {
                    if (arg1) {
                        viewType = 0;
                        setDataToView();
                    }
                }
            }
        });
        fragment_f_rank_sign_rb = view.findViewById(R.id.fragment_f_rank_sign_rb);
        fragment_f_rank_sign_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg0.getId() == R.id.fragment_f_rank_sign_rb) {
                    if (arg1) {
                        viewType = 1;
                        setDataToView();
                    }
                }
            }
        });
        // tos holds the empty-state message that initData sets to match the activity type.
        tos = view.findViewById(R.id.tos);
        fragment_f_rank_sub_title_tv = view.findViewById(R.id.fragment_f_rank_sub_title_tv);
        fragment_f_rank_yajun_num_tv = view.findViewById(R.id.fragment_f_rank_yajun_num_tv);
        fragment_f_rank_yajun_name_tv = view.findViewById(R.id.fragment_f_rank_yajun_name_tv);
        fragment_f_rank_guanjun_num_tv = view.findViewById(R.id.fragment_f_rank_guanjun_num_tv);
        fragment_f_rank_guanjun_name_tv = view.findViewById(R.id.fragment_f_rank_guanjun_name_tv);
        fragment_f_rank_ll = view.findViewById(R.id.fragment_f_rank_ll);
        fragment_f_rank_jijun_num_tv = view.findViewById(R.id.fragment_f_rank_jijun_num_tv);
        fragment_f_rank_jijun_name_tv = view.findViewById(R.id.fragment_f_rank_jijun_name_tv);
        fragment_f_rank_emp_rank_tv = view.findViewById(R.id.fragment_f_rank_emp_rank_tv);
        fragment_f_rank_emp_name_tv = view.findViewById(R.id.fragment_f_rank_emp_name_tv);
        fragment_f_rank_emp_num_tv = view.findViewById(R.id.fragment_f_rank_emp_num_tv);
        fragment_f_rank_call_lv = view.findViewById(R.id.fragment_f_rank_call_lv);
        fragment_f_rank_sign_lv = view.findViewById(R.id.fragment_f_rank_sign_lv);
        fragment_f_rank_sign_ll = view.findViewById(R.id.fragment_f_rank_sign_ll);
        empty_view = view.findViewById(R.id.empty_view);

        // The sign adapter starts on signRank itself, but setDataToView later replaces it with a
        // copy.
        ranksignAdapter = new RanksignAdapter(getmActivity(), signRank);
        fragment_f_rank_sign_lv.setAdapter(ranksignAdapter);

        rankcallAdapter = new RankcallAdapter(getmActivity(), callRank);
        fragment_f_rank_call_lv.setAdapter(rankcallAdapter);

        // If this changes the button's state, its listener sets viewType to 1 and runs
        // setDataToView, so every view and adapter must already be bound. The lists are still
        // empty at this point.
        fragment_f_rank_sign_rb.setChecked(true);
    }

    @Override
    protected void initData(Bundle bundle) {
        // acType 0 uses the invitation wording; any other type uses the recruit-success wording.
        ActivityBaseModel activityBaseModel = (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1);
        if (activityBaseModel.getAcType() == 0) {
            fragment_f_rank_sign_rb.setText("应邀参加");
            fragment_f_rank_sub_title_tv.setText("按应邀参加数量统计");
            tos.setText("还没有客户应邀参加，继续加油！");
        } else {
            fragment_f_rank_sign_rb.setText("招揽成功");
            fragment_f_rank_sub_title_tv.setText("按招揽成功数量统计");
            tos.setText("还没有客户招揽成功，继续加油！");

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onVisible() {
        // Refetches on every visibility, so the rankings are replaced with fresh server data each
        // time.
        super.onVisible();
        getBaseData();
    }

    /**
     * Redraws for the current viewType. The call view hides the podium block and shows the full
     * call list. The sign view shows the podium, the current user's row and at most ten list rows.
     */
    private void setDataToView() {
        switch (viewType) {
            case 0:
                fragment_f_rank_ll.setVisibility(View.GONE);
                fragment_f_rank_sign_ll.setVisibility(View.VISIBLE);
                fragment_f_rank_sign_lv.setVisibility(View.GONE);
                fragment_f_rank_call_lv.setVisibility(View.VISIBLE);
                fragment_f_rank_sub_title_tv.setText("按已接通的呼出次数排序");
                // If the user has no entry with isOwn 1, the user row is left blank.
                userJunName = "";
                userJunNum = "";
                userRank = "";
                // The first entry with isOwn 1 is the current user, and the rank is its position
                // in the sorted list plus one. For example, the third entry shows "3".
                for (ApiRankingModel apiRankingModel : callRank) {
                    if (apiRankingModel.getIsOwn() == 1) {
                        userJunName = apiRankingModel.getName();
                        userJunNum = "" + apiRankingModel.getNum();
                        userRank = "" + (callRank.indexOf(apiRankingModel) + 1);
                        break;
                    }
                }
                fragment_f_rank_emp_rank_tv.setText(userRank);
                fragment_f_rank_emp_name_tv.setText(userJunName);
                fragment_f_rank_emp_num_tv.setText(userJunNum);
                empty_view.setVisibility(View.GONE);
                rankcallAdapter.setList(callRank);
                rankcallAdapter.notifyDataSetChanged();
                break;
            case 1:
                fragment_f_rank_ll.setVisibility(View.VISIBLE);
                // The activity type is read again here because this view overwrites the subtitle
                // that the call view set.
                ActivityBaseModel activityBaseModel = (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1);
                if (activityBaseModel.getAcType() == 0) {
                    fragment_f_rank_sub_title_tv.setText("按应邀参加数量统计");
                } else {
                    fragment_f_rank_sub_title_tv.setText("按招揽成功数量统计");
                }
                userJunName = "";
                userJunNum = "";
                userRank = "";
                for (ApiRankingModel apiRankingModel : signRank) {
                    if (apiRankingModel.getIsOwn() == 1) {
                        userJunName = apiRankingModel.getName();
                        userJunNum = "" + apiRankingModel.getNum();
                        // Only the first ten entries are listed, so a user past index 9 gets the
                        // "not ranked" label. With 15 entries, index 12 shows that label while
                        // index 4 shows "5".
                        if (signRank.size() > 9) {
                            if (signRank.indexOf(apiRankingModel) <= 9) {
                                userRank = "" + (signRank.indexOf(apiRankingModel) + 1);
                            } else {
                                userRank = "未上榜";
                            }
                        } else {
                            userRank = "" + (signRank.indexOf(apiRankingModel) + 1);
                        }
                        break;
                    }
                }
                // With fewer than three entries, get throws part-way and the rest are skipped.
                // Those podium fields are then left blank. For example, two entries update
                // first and second place only.
                guanJunName = "";
                guanJunNum = "";
                yaJunName = "";
                yaJunNum = "";
                jiJunName = "";
                jiJunNum = "";
                try {
                    // Each podium number gets a count suffix plus a place label, for example a
                    // count of 8 at index 0 becomes "8人 | 冠军".
                    guanJunName = signRank.get(0).getName();
                    guanJunNum = signRank.get(0).getNum() + "人 | 冠军";
                    yaJunName = signRank.get(1).getName();
                    yaJunNum = signRank.get(1).getNum() + "人 | 亚军";
                    jiJunName = signRank.get(2).getName();
                    jiJunNum = signRank.get(2).getNum() + "人 | 季军";
                } catch (Exception e) {
                }

                fragment_f_rank_emp_rank_tv.setText(userRank);
                fragment_f_rank_emp_name_tv.setText(userJunName);
                fragment_f_rank_emp_num_tv.setText(userJunNum);
                fragment_f_rank_guanjun_name_tv.setText(guanJunName);
                fragment_f_rank_guanjun_num_tv.setText(guanJunNum);
                fragment_f_rank_yajun_name_tv.setText(yaJunName);
                fragment_f_rank_yajun_num_tv.setText(yaJunNum);
                fragment_f_rank_jijun_name_tv.setText(jiJunName);
                fragment_f_rank_jijun_num_tv.setText(jiJunNum);
                // These visibility settings restore the list after an earlier empty-state draw.
                // The check below may hide it again.
                fragment_f_rank_sign_ll.setVisibility(View.VISIBLE);
                fragment_f_rank_sign_lv.setVisibility(View.VISIBLE);
                fragment_f_rank_call_lv.setVisibility(View.GONE);
                empty_view.setVisibility(View.GONE);
                // Copying the first ten into a new ArrayList leaves the adapter with its own list,
                // so later changes to signRank do not reach it until the next redraw. With 25
                // entries the list shows 10 rows.
                if (signRank.size() > 9) {
                    ranksignAdapter.setList(new ArrayList<ApiRankingModel>(signRank.subList(0, 10)));
                } else {
                    ranksignAdapter.setList(new ArrayList<ApiRankingModel>(signRank));
                }
                try {
                    // When the top entry's count is "0", the list and podium block are swapped for
                    // empty_view. If signRank is empty, get(0) throws, the catch skips this, and
                    // the list stays visible with no rows.
                    if (TextUtils.isEmpty("" + signRank.get(0).getNum()) || ("" + signRank.get(0).getNum()).equals("0")) {
                        fragment_f_rank_sign_ll.setVisibility(View.GONE);
                        fragment_f_rank_sign_lv.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
                // The adapter redraws only after its list has been replaced above; setList alone
                // does not refresh the ListView.
                ranksignAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sends a GET for the ranking lists with the session token and the activity model. On a
     * successful parse and a success flag it replaces both lists, sorts them and redraws the
     * selected view. Any other outcome leaves the earlier data on screen.
     */
    private void getBaseData() {
        HttpLoadUtils.HttpGetLoad(true, getmActivity(), XhttpRequstParamsUtils.get_getEmpRankingList(
                ContextData.getToken(), (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1)),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResultOfApiAllRankingModel resultOfApiAllRankingModel =
                                JsonParser.getJSONObject(result, ResultOfApiAllRankingModel.class);
                        if (resultOfApiAllRankingModel.isSuccess()) {
                            Log.d("sdfdasf", resultOfApiAllRankingModel.toString());
                            callRank.clear();
                            // getCallNum feeds the call ranking and getOkNum feeds the sign
                            // ranking.
                            callRank.addAll(resultOfApiAllRankingModel.getData().getCallNum());
                            signRank.clear();
                            signRank.addAll(resultOfApiAllRankingModel.getData().getOkNum());
                            // The order comes from ApiRankingModel's own comparison. Every rank
                            // number shown is a position in this sorted order, not a value from
                            // the server.
                            Collections.sort(callRank);
                            Collections.sort(signRank);
                            // Redraws whichever view the radio buttons last selected, so a fetch
                            // does not switch tabs.
                            setDataToView();
                        }
                    }

                    // Errors, cancellation and completion are ignored, so the views keep their
                    // last content.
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

    /**
     * Feeds the full call ranking to its ListView. The rank column is the row position plus one,
     * so the list must already be sorted.
     */
    class RankcallAdapter extends BaseAdapter {
        private Activity activity;
        private List<ApiRankingModel> list;

        public RankcallAdapter(Activity activity, List<ApiRankingModel> list) {
            this.activity = activity;
            this.list = list;
        }

        /**
         * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
         */
        public void setList(List<ApiRankingModel> list) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when none is recycled, and its ViewHolder is stored
            // in the tag so the lookups run once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_f_rank, null);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // Every field is set on each call, so a recycled row never keeps text from a previous
            // position.
            ApiRankingModel apiRankingModel = list.get(position);
            viewHolder.tv_name.setText(apiRankingModel.getName());
            viewHolder.tv_rank.setText("" + (position + 1));
            viewHolder.tv_num.setText("" + apiRankingModel.getNum());
            return convertView;
        }


        /**
         * The item layout reuses the fragment's user-row ids, so these lookups search only the row
         * view passed in.
         */
        class ViewHolder {
            TextView tv_rank;
            TextView tv_name;
            TextView tv_num;

            public ViewHolder(View view) {
                tv_name = view.findViewById(R.id.fragment_f_rank_emp_name_tv);
                tv_rank = view.findViewById(R.id.fragment_f_rank_emp_rank_tv);
                tv_num = view.findViewById(R.id.fragment_f_rank_emp_num_tv);
            }
        }
    }

    /**
     * Works the same way as RankcallAdapter, but setDataToView gives it a copy of at most ten
     * sign-ranking entries.
     */
    class RanksignAdapter extends BaseAdapter {
        private Activity activity;
        private List<ApiRankingModel> list;

        public RanksignAdapter(Activity activity, List<ApiRankingModel> list) {
            this.activity = activity;
            this.list = list;
        }

        /**
         * Replaces the reference with the copy built in setDataToView; the caller then calls
         * notifyDataSetChanged.
         */
        public void setList(List<ApiRankingModel> list) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is supplied, keeping the ViewHolder in the view
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_f_rank, null);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            ApiRankingModel apiRankingModel = list.get(position);
            viewHolder.tv_name.setText(apiRankingModel.getName());
            // Position plus one is the displayed rank, which matches the user's rank because both
            // come from the same sorted order.
            viewHolder.tv_rank.setText("" + (position + 1));
            viewHolder.tv_num.setText("" + apiRankingModel.getNum());
            return convertView;
        }

        /**
         * Caches the three text views of one row. The ids are the same ones the fragment uses for
         * the current user's row.
         */
        class ViewHolder {
            TextView tv_rank;
            TextView tv_name;
            TextView tv_num;

            public ViewHolder(View view) {
                tv_name = view.findViewById(R.id.fragment_f_rank_emp_name_tv);
                tv_rank = view.findViewById(R.id.fragment_f_rank_emp_rank_tv);
                tv_num = view.findViewById(R.id.fragment_f_rank_emp_num_tv);
            }
        }
    }
}
