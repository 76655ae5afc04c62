package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.data.Image;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.ViewPagerFixed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Full-screen, swipeable preview of a list of images. Tapping any image closes the screen.
 */
@ContentView(R.layout.activity_bigphoto)
public class BigPhotoActivity extends BaseActivity {
    @ViewInject(R.id.vpf)
    ViewPagerFixed viewPager;
    @ViewInject(R.id.tv)
    TextView tv;
    ImagePageAdapter pagerAdapter;

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setEvent() {

    }

    private List<Image> list;

    @Override
    protected void initData() {
        // data_list must hold at least one item. An empty list makes the last-item check below
        // throw.
        list = (List<Image>) getIntent().getSerializableExtra("data_list");
        tv.setVisibility(View.GONE);
        // 末尾的添加项不参与预览
        if (list.get(list.size()-1).getType_which() == 17)
            list.remove(list.size()-1);
        initViewPager();
    }


    private void initViewPager() {
        pagerAdapter = new ImagePageAdapter(list);
        viewPager.setAdapter(pagerAdapter);
        // The position extra indexes the list after the trailing add item has been removed. The
        // default of 0 opens the first image.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }


    /**
     * Each page's object is its own PhotoView. isViewFromObject compares it by identity, and
     * destroyItem removes that same view.
     */
    class ImagePageAdapter extends PagerAdapter {
        private List<Image> list;

        private ImagePageAdapter(List<Image> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Image url = list.get(position);
            PhotoView myImageView = new PhotoView(BigPhotoActivity.this);
            myImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            myImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            myImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.image_loading)
                    .error(R.mipmap.image_loadfail);
            options.skipMemoryCache(true);//关闭内存缓存
            options.diskCacheStrategy(DiskCacheStrategy.ALL);  //缓存原始数据和转换后的数据
            // getCompressPath() must parse as an integer here, or Integer.valueOf throws
            // NumberFormatException.
            if(url.getType_from() == 97) {
                // 资源图片，路径为资源 id
                Glide.with(BigPhotoActivity.this).load(Integer.valueOf(url.getCompressPath())).apply(options).into(myImageView);
                container.addView(myImageView);
            }else {
                Glide.with(BigPhotoActivity.this).load(url.getCompressPath()).apply(options).into(myImageView);
                container.addView(myImageView);
            }

            return myImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
