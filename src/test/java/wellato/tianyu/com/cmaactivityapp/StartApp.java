package wellato.tianyu.com.cmaactivityapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test: surefire's default pattern leaves it out): runs the app in Robolectric from
 * the launcher that the manifest declares, with the backend stand-in started, agrees to the privacy
 * dialog, follows the screens the app opens and prints what each shows.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + backend.baseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = (Activity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        for (int i = 0; i < 5 && screen != null; i++) {
            if (print(screen)) {
                click(screen, "同意");
            }
            View skip = screen.findViewById(R.id.next_bt);
            if (skip != null) {
                System.out.println("  (跳过)");
                skip.performClick();
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("  -> " + next);
                next = shadowOf(screen).getNextStartedActivity();
            }
            screen = next == null || next.getComponent() == null || next.getComponent().getClassName().equals(screen.getClass().getName()) ? null : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    private static Dialog shown;

    /** Prints the screen's texts and a dialog it opened; true when that dialog asks for consent. */
    private static boolean print(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        System.out.println("  " + texts(a.getWindow().getDecorView()));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d == shown) {
            return false;
        }
        shown = d;
        System.out.println("  [dialog]" + texts(d.getWindow().getDecorView()));
        return withText(d.getWindow().getDecorView(), "同意") != null;
    }

    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }
}
