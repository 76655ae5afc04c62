package wellato.tianyu.com.cmaactivityapp.context.baseclasses;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The hosting activity, set in onAttach. The host must be a BaseActivity.
     */
    protected BaseActivity mActivity;
    /**
     * True from the creation of the view until it is destroyed. onVisible only runs while it is
     * true.
     */
    protected boolean mIsViewCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    public BaseActivity getmActivity() {
        return mActivity;
    }

    /**
     * Inflates setView(). A subclass that inflates by itself must set mIsViewCreated itself and
     * still call super.onViewCreated, which runs init and initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setView(), container, false);
        mIsViewCreated = true;
        return view;
    }

    /**
     * Runs init and then initData on the new view. The first onVisible is posted, so it sees the
     * shown or hidden state after the transactions committed with this one have run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        initData(savedInstanceState);
        view.post(new Runnable() {
            @Override
            public void run() {
                if (mIsViewCreated && !isHidden() && getUserVisibleHint()) {
                    onVisible();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
    }

    /**
     * Called by FragmentTransaction.show/hide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mIsViewCreated) {
            onVisible();
        }
    }

    /**
     * Called by a FragmentPagerAdapter when its page is selected.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mIsViewCreated) {
            onVisible();
        }
    }

    /**
     * 布局id
     */
    protected abstract int setView();

    /**
     * 初始化view
     *
     * @param view 由setView()生成的布局
     */
    protected abstract void init(View view);

    /**
     * 初始化数据，在init之后调用
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * fragment每次对用户可见时调用（首次显示、show、翻页选中），视图创建后才会调用
     */
    protected void onVisible() {
    }
}
