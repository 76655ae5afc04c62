/*
 * Shows three ways to add a customer, each opening its own activity, and briefly displays a
 * pending new-customer message. newInstance stores an ActivityBaseModel in the arguments, initData
 * reads it back into the model field, and onClick forwards it to the manual and phone-book
 * screens. The phone-book option shows only when the model's acType is 0. Each time the fragment
 * becomes visible, a message saved in shared preferences is shown for two seconds and then
 * cleared.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseFragment;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusByOneActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusFromPhoneBookActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusMutiAddActivity;

/**
 * 客户管理--新增客户
 */
public class AddCusFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private RelativeLayout f_fragment_addcus_add_manual_rl;//手动新增
    private RelativeLayout f_fragment_addcus_add_from_phonebook_rl;//从手机通讯录
    private RelativeLayout f_fragment_addcus_add_in_numbers_rl;//批量新增
    /**
     * Set in initData from the arguments and read by onClick, so it is only filled once initData
     * has run.
     */
    private ActivityBaseModel model;

    /**
     * Banner for the saved message; onVisible shows it and later hides it again.
     */
    private TextView f_cusmanager_new_customer_tv;

    /**
     * The key ARG_PARAM1 must match the one read in initData; putSerializable needs the model to
     * be Serializable.
     */
    public static AddCusFragment newInstance(ActivityBaseModel model) {
        AddCusFragment fragment = new AddCusFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setView() {
        return R.layout.fragment_f_addcus;
    }

    /**
     * Manual and phone-book screens receive the model under the extra key "activityBaseModel"; the
     * batch screen is started with no extras.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.f_fragment_addcus_add_manual_rl://手动新增客户
                Intent intent = new Intent();
                intent.setClass(getmActivity(),AddCusByOneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("activityBaseModel",model);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.f_fragment_addcus_add_from_phonebook_rl://从手机通讯录
                Intent intent1 = new Intent();
                intent1.setClass(getmActivity(),AddCusFromPhoneBookActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("activityBaseModel",model);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.f_fragment_addcus_add_in_numbers_rl://批量新增客户
                Intent intent2 = new Intent();
                intent2.setClass(getmActivity(),AddCusMutiAddActivity.class);
                startActivity(intent2);
                break;
        }
    }


    @Override
    protected void init(View view) {
        f_fragment_addcus_add_manual_rl = view.findViewById(R.id.f_fragment_addcus_add_manual_rl);
        f_fragment_addcus_add_manual_rl.setOnClickListener(this);
        f_fragment_addcus_add_from_phonebook_rl = view.findViewById(R.id.f_fragment_addcus_add_from_phonebook_rl);
        f_fragment_addcus_add_from_phonebook_rl.setOnClickListener(this);
        f_fragment_addcus_add_in_numbers_rl = view.findViewById(R.id.f_fragment_addcus_add_in_numbers_rl);
        f_fragment_addcus_add_in_numbers_rl.setOnClickListener(this);

        f_cusmanager_new_customer_tv = view.findViewById(R.id.f_cusmanager_new_customer_tv);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Needs the arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        model = (ActivityBaseModel) getArguments().getSerializable(ARG_PARAM1);
        // Needs init to have bound the phone-book row first. An acType of 0 shows it; any other
        // value, such as 1, sets it GONE so it takes no layout space.
        if(model.getAcType() == 0){
            f_fragment_addcus_add_from_phonebook_rl.setVisibility(View.VISIBLE);
        }else {
            f_fragment_addcus_add_from_phonebook_rl.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onVisible() {
        super.onVisible();


        final SharedPreferences sp = getmActivity().getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        // The empty default makes a missing key act like an already cleared message, so nothing is
        // shown.
        final String msg = sp.getString("UserInfoModel_NEW_CUS_MSG","");

        if (!TextUtils.isEmpty(msg)){
            // show the new-customer message for two seconds, then clear it
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Views may only be changed on the UI thread, so both updates are posted there
                    // while the sleep blocks only the worker thread.
                    getmActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            f_cusmanager_new_customer_tv.setVisibility(View.VISIBLE);
                            f_cusmanager_new_customer_tv.setText(msg);
                        }
                    });

                    try {
                        Thread.sleep(2*1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    getmActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            f_cusmanager_new_customer_tv.setVisibility(View.GONE);

                            // The key is set to empty rather than removed, which the isEmpty check
                            // treats as no message. Because clearing waits two seconds, a second
                            // onVisible within that time starts another thread and shows the
                            // message again.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("UserInfoModel_NEW_CUS_MSG","");
                            editor.commit();

                        }
                    });

                }
            }).start();

        }
    }
}
