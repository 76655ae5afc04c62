/*
 * Stand-in for the BGABanner library (cn.bingoogolapple.bgabanner), which no registry here serves.
 * It holds only what this app calls.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through one ImageView per model, moving on every few seconds and starting over after the
 * last. The adapter fills each page; a tap on a page goes to the delegate.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BGABanner extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager viewPager;
    private final List<ImageView> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private Delegate delegate;
    private Adapter adapter;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    // The stub passes attrs only to FrameLayout and ignores its banner attributes, unlike the real
    // BGABanner, which reads them for settings such as its page indicator and auto-play. Here
    // there is no indicator, and auto-play always runs at the fixed AUTO_PLAY_INTERVAL whenever
    // there are two or more pages.
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Makes one page per model; the tips are not shown. */
    public void setData(List<? extends Object> models, List<String> tips) {
        this.models = models;
        views.clear();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            final ImageView view = new ImageView(getContext());
            view.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(BGABanner.this, view, BGABanner.this.models.get(position), position);
                }
            });
            views.add(view);
        }
        fill();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startAutoPlay();
    }

    /** Fills the current pages now, and later ones as they are made. */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        fill();
    }

    private void fill() {
        if (adapter != null) {
            for (int i = 0; i < views.size(); i++) {
                adapter.fillBannerItem(this, views.get(i), models.get(i), i);
            }
        }
    }

    private void startAutoPlay() {
        removeCallbacks(autoPlay);
        if (views.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
