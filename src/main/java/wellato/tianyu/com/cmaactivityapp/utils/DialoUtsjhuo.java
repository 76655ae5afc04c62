/*
 * An activation dialog built from the dialog_jihuo layout; getters hand out its two text views and
 * two button views. As in DialoUts, only the one-argument constructor inflates the layout and
 * binds them.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;

/**
 * Description: 自定义激活弹出框
 */
public class DialoUtsjhuo extends Dialog {
    /**
     * Null unless the one-argument constructor was used.
     */
    TextView cjtv,ok,diss,jz_tv;

    public TextView getCjtv() {
        return cjtv;
    }

    public void setCjtv(TextView cjtv) {
        this.cjtv = cjtv;
    }

    public TextView getJz_tv() {
        return jz_tv;
    }

    public void setJz_tv(TextView jz_tv) {
        this.jz_tv = jz_tv;
    }

    public TextView getDiss() {return diss;}

    public void setDiss(TextView diss) {
        this.diss = diss;
    }

    public TextView getOk() {return ok;}

    public void setOk(TextView ok) {
        this.ok = ok;
    }
    public DialoUtsjhuo(Context context) {
        super(context);
        setContentView(R.layout.dialog_jihuo);
        this.cjtv=this.findViewById(R.id.cjtv);
        ok=this.findViewById(R.id.ok);
        diss=this.findViewById(R.id.diss);
        this.jz_tv=this.findViewById(R.id.jz_tv);
        // Gives a transparent window background and no cancel on outside touch, the same as
        // DialoUts.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Does not inflate dialog_jihuo, so every getter returns null unless views are passed in
     * through the setters.
     */
    public DialoUtsjhuo(Context context, int theme) {
        super(context, theme);
    }

    protected DialoUtsjhuo(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
    }
}
