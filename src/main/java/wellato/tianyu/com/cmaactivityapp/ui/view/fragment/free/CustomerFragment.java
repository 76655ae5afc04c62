/*
 * Runs a customer list screen built from six child list fragments, one per invitation status. All
 * six share one container, and only the chosen one is shown. A row of status tabs shows a count
 * for each status, and a bar of removable chips shows the active filters. Children report counts
 * through callBack and their current filter model through the CustomerFreeSubFragment.Data hook
 * set in initFragment; the latest model is kept in apiCusParaModels and decides which chips
 * appear. Tapping a chip's image clears that field in the shared model and in every child's model,
 * tells the outer Data listener, and refreshes every child. setDatas must be called before any
 * child reports filters, because that path calls datas without a null check.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseFragment;
import wellato.tianyu.com.cmaactivityapp.ui.model.ApiCusParaModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.GetWaitContactCusNum;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.DayGjActivity;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 客户管理fragment
 */
public class CustomerFragment extends BaseFragment implements View.OnClickListener, CustomerFreeSubFragment.MainFragmentCallBack {
    public int types = 0;
    public SwipeRefreshLayout swif;
    private static final String ARG_PARAM1 = "param1";
    /**
     * This instance's model, taken from newInstance and restored from the fragment arguments in
     * onCreate. The acType labels, the pending-count request and the DayGjActivity extra all read
     * this field.
     */
    private ActivityBaseModel baseModel;
    //  所有  未邀约  待定  参加  不参加 未接通
    private static final int ALL = -1;
    /**
     * These codes are the same ints that initFragment passes to
     * CustomerFreeSubFragment.newInstance and that callBack switches on. A child's index in
     * fragmentList is its code plus one, so ALL (-1) sits at index 0 and NOT_CONTACTED (4) at
     * index 5.
     */
    private static final int NOT_INVITE = 0;
    private static final int WAIT = 1;
    private static final int JOIN = 2;
    private static final int NOT_JOIN = 3;
    private static final int NOT_CONTACTED = 4;
    /**
     * Holds the six children in code order -1..4. showFragment, refreshAll, the swipe listener and
     * every chip-clear case walk or index this list, so it must be built by initFragment before
     * any of them run.
     */
    private List<BaseFragment> fragmentList;
    private HorizontalScrollView scrollView;
    private LinearLayout date_ll;
    private ImageView date_mage;
    private TextView date_tv;
    private LinearLayout name_ll;
    private LinearLayout phone_ll;
    private LinearLayout yaoyue_ll;
    private ImageView phone_mage;
    private TextView phone_tv;
    private ImageView name_mage;
    private TextView name_tv;
    private TextView yaoyue_tv;
    private ImageView yaoyue_mage;
    private LinearLayout daigenjin_rl;
    private TextView daigenjin_tv;
    private LinearLayout guanzhu_ll;
    private TextView guanzhu_tv;
    private ImageView guanzhu_mage;
    /**
     * Latest filter model reported by any child through the Data hook; the last child to report
     * wins. visb and every chip-clear case in onClick dereference it, so they rely on at least one
     * report having arrived first.
     */
    private ApiCusParaModel apiCusParaModels;
    /**
     * Outer listener that receives each child together with a filter model, both on each child
     * report and after a chip is cleared. It is called without a null check, so it has to be set
     * before the children start reporting.
     */
    private Data datas;

    /**
     * Installs the outer filter listener stored in datas; call it before the children deliver
     * their first filter model.
     */
    public void setDatas(Data datas) {
        this.datas = datas;
    }
    /**
     * Static, so every instance of this fragment shares it. It starts false, so the first onResume
     * runs refreshAll and then sets it true. The "android.guestcount.choice.action" broadcast
     * resets it to false, so the next onResume refreshes again.
     */
    public static boolean is;

