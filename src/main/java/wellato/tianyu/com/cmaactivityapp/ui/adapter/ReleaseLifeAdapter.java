/*
 * Backs a draggable HandyGridView of image tiles and builds a new DragTagView for every position
 * instead of reusing convertView. Tiles of type 17 show a fixed resource with no delete icon and
 * are reported to the grid as fixed, so drag cannot move them. Tiles of type 18 show a delete icon
 * and, when type_from is 1, load their compressed image through xUtils. Drag moves reorder
 * imageList in place. A delete removes the entry, may append a new type-17 entry, and reports
 * through CallBack. CallBack must therefore be set with setOnImageItemClickLister before any click
 * or delete happens.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.data.Image;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.DragTagView;
import wellato.tianyu.com.cmaactivityapp.utils.ScreenUtils;

import com.huxq17.handygridview.HandyGridView;
import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ReleaseLifeAdapter extends BaseAdapter implements OnItemMovedListener, DragTagView.OnTagDeleteListener {

    private Context context;
    private List<Image> imageList;
    private ReleaseLifeAdapter.CallBack callBack;
    private HandyGridView gv;
    /**
     * Built once in the constructor and shared by every tile: a 100dp square, cropped and
     * center-cropped.
     */
    private ImageOptions imageOptions;

    public ReleaseLifeAdapter(Context context, List<Image> imageList, HandyGridView gv){
        this.context = context;
        this.imageList = imageList;
        this.gv = gv;
        imageOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(100), DensityUtil.dip2px(100))
                .setCrop(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
    }


    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Image getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DragTagView dragTagView = new DragTagView(context);
        // The 100dp tile height matches the size requested in imageOptions.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(100));
        dragTagView.setLayoutParams(params);
        dragTagView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if(imageList.get(position).getType_which() == 17){//选择图片
            dragTagView.setImageResource(R.mipmap.sctp);
            dragTagView.showDeleteIcon(false);

        }else if(imageList.get(position).getType_which() == 18){//图片
            dragTagView.showDeleteIcon(true);
            if(imageList.get(position).getType_from() == 1){
                // Uses the small compressed path and falls back to getCompressPath when that path
                // is null or empty. A type-18 tile with any other type_from gets no image.
                x.image().bind(dragTagView, TextUtils.isEmpty(imageList.get(position).getCompressSmallPath())?imageList.get(position).getCompressPath():imageList.get(position).getCompressSmallPath(),imageOptions);

            }
        }
        dragTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on type-17 tiles, and on type-18 tiles whose type_from is 1, hide the
                // soft keyboard and pass the position captured when the view was built, plus its
                // entry, to callBack. All other tiles ignore clicks.
                if (imageList.get(position).getType_which() == 17){//选择图片
                    ScreenUtils.hideInputWindow(context, v);
                    callBack.imageSelectBack(position, imageList.get(position));
                }else if(imageList.get(position).getType_which() == 18
                        && imageList.get(position).getType_from() == 1){
                    ScreenUtils.hideInputWindow(context, v);
                    callBack.imageSelectBack(position, imageList.get(position));
                }
            }
        });
        dragTagView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Forwards the long press to the grid so HandyGridView can start a drag. Returning
                // false leaves the event unconsumed.
                gv.performLongClick();
                return false;
            }
        });
        dragTagView.setOnTagDeleteListener(this);
        return dragTagView;
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Removing and then inserting at the target index shifts the entries in between. For
        // example, [A,B,C] moved from 0 to 2 becomes [B,C,A].
        Image item = imageList.remove(from);
        imageList.add(to, item);
        notifyDataSetChanged();
    }

    @Override
    public boolean isFixed(int position) {
        // Keeps type-17 tiles in place while the user drags other tiles.
        return imageList.get(position).getType_which() == 17;
    }

    @Override
    public void onDelete(View view) {
        // indexOfChild counts only visible children, so the first visible position is added to get
        // the list index. For example, child 2 with first visible position 3 maps to entry 5. A
        // negative index means the view is no longer a child, and nothing is removed.
        int position = gv.indexOfChild(view);
        if (position < 0) {
            return;
        } else {
            position += gv.getFirstVisiblePosition();
        }
        imageList.remove(position);
        // If exactly five entries remain and the fifth is not type 17, a new type-17 entry is
        // appended, giving six. In both branches the callback gets the entry now sitting at the
        // removed position and the new list size.
        if (imageList.size() == 5 && imageList.get(4).getType_which() != 17) {
            Image photoItem = new Image();
            photoItem.setType_which(17);
            imageList.add(photoItem);
            callBack.imageDeletBack(position, imageList.get(position), imageList.size());
        }else{
            callBack.imageDeletBack(position, imageList.get(position), imageList.size());
        }
        notifyDataSetChanged();
    }

    public void setOnImageItemClickLister(ReleaseLifeAdapter.CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives tile selections and deletions. The grid owner uses the size argument to track how
     * many entries remain.
     */
    public interface CallBack {


        void imageDeletBack(int pos, Image image, int size);
        void imageSelectBack(int pos, Image image);

        void imagePlayBack(int pos, Image image);
    }

}
