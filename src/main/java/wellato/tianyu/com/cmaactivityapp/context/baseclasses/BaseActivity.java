/*
 * Abstract base for the app's activities. onCreate registers the activity with
 * ActivityStackManager, injects views through xUtils and tints the status bar. It then calls the
 * subclass hooks initView, initData and setEvent in that order. A private list of BaseFragment
 * objects is kept alongside the support FragmentManager, and its last entry counts as the current
 * fragment. Helpers open other activities and show toasts, and the back key is routed through
 * AlertViewHelpUtils and then onBackPressedByBaseActivity.
 */
package wellato.tianyu.com.cmaactivityapp.context.baseclasses;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;

import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Built from BaseActivity.class rather than getClass(), so every subclass logs its lifecycle
     * under this same tag.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**在布局中使用的样本模块*/
    public View data_v;
    /**
     * Together with data_v and loading_iv, set to null by onCreate after view injection and before
     * initView, so a subclass assigns them in initView or later.
     */
    public View loading_v;
    public ImageView loading_iv;
    public View reload_v;
    /**
     * Set to this before super.onCreate, giving subclasses a typed reference to the activity for
     * use inside inner classes and listeners.
     */
    protected BaseActivity context;
    /**
     * Created by initFragments on the first add, replace or show call and null until then, which
     * is why every reader checks for null first.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * setFragment copies the list's last entry here, while showContent and showContentPosition set
     * it directly without touching the list.
     */
    private BaseFragment fragment;

    /**
     * Debug标签
     */
    private boolean isDebug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.context = this;
        super.onCreate(savedInstanceState);
        // 加载布局
        x.view().inject(this);

        // 设置状态栏背景色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.app_orange1));

        // activity管理，入栈
        ActivityStackManager.getActivityStackManager().pushActivity(this);
        // 日志
        Log.i(TAG, "--->onCreate()");
        data_v = null;
        loading_v = null;
        loading_iv = null;

        // The hooks run in this fixed order after the stack push and the view reset, so setEvent
        // can rely on views and data being set up.
        initView(savedInstanceState);

        initData();

        setEvent();
    }

    /**
     * 使用默认配置，不受系统字体大小等设置影响
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // Each call builds a fresh default Configuration and writes it into the shared Resources
        // object, so font scale and similar user settings are back at defaults before any lookup.
        Resources res = super.getResources();
        Configuration config = new Configuration();

        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        return res;
    }

    public ArrayList<BaseFragment> getFragments() {
        return fragments;
    }

    /**
     * 添加fragment至内容区
     *
     * @param view
     * @param fragment
     * @param push
     */
    public void addContent(int view, BaseFragment fragment, boolean push) {
        initFragments();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(view, fragment);
        if (push) {
            // With push, the transaction goes on the back stack, so removeContent's
            // popBackStackImmediate or the back key can undo it.
            ft.addToBackStack(null);
        }
        // commit only schedules the transaction, but the list and the current fragment are updated
        // straight away without waiting for it.
        ft.commit();
        fragments.add(fragment);
        setFragment();
    }

    /**
     * 替换fragment至内容区
     *
     * @param view
     * @param fragment
     */
    public void replaceContent(int view, BaseFragment fragment, boolean keep) {
        initFragments();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(view, fragment);
        // With keep, the list grows. Without it, the list's previous top is dropped before the new
        // entry is appended. Example: list [A, B] replaced with C gives [A, B, C] when keep is
        // true and [A, C] when false.
        if (keep) {
            //并且入栈
            ft.addToBackStack(null);
        } else {
            removePrevious();
        }
        // Unlike addContent, the commit is allowed after state saving, and
        // executePendingTransactions runs it at once, so the new fragment is attached when this
        // method returns.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        fragments.add(fragment);
        setFragment();
    }

    /**
     * 隐藏显示
     *
     * @param fragment_show
     * @param fragment_hide
     */

    public void showContent(BaseFragment fragment_show, BaseFragment fragment_hide) {
        initFragments();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only visibility changes: the list stays as it is, and the current fragment becomes
        // fragment_show even if it is not the list's last entry.
        ft.show(fragment_show);
        ft.hide(fragment_hide);
        ft.commit();

        this.fragment = fragment_show;

    }

    public void showContentPosition(List<BaseFragment> fragment_list, int position) {
        initFragments();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Example: with three fragments and position 1, index 1 is shown and 0 and 2 are hidden. A
        // position outside 0..size-1 hides them all and leaves the current fragment unchanged.
        for (int i = 0; i < fragment_list.size(); i++) {
            if (position == i) {
                ft.show(fragment_list.get(i));
                this.fragment = fragment_list.get(i);
            } else {
                ft.hide(fragment_list.get(i));

            }
        }


        ft.commit();
    }

    /**
     * 逐个移除Fragment，直到只剩最底层的Fragment
     */
    public void backTopFragment() {
        // Each recursion removes one list entry through removeContent, so a list of size 3
        // triggers two removals and stops at 1. A null, empty or single-entry list does nothing.
        if (null != fragments && fragments.size() > 1) {
            removeContent();
            backTopFragment();
        }
    }

    /**
     * 方法：将列表最上层的Fragment设为当前Fragment
     */
    private void setFragment() {
        if (null != fragments && fragments.size() > 0) {
            fragment = fragments.get(fragments.size() - 1);
        } else {
            fragment = null;
        }
    }

    /**
     * 方法：获取当前的fragment
     *
     * @return
     */
    public BaseFragment getFirstFragment() {
        return fragment;
    }

    /**
     * 获取Fragment堆栈的长度
     *
     * @return
     */
    public int getFragmentNum() {
        // Counts only this class's list, not the FragmentManager's back stack entries.
        if (null != fragments) {
            return fragments.size();
        } else {
            return 0;
        }
    }

    /**
     * 清空fragment列表
     */
    protected void clearFragments() {
        // Clears the list only; the current fragment keeps its value until setFragment runs, as
        // removeAllStackFragment does next.
        if (null != fragments) {
            fragments.clear();
        }
    }

    /**
     * 删除最上层的一个fragment
     */
    private void removePrevious() {
        if (null != fragments && fragments.size() > 0) {
            fragments.remove(fragments.size() - 1);
        }
    }

    /**
     * 初始化Fragments列表
     */
    private void initFragments() {
        if (null == fragments) {
            fragments = new ArrayList<BaseFragment>();
        }
    }

    /**
     * 删除一个Fragment
     */
    public void removeContent() {
        // The list entry goes first so that setFragment picks the new last entry as current, and
        // then the manager's back stack is popped synchronously.
        removePrevious();
        setFragment();
        // 把fragment弹出去并执行相应的操作
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 清空Fragment列表并弹出回退栈中的所有Fragment
     */
    protected void removeAllStackFragment() {
        clearFragments();
        setFragment();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry. Unlike
        // removeContent, this pop is only scheduled.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * 关闭所有Activity并退出程序
     */
    public void exitLogic() {
        // Pops every activity registered with ActivityStackManager and clears the fragments.
        // System.exit(0) then ends the process, so nothing after it runs.
        ActivityStackManager.getActivityStackManager().popAllActivity();
        //Fragment处理
        removeAllStackFragment();
        System.exit(0);
    }

    /**
     * activity初始化view及相关变量
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * activity初始化data
     */
    protected abstract void initData();

    /**
     * activity监听click事件等
     */
    protected abstract void setEvent();

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "--->onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "--->onResume()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "--->onRestart()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "--->onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "--->onStop()");
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from ActivityStackManager, the counterpart of the push in onCreate.
        super.onDestroy();
        Log.i(TAG, "--->onDestroy()");
        // activity管理，出栈
        ActivityStackManager.getActivityStackManager().popActivity(this);
    }


    /**
     * 跳转一个Activity
     *
     * @param clazz 所跳转的目的Activity类
     */
    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    /**
     * 跳转一个Activity
     *
     * @param clazz  所跳转的目的Activity类
     * @param bundle bundle
     */
    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // Extras are added only when a bundle is given, so the one-argument overload starts the
        // activity with none.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 用于Activity跳转时finish自己
     *
     * @param clazz 所跳转的目的Activity类
     */
    public void openActivityAndCloseThis(Class<?> clazz) {
        // Starts the target first, then calls the finish override below, which also hides the
        // keyboard and any showing alert view.
        openActivity(clazz);
        this.finish();
    }

    /**
     * 用于Activity跳转时finish自己
     *
     * @param clazz  所跳转的目的Activity类
     * @param bundle bundle
     */
    public void openActivityAndCloseThis(Class<?> clazz, Bundle bundle) {
        openActivity(clazz, bundle);
        this.finish();
    }

    /**
     * 获取String值
     *
     * @param resId
     * @return
     */
    public String getStringMethod(int resId) {
        // Goes through the overridden getResources, so the default configuration is applied before
        // the lookup.
        return getResources().getString(resId);
    }

    /**
     * 短时间显示Toast
     *
     * @param info 显示的内容
     */

    public void showShort(String info) {
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param info 显示的内容
     */
    public void showLong(String info) {
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG).show();
    }

    /**
     * A showing alert view is dismissed only if isCancle() is true, but the back key is consumed
     * either way. With no alert showing, true from onBackPressedByBaseActivity consumes the key,
     * and only false reaches super. Other keys always go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键时，弹框消失
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("onKeyDown_BACK", "00000");
            if (AlertViewHelpUtils.isShowing()) {
                Log.d("onKeyDown_BACK", "00001");
                if (AlertViewHelpUtils.isCancle()) {
                    Log.d("onKeyDown_BACK", "00002");
                    AlertViewHelpUtils.dismissAlertView();
                }
            } else if (onBackPressedByBaseActivity()) {
                Log.d("onKeyDown_BACK", "00003");
            } else {
                Log.d("onKeyDown_BACK", "00004");
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Subclasses return true when they handled the back key themselves; false lets onKeyDown fall
     * through to the default handling.
     */
    protected abstract boolean onBackPressedByBaseActivity();

    @Override
    public void finish() {
        // super.finish runs first, then the keyboard and any showing alert view are closed. This
        // applies to every finish call, including openActivityAndCloseThis.
        super.finish();
        closeKeyboard(); //关闭软键盘
        if (AlertViewHelpUtils.isShowing()) {
            AlertViewHelpUtils.dismissAlertView();
        }
    }

    /**
     * 关闭软件盘
     */
    private void closeKeyboard() {
        // peekDecorView returns null while the window's decor view has not been created, so the
        // keyboard is hidden only when a window token exists.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