    /**
     * Registered in initData and unregistered in onDestroy. It only clears the shared is flag and
     * does no refresh itself; the reload waits for the next onResume.
     */
    BroadcastReceiver recevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter in initData registers only this one action, so this check passes for
            // every delivered intent; it keeps the flag change tied to that action if more actions
            // are added.
            if (intent.getAction().equals("android.guestcount.choice.action")) {
                is = false;
            }
        }
    };
    /**
     * Static, so each newInstance call replaces the listener for all instances. callBack invokes
     * it whenever the all-status child reports its count.
     */
    private static ontouch ontouch;

    /**
     * Stores the model both in the field and in the arguments Bundle. The field serves the
     * instance right away, and onCreate restores it from the arguments when the fragment is
     * re-created. The listener goes to the static ontouch, not to this instance.
     */
    public static CustomerFragment newInstance(ActivityBaseModel model, ontouch ontouch1) {
        CustomerFragment fragment = new CustomerFragment();
        ontouch = ontouch1;
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, model);
        fragment.baseModel = model;
        fragment.setArguments(args);
        return fragment;
    }

    private RelativeLayout loding_v;
    private ImageView loding_iv;

    /**
     * Shows the loading overlay, builds and attaches the children, then hides the overlay in the
     * same pass. It then binds the chip and tab views, routes all their clicks to onClick, and
     * starts on the all-status tab (index 0) with its highlighted style.
     */
    @Override
    protected void init(View view) {
        // initFragment runs before the chip views are looked up. This is only safe because its
        // Data callbacks fire later, once the children report, by which time these fields are
        // assigned.
        loding_v = view.findViewById(R.id.loading_v);
        loding_v.setVisibility(View.VISIBLE);
        initFragment();
        loding_v.setVisibility(View.GONE);
        date_ll = view.findViewById(R.id.date_ll);
        date_tv = view.findViewById(R.id.date_tv);
        date_mage = view.findViewById(R.id.date_mage);
        daigenjin_rl = view.findViewById(R.id.daigenjin_rl);
        daigenjin_tv = view.findViewById(R.id.daigen_tvs);

        swif = view.findViewById(R.id.swif);
        name_tv = view.findViewById(R.id.name_tv);
        phone_tv = view.findViewById(R.id.phone_tv);
        guanzhu_tv = view.findViewById(R.id.guanzhu_tv);
        yaoyue_tv = view.findViewById(R.id.yaoyue_tv);
        name_ll = view.findViewById(R.id.name_ll);
        phone_ll = view.findViewById(R.id.phone_ll);
        yaoyue_ll = view.findViewById(R.id.yaoyue_ll);
        guanzhu_ll = view.findViewById(R.id.guanzhu_ll);
        scrollView = view.findViewById(R.id.scrollView);

        name_mage = view.findViewById(R.id.name_mage);
        phone_mage = view.findViewById(R.id.phone_mage);
        yaoyue_mage = view.findViewById(R.id.yaoyue_mage);
        guanzhu_mage = view.findViewById(R.id.guanzhu_mage);

        cb_all_num = view.findViewById(R.id.fragment_customer_cb_all_num);
        cb_notinvite_num = view.findViewById(R.id.fragment_customer_cb_notinvite_num);
        cb_wait_num = view.findViewById(R.id.fragment_customer_cb_wait_num);
        cb_join_num = view.findViewById(R.id.fragment_customer_cb_join_num);
        cb_notjoin_num = view.findViewById(R.id.fragment_customer_cb_notjoin_num);
        cb_notcontacted_num = view.findViewById(R.id.fragment_customer_cb_notcontacted_num);


        genjindate_ll = view.findViewById(R.id.gjdate_ll);              // 跟进日期
        genjindate_mage = view.findViewById(R.id.gjdate_mage);
        genjindate_tv = view.findViewById(R.id.gjdate_tv);
        baoyandate_ll = view.findViewById(R.id.baoyandate_ll);          // 保养日期
        baoyandate_mage = view.findViewById(R.id.baoyandate_mage);
        baoyandate_tv = view.findViewById(R.id.baoyandate_tv);
        chejiahao_mage = view.findViewById(R.id.chejiahao_mage);
        chejiahao_ll = view.findViewById(R.id.chejiahao_ll);
        chejiahao_tv = view.findViewById(R.id.chejiahao_tv);
        chepaihao_mage = view.findViewById(R.id.chepaihao_mage);
        chepaihao_ll = view.findViewById(R.id.chepaihao_ll);
        chepaihao_tv = view.findViewById(R.id.chepaihao_tv);

        genjindate_mage.setOnClickListener(this);
        baoyandate_mage.setOnClickListener(this); // 保养日期
        chepaihao_mage.setOnClickListener(this);
        chejiahao_mage.setOnClickListener(this);
        name_mage.setOnClickListener(this);
        phone_mage.setOnClickListener(this);
        yaoyue_mage.setOnClickListener(this);
        guanzhu_mage.setOnClickListener(this);
        cb_all_num.setOnClickListener(this);
        cb_notinvite_num.setOnClickListener(this);
        cb_wait_num.setOnClickListener(this);
        cb_join_num.setOnClickListener(this);
        cb_notjoin_num.setOnClickListener(this);
        cb_notcontacted_num.setOnClickListener(this);
        daigenjin_rl.setOnClickListener(this);
        date_mage.setOnClickListener(this);
        // A pull-to-refresh reloads every child, hidden ones included, so all tab counts stay in
        // step and not just the visible list.
        swif.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((CustomerFreeSubFragment) fragmentList.get(i)).onRefresh();
                }
            }
        });
        // This show/hide transaction is committed after the add transaction in initFragment, so
        // the FragmentManager applies it once all six children are attached, leaving only index 0
        // visible.
        showFragment(0);
        cb_all_num.setBackgroundResource(R.drawable.shape_choose);
        cb_all_num.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Creates one child per status code, each with the model read from this fragment's arguments,
     * so onCreate must have run first. It attaches all six to the same container in one
     * transaction and hooks each child's filter report so the chip bar reflects it.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        // Each sub-fragment gets the model from this fragment's arguments.
        fragmentList.add(CustomerFreeSubFragment.newInstance(-1, (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1), CustomerFragment.this));
        fragmentList.add(CustomerFreeSubFragment.newInstance(0, (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1), CustomerFragment.this));
        fragmentList.add(CustomerFreeSubFragment.newInstance(1, (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1), CustomerFragment.this));
        fragmentList.add(CustomerFreeSubFragment.newInstance(2, (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1), CustomerFragment.this));
        fragmentList.add(CustomerFreeSubFragment.newInstance(3, (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1), CustomerFragment.this));
        fragmentList.add(CustomerFreeSubFragment.newInstance(4, (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1), CustomerFragment.this));
        // All six are added to the same container view and stay attached. Switching tabs later
        // only toggles show/hide in showFragment, so each child keeps its list state and goes on
        // reporting counts while hidden.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_customer_fg, fragmentList.get(0));
        fragmentTransaction.add(R.id.fragment_customer_fg, fragmentList.get(1));
        fragmentTransaction.add(R.id.fragment_customer_fg, fragmentList.get(2));
        fragmentTransaction.add(R.id.fragment_customer_fg, fragmentList.get(3));
        fragmentTransaction.add(R.id.fragment_customer_fg, fragmentList.get(4));
        fragmentTransaction.add(R.id.fragment_customer_fg, fragmentList.get(5));
        fragmentTransaction.commit();

        // The callback captures its own child as customerFreeSubFragment, so the outer datas
        // listener learns which of the six children sent the model.
        for (int i = 0; i < fragmentList.size(); i++) {
            final CustomerFreeSubFragment customerFreeSubFragment = (CustomerFreeSubFragment) fragmentList.get(i);
            customerFreeSubFragment.setDatas(new CustomerFreeSubFragment.Data() {
                @Override
                public void setdata(ApiCusParaModel apiCusParaModel) {
                    // Keeps the reported model as the shared one before anything else. visb and
                    // later chip clears read this field rather than the callback parameter.
                    apiCusParaModels = apiCusParaModel;
                    datas.setdata(customerFreeSubFragment, apiCusParaModel);
                    // Maps focusCus to a chip label: "0" shows "非重点客户", "1" shows "重点客户". "-1" or
                    // any other value leaves s1 empty, which hides the chip, and a null value
                    // hides it too.
                    if (apiCusParaModel.getFocusCus() != null) {
                        Log.e("Tage", "" + "xxx");
                        String s1 = "";
                        switch (apiCusParaModel.getFocusCus()) {
                            case "0":
                                s1 = "非重点客户";
                                break;
                            case "-1":
                                s1 = "";
                                break;
                            case "1":
                                s1 = "重点客户";
                                break;
                        }
                        if (s1.equals("")) {
                            guanzhu_ll.setVisibility(View.GONE);
                        } else {
                            guanzhu_ll.setVisibility(View.VISIBLE);
                            guanzhu_tv.setText(s1);
                        }
                    } else {
                        guanzhu_ll.setVisibility(View.GONE);
                    }
                    // visb reads only apiCusParaModels, which was already replaced at the top of
                    // this callback, so calling it before the other chips are updated still judges
                    // the new model.
                    visb();
                    if (TextUtils.isEmpty(apiCusParaModel.getCusName())) {
                        name_ll.setVisibility(View.GONE);
                    } else {
                        name_ll.setVisibility(View.VISIBLE);
                        name_tv.setText(apiCusParaModel.getCusName());
                    }
                    if (TextUtils.isEmpty(apiCusParaModel.getFrameNum())) {
                        chejiahao_ll.setVisibility(View.GONE);
                    } else {
                        chejiahao_ll.setVisibility(View.VISIBLE);
                        chejiahao_tv.setText(apiCusParaModel.getFrameNum());
                    }
                    if (TextUtils.isEmpty(apiCusParaModel.getCarNo())) {
                        chepaihao_ll.setVisibility(View.GONE);
                    } else {
                        chepaihao_ll.setVisibility(View.VISIBLE);
                        chepaihao_tv.setText(apiCusParaModel.getCarNo());
                    }
                    if (TextUtils.isEmpty(apiCusParaModel.getPhone())) {
                        phone_ll.setVisibility(View.GONE);
                    } else {
                        phone_ll.setVisibility(View.VISIBLE);
                        phone_tv.setText(apiCusParaModel.getPhone());
                    }
                    if (TextUtils.isEmpty(apiCusParaModel.getContactEmpName())) {
                        yaoyue_ll.setVisibility(View.GONE);
                    } else {
                        yaoyue_ll.setVisibility(View.VISIBLE);
                        yaoyue_tv.setText(apiCusParaModel.getContactEmpName());
                    }
                    // Builds the range text from whichever ends are present. With begin B and end
                    // E it shows "跟进日期：B-E". With only E it shows "跟进日期：E之前", and with only B it
                    // shows "跟进日期：B之后". With neither, the chip is hidden.
                    if (TextUtils.isEmpty(apiCusParaModel.getBeginTime()) && TextUtils.isEmpty(apiCusParaModel.getEndTime())) {
                        date_ll.setVisibility(View.GONE);
                    } else {
                        date_ll.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(apiCusParaModel.getBeginTime())) {
                            date_tv.setText("跟进日期：" + apiCusParaModel.getEndTime() + "之前");
                        } else {
                            if (TextUtils.isEmpty(apiCusParaModel.getEndTime())) {
                                date_tv.setText("跟进日期：" + apiCusParaModel.getBeginTime() + "之后");
                            } else {
                                date_tv.setText("跟进日期：" + apiCusParaModel.getBeginTime() + "-" + apiCusParaModel.getEndTime());
                            }
                        }
                    }
                    if (TextUtils.isEmpty(apiCusParaModel.getBNextCallTime()) && TextUtils.isEmpty(apiCusParaModel.getENextCallTime())) {
                        genjindate_ll.setVisibility(View.GONE);
                    } else {
                        genjindate_ll.setVisibility(View.VISIBLE);
                        String s = "";
                        // The label depends on the activity type from baseModel: acType 0 shows
                        // "建档日期", any other value shows "下次跟进日期". The same before/after/range rule
                        // as the date chip then applies.
                        if (baseModel.getAcType() == 0) {
                            s = "建档日期";
                        } else {
                            s = "下次跟进日期";
                        }
                        if (TextUtils.isEmpty(apiCusParaModel.getBNextCallTime())) {
                            genjindate_tv.setText(s + "：" + apiCusParaModel.getENextCallTime() + "之前");
                        } else {
                            if (TextUtils.isEmpty(apiCusParaModel.getENextCallTime())) {
                                genjindate_tv.setText(s + "：" + apiCusParaModel.getBNextCallTime() + "之后");

                            } else {
                                genjindate_tv.setText(s + "：" + apiCusParaModel.getBNextCallTime() + "-" + apiCusParaModel.getENextCallTime());
                            }
                        }
                    }
                    // Same three-way rule for the maintenance dates: only the end gives "E之前",
                    // only the begin gives "B之后", and both give "B-E".
                    if (TextUtils.isEmpty(apiCusParaModel.getBNextMainTime()) && TextUtils.isEmpty(apiCusParaModel.getENextMainTime())) {         // 进行隐藏
                        baoyandate_ll.setVisibility(View.GONE);
                    } else {
                        baoyandate_ll.setVisibility(View.VISIBLE);                       // 判断日期
                        if (TextUtils.isEmpty(apiCusParaModel.getBNextMainTime())) {
                            baoyandate_tv.setText("预计保养日期：" + apiCusParaModel.getENextMainTime() + "之前");
                        } else {
                            if (TextUtils.isEmpty(apiCusParaModel.getENextMainTime())) {
                                baoyandate_tv.setText("预计保养日期：" + apiCusParaModel.getBNextMainTime() + "之后");

                            } else {
                                baoyandate_tv.setText("预计保养日期：" + apiCusParaModel.getBNextMainTime() + "-" + apiCusParaModel.getENextMainTime());
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * 显示某个Fragment
     */
    public void showFragment(int i) {
        // Builds a single transaction that shows the child at index i and hides all the others.
        // With i outside 0..5, every child ends up hidden.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        for (int ii = 0; ii < fragmentList.size(); ii++) {
            if (i == ii) {
                fragmentTransaction.show(fragmentList.get(ii));
            } else {
                fragmentTransaction.hide(fragmentList.get(ii));
            }
        }
        fragmentTransaction.commit();
    }

    // 跟进日期  保养日期  车架号  车牌号
    private LinearLayout baoyandate_ll;      //  保养日期
    private ImageView baoyandate_mage;
    private TextView baoyandate_tv;
    private LinearLayout genjindate_ll;      // 跟进日期
    private ImageView genjindate_mage;
    private TextView genjindate_tv;
    private LinearLayout chejiahao_ll;       // 车架号
    private LinearLayout chepaihao_ll;       // 车牌号
    private ImageView chejiahao_mage;
    private TextView chejiahao_tv;
    private ImageView chepaihao_mage;
    private TextView chepaihao_tv;
    private TextView cb_all_num;//所有
    private TextView cb_notinvite_num;//未邀约
    private TextView cb_wait_num;//待定
    private TextView cb_join_num;//参加
    private TextView cb_notjoin_num;//不参加
    private TextView cb_notcontacted_num;//未接通

    /**
     * Registers the receiver on the host activity for the one broadcast action that resets the
     * static is flag.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.guestcount.choice.action");
        getActivity().registerReceiver(recevier, intentFilter);

    }

    /**
     * Restores baseModel from the arguments so it survives re-creation, when the field set in
     * newInstance is gone. getArguments() is assumed non-null, so instances must be made through
     * newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseModel = (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1);
    }

    /**
     * Refreshes all children only while the shared flag is false: on the first resume, and after
     * the reset broadcast. Other resumes leave the lists untouched.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!is) {
            refreshAll();
            is = true;
        }
    }

    /**
     * Unregisters from the same activity that registered the receiver in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(recevier);
    }

    /**
     * Fetches the number of customers still waiting for contact for this activity, using the
     * session token and baseModel. On success it shows the banner with "待跟进  N" when N > 0 and
     * hides it when N is 0 or less. When the server reports no success, it shows the server's
     * message as a toast instead.
     */
    private void getdata() {
        HttpLoadUtils.HttpGetLoad(false, ((BaseActivity) getActivity()), XhttpRequstParamsUtils.get_GetWaitContactCusNum(ContextData.getToken(), baseModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                GetWaitContactCusNum getWaitContactCusNum = JsonParser.getJSONObject(result, GetWaitContactCusNum.class);
                // JsonParser's result is used without a null check, so this assumes the response
                // always parses into a GetWaitContactCusNum.
                if (getWaitContactCusNum.isIsSuccess()) {
                    if (getWaitContactCusNum.getData() > 0) {
                        daigenjin_rl.setVisibility(View.VISIBLE);
                        daigenjin_tv.setText("待跟进  " + getWaitContactCusNum.getData());
                    } else {
                        daigenjin_rl.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.ShowToast(getActivity(), getWaitContactCusNum.getMsg());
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

    /**
     * Hides the whole chip bar when all twelve filter fields of the shared model are empty and
     * shows it otherwise. TextUtils.isEmpty counts null as empty, so fields cleared to null by
     * onClick count as absent.
     */
    private void visb() {
        if (TextUtils.isEmpty(apiCusParaModels.getCarNo()) && TextUtils.isEmpty(apiCusParaModels.getFrameNum()) &&
                TextUtils.isEmpty(apiCusParaModels.getCusName()) && TextUtils.isEmpty(apiCusParaModels.getPhone()) && TextUtils.isEmpty(apiCusParaModels.getContactEmpName()) && TextUtils.isEmpty(apiCusParaModels.getFocusCus()) && TextUtils.isEmpty(apiCusParaModels.getBeginTime()) && TextUtils.isEmpty(apiCusParaModels.getEndTime())
                && TextUtils.isEmpty(apiCusParaModels.getBNextCallTime()) && TextUtils.isEmpty(apiCusParaModels.getENextCallTime()) && TextUtils.isEmpty(apiCusParaModels.getBNextMainTime()) && TextUtils.isEmpty(apiCusParaModels.getENextMainTime())) {
            scrollView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tab cases show child index code + 1 and restyle all six tabs, with the chosen one
     * highlighted and white and the rest gray. Chip cases null one filter in the shared model and
     * in each child's own model, push the shared model to the outer listener, refresh every child,
     * hide the chip, and re-check the bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Index 0 is the ALL (-1) child; the other tab cases follow the same offset, from not
            // invited at 1 up to not contacted at 5.
            case R.id.fragment_customer_cb_all_num:
                showFragment(0);
                cb_all_num.setBackgroundResource(R.drawable.shape_choose);
                cb_notinvite_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_wait_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notjoin_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_join_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notcontacted_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_all_num.setTextColor(getResources().getColor(R.color.white));
                cb_notinvite_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_wait_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notjoin_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_join_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notcontacted_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                break;
            case R.id.fragment_customer_cb_notinvite_num:
                showFragment(1);
                cb_all_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notinvite_num.setBackgroundResource(R.drawable.shape_choose);
                cb_wait_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notjoin_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_join_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notcontacted_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_all_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notinvite_num.setTextColor(getResources().getColor(R.color.white));
                cb_wait_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notjoin_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_join_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notcontacted_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                break;
            case R.id.fragment_customer_cb_wait_num:
                showFragment(2);
                cb_all_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notinvite_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_wait_num.setBackgroundResource(R.drawable.shape_choose);
                cb_notjoin_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_join_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notcontacted_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_all_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notinvite_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_wait_num.setTextColor(getResources().getColor(R.color.white));
                cb_notjoin_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_join_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notcontacted_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                break;
            case R.id.fragment_customer_cb_join_num:
                showFragment(3);
                cb_all_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notinvite_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_wait_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notjoin_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_join_num.setBackgroundResource(R.drawable.shape_choose);
                cb_notcontacted_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_all_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notinvite_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_wait_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notjoin_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_join_num.setTextColor(getResources().getColor(R.color.white));
                cb_notcontacted_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                break;
            case R.id.fragment_customer_cb_notjoin_num:
                showFragment(4);
                cb_all_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notinvite_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_wait_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notjoin_num.setBackgroundResource(R.drawable.shape_choose);
                cb_join_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notcontacted_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_all_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notinvite_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_wait_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notjoin_num.setTextColor(getResources().getColor(R.color.white));
                cb_join_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notcontacted_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                break;
            case R.id.fragment_customer_cb_notcontacted_num:
                showFragment(5);
                cb_all_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notinvite_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_wait_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notjoin_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_join_num.setBackgroundResource(R.drawable.shape_notchoose);
                cb_notcontacted_num.setBackgroundResource(R.drawable.shape_choose);
                cb_all_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notinvite_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_wait_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notjoin_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_join_num.setTextColor(getResources().getColor(R.color.text_color_gray));
                cb_notcontacted_num.setTextColor(getResources().getColor(R.color.white));
                break;
            // Opens the pending follow-up list and passes baseModel as the "model" extra.
            case R.id.daigenjin_rl:
                Intent intent = new Intent(getContext(), DayGjActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", baseModel);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Clears both follow-up date bounds, so the whole date range filter is dropped in one
            // tap rather than one bound at a time.
            case R.id.date_mage:
                apiCusParaModels.setBeginTime(null);
                apiCusParaModels.setEndTime(null);
                date_ll.setVisibility(View.GONE);
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setBeginTime(null);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setEndTime(null);
                    // The outer listener gets the shared apiCusParaModels, not this child's own
                    // model, paired with each child in turn. All six children are therefore
                    // reported with the same cleared filter.
                    datas.setdata(((CustomerFreeSubFragment) fragmentList.get(i)), apiCusParaModels);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).onRefresh();
                }
                visb();
                break;
            case R.id.gjdate_mage:                                                   // 跟进日期
                apiCusParaModels.setBNextCallTime(null);
                apiCusParaModels.setENextCallTime(null);
                genjindate_ll.setVisibility(View.GONE);
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setBNextCallTime(null);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setENextCallTime(null);
                    datas.setdata(((CustomerFreeSubFragment) fragmentList.get(i)), apiCusParaModels);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).onRefresh();
                }
                visb();
                break;
            case R.id.baoyandate_mage:                                              //保养日期
                apiCusParaModels.setBNextMainTime(null);
                apiCusParaModels.setENextMainTime(null);
                baoyandate_ll.setVisibility(View.GONE);
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setBNextMainTime(null);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setENextMainTime(null);
                    datas.setdata(((CustomerFreeSubFragment) fragmentList.get(i)), apiCusParaModels);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).onRefresh();
                }
                visb();
                break;
            case R.id.chepaihao_mage:                                              //车牌号
                chepaihao_ll.setVisibility(View.GONE);
                apiCusParaModels.setCarNo(null);
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setCarNo(null);
                    datas.setdata(((CustomerFreeSubFragment) fragmentList.get(i)), apiCusParaModels);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).onRefresh();
                }
                visb();
                break;
            case R.id.chejiahao_mage:
                chejiahao_ll.setVisibility(View.GONE);                           //车架号
                apiCusParaModels.setFrameNum(null);
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setFrameNum(null);
                    datas.setdata(((CustomerFreeSubFragment) fragmentList.get(i)), apiCusParaModels);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).onRefresh();
                }
                visb();
                break;
            case R.id.guanzhu_mage:
                apiCusParaModels.setFocusCus(null);                                 // 关注
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setFocusCus(null);
                    datas.setdata(((CustomerFreeSubFragment) fragmentList.get(i)), apiCusParaModels);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).onRefresh();
                }
                visb();
                guanzhu_ll.setVisibility(View.GONE);
                break;
            case R.id.name_mage:
                name_ll.setVisibility(View.GONE);
                apiCusParaModels.setCusName(null);
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setCusName(null);
                    datas.setdata(((CustomerFreeSubFragment) fragmentList.get(i)), apiCusParaModels);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).onRefresh();
                }
                visb();
                break;
            case R.id.phone_mage:
                apiCusParaModels.setPhone(null);                          // 电话
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setPhone(null);
                    datas.setdata(((CustomerFreeSubFragment) fragmentList.get(i)), apiCusParaModels);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).onRefresh();
                }
                phone_ll.setVisibility(View.GONE);
                visb();
                break;
            case R.id.yaoyue_mage:
                apiCusParaModels.setContactEmpName(null);                       // 邀约
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((CustomerFreeSubFragment) fragmentList.get(i)).apiCusParaModel.setContactEmpName(null);
                    datas.setdata(((CustomerFreeSubFragment) fragmentList.get(i)), apiCusParaModels);
                    ((CustomerFreeSubFragment) fragmentList.get(i)).onRefresh();
                }
                yaoyue_ll.setVisibility(View.GONE);
                visb();
                break;
        }
    }

    /**
     * The type is the status code the child was created with, so only the counter for that status
     * changes. For example, callBack(12, JOIN) shows "应邀参加12" when acType is 0 and "招揽成功12"
     * otherwise. Codes outside -1..4 are ignored.
     */
    @Override
    public void callBack(int num, int type) {
        switch (type) {
            case ALL:
                if (ontouch != null) {
                    ontouch.ontouch();
                }
                // Only the all-status report triggers the pending-count request, so the banner
                // refreshes once per full-list load and not once per child.
                getdata();
                cb_all_num.setText("全部" + num);
                break;
            case NOT_JOIN:
                if (baseModel.getAcType() == 0) {
                    cb_notjoin_num.setText("拒绝参加" + num);
                } else {
                    cb_notjoin_num.setText("招揽失败" + num);
                }
                break;
            case JOIN:
                if (baseModel.getAcType() == 0) {
                    cb_join_num.setText("应邀参加" + num);
                } else {
                    cb_join_num.setText("招揽成功" + num);
                }
                break;
            case NOT_CONTACTED:
                cb_notcontacted_num.setText("未接通" + num);
                break;
            case WAIT:
                cb_wait_num.setText("待定" + num);
                break;
            case NOT_INVITE:
                cb_notinvite_num.setText("未邀约" + num);
                break;
        }
    }

    @Override
    protected int setView() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    public void refsh() {
    }

    /**
     * Calls onRefresh on all six children by fixed index, so fragmentList must already hold
     * exactly six CustomerFreeSubFragment instances.
     */
    public void refreshAll() {
        ((CustomerFreeSubFragment) fragmentList.get(0)).onRefresh();
        ((CustomerFreeSubFragment) fragmentList.get(1)).onRefresh();
        ((CustomerFreeSubFragment) fragmentList.get(2)).onRefresh();
        ((CustomerFreeSubFragment) fragmentList.get(3)).onRefresh();
        ((CustomerFreeSubFragment) fragmentList.get(4)).onRefresh();
        ((CustomerFreeSubFragment) fragmentList.get(5)).onRefresh();
    }

    /**
     * Forwards every result to all six children first, so each can handle its own requests. A
     * result with request code 101 and RESULT_OK then also reloads all lists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 101) {
            if (resultCode == getActivity().RESULT_OK) {
                refreshAll();
            }
        }
    }

    /**
     * Outer listener contract: it receives the child that produced a filter model together with
     * the model to apply.
     */
    public interface Data {
        void setdata(CustomerFreeSubFragment fragment, ApiCusParaModel apiCusParaModel);
    }

    /**
     * Fired whenever the all-status child reports its count. It is set through newInstance and
     * kept in a static field.
     */
    public interface ontouch {
        void ontouch();
    }
}
