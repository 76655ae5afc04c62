package wellato.tianyu.com.cmaactivityapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewLoginActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the backend stand-in once per test JVM and points DataInterface's
 * bases at it before the app's classes load; helpers to wait for results and find views by text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final Backend backend = startBackend();

    private static Backend startBackend() {
        try {
            Backend b = Backend.start(0);
            System.setProperty("DataInterface.ip", b.baseUrl());
            System.setProperty("DataInterface.ip_savecontact", b.rootUrl());
            System.setProperty("DataInterface.Endpoint", b.rootUrl() + "/");
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until cond holds: xUtils delivers HTTP results on it. */
    protected static void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the activity that from asked for last, as Android would, and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("no activity started from " + from, intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Registers phone with the stand-in (password abc123) and logs in through the login screen, as a
     * user does; returns the screen that the login opens (expected).
     */
    protected static <T extends Activity> T signIn(String phone, String name, Class<T> expected) {
        backend.addUser(phone, "abc123", name);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.f_login_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.f_login_password_et)).setText("abc123");
        login.findViewById(R.id.f_login_bt).performClick();
        until(login::isFinishing);
        return next(login, expected);
    }

    /** The visible view in root (or its descendants) whose text is text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the visible view showing text in the newest dialog, or else in the activity. */
    protected static void click(Activity a, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? withText(d.getWindow().getDecorView(), text) : null;
        if (v == null) {
            v = withText(a.getWindow().getDecorView(), text);
        }
        assertTrue("no view shows " + text, v != null);
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
