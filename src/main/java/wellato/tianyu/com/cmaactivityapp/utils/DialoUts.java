/*
 * A prompt dialog built from the dialog_ts layout. Getters expose its title, message, two button
 * views and an optional checkbox row, so callers can fill in text and set click handlers. Only the
 * one-argument constructor inflates the layout and binds the views; the other two just call
 * Dialog's constructors.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;

/**
 * Description: 自定义弹出提示框
 */
public class DialoUts extends Dialog {
    /**
     * These fields are bound only by the one-argument constructor; with the other constructors
     * they, and their getters, return null.
     */
    TextView title,ok,diss,data;
    CheckBox chexbox;
    TextView chex_te;
    LinearLayout chex_lin;
    public LinearLayout getChex_lin() {
        return chex_lin;
    }

    /**
     * Like the other setters, this replaces only the stored reference; the view drawn in the
     * dialog layout does not change.
     */
    public void setChex_lin(LinearLayout chex_lin) {
        this.chex_lin = chex_lin;
    }
    public TextView getChex_te() {
        return chex_te;
    }

    public void setChex_te(TextView chex_te) {
        this.chex_te = chex_te;
    }
    public CheckBox getChexbox() {
        return chexbox;
    }

    public void setChexbox(CheckBox chexbox) {
        this.chexbox = chexbox;
    }
    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getData() {
        return data;
    }

    public void setData(TextView data) {
        this.data = data;
    }
    public TextView getDiss() {return diss;}

    public void setDiss(TextView diss) {
        this.diss = diss;
    }

    public TextView getOk() {return ok;}

    public void setOk(TextView ok) {
        this.ok = ok;
    }
    public DialoUts(Context context) {
        super(context);
        setContentView(R.layout.dialog_ts);
        title=this.findViewById(R.id.title);
        ok=this.findViewById(R.id.ok);
        diss=this.findViewById(R.id.diss);
        data=this.findViewById(R.id.data);
        chexbox=this.findViewById(R.id.chexbox);
        chex_te=this.findViewById(R.id.chex_te);
        chex_lin=this.findViewById(R.id.chex_lin);
        // Color 0 is fully transparent, so the window's default background is hidden and only the
        // layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside the dialog do not close it; the back key still can, because
        // setCancelable is left at its default.
        this.setCanceledOnTouchOutside(false);
    }

    public DialoUts(Context context, int theme) {
        super(context, theme);
    }

    protected DialoUts(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
