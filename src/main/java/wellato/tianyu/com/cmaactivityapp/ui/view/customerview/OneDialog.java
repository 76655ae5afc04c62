package wellato.tianyu.com.cmaactivityapp.ui.view.customerview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.PrivacyActivity;

/**
 * Description: 首次启动的隐私政策同意弹框，同意/不同意由调用方处理
 */
public class OneDialog extends Dialog {

    private TextView tongyi, butongyi;

    public TextView getTongyi() {
        return tongyi;
    }

    public TextView getButongy() {
        return butongyi;
    }

    public OneDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_one);
        tongyi = findViewById(R.id.tongyi);
        butongyi = findViewById(R.id.butongyi);
        // The policy opens on top of the caller, and the dialog is still there on return.
        findViewById(R.id.dialog_one_privacy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PrivacyActivity.class));
            }
        });
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Neither the back key nor a tap outside closes it: only the two buttons decide.
        setCancelable(false);
    }
}
