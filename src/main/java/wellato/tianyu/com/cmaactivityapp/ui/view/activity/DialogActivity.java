/*
 * A dialog-style screen that closes itself after 3400 ms, when an ACTION_DIALOGACTIVITY_EXIT
 * broadcast arrives, or when finishDialogActivityctivity is called. Back presses are ignored. The
 * latest instance is held only weakly in a static field, so neither the timer nor the static call
 * keeps it alive.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import wellato.tianyu.com.cmaactivityapp.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DialogActivity extends Activity {

    public final static String ACTION_DIALOGACTIVITY_EXIT = "action.exit";


    /**
     * Replaced by each new instance in onCreate. finishDialogActivityctivity closes only the
     * instance stored here.
     */
    public static WeakReference<DialogActivity> weakDialogActivity;

    private ExitReceiver exitReceiver = new ExitReceiver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        weakDialogActivity = new WeakReference<>(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DIALOGACTIVITY_EXIT);
        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        registerReceiver(exitReceiver, intentFilter);
        Timer timer = new Timer();
        // Captures the reference object as it is now, so the timer closes this instance even if a
        // newer instance later replaces the static field.
        final WeakReference<DialogActivity> selfRef = weakDialogActivity;

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                DialogActivity activity = selfRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }

        }, 3400);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitReceiver);
    }

    @Override
    public void onBackPressed() {

    }

    class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DialogActivity.this.finish();

        }
    }

    /**
     * Does nothing if no instance was created or the instance has already been collected.
     */
    public static void finishDialogActivityctivity() {
        if (null != weakDialogActivity && weakDialogActivity.get() != null) {
            weakDialogActivity.get().finish();
        }
    }
}
