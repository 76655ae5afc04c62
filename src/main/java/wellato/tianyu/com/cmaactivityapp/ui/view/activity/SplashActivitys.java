/*
 * First-run guide. initData builds three full-screen images, shows them in a ViewPager through
 * PagerAdpter and updates three indicator dots as pages are selected. The last page hides the dots
 * and shows next_bts. next_bts and next_bt both run the same token and user-name check as
 * SplashActivity, then open home or login. list is filled once in initData and is the only source
 * the adapter reads, so the page count and order follow the list.add calls.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.MyApplication;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewLoginActivity;
import wellato.tianyu.com.cmaactivityapp.utils.LoginRecordUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.splashactivitys)
 public class SplashActivitys extends BaseActivity {
    @ViewInject(R.id.pager)
    ViewPager pager;
    @ViewInject(R.id.mage1)
    ImageView mage1;
    @ViewInject(R.id.mage2)
    ImageView mage2;
    @ViewInject(R.id.mage3)
    ImageView mage3;
    @ViewInject(R.id.mages)
    LinearLayout mages;
    @ViewInject(R.id.next_bts)
    ImageView next_bts;
    @ViewInject(R.id.next_bt)
    ImageView next_bt;

   /**
    * Page views in display order. The adapter indexes this list directly by page position.
    */
   List<View> list = new ArrayList<>();
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        ImageView imageView = new ImageView(this);
        // CENTER_CROP fills each page and crops whatever overflows, instead of leaving bars around
        // the image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.yd1);
        ImageView imageView1 = new ImageView(this);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView1.setImageResource(R.mipmap.yd2);
        ImageView imageView3 = new ImageView(this);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView3.setImageResource(R.mipmap.yd3);
        list.add(imageView);
        list.add(imageView1);
        list.add(imageView3);
        PagerAdpter adpter = new PagerAdpter();
        // The adapter is attached after the list is filled, so getCount already returns 3 on the
        // first layout.
        pager.setAdapter(adpter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 gives mage1 the ydy image and the others ydys, and position 1 moves
                // ydy to mage2. mage3 is never highlighted because page 2 hides the whole dot row.
                switch (position) {
                    case 0:
                        mages.setVisibility(View.VISIBLE);
                        next_bts.setVisibility(View.GONE);
                        mage1.setImageResource(R.mipmap.ydy);
                        mage2.setImageResource(R.mipmap.ydys);
                        mage3.setImageResource(R.mipmap.ydys);
                        break;
                    case 1:
                        mages.setVisibility(View.VISIBLE);
                        next_bts.setVisibility(View.GONE);
                        mage1.setImageResource(R.mipmap.ydys);
                        mage2.setImageResource(R.mipmap.ydy);
                        mage3.setImageResource(R.mipmap.ydys);
                        break;
                    case 2:
                        // On the last page the dot row gives way to the next_bts button.
                        mages.setVisibility(View.GONE);
                        next_bts.setVisibility(View.VISIBLE);
                        break;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * Both ids are bound to this method and handled identically.
     */
    @Event(value = {R.id.next_bts, R.id.next_bt},
         type = View.OnClickListener.class)    private void onClick(View view) {
        switch (view.getId()) {
                case R.id.next_bts:
                case R.id.next_bt:
                    ((MyApplication) getApplication()).setToLogin(false);
                    SharedPreferences preferences = getSharedPreferences("user_pref", MODE_PRIVATE);
                    //验证是否存在token以及username
                    if (!TextUtils.isEmpty(ContextData.getToken()) && !TextUtils.isEmpty(preferences.getString("UserInfoModel_Name", ""))) {
                        startActivity(new Intent(SplashActivitys.this, MainActivitysActivity.class));
                        LoginRecordUtils.loginRecord();
                    } else {
                        startActivity(new Intent(this, NewLoginActivity.class));
                    }
                    break;
            }
    }

    class PagerAdpter extends PagerAdapter{

        @Override
        public int getCount() {
            // The page count comes straight from list, so adding a view to list adds a page.
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view is added to the container and returned as its own key, which
            // isViewFromObject relies on.
            container.addView(list.get(position));
            return  list.get(position);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is looked up by position in list instead of casting object. Both refer to
            // the same view.
            container.removeView(list.get(position));

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself.
            return view==object;
        }
    }
}
