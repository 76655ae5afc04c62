/*
 * Shows a list of image URLs in a ListView. Each row is 70dp tall, and Glide loads each image with
 * placeholder and error images. The list always exists, empty when none is given. notifyData
 * replaces or clears it and redraws.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogImageListAdapter extends BaseAdapter {
    private BaseActivity mActivity;
    /**
     * Starts as an empty list, so getCount returns 0 instead of throwing when the constructor gets
     * null or an empty list.
     */
    private List<String> imageList = new ArrayList<>();

    public BlogImageListAdapter(BaseActivity mActivity,List<String> imageList) {
        this.mActivity = mActivity;
        if (imageList!=null&&imageList.size()>0){
            this.imageList = imageList;
        }
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public String getItem(int i) {
        return imageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view==null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blog_image_list,null);
            // The height is set in code because inflating with a null parent discards the XML
            // root's layout params.
            int itemHeight = DensityUtil.dp2px(70f);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight));
            view.setTag(new ViewHolder(view));
        }
        ViewHolder hodle = (ViewHolder) view.getTag();
        // The options are built again on each bind. Memory caching is skipped, so repeated binds
        // reload from the disk cache, which keeps the full-size image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.image_loading)        //占位图
                .error(R.mipmap.image_loadfail);          //错误
        options.skipMemoryCache(true);       //跳过内存缓存
        options.diskCacheStrategy(DiskCacheStrategy.ALL);  //缓存全尺寸
        // Tying Glide to the activity cancels pending loads when that activity is destroyed.
        Glide.with(mActivity).load(imageList.get(i)).apply(options).into(hodle.iv_image);
        return view;
    }

    public void notifyData(List<String> imageList) {
        // A non-empty list replaces the reference. A null or empty one clears the list currently
        // held, which may be the list the caller passed in earlier.
        if (imageList!=null&&imageList.size()>0){
            this.imageList = imageList;
            notifyDataSetChanged();
        }else{
            this.imageList.clear();
            notifyDataSetChanged();
        }
    }


    class ViewHolder {
        ImageView iv_image;
        public ViewHolder(View view) {
            iv_image = view.findViewById(R.id.item_blog_iv_image);
        }
    }
}
