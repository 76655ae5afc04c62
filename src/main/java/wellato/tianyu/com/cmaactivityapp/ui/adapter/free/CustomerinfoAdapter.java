/*
 * Renders contact-log entries in a list, one row per ApiContactLogModel. A row shows the contact
 * type, employee and time, and a result tag followed by the gray talk record. It can also show an
 * image grid and a recording player. Each item's playingStatus (0 stopped, 1 loading, 2 playing)
 * holds the playback state. Click handlers and MediaManager callbacks only change that field and
 * call notifyDataSetChanged, and getView then redraws the play, loading and pause icons from it.
 * The model passed to the constructor supplies the employee role, authority and activity type that
 * every row reads.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.data.Image;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.BlogImageListAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiContactLogModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactType;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.BigPhotoActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.UpdateActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.FocuGirdView;
import wellato.tianyu.com.cmaactivityapp.utils.MediaManager;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerinfoAdapter extends BaseAdapter {
    private BaseActivity mActivity;
    private List<ApiContactLogModel> data;
    private boolean canLuYinBeShown = false;

    public void setCanLuYinBeShown(boolean canLuYinBeShown) {
        this.canLuYinBeShown = canLuYinBeShown;
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * The model must be non-null, because getView reads its acType and, for 去电 rows, its employee
     * role on every bind.
     */
    public CustomerinfoAdapter(BaseActivity activity, List<ApiContactLogModel> data, ActivityBaseModel model) {
        this.data = data;
        this.mActivity = activity;
        this.model=model;
    }

    /**
     * Only replaces the list reference, so the caller must still call notifyDataSetChanged for the
     * rows to change.
     */
    public void setData(List<ApiContactLogModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Data must be non-null before the list view first asks for the count.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever items are added or removed.
        return position;
    }
    BlogImageListAdapter blogImageListAdapter;
    private ActivityBaseModel model;
    /**
     * One shared list that is cleared and refilled on every image tap, then passed to the photo
     * viewer in the intent.
     */
    private ArrayList<Image> list=new ArrayList<>();
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled, so every branch below sets visibility and text explicitly; otherwise
        // a reused row would keep the previous item's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f_customerstatus, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener is re-attached on every bind, so the captured position always matches the
        // item now shown in this row.
        viewHolder.xg_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(), UpdateActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("id",data.get(position).getId());
                // contactLong is a duration in seconds that is split into minutes and seconds,
                // e.g. 125 gives "2" and "5". It must be non-null because intValue is called on
                // it.
                bundle.putString("fen",data.get(position).getContactLong().intValue()/60+"");
                bundle.putString("miao",data.get(position).getContactLong().intValue()%60+"");
                i.putExtras(bundle);
                getActivity().startActivity(i);
            }
        });

        // 拨打电话
        if (data.get(position).getContactType().equals(ContactType.去电)){
            viewHolder.call_time_rl.setVisibility(View.VISIBLE);

            // Only a 超管 always sees the edit link. A 管理员 sees it only when an authority object
            // exists and isManageCustomer is true, and every other role hides it.
            switch (model.getEmpRole()) {
                case 超管:
                    viewHolder.xg_tv.setVisibility(View.VISIBLE);
                    break;
                case 管理员:
                    if (model.getEmpAuthority()!=null) {
                        if(model.getEmpAuthority().isManageCustomer()) {
                            viewHolder.xg_tv.setVisibility(View.VISIBLE);
                        }else {
                            viewHolder.xg_tv.setVisibility(View.GONE);
                        }
                    }else {
                        viewHolder.xg_tv.setVisibility(View.GONE);
                    }
                    break;
                default:
                    viewHolder.xg_tv.setVisibility(View.GONE);
            }
        }else {
            // Non-call rows clear the duration text here, and the recording branch further down
            // may set it again if a recording exists.
            viewHolder.play_tv_lenth.setText("");
            viewHolder.xg_tv.setVisibility(View.GONE);
            viewHolder.call_time_rl.setVisibility(View.GONE);
        }
        // acType picks the wording of the result tag. Types 0 and 1 each have their own labels for
        // codes "1" and "2", and any other type adds no tag at all.
        int actype=model.getAcType();

        ApiContactLogModel contactModel = data.get(position);
        viewHolder.contacttype_tv.setText(data.get(position).getContactType().name());
        viewHolder.contact_time_tv.setText(contactModel.getEmpName() + "\t\t" + contactModel.getContactTime());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A result code of "0", "1" or "2" becomes a bracketed tag, and a non-empty second result
        // name is added after a bar. For example, acType 1, result "1" and name "A" gives
        // "【招揽成功|A】", while any other code adds nothing.
        if (!TextUtils.isEmpty(contactModel.getResult())) {
            switch (actype) {
                case 0:
                        if (!TextUtils.isEmpty(contactModel.getResult())) {
                        switch (contactModel.getResult()) {
                            case "0":
                                builder.append("【待定" + (TextUtils.isEmpty(contactModel.getSecondResultName()) ? "" : "|" + contactModel.getSecondResultName()) + "】");
                                break;
                            case "1":
                                builder.append("【应邀参加" + (TextUtils.isEmpty(contactModel.getSecondResultName()) ? "" : "|" + contactModel.getSecondResultName()) + "】");
                                break;
                            case "2":
                                builder.append("【拒绝参加" + (TextUtils.isEmpty(contactModel.getSecondResultName()) ? "" : "|" + contactModel.getSecondResultName()) + "】");
                                break;
                        }
                    }
                        break;
                case 1:
                        if (!TextUtils.isEmpty(contactModel.getResult())) {
                            switch (contactModel.getResult()) {
                                case "0":
                                    builder.append("【待定" + (TextUtils.isEmpty(contactModel.getSecondResultName()) ? "" : "|" + contactModel.getSecondResultName()) + "】");
                                    break;
                                case "1":
                                    builder.append("【招揽成功" + (TextUtils.isEmpty(contactModel.getSecondResultName()) ? "" : "|" + contactModel.getSecondResultName()) + "】");
                                    break;
                                case "2":
                                    builder.append("【招揽失败" + (TextUtils.isEmpty(contactModel.getSecondResultName()) ? "" : "|" + contactModel.getSecondResultName()) + "】");
                                    break;
                            }
                    }
                    break;
            }
        }
        // A null or empty talk record becomes "", and the gray span covers only this text. That
        // way the tag appended before it keeps the default color.
        SpannableString span = new SpannableString(TextUtils.isEmpty(contactModel.getTalkRecord())?"":contactModel.getTalkRecord());
        span.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.text_color_gray)), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//颜色
        builder.append(span);
        viewHolder.result_remark_tv.setText(builder);

        // The grid is hidden when there are no attachment paths. Otherwise a new
        // BlogImageListAdapter is built for this row's paths on every bind.
        if (data.get(position).getAppFileList() == null || data.get(position).getAppFileList().size() < 1 ) {
            viewHolder.fg.setVisibility(View.GONE);
        } else {
            viewHolder.fg.setVisibility(View.VISIBLE);
            blogImageListAdapter = new BlogImageListAdapter(mActivity,data.get(position).getAppFileList());
            viewHolder.fg.setAdapter(blogImageListAdapter);
            viewHolder.fg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Each path becomes an Image with fixed type values and the path as its
                    // compress path. The whole list and the tapped index pos are sent, so the
                    // viewer can open at the tapped image.
                    list.clear();
                    for (String str : data.get(position).getAppFileList()) {
                        Image image = new Image();
                        image.setType_from(1);
                        image.setType_which(18);
                        image.setCompressPath(str);
                        list.add(image);
                    }
                    Intent intent = new Intent(mActivity, BigPhotoActivity.class);
                    intent.putExtra("data_list",list );
                    intent.putExtra("position",pos );
                    mActivity.startActivity(intent);
                }
            });
        }
        //有录音文件
        if (data.get(position).getAppFileLogList()!=null&&data.get(position).getAppFileLogList().size() >= 1 && !TextUtils.isEmpty(data.get(position).getAppFileLogList().get(0).getFilePath())) {
            viewHolder.play_tv_lenth.setText(data.get(position).getContactLong().intValue()/60+"分"+data.get(position).getContactLong().intValue()%60+"秒");
            viewHolder.call_play_rl.setVisibility(View.VISIBLE);
            viewHolder.play_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting every item to 0 first means that only one row shows as loading or
                    // playing at a time. This row is then marked 1 (loading) before MediaManager
                    // starts preparing.
                    for (ApiContactLogModel apiContactLogModel : data) {
                        apiContactLogModel.setPlayingStatus(0);
                    }
                    data.get(position).setPlayingStatus(1);
                    notifyDataSetChanged();
                    MediaManager.preparePlaySound(CustomerinfoAdapter.this, data.get(position), data.get(position).getAppFileLogList().get(0).getFilePath(), new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Playback callbacks can arrive after the activity is finishing or
                            // destroyed, and returning early avoids changing the adapter then.
                            if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                                return;
                            }
                            // Prepared means the row moves from loading (1) to playing (2), and
                            // playback starts after the redraw is requested.
                            data.get(position).setPlayingStatus(2);
                            notifyDataSetChanged();
                            mp.start();
                        }
                    }, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                                return;
                            }
                            // When playback ends, the row returns to stopped (0) so the play icon
                            // shows again.
                            data.get(position).setPlayingStatus(0);
                            notifyDataSetChanged();
                        }
                    }, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                                return false;
                            }
                            // On error the row is set to stopped, the player is reset and a toast
                            // is shown. Returning false tells MediaPlayer the error was not
                            // handled, which makes it call the completion listener as well.
                            data.get(position).setPlayingStatus(0);
                            notifyDataSetChanged();
                            mediaPlayer.reset();
                            ToastUtils.ShowToast(mActivity, "录音加载失败");
                            return false;
                        }
                    });
                }
            });

            viewHolder.pause_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pause only sets the row to stopped and asks MediaManager to stop; it keeps
                    // no playback position.
                    data.get(position).setPlayingStatus(0);
                    notifyDataSetChanged();
                    MediaManager.stop();
                }
            });

            // 0：停止 1：加载中 2：播放中
            int status = data.get(position).getPlayingStatus();
            // Each status shows exactly one of the three icons. The loading animation lives on the
            // background of loading_iv, which stays with a recycled row, so states 0 and 2 stop it
            // if it is still running.
            switch (status) {
                case 0:
                    viewHolder.play_iv.setVisibility(View.VISIBLE);
                    viewHolder.loading_iv.setVisibility(View.GONE);
                    viewHolder.pause_iv.setVisibility(View.GONE);

                    AnimationDrawable anim = (AnimationDrawable) viewHolder.loading_iv.getBackground();
                    if (anim != null && anim.isRunning()) {
                        anim.stop();
                    }
                    break;
                case 1:
                    viewHolder.play_iv.setVisibility(View.GONE);
                    viewHolder.loading_iv.setVisibility(View.VISIBLE);
                    viewHolder.pause_iv.setVisibility(View.GONE);

                    AnimationDrawable anim1 = (AnimationDrawable) viewHolder.loading_iv.getBackground();
                    anim1.start();
                    break;
                case 2:
                    viewHolder.play_iv.setVisibility(View.GONE);
                    viewHolder.loading_iv.setVisibility(View.GONE);
                    viewHolder.pause_iv.setVisibility(View.VISIBLE);

                    AnimationDrawable anim2 = (AnimationDrawable) viewHolder.loading_iv.getBackground();
                    if (anim2 != null && anim2.isRunning()) {
                        anim2.stop();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Rows without a recording hide the player and show the duration with the "通话时长:"
            // prefix.
            viewHolder.call_play_rl.setVisibility(View.GONE);
            viewHolder.play_tv_lenth.setText("通话时长:" + data.get(position).getContactLong().intValue()/60+"分"+data.get(position).getContactLong().intValue()%60+"秒");
        }

        //最后一项显示底部
        if (position ==data.size()-1){
            // Only the last row shows the footer. vistv uses INVISIBLE rather than GONE on other
            // rows, so it keeps its space in the layout.
            viewHolder.layout.setVisibility(View.VISIBLE);
            viewHolder.vistv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.layout.setVisibility(View.GONE);
            viewHolder.vistv.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's view lookups once per inflated row. It is stored as the row's tag and
     * fetched again when the row is recycled.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView vistv,xg_tv;

        TextView contacttype_tv;
        TextView contact_time_tv;
        TextView result_remark_tv;

        RelativeLayout call_play_rl;
        ImageView play_iv;
        ImageView pause_iv;
        ImageView loading_iv;
        TextView play_tv_lenth;
        RelativeLayout call_time_rl;
        private FocuGirdView fg;

        public ViewHolder(View view) {
            layout = view.findViewById(R.id.layout);
            vistv = view.findViewById(R.id.vis_tv);
            xg_tv = view.findViewById(R.id.xg_tv);
            contacttype_tv = view.findViewById(R.id.contacttype_tv);
            contact_time_tv = view.findViewById(R.id.contact_time_tv);
            result_remark_tv = view.findViewById(R.id.result_remark_tv);
            call_play_rl = view.findViewById(R.id.call_play_rl);
            play_iv = view.findViewById(R.id.play_iv);
            pause_iv = view.findViewById(R.id.pause_iv);
            loading_iv = view.findViewById(R.id.loading_iv);
            // The duration text field is bound to the call_time_tv id.
            play_tv_lenth = view.findViewById(R.id.call_time_tv);
            fg= view.findViewById(R.id.fgv);
            // Keeps the image grid from taking focus, so taps on the list row still reach the row
            // rather than the grid.
            fg.setFocusable(false);
            call_time_rl = view.findViewById(R.id.call_time_rl);
        }
    }
}
