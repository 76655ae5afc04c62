/*
 * Builds a full-screen loading dialog from the loading_dialog layout, whose image runs a frame
 * animation; the dialog is returned unshown, and the caller shows and dismisses it.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import wellato.tianyu.com.cmaactivityapp.R;

public class LoadingDialogUtils {


    /**
     * 编写loadingdialog
     */
    public static Dialog createLoadingDialog(Context context) {
        // 得到加载view
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        // 加载布局
        RelativeLayout layout = v.findViewById(R.id.dialog_view);
        // loading_dialog 布局中的ImageView
        ImageView spaceshipImage = v.findViewById(R.id.img);
        // 播放帧动画
        AnimationDrawable animationDrawable = (AnimationDrawable) spaceshipImage.getDrawable();
        // The cast requires the img view's drawable to be an AnimationDrawable; the animation is
        // started here, before the dialog is shown.
        animationDrawable.start();

        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }



}
