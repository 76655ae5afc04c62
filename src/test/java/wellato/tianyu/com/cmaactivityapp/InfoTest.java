/*
 * Robolectric tests of the side-drawer information screens: the help topics, feedback, about page,
 * privacy policy and new-user guide, plus the privacy consent step of registration. Each test
 * signs in its own user to reach MainActivitysActivity, opens screens from the drawer, and checks
 * the views, the drawables and the loaded URL. The feedback test also compares the backend's kept
 * feedback list before and after submitting, and the asset helper reads the policy file the
 * WebView is pointed at.
 */
package wellato.tianyu.com.cmaactivityapp;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import wellato.tianyu.com.cmaactivityapp.ui.view.activity.HelpActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.HelpMageActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.PrivacyActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AboutUsActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.FeedBackActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewGuideActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewLoginActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetPhoneActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends AppTest {

    @Test
    public void helpTopicsOpenTheirPages() {
        MainActivitysActivity home = signIn("13955000001", "王五", MainActivitysActivity.class);
        home.findViewById(R.id.f_main_left_feedback_rl).performClick();
        HelpActivity help = next(home, HelpActivity.class);
        // Six topic rows: the first three open a picture page, and the last three open a question
        // page.
        int[] topics = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6};
        int[] pictures = {R.mipmap.cjhd, R.mipmap.jrhd, R.mipmap.qhhd};
        String[] questions = {"如何延长活动时间？", "操作失误导致活动内容出错，怎么办？", "通话时长与实际不符怎么处理？"};
        for (int i = 0; i < topics.length; i++) {
            eventClick(help.findViewById(topics[i]));
            HelpMageActivity page = next(help, HelpMageActivity.class);
            // Picture topics hide layouts and show the topic's mipmap. Question topics hide layout
            // and set the title, so questions[i - 3] maps topics 4 to 6 onto the three questions.
            if (i < 3) {
                assertEquals(View.GONE, page.findViewById(R.id.layouts).getVisibility());
                assertEquals(pictures[i], shadowOf(((ImageView) page.findViewById(R.id.mage)).getDrawable()).getCreatedFromResId());
            } else {
                assertEquals(View.GONE, page.findViewById(R.id.layout).getVisibility());
                assertEquals(questions[i - 3], text(page, R.id.title));
            }
        }
    }

    @Test
    public void feedbackIsKeptAndEmptyTextRefused() {
        MainActivitysActivity home = signIn("13955000002", "王五", MainActivitysActivity.class);
        home.findViewById(R.id.f_main_left_feedback_rl).performClick();
        HelpActivity help = next(home, HelpActivity.class);
        eventClick(help.findViewById(R.id.fk_bt));
        FeedBackActivity feedback = next(help, FeedBackActivity.class);
        List<String> kept = backend.feedback();
        ((EditText) feedback.findViewById(R.id.f_feedback_et)).setText("   ");
        // Whitespace-only text counts as empty: the toast appears and the kept list stays
        // unchanged.
        feedback.findViewById(R.id.f_feedback_bt).performClick();
        until(() -> "请输入您的意见与建议".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(kept, backend.feedback());
        ((EditText) feedback.findViewById(R.id.f_feedback_et)).setText(" 希望能导出通话录音 ");
        feedback.findViewById(R.id.f_feedback_bt).performClick();
        until(feedback::isFinishing);
        // The surrounding spaces are trimmed before the text is kept.
        kept.add("希望能导出通话录音");
        assertEquals(kept, backend.feedback());
    }

    @Test
    public void aboutPrivacyAndGuidePages() {
        MainActivitysActivity home = signIn("13955000003", "王五", MainActivitysActivity.class);
        home.findViewById(R.id.f_main_left_aboutus_rl).performClick();
        assertTrue(text(next(home, AboutUsActivity.class), R.id.f_aboutus_tv1).contains("电话咨询"));
        home.findViewById(R.id.yisntiaok).performClick();
        PrivacyActivity privacy = next(home, PrivacyActivity.class);
        // Opened from the drawer, the policy page loads its asset in the WebView and hides the
        // agree button.
        assertEquals("file:///android_asset/webs.html", shadowOf((WebView) privacy.findViewById(R.id.data)).getLastLoadedUrl());
        assertEquals(View.GONE, privacy.findViewById(R.id.activity_privacy_bt).getVisibility());
        // The WebView is only checked for its loaded URL, so the asset is read separately to check
        // its content.
        assertTrue(asset(privacy).contains("隐私政策"));
        // the guide's card opens and closes
        home.findViewById(R.id.f_main_left_new_guide_rl).performClick();
        NewGuideActivity guide = next(home, NewGuideActivity.class);
        ImageView top = guide.findViewById(R.id.f_newguide0_iv);
        // Each tap on the second image switches the first image between the expanded and collapsed
        // top pictures.
        guide.findViewById(R.id.f_newguide1_iv).performClick();
        assertEquals(R.mipmap.zhankaitop_newguide, shadowOf(top.getDrawable()).getCreatedFromResId());
        guide.findViewById(R.id.f_newguide1_iv).performClick();
        assertEquals(R.mipmap.shouqitop_newguide, shadowOf(top.getDrawable()).getCreatedFromResId());
        // asked for consent while registering: accepting the policy ticks the box
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.f_login_register_tv).performClick();
        SetPhoneActivity register = next(login, SetPhoneActivity.class);
        register.findViewById(R.id.privacy_tv).performClick();
        PrivacyActivity ask = next(register, PrivacyActivity.class);
        assertEquals(View.VISIBLE, ask.findViewById(R.id.activity_privacy_bt).getVisibility());
        assertTrue(asset(ask).contains("隐私政策"));
        // Tapping agree on the consent page finishes it with a result.
        eventClick(ask.findViewById(R.id.activity_privacy_bt));
        assertTrue(ask.isFinishing());
        // The result the policy page set is handed to the register page, and that result is what
        // ticks its checkbox.
        shadowOf(register).receiveResult(ask.getIntent(), shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        assertTrue(((CheckBox) register.findViewById(R.id.checkbox)).isChecked());
    }

    /** The page's file, read from the running app's assets as its WebView loads it. */
    private static String asset(PrivacyActivity page) {
        // If the asset is missing or unreadable, the test fails with an AssertionError instead of
        // a checked exception.
        try (InputStream in = page.getAssets().open("webs.html")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
