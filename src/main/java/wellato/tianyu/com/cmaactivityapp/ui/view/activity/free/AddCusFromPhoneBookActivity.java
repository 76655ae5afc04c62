/*
 * Lets the user pick people from the device address book and submit them for the activity named by
 * the activityBaseModel extra. initData starts a background thread that reads ContactsContract,
 * builds one customer model per contact with a phone, spare phone and first letter, sorts the
 * named ones and appends the unnamed ones, then posts the result to AddCusDealer, which refills
 * the adapter's list on the main thread. If that query throws, handler message 101 asks for
 * READ_CONTACTS and reruns the query once it is granted. The select-all controls and the adapter's
 * afterItemClick callback keep the check flag, icon and count text in step. The confirm button
 * gathers checked entries and posts either their phone numbers (type 101) or the full models, then
 * returns RESULT_OK on success.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.AddCusFromPhoneBookAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CustomerSource;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestUploadActivityCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestUploadCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.WaveSideBarView;
import wellato.tianyu.com.cmaactivityapp.utils.AndPermissionUtilsHelper;
import wellato.tianyu.com.cmaactivityapp.utils.ChineseCharToEnUtil;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JoinActivityByPhoneBen;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LoadingUIUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 从电话簿选择客户/邀约人
 */
@ContentView(R.layout.activity_f_addcusfromphonebook)
public class AddCusFromPhoneBookActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.f_addcusfromphonebook_back_iv)
    private ImageView f_addcusfromphonebook_back_iv;

    @ViewInject(R.id.f_addcusfromphonebook_check_iv)
    private ImageView f_addcusfromphonebook_check_iv;// 全选

    @ViewInject(R.id.f_addcusfromphonebook_check_tv)
    private TextView f_addcusfromphonebook_check_tv;// 全选

    @ViewInject(R.id.f_addcusfromphonebook_number_tv)
    private TextView f_addcusfromphonebook_number_tv;// 已选人数

    @ViewInject(R.id.f_addcusfromphonebook_bottom_rl)
    private RelativeLayout f_addcusfromphonebook_bottom_rl;// 底布局

    @ViewInject(R.id.f_addcusfromphonebook_ulrv)
    private UltimateRecyclerView f_addcusfromphonebook_ulrv;// 联系人列表视图

    @ViewInject(R.id.f_addcusfromphonebook_side_view)
    private WaveSideBarView mSideBarView;// 右侧字母索引

    @ViewInject(R.id.f_addcusfromphonebook_bt)
    private Button f_addcusfromphonebook_bt;// 确定按钮

    @ViewInject(R.id.loading_v)
    private RelativeLayout loading_v;

    /**
     * Shared by reference with the adapter and refilled on the main thread from the query result:
     * named contacts sorted by letter, then unnamed ones.
     */
    private ArrayList<RequestUploadCustomerModel> list;

    /**
     * Must be created in initData before queryContactPhoneNumber runs, because the query thread
     * posts its result through it.
     */
    private AddCusDealer mHandler;

    private AddCusFromPhoneBookAdapter addCusFromPhoneBookAdapter;

    /**
     * Replaced by the activityBaseModel extra in initData; its code is sent with both kinds of
     * upload.
     */
    private ActivityBaseModel model;
    /**
     * Request body for the non-101 upload; its fields are overwritten on every confirm tap.
     */
    private RequestUploadActivityCustomerModel uploadActivityCustomerModel;
    /**
     * Guards against double submission: set at the start of postUploadCustomer, cleared on an
     * empty selection or in the request's onFinished.
     */
    private boolean isSaveClicked = false;//true为已点击按钮
    /**
     * Select-all state, flipped by the header controls and overwritten from the adapter's
     * afterItemClick, so the next select-all tap goes the opposite way.
     */
    private  boolean check=false;//默认全选未勾选

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_addcusfromphonebook_back_iv:
                AddCusFromPhoneBookActivity.this.finish();
                break;
            case R.id.f_addcusfromphonebook_bt:// 选择完成
                if (!isSaveClicked) {
                    postUploadCustomer();
                }
                break;

            case R.id.f_addcusfromphonebook_check_iv://全选按钮
            case R.id.f_addcusfromphonebook_check_tv:
                // Select-all sets every entry, unnamed ones included, so the count is the full
                // list size: with 40 contacts the text reads 已选40人.
                check=!check;
                for (RequestUploadCustomerModel requestUploadCustomerModel : list){
                    requestUploadCustomerModel.setChecked(check);
                }
                if(check){
                    f_addcusfromphonebook_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                    f_addcusfromphonebook_number_tv.setText("已选"+list.size()+"人");
                }else{
                    f_addcusfromphonebook_check_iv.setImageResource(R.mipmap.quan);
                    f_addcusfromphonebook_number_tv.setText("");
                }
                // Rebinds every row so the check marks match the models just changed.
                addCusFromPhoneBookAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        this.data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // If loading_iv or its drawable is null, the NullPointerException is swallowed and the
        // screen opens without the animation.
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) loading_iv.getDrawable();
            animationDrawable.start();
        } catch (NullPointerException e) {

        }

        list = new ArrayList<>();

        f_addcusfromphonebook_ulrv.setLayoutManager(new LinearLayoutManager(AddCusFromPhoneBookActivity.this));
        f_addcusfromphonebook_ulrv.disableLoadmore();
        f_addcusfromphonebook_ulrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        f_addcusfromphonebook_ulrv.enableDefaultSwipeRefresh(false);
        //展示效果
        f_addcusfromphonebook_ulrv.setHasFixedSize(false);

        addCusFromPhoneBookAdapter = new AddCusFromPhoneBookAdapter(AddCusFromPhoneBookActivity.this, list);
        //添加头部
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(addCusFromPhoneBookAdapter);
        f_addcusfromphonebook_ulrv.addItemDecoration(headersDecor);

        f_addcusfromphonebook_ulrv.setAdapter(addCusFromPhoneBookAdapter);
        addCusFromPhoneBookAdapter.notifyDataSetChanged();

        // getLetterPosition returns -1 when no row has that letter, and then the list does not
        // move.
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                int position = addCusFromPhoneBookAdapter.getLetterPosition(letter);
                Log.d("letterPosition_in", "——" + position + "——");
                if (position != -1) {
                    f_addcusfromphonebook_ulrv.scrollVerticallyToPosition(position);
                    ((LinearLayoutManager) f_addcusfromphonebook_ulrv.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }

            }
        });


    }


    @Override
    protected void initData() {
        mHandler = new AddCusDealer(this);

        // Returns at once; the contacts arrive later through mHandler, so the list is still empty
        // for the lines below.
        queryContactPhoneNumber();//查询联系人

        addCusFromPhoneBookAdapter.setList(list);
        addCusFromPhoneBookAdapter.notifyDataSetChanged();

        addCusFromPhoneBookAdapter.setItemClickListener(new AddCusFromPhoneBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void afterItemClick(boolean isOrNoChecked, int checkCount) {

                if (isOrNoChecked) {
                    check=true;
                    f_addcusfromphonebook_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                } else {
                    check=false;
                    f_addcusfromphonebook_check_iv.setImageResource(R.mipmap.quan);
                }
                if (checkCount > 0) {
                    f_addcusfromphonebook_number_tv.setText("已选" + checkCount + "人");
                } else {
                    f_addcusfromphonebook_number_tv.setText("");
                }

            }
        });
        model = new ActivityBaseModel();
        // The intent must carry extras, since getExtras is used directly; a missing or wrongly
        // typed activityBaseModel closes the screen, though the rest of initData still runs.
        Serializable obj = getIntent().getExtras().getSerializable("activityBaseModel");
        if (obj != null && obj instanceof ActivityBaseModel) {
            model = (ActivityBaseModel) obj;
        } else {
            finish();
        }
        uploadActivityCustomerModel = new RequestUploadActivityCustomerModel();
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void setEvent() {
        f_addcusfromphonebook_back_iv.setOnClickListener(this);

        f_addcusfromphonebook_check_tv.setOnClickListener(this);
        f_addcusfromphonebook_check_iv.setOnClickListener(this);
        f_addcusfromphonebook_bt.setOnClickListener(this);
    }

    /**
     * 上传选中的联系人
     */
    private void postUploadCustomer() {
        // Set before any work so taps made while the request is running are ignored.
        isSaveClicked = true;

        // phones is a set of trimmed numbers, so two checked contacts sharing a number are sent
        // once in the type 101 request, while uploadList keeps every checked model.
        Set<String> phones = new HashSet<>();
        ArrayList<RequestUploadCustomerModel> uploadList = new ArrayList<RequestUploadCustomerModel>();
        for (RequestUploadCustomerModel requestUploadCustomerModel : list) {
            if (requestUploadCustomerModel.isChecked()) {
                uploadList.add(requestUploadCustomerModel);
                phones.add(requestUploadCustomerModel.getPhone().trim());
            }
        }

        // With nothing checked the toast text depends on the type extra, and the flag is reset so
        // the user can try again.
        if (uploadList.size() < 1) {
            if (this.getIntent().getExtras().getInt("type") == 101) {
                Toast.makeText(this.getApplicationContext(), "请选择邀约人", Toast.LENGTH_SHORT).show();
                isSaveClicked = false;
            } else {
                Toast.makeText(this.getApplicationContext(), "请选择客户", Toast.LENGTH_SHORT).show();
                isSaveClicked = false;
            }
            return;
        }

        uploadActivityCustomerModel.setCode(model.getCode());
        uploadActivityCustomerModel.setSource(CustomerSource.通讯录导入);
        uploadActivityCustomerModel.setEmpID("");
        uploadActivityCustomerModel.setCustomers(uploadList);

        // Type 101 sends only the deduplicated phone list with the activity code; any other type
        // sends the full models with source 通讯录导入 and an empty EmpID.
        if (this.getIntent().getExtras().getInt("type") == 101) {
            JoinActivityByPhoneBen joinActivityByPhoneBen = new JoinActivityByPhoneBen();
            joinActivityByPhoneBen.setPhones(new ArrayList<>(phones));
            joinActivityByPhoneBen.setCode(model.getCode());
            HttpLoadUtils.HttpPostLoad(AddCusFromPhoneBookActivity.this, XhttpRequstParamsUtils.post_JoinActivityByPhone(ContextData.getToken(), joinActivityByPhoneBen), new HttpLoadUtils.CallBack() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                // Errors and cancellations show nothing; isSaveClicked is cleared only in
                // onFinished.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onSuccess(String result) {
                    // On success the server message is stored under UserInfoModel_NEW_CUS_MSG in
                    // user_pref, RESULT_OK is set and the screen closes; otherwise the server
                    // message is shown as a toast.
                    Return r = JsonParser.getJSONObject(result, Return.class);
                    if (r.isSuccess()) {
                        SharedPreferences sp = AddCusFromPhoneBookActivity.this.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("UserInfoModel_NEW_CUS_MSG", r.getMsg());
                        // commit writes synchronously, so the message is stored before finish
                        // runs.
                        editor.commit();
                        AddCusFromPhoneBookActivity.this.setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.ShowToast(AddCusFromPhoneBookActivity.this.getApplicationContext(), r.getMsg());
                    }
                }

                @Override
                public void onFinished() {
                    isSaveClicked = false;
                }
            });

        } else {
            // Same result handling as the type 101 branch, but with the full customer models in
            // the body.
            HttpLoadUtils.HttpPostLoad(AddCusFromPhoneBookActivity.this, XhttpRequstParamsUtils.post_customers_join_byphone(ContextData.getToken(), uploadActivityCustomerModel), new HttpLoadUtils.CallBack() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onSuccess(String result) {
                    Return r = JsonParser.getJSONObject(result, Return.class);
                    if (r.isSuccess()) {
                        SharedPreferences sp = AddCusFromPhoneBookActivity.this.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("UserInfoModel_NEW_CUS_MSG", r.getMsg());
                        editor.commit();
                        AddCusFromPhoneBookActivity.this.setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.ShowToast(AddCusFromPhoneBookActivity.this.getApplicationContext(), r.getMsg());
                    }
                }

                @Override
                public void onFinished() {
                    isSaveClicked = false;
                }
            });

        }
    }

    /**
     * 开启线程获取系统联系人信息并封装到实体类中
     */

    private void queryContactPhoneNumber() {
        // The loading view stays up until AddCusDealer receives the result and switches to the
        // data view.
        LoadingUIUtils.showLoading(data_v, loading_v);

        // Reads the contacts off the main thread; results reach the views only through mHandler or
        // handler.
        new Thread() {
            @SuppressLint("Range")
            @Override
            public void run() {
                try {
                    ArrayList<RequestUploadCustomerModel> listNull = new ArrayList<>();
                    // A fresh local list is built here and handed to the main thread, which
                    // replaces the contents of the adapter's list, so a re-run does not duplicate
                    // entries.
                    ArrayList<RequestUploadCustomerModel> contacts = new ArrayList<>();
                    Uri uri_person = ContactsContract.Contacts.CONTENT_URI;
                    ContentResolver resolver;
                    resolver = getContentResolver();
                    // One query returns all contacts, then each contact gets its own phone query
                    // below.
                    Cursor cursor_person = resolver.query(uri_person, null, null, null, null);
                    if (cursor_person != null) {
                        while (cursor_person.moveToNext()) {
                            RequestUploadCustomerModel requestUploadCustomerModel = new RequestUploadCustomerModel();

                            String contactID = cursor_person.getString(cursor_person.getColumnIndex(ContactsContract.Contacts._ID));//获取联系人id
                            String contactName = cursor_person.getString(cursor_person.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));//获取联系人姓名
                            // Phone rows are matched by concatenating the contact id into the
                            // selection string.
                            Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID, null, null);//通过联系人id获取联系人电话表中的对应的联系人电话

                            requestUploadCustomerModel.setName(contactName);
                            // Marks a contact whose name is just one of its numbers, so it is kept
                            // apart from the sorted list.
                            boolean isAddToListNull = false;
                            if (cursor != null) {
                                int count = 0;
                                while (cursor.moveToNext()) {
                                    // Only the first two phone rows are used; later rows still
                                    // take part in the unnamed check but set no number.
                                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    //先排除无名氏
                                    if (contactName.replace(" ", "").equals(number.replace(" ", ""))) {
                                        requestUploadCustomerModel.setName("未命名".replace(" ", ""));
                                        requestUploadCustomerModel.setFirstLetter("z");
                                        contactName = "未命名";
                                        isAddToListNull = true;
                                    }
                                    //排除无名氏 end
                                    if (count == 0) {
                                        //排除手机号中的‘+86’
                                        requestUploadCustomerModel.setPhone(number.replace(" ", "").replace("(+86)", "").replace("+86", ""));

                                    } else if (count == 1) {
                                        // The second number becomes the spare only if it differs
                                        // after the same cleanup: +86 138 0000 0000 and
                                        // (+86)13800000000 both give 13800000000, so no spare is
                                        // set.
                                        if (!requestUploadCustomerModel.getPhone().equals(number.replace(" ", "").replace("(+86)", "").replace("+86", ""))) {
                                            //排除手机号中的‘+86’
                                            requestUploadCustomerModel.setSparePhone(number.replace(" ", "").replace("(+86)", "").replace("+86", ""));
                                        }
                                    }
                                    count++;
                                }
                                cursor.close();
                            }
                            //排除没有电话号的
                            if (TextUtils.isEmpty(requestUploadCustomerModel.getPhone())) {
                                // Contacts with no phone rows, or whose first number is empty
                                // after cleanup, are dropped.
                                continue;
                            }
                            //排除没有电话号的 end
                            requestUploadCustomerModel.setChecked(false);
                            // Unnamed contacts go to listNull so they end up after all named ones,
                            // whatever their letter.
                            if (isAddToListNull) {
                                listNull.add(requestUploadCustomerModel);
                            } else {
                                contacts.add(requestUploadCustomerModel); //将实例化好的联系人实体类放到集合中
                            }
                        }
                        cursor_person.close();
                    }

                    //首字母取拼音首字母
                    ChineseCharToEnUtil mChineseCharToEnUtil = new ChineseCharToEnUtil();
                    // Only named contacts get a pinyin first letter; unnamed ones already have z.
                    for (RequestUploadCustomerModel customerModel : contacts) {
                        String firstLetter = mChineseCharToEnUtil.getFirstLetter(customerModel.getName());
                        customerModel.setFirstLetter(firstLetter);
                    }
                    //首字母取拼音首字母 end
                    //排序 start
                    Collections.sort(contacts, new Comparator<RequestUploadCustomerModel>() {
                        @Override
                        public int compare(RequestUploadCustomerModel lhs, RequestUploadCustomerModel rhs) {
                            Comparator<Object> com = Collator.getInstance(Locale.CHINA);
                            return com.compare(lhs.getFirstLetter(), rhs.getFirstLetter());
                        }
                    });
                    //排序 end
                    contacts.addAll(listNull);
                    // The finished list travels as msg.obj; the activity's own list is only
                    // touched on the main thread.
                    mHandler.sendMessage(mHandler.obtainMessage(AddCusDealer.AddCusDealer_END, contacts));
                } catch (Exception e) {
                    // Any failure while reading, such as a SecurityException when READ_CONTACTS is
                    // not granted, is sent as message 101 to request the permission.
                    handler.sendEmptyMessage(101);
                }
            }
        }.start();// 唤起线程
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                AndPermissionUtilsHelper.requestPermissions(
                        AddCusFromPhoneBookActivity.this, "打开读取联系人权限，否则无法使用通讯录功能", new AndPermissionUtilsHelper.Oncli() {
                            @Override
                            public void ok() {
                                queryContactPhoneNumber();
                            }

                            @Override
                            public void diss() {
                            }
                        }, Manifest.permission.READ_CONTACTS);
            }
        }
    };

    /**
     * Holds the activity through a WeakReference, so a result that arrives after the activity is
     * collected is dropped instead of touching it.
     */
    static class AddCusDealer extends Handler {
        static final int AddCusDealer_END = 0X05;
        private WeakReference<AddCusFromPhoneBookActivity> mActivity = null;

        AddCusDealer(AddCusFromPhoneBookActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddCusFromPhoneBookActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            try {
                if (msg.what == AddCusDealer_END) {
                    // Clearing and refilling keeps the same list instance the adapter holds, so
                    // notifyDataSetChanged sees the new rows.
                    activity.list.clear();
                    activity.list.addAll((ArrayList<RequestUploadCustomerModel>) msg.obj);
                    activity.addCusFromPhoneBookAdapter.notifyDataSetChanged();
                    LoadingUIUtils.showData(activity.data_v, activity.loading_v);
                }
            } catch (Exception e) {
                // A failure while applying the result is only logged, and the loading view is not
                // switched off.
                Log.d("Exception", e.toString());
            }
            super.handleMessage(msg);
        }
    }

}
