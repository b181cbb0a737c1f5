package m.qch.yxwk;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import com.common.lib.okgo.OkGo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.srain.cube.views.ptr.PtrFrameLayout;
import m.qch.server.ApiServer;
import m.qch.yxwk.activitys.MainActivity;
import m.qch.yxwk.utils.UserInfoUtil;

import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host does against the API stand-in, started once per Robolectric sandbox
 * before OKHttpUtil reads its address. Every test starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static String baseUrl;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (baseUrl == null) {
            baseUrl = "http://127.0.0.1:" + ApiServer.start(0, dataWithMembers()) + "/index.php?";
            System.setProperty("yxwk.baseUrl", baseUrl);
        }
        UserInfoUtil.getInstance().setUser("");
        // each test is a new device: FileProvider keeps the roots of the first one it saw
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * A copy of the shipped data, whose users are all unpaid, with members.json laid over its users:
     * the tiers of users 1 and 2, and the users only the tests log in with.
     */
    private static String dataWithMembers() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(ApiServer.DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray users = data.getAsJsonArray("users");
        try (Reader in = new InputStreamReader(AppTest.class.getResourceAsStream("/members.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                JsonObject member = e.getAsJsonObject();
                JsonObject user = null;
                for (JsonElement u : users) {
                    if (u.getAsJsonObject().get("id").equals(member.get("id"))) user = u.getAsJsonObject();
                }
                if (user == null) {
                    users.add(member);
                } else {
                    for (Map.Entry<String, JsonElement> en : member.entrySet()) user.add(en.getKey(), en.getValue());
                }
            }
        }
        Path copy = Files.createTempFile("data", ".json");
        copy.toFile().deleteOnExit();
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        return copy.toString();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        settle();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity the app asked for last, asserting its class. */
    protected static Intent next(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity the app asked for last, asserting its class. */
    protected <T extends Activity> T startNext(Class<T> cls) {
        return start(cls, next(cls));
    }

    /** Opens the home menu's cell with the name, asserting the screen it starts. */
    protected <T extends Activity> T fromHome(String menu, Class<T> cls) {
        MainActivity main = start(MainActivity.class);
        click(clickable(withText(main.getWindow().getDecorView(), menu)));
        return startNext(cls);
    }

    /** The nearest view from the given one up that takes clicks. */
    protected static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    protected static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected void settle() {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            okhttp3.Dispatcher d = OkGo.getOkHttpClient().dispatcher();
            if (d.runningCallsCount() == 0 && d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("requests did not finish");
            }
            sleep();
        }
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("condition not met");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the view down and lets it go, as a finger does. */
    protected static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 900; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 900, 0));
    }

    /**
     * Pulls the list down to refresh, then runs the main looper a task a 16 ms frame (the header's
     * scroll posts itself again for the next frame, which idle() never ends) until no request is
     * in flight and the header is back.
     */
    protected static void pullToRefresh(PtrFrameLayout ptr) {
        drag(ptr);
        assertTrue("no refresh", ptr.isRefreshing());
        okhttp3.Dispatcher d = OkGo.getOkHttpClient().dispatcher();
        framesWhile(() -> ptr.isRefreshing() || ptr.getHeaderView().getBottom() > 0
                || d.runningCallsCount() + d.queuedCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Pulls the list down and leaves the screen before the reply comes, then lets the reply arrive. */
    protected void leaveWhileRefreshing(Activity activity, PtrFrameLayout ptr) {
        drag(ptr);
        assertTrue("no refresh", ptr.isRefreshing());
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                controllers.remove(controller);
                break;
            }
        }
        settle();
    }

    /**
     * Scrolls the list to its end while the device is offline: the rows stay and the load-more
     * fails. Back online, a tap on the footer brings the next page, so all rows show.
     */
    protected void offlineLoadMoreFailsThenRetries(RecyclerView list, int all) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int shown = adapter.getData().size();
        ConnectivityManager cm = list.getContext().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        shadowOf(cm).setActiveNetworkInfo(online);
        assertEquals(shown, adapter.getData().size());
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());
        click(list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView);
        assertEquals(all, adapter.getData().size());
    }

    protected static void framesWhile(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (condition.getAsBoolean()) {
            assertTrue("still running", System.nanoTime() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
            sleep();
        }
    }

    protected void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        settle();
    }

    /** The shown texts under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first shown TextView under the view whose text is the given one. */
    protected static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts a form to the stand-in as the app does and returns the reply. */
    protected static String post(String route, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(baseUrl + route).post(form.build()).build();
        return OkGo.getOkHttpClient().newCall(request).execute().body().string();
    }

    /** Logs in as the seeded user with the password and stores the user as LoginA does. */
    protected static void loginAs(String telephone) throws Exception {
        String reply = post("m=user&c=login&a=login", "telephone", telephone, "base_pass", "123456");
        UserInfoUtil.getInstance().setUser(new org.json.JSONObject(reply).getJSONObject("data").toString());
    }

    /** Runs the action and returns the SMS code the stand-in printed meanwhile. */
    protected String smsCodeDuring(Runnable action) {
        return printedDuring(action, "SMS code for \\d+: (\\d{6})");
    }

    /** Runs the action and returns the group of the line the stand-in printed meanwhile. */
    protected static String printedDuring(Runnable action, String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile(line).matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8));
        assertTrue("not printed: " + line, m.find());
        return m.group(1);
    }
}
