/*
 * Drives the splash screen under Robolectric to check first-run consent. Agreeing closes the
 * dialog, stores a flag in the user_pref preferences and leads to the guide; a second launch
 * afterwards opens the login screen; refusing finishes the splash and stores false. The main
 * looper is advanced by hand so that the splash's delayed move to the next screen runs.
 */
package wellato.tianyu.com.cmaactivityapp;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import wellato.tianyu.com.cmaactivityapp.ui.view.activity.SplashActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.SplashActivitys;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewLoginActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void consentThenGuideOnceThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, "同意");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The move to the next screen is posted with a delay, so nothing has started until the
        // paused looper is run forward.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        SplashActivitys guide = next(splash, SplashActivitys.class);
        // The default is false, so this passes only if agreeing wrote true under "is".
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", Context.MODE_PRIVATE).getBoolean("is", false));

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(second, NewLoginActivity.class);

        // leaving during the delay opens nothing afterwards
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Drops intents queued by the two earlier splashes, so the null check below sees only what
        // this splash starts after it is destroyed.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        left.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, "不同意");
        assertTrue(splash.isFinishing());
        // The default here is true, so passing needs an explicitly stored false rather than a
        // missing key.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", Context.MODE_PRIVATE).getBoolean("is", true));
    }
}
