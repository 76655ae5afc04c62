package wellato.tianyu.com.cmaactivityapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.EditActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivityActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewLoginActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the backend stand-in once per test JVM and points DataInterface's
 * bases at it before the app's classes load; the helpers that the test classes share: waiting for
 * results, finding views and tapping them, handing intents on, and plain calls to the stand-in.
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

    /** The text of the TextView with id in a. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of type in root or its descendants (depth first), or null. */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = first(((ViewGroup) root).getChildAt(i), type);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Taps the row that shows text: the nearest view holding it with a click listener, or its item in an AdapterView. */
    protected static void tap(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v.getParent();
            av.performItemClick(v, av.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks v, bound by xUtils' @Event, after clearing the last-click time that xUtils keeps in a static field to drop clicks within 300 ms. */
    protected static void eventClick(View v) {
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A copy of intent made through a Parcel, as Android hands an intent or a result on. */
    protected static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** Hands the finished child's result to parent as Android does: through a Parcel, so that parent gets copies of its extras. */
    protected static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        Intent data = shadowOf(child).getResultIntent();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), data == null ? null : parcelled(data));
    }

    /** Signs in and opens the workspace of the first activity on the home screen, as a tap on its row does. */
    protected static MainActivityActivity workspace(String phone, String name) {
        MainActivitysActivity home = signIn(phone, name, MainActivitysActivity.class);
        RecyclerView list = home.findViewById(R.id.f_main_rv);
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MainActivityActivity work = next(home, MainActivityActivity.class);
        until(() -> work.getSupportFragmentManager().getFragments().size() > 0);
        return work;
    }

    /** Opens the activity's management screen from its workspace ("管理") and waits until it shows the activity. */
    protected static EditActivity openHub(MainActivityActivity work) {
        work.findViewById(R.id.f_main_add_tv).performClick();
        EditActivity hub = next(work, EditActivity.class);
        until(() -> hub.findViewById(R.id.f_editactivity_activity_code_tv) != null
                && !text(hub, R.id.f_editactivity_name_tv).isEmpty());
        return hub;
    }

    /** A ContentProvider that answers queries only (its subclass's query) and stores nothing. */
    protected abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Serves Android's contacts as ContactsContract answers them, from rows {name, its numbers (none or more)}. */
    protected static void contacts(String[]... rows) {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new QueryProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
                MatrixCursor c = new MatrixCursor(phones
                        ? new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER}
                        : new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                for (int i = 0; i < rows.length; i++) {
                    if (!phones) {
                        c.addRow(new Object[] {i + 1, rows[i][0]});
                    } else if (selection.replace(" ", "").equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + (i + 1))) {
                        for (int k = 1; k < rows[i].length; k++) {
                            c.addRow(new Object[] {i + 1, rows[i][k]});
                        }
                    }
                }
                return c;
            }
        });
    }

    /** A plain call to the stand-in's API route path with token (if any): GET if body is null, else POST of JSON (a body from "{", sent strict) or a form; the answer's text. */
    protected static String http(String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/api/" + path).openConnection();
            if (token != null) {
                c.setRequestProperty("Authorization", "bearer " + token);
            }
            if (body != null) {
                boolean json = body.startsWith("{");
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", (json ? "application/json" : "application/x-www-form-urlencoded") + "; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write((json ? JsonParser.parseString(body).toString() : body).getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** The same call as http, its answer parsed as a JSON object. */
    protected static JsonObject api(String path, String token, String body) {
        return JsonParser.parseString(http(path, token, body)).getAsJsonObject();
    }

    /** A token of the user with phone (password abc123) from the stand-in's token route. */
    protected static String token(String phone) {
        return api("token", null, "username=" + phone + "&password=abc123&grant_type=password&version=2.7").get("access_token").getAsString();
    }

    /** Creates with token through the stand-in's SaveActivity route the activity name (acType, begin to end, second results by name); asserts it is saved; its Data. */
    protected static JsonObject saveActivity(String token, String name, int acType, LocalDate begin, LocalDate end,
            List<String> joinAc, List<String> pendingAc, List<String> notJoinAc) {
        JsonObject activity = new JsonObject();
        activity.addProperty("Name", name);
        activity.addProperty("BeginDate", begin.toString());
        activity.addProperty("EndDate", end.toString());
        activity.addProperty("AcType", acType);
        activity.add("JoinAc", named(joinAc));
        activity.add("PendingAc", named(pendingAc));
        activity.add("NotJoinAc", named(notJoinAc));
        JsonObject answer = api("ActivityManger/SaveActivity", token, activity.toString());
        assertTrue("ActivityManger/SaveActivity: " + answer, answer.get("IsSuccess").getAsBoolean());
        return answer.getAsJsonObject("Data");
    }

    /** The second results [{Name}] of names. */
    private static JsonArray named(List<String> names) {
        JsonArray out = new JsonArray();
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("Name", n);
            out.add(o);
        }
        return out;
    }
}
