/*
 * Checks the home screen MainActivity: its banner, category menu and recommended documents, their
 * failure and refresh paths, the bottom bar, the double back press that exits, and the update
 * offer. Expected ids and titles are read from a direct post to the server, so the screen is
 * compared with the same reply it shows. System properties steer the server: server.fail makes
 * matching requests fail and server.versionsCode sets the version it reports. Each property is
 * cleared in a finally block so a failing start cannot carry it into later tests.
 */
package m.qch.yxwk;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Process;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.okgo.OkGo;
import com.youth.banner.Banner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import m.qch.yxwk.activitys.ExpertListA;
import m.qch.yxwk.activitys.LoginA;
import m.qch.yxwk.activitys.MainActivity;
import m.qch.yxwk.activitys.WebViewA;
import m.qch.yxwk.activitys.wk.ADA;
import m.qch.yxwk.activitys.wk.AppointmentGeneralControlA;
import m.qch.yxwk.activitys.wk.EKDetailA;
import m.qch.yxwk.activitys.wk.EKListA;
import m.qch.yxwk.activitys.wk.EKSearchA;
import m.qch.yxwk.activitys.wk.MechanismA;
import m.qch.yxwk.activitys.wk.ProductListA;
import m.qch.yxwk.fragments.tab.Tab1F;
import m.qch.yxwk.fragments.tab.Tab4F;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    /**
     * The ten cells shown while the menu is folded, in order, and opening it adds two more.
     */
    private static final List<String> FIRST_TEN = Arrays.asList("课程方案", "政策法规", "安全管理", "研学专家", "研学总控",
            "研学机构", "研学产品", "研学广告", "活动策划", "研学手册");

    @Test
    public void homeShowsTheBannerMenuAndDocumentsAndOpensTheirScreens() throws Exception {
        MainActivity main = start(MainActivity.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof AApplication);
        assertEquals(3, ((Banner) main.findViewById(R.id.mBanner)).getRealCount());
        RecyclerView menu = main.findViewById(R.id.mMenuRecyclerView);
        assertEquals(FIRST_TEN, texts(menu));
        RecyclerView list = main.findViewById(R.id.mEKRecyclerView);
        // Posts the recommended-list request with is_sy=1 so its ids and titles can be compared
        // with the rows.
        JSONArray recommended = new JSONObject(post("m=wenku&c=select&a=wklist", "is_sy", "1")).getJSONArray("data");
        assertEquals(7, recommended.length());
        assertEquals(7, list.getAdapter().getItemCount());

        // Both the row and its download button open EKDetailA with the row's id, and the button
        // also passes the title as name.
        click(row(list, 0));
        assertEquals(recommended.getJSONObject(0).getString("id"), next(EKDetailA.class).getStringExtra("id"));
        click(row(list, 1).findViewById(R.id.tvDownLoad));
        Intent detail = next(EKDetailA.class);
        assertEquals(recommended.getJSONObject(1).getString("id"), detail.getStringExtra("id"));
        assertEquals(recommended.getJSONObject(1).getString("title"), detail.getStringExtra("name"));
        click(main.findViewById(R.id.llSearch));
        next(EKSearchA.class);
    }

    @Test
    public void menuCellsOpenTheScreenTheirTypeNamesAndTheArrowShowsAll() {
        MainActivity main = start(MainActivity.class);
        RecyclerView menu = main.findViewById(R.id.mMenuRecyclerView);
        // Cells from position 2 on open these screens in order. The first passes its label as
        // typeName and the rest pass it as name.
        Class<?>[] opened = {EKListA.class, ExpertListA.class, AppointmentGeneralControlA.class, MechanismA.class,
                ProductListA.class, ADA.class};
        for (int i = 0; i < opened.length; i++) {
            click(row(menu, i + 2));
            assertEquals(FIRST_TEN.get(i + 2), next(opened[i]).getStringExtra(i == 0 ? "typeName" : "name"));
        }

        // The arrow unfolds all 12 categories, cell 11 opens EKListA with typeId 12, and a second
        // tap folds the menu back to ten.
        click(main.findViewById(R.id.ivXL));
        assertEquals(12, menu.getAdapter().getItemCount());
        assertEquals(Arrays.asList("视频资源", "图片素材"), texts(menu).subList(10, 12));
        click(row(menu, 11));
        assertEquals("12", next(EKListA.class).getStringExtra("typeId"));
        click(main.findViewById(R.id.ivXL));
        assertEquals(FIRST_TEN, texts(menu));
    }

    @Test
    public void failedLoadShowsItsMessageAndPullToRefreshReloadsAllThree() throws Exception {
        // A pattern covering the ad, category and document list requests, so all three home parts
        // fail on start.
        System.setProperty("server.fail", "ad/select/getlist|wenku/select/(catelist|wklist)");
        MainActivity main;
        try {
            main = start(MainActivity.class);
        } finally {
            System.clearProperty("server.fail");
        }
        Banner banner = main.findViewById(R.id.mBanner);
        RecyclerView menu = main.findViewById(R.id.mMenuRecyclerView);
        RecyclerView list = main.findViewById(R.id.mEKRecyclerView);
        // Banner and menu stay empty, and the list shows only the failed text.
        assertEquals(0, banner.getRealCount());
        assertEquals(0, menu.getAdapter().getItemCount());
        assertEquals(Arrays.asList("加载失败"), texts(list));

        PtrFrameLayout ptr = main.findViewById(R.id.mPtrClassicFrameLayout);
        // A single pull reloads all three parts.
        pullToRefresh(ptr);
        assertEquals(3, banner.getRealCount());
        assertEquals(FIRST_TEN, texts(menu));
        assertEquals(7, list.getAdapter().getItemCount());

        // Offline the list says so and the refresh still ends; it folds the opened menu back.
        click(main.findViewById(R.id.ivXL));
        assertEquals(12, menu.getAdapter().getItemCount());
        // A null active NetworkInfo makes the app see no connection.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pullToRefresh(ptr);
        assertEquals(Arrays.asList("网络异常"), texts(list));
        assertEquals(FIRST_TEN, texts(menu));
    }

    /** Replies of a pull to refresh that come after the home screen is left end quietly. */
    @Test
    public void leavingHomeWhileItRefreshesCrashesNothing() {
        MainActivity main = start(MainActivity.class);
        leaveWhileRefreshing(main, main.findViewById(R.id.mPtrClassicFrameLayout));

        // Left once the categories have come (the opened menu folds back), while the list is asked for.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        RecyclerView menu = home.get().findViewById(R.id.mMenuRecyclerView);
        // Opening the menu first makes its fold back to ten a visible sign that the category reply
        // was handled.
        click(home.get().findViewById(R.id.ivXL));
        drag(home.get().findViewById(R.id.mPtrClassicFrameLayout));
        // Frames run only until that point, so the list request is still pending when the activity
        // is destroyed.
        framesWhile(() -> menu.getAdapter().getItemCount() != 10);
        home.pause().stop().destroy();
        settle();
    }

    @Test
    public void bannerPageShowsItsTitleAndLoadsItsUrl() {
        MainActivity main = start(MainActivity.class);
        Banner banner = main.findViewById(R.id.mBanner);
        // Banner pages sit in ViewPager2's inner RecyclerView, its first child, and the current
        // item's view is the one clicked.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        click(pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()));
        WebViewA page = startNext(WebViewA.class);
        assertTrue(texts(page).contains("研学文库上线啦"));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl().endsWith("/files/banner_1.html"));
        click(page.findViewById(R.id.ivBack));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bottomBarOpensOnlyHomeAndMineAndMineNeedsALogin() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.llTab2));
        assertEquals("该功能还未开放！", toast());
        // Clears the first toast so the next toast() reads the one from tab 3.
        ShadowToast.reset();
        click(main.findViewById(R.id.llTab3));
        assertEquals("该功能还未开放！", toast());

        click(main.findViewById(R.id.llTab4));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("温馨提示", "需要登录账号，是否进行登录？", "取消", "登录"), texts(dialog));
        click(withText(dialog, "登录"));
        next(LoginA.class);
        // Choosing login opens LoginA and dismisses the prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        loginAs("13800000000");
        click(main.findViewById(R.id.llTab4));
        // Tabs switch by hiding and showing fragments, so both stay in the manager and fragment()
        // can find the hidden one.
        assertTrue(fragment(main, Tab4F.class).isVisible());
        assertTrue(fragment(main, Tab1F.class).isHidden());
        click(main.findViewById(R.id.llTab1));
        assertTrue(fragment(main, Tab4F.class).isHidden());
        assertTrue(fragment(main, Tab1F.class).isVisible());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // exitApp ends with System.exit(0): refused here so that the test JVM lives on.
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is emptied so every other permission check passes, including restoring
        // the old manager, and only checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            assertEquals("再按一次退出程序", toast());
            Thread.sleep(2100); // the app times the presses with System.currentTimeMillis
            // More than two seconds after the first press, this one counts as a first press again:
            // a second toast and no exit.
            main.dispatchKeyEvent(back);
            assertEquals(2, ShadowToast.shownToastCount());
            assertFalse(main.isFinishing());
            try {
                // This press comes within two seconds of the previous one, so the app calls exit,
                // and the manager turns that call into an exception.
                main.dispatchKeyEvent(back);
                fail("the app did not exit");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            System.setSecurityManager(previous);
        }
        // Before exiting, the app finishes the activity and kills its own process.
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void newerVersionIsOfferedAndItsApkHandedToTheInstaller() throws Exception {
        start(MainActivity.class);
        // The default server version brings no dialog, while code 7 brings the update offer.
        assertNull(ShadowDialog.getLatestDialog());
        System.setProperty("server.versionsCode", "7");
        MainActivity main;
        try {
            main = start(MainActivity.class);
        } finally {
            System.clearProperty("server.versionsCode");
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        JSONObject version = new JSONObject(post("m=app&c=versions&a=get")).getJSONObject("data");
        // The dialog's texts are the title, the version content from the server and the upgrade
        // button.
        assertEquals(Arrays.asList("发现新版本", version.getString("content"), "升级"), texts(dialog.getWindow().getDecorView()));

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The install intent must view a FileProvider content URI with the APK type and grant read
        // access to it.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("m.qch.yxwk.provider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Downloads the APK directly so its size can be compared with the size reported for the
        // content URI, so a truncated save would fail.
        byte[] served = OkGo.getOkHttpClient().newCall(new Request.Builder().url(version.getString("down_url")).build())
                .execute().body().bytes();
        try (Cursor file = main.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(served.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aVersionCodeThatIsNoNumberOffersNoUpdate() {
        // Neither an empty code nor a dotted one parses as a number, and neither may bring a
        // dialog.
        for (String code : new String[]{"", "1.0.7"}) {
            System.setProperty("server.versionsCode", code);
            try {
                start(MainActivity.class);
            } finally {
                System.clearProperty("server.versionsCode");
            }
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
        // Returns the first added fragment of the class, and the AssertionError names the class
        // when none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
