/*
 * Stand-in for the AlertView library (com.bigkoo.alertview), which no registry here serves.
 * It holds only what this app calls: an overlay on the activity's content view with a title, a
 * message and buttons, either centred (Alert) or at the bottom (ActionSheet).
 */
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A modal box drawn over the activity's content. Button positions: destructive[] entries come
 * first (red), then others[], and the cancel button reports {@link #CANCELPOSITION}. A tapped button
 * calls the listener and then closes the box. Being an overlay rather than a window, it leaves the
 * back key to the activity.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_OTHER = 0xFF007AFF;
    private static final int COLOR_TEXT = 0xFF333333;

    private final Activity activity;
    private final OnItemClickListener onItemClickListener;
    private final FrameLayout overlay;
    private final float density;
    private boolean cancelable = true;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.activity = (Activity) context;
        this.onItemClickListener = onItemClickListener;
        this.density = context.getResources().getDisplayMetrics().density;
        boolean sheet = style == Style.ActionSheet;

        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(v -> {
            // A tap outside the box closes it without telling the listener.
            if (cancelable) {
                dismissImmediately();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(rounded(Color.WHITE));
        panel.setClickable(true);
        if (title != null) {
            TextView t = text(title, COLOR_TEXT, 17);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setPadding(dp(16), dp(16), dp(16), msg == null ? dp(16) : dp(4));
            panel.addView(t);
        }
        if (msg != null) {
            TextView m = text(msg, COLOR_TEXT, 15);
            m.setPadding(dp(16), title == null ? dp(16) : dp(4), dp(16), dp(16));
            panel.addView(m);
        }

        int count = (destructive == null ? 0 : destructive.length) + (others == null ? 0 : others.length)
                + (cancel == null ? 0 : 1);
        // An Alert with at most two buttons puts them side by side, cancel on the left.
        boolean row = !sheet && count <= 2;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        panel.addView(buttons);
        if (row && cancel != null) {
            addButton(buttons, cancel, COLOR_TEXT, CANCELPOSITION, true);
        }
        int position = 0;
        if (destructive != null) {
            for (String s : destructive) {
                addButton(buttons, s, COLOR_DESTRUCTIVE, position++, row);
            }
        }
        if (others != null) {
            for (String s : others) {
                addButton(buttons, s, COLOR_OTHER, position++, row);
            }
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, sheet ? Gravity.BOTTOM : Gravity.CENTER);
        if (sheet) {
            // The sheet's cancel button sits in a box of its own below the entries.
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setClickable(true);
            column.addView(panel);
            if (cancel != null) {
                LinearLayout cancelBox = new LinearLayout(context);
                cancelBox.setBackground(rounded(Color.WHITE));
                addButton(cancelBox, cancel, COLOR_TEXT, CANCELPOSITION, true);
                LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clp.topMargin = dp(8);
                column.addView(cancelBox, clp);
            }
            lp.setMargins(dp(10), 0, dp(10), dp(10));
            overlay.addView(column, lp);
        } else {
            if (!row && cancel != null) {
                addButton(buttons, cancel, COLOR_TEXT, CANCELPOSITION, false);
            }
            lp.setMargins(dp(40), 0, dp(40), 0);
            overlay.addView(panel, lp);
        }
    }

    private void addButton(LinearLayout parent, String label, int color, final int position, boolean weighted) {
        TextView b = text(label == null ? "" : label, color, 17);
        b.setGravity(Gravity.CENTER);
        b.setOnClickListener(v -> {
            onItemClickListener.onItemClick(AlertView.this, position);
            dismissImmediately();
        });
        LinearLayout.LayoutParams lp = weighted
                ? new LinearLayout.LayoutParams(0, dp(48), 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        parent.addView(b, lp);
    }

    private TextView text(String s, int color, int sp) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(sp);
        t.setGravity(Gravity.CENTER_HORIZONTAL);
        return t;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(10));
        return d;
    }

    private int dp(int v) {
        return (int) (v * density + 0.5f);
    }

    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    public void show() {
        if (!isShowing()) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void dismissImmediately() {
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
