/*
 * Tests the institutions section: MechanismA with its banner, notice marquee and recommended list,
 * and the list, search, detail, notice, city and web screens it opens. The Robolectric shadow
 * CityGeocoder answers every reverse lookup with the city held in its static field. locateIn pairs
 * that city with granted location permissions and a last known network location, so each test
 * chooses between a located city and a failed fix; the field is reset to null before every test.
 * The "city" preference in SPFUtils is what a failed fix loads with and what a city the server
 * accepts is written to. The "server.fail" system property and the ConnectivityManager shadow are
 * used to make requests fail.
 */
package m.qch.yxwk;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.common.lib.okgo.OkGo;
import com.common.utils.SPFUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import in.srain.cube.views.ptr.PtrFrameLayout;
import m.qch.yxwk.activitys.CityA;
import m.qch.yxwk.activitys.LoginA;
import m.qch.yxwk.activitys.MainActivity;
import m.qch.yxwk.activitys.WebViewA;
import m.qch.yxwk.activitys.wk.MechanismA;
import m.qch.yxwk.activitys.wk.MechanismDetailA;
import m.qch.yxwk.activitys.wk.MechanismListA;
import m.qch.yxwk.activitys.wk.MechanismNoticeDetailA;
import m.qch.yxwk.activitys.wk.MechanismSearchA;
import m.qch.yxwk.adapters.MechanismListAdapter;
import m.qch.yxwk.models.Mechanism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs CityGeocoder in place of Geocoder for every test in this class.
 */
@Config(shadows = MechanismTest.CityGeocoder.class)
public class MechanismTest extends AppTest {

    /** The host's geocoder: every place is in the city set here (nowhere when null). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static String city;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present so the app takes the reverse-lookup path.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> addresses = new ArrayList<>();
            // A null city yields an empty list, meaning no address for any coordinate.
            if (city != null) {
                Address address = new Address(Locale.CHINA);
                address.setLocality(city);
                addresses.add(address);
            }
            return addresses;
        }
    }

    /** Gives the device a last known place in the city, the location permission granted. */
    static void locateIn(String city) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions up front so the app may read the last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(26.08);
        here.setLongitude(119.30);
        here.setTime(System.currentTimeMillis());
        // The fix is registered under the network provider. Its coordinates have no effect on the
        // result, because getFromLocation ignores them.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        CityGeocoder.city = city;
    }

    private MainActivity main;

    @Before
    public void nowhere() {
        CityGeocoder.city = null;
    }

    /** Opens the institutions from the home menu. */
    private MechanismA open() {
        // Reuses one MainActivity within a test, so opening the section twice (as the
        // failed-then-refused test does) goes through the same home screen. JUnit creates a fresh
        // test instance for each test, so this never carries over between tests.
        if (main == null) {
            main = start(MainActivity.class);
        }
        // The menu entry's label sits inside the clickable view, so the click goes to the label's
        // parent.
        click((View) withText(main.getWindow().getDecorView(), "研学机构").getParent());
        return startNext(MechanismA.class);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list row showing the text. */
    static View row(View root, String text) {
        View view = withText(root, text);
        // Walks up from the view holding the text until its parent is the RecyclerView, giving the
        // item view that carries the row's click listener.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static int rows(View list) {
        // Counts the adapter's data items rather than laid-out views, so rows off screen count
        // too.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData().size();
    }

    @Test
    public void locatedCityKnownToServerIsStoredAndLoadsBannerNoticesAndList() {
        locateIn("福州市");
        MechanismA a = open();
        assertEquals("福州市", SPFUtils.get(a, "city", ""));
        // The stored name keeps its final "市", while the label drops it: "福州市" shows as "福州".
        assertEquals("福州", text(a, R.id.tvAddress));
        // Fuzhou's one ad, shown on two pages
        Banner<?, ?> banner = a.findViewById(R.id.mBanner);
        assertEquals(2, banner.getRealCount());
        assertTrue(texts(a.findViewById(R.id.tvMarqueeView)).contains("2024年春季研学基地评选结果公示"));
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.tvMarqueeView)).getChildCount());
        View list = a.findViewById(R.id.mEKRecyclerView);
        // only the recommended institutions of the city
        assertEquals(2, rows(list));
        assertTrue(texts(list).containsAll(Arrays.asList("三坊七巷文化研学基地", "鼓山自然教育营地")));
    }

    @Test
    public void noticeRowAndBannerOpenTheirScreens() {
        MechanismA a = open();
        click(withText(a.findViewById(R.id.tvMarqueeView), "2024年春季研学基地评选结果公示"));
        MechanismNoticeDetailA notice = startNext(MechanismNoticeDetailA.class);
        assertEquals("2024年春季研学基地评选结果公示", text(notice, R.id.tvNoticeTitle));
        assertTrue(shadowOf((WebView) notice.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("予以公示"));

        click(row(a.findViewById(R.id.mEKRecyclerView), "厦门科技馆研学中心"));
        assertEquals("厦门科技馆研学中心", text(startNext(MechanismDetailA.class), R.id.tvName));

        Banner<?, ?> banner = a.findViewById(R.id.mBanner);
        // ViewPager2 holds its pages in a RecyclerView as its first child. The page view at the
        // pager's current item is the one clicked.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        click(pages.getLayoutManager().findViewByPosition(banner.getViewPager2().getCurrentItem()));
        assertEquals("厦门优质研学机构推荐", text(startNext(WebViewA.class), R.id.tvTitle));
    }

    @Test
    public void withoutNoticesTheMarqueeToastsInsteadOfOpeningOne() {
        // Makes the notice route fail only while the screen opens. The finally block clears the
        // property even if open() throws, so later tests get their notices.
        System.setProperty("server.fail", "wenku/jg/jgnotice");
        try {
            MechanismA a = open();
            click(withText(a.findViewById(R.id.tvMarqueeView), "暂无公告"));
        } finally {
            System.clearProperty("server.fail");
        }
        assertEquals("暂无公告", toast());
        // The "暂无公告" placeholder only shows a toast; no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedLocationLoadsWithTheStoredCityAndARefusedCityLoadsNothing() {
        SPFUtils.put(RuntimeEnvironment.getApplication(), "city", "泉州市");
        // No locateIn here, so the fix fails: the label reads "定位失败" and the list comes from the
        // stored "泉州市".
        MechanismA failed = open();
        assertEquals("定位失败", text(failed, R.id.tvAddress));
        assertEquals(Arrays.asList("泉州海丝文化研学基地", "泉州海丝文化研学基地，提供研学课程、营地活动与实践教育服务。"),
                texts(failed.findViewById(R.id.mEKRecyclerView)));

        locateIn("深圳市");
        // The located "深圳市" is refused by the server. The label and the stored city stay on
        // Quanzhou, and the list and the banner stay empty.
        MechanismA refused = open();
        assertEquals("泉州", text(refused, R.id.tvAddress));
        assertEquals("泉州市", SPFUtils.get(refused, "city", ""));
        assertEquals(0, rows(refused.findViewById(R.id.mEKRecyclerView)));
        assertEquals(0, ((Banner<?, ?>) refused.findViewById(R.id.mBanner)).getRealCount());
    }

    @Test
    public void cityLabelAsksForPermissionsThenOpensCityAWhoseChoiceReloads() {
        MechanismA a = open();
        click(a.findViewById(R.id.tvAddress));
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Robolectric shows no permission dialog, so the test grants the requested permissions
        // itself and calls onRequestPermissionsResult. A new int array is all zeros, which is
        // PERMISSION_GRANTED for every entry.
        assertEquals(100, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(100, request.requestedPermissions, new int[request.requestedPermissions.length]);

        CityA city = startNext(CityA.class);
        // Picking a hot city closes CityA and reloads MechanismA with that city.
        click(row(city.findViewById(R.id.mHotRecyclerView), "泉州市"));
        assertTrue(city.isFinishing());
        assertEquals("泉州", text(a, R.id.tvAddress));
        assertEquals(Arrays.asList("泉州海丝文化研学基地", "泉州海丝文化研学基地，提供研学课程、营地活动与实践教育服务。"),
                texts(a.findViewById(R.id.mEKRecyclerView)));
    }

    @Test
    public void pullToRefreshWorksWhileTheBarIsExpanded() throws Exception {
        MechanismA a = open();
        View list = a.findViewById(R.id.mEKRecyclerView);
        assertEquals(3, rows(list));
        AppBarLayout bar = a.findViewById(R.id.mAppBarLayout);
        PtrFrameLayout ptr = a.findViewById(R.id.mPtrClassicFrameLayout);
        // Collapsing the bar without animation disables the pull-to-refresh frame, and expanding
        // it enables the frame again.
        bar.setExpanded(false, false);
        settle();
        assertFalse(ptr.isEnabled());
        bar.setExpanded(true, false);
        settle();
        assertTrue(ptr.isEnabled());

        // A pull reloads with whatever city is stored at that moment, so changing the preference
        // first gives Quanzhou's single row.
        SPFUtils.put(a, "city", "泉州市");
        pullToRefresh(ptr);
        assertEquals(1, rows(list));

        // Offline the list says so and the refresh still ends.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, a pull replaces the rows with the single text "网络异常".
        pullToRefresh(ptr);
        assertEquals(Arrays.asList("网络异常"), texts(list));
    }

    /** The list on the shown tab of MechanismListA. */
    private static RecyclerView shownList(MechanismListA list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // The pager adapter sets the user-visible hint only on its current page, so the
            // fragment with the hint is the tab on screen.
            if (f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no tab shown");
    }

    @Test
    public void shortcutsOpenTheListOnTheirTabsWhichPageByTip() {
        MechanismA a = open();
        // views and tabs are parallel arrays: the i-th shortcut must open the list on the i-th tab
        // title. Only the second shortcut's list contents are checked.
        int[] views = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.rlMore};
        String[] tabs = {"研学产品", "优质资源", "优质营地", "全部"};
        MechanismListA list = null;
        for (int i = 0; i < views.length; i++) {
            click(a.findViewById(views[i]));
            list = startNext(MechanismListA.class);
            ViewPager pager = list.findViewById(R.id.mViewPager);
            assertEquals(tabs[i], pager.getAdapter().getPageTitle(pager.getCurrentItem()));
            if (i == 1) {
                assertTrue(texts(shownList(list)).containsAll(Arrays.asList("集美学村研学资源中心", "福州船政文化研学中心")));
                assertEquals(2, rows(shownList(list)));
            }
        }
        // all 23 institutions, 20 a page
        RecyclerView all = shownList(list);
        assertEquals(20, rows(all));
        // Position 20 is one past the first page of 20, so scrolling there triggers load-more.
        // That adds the last 3 rows (23 in all), and the module then reports End.
        all.scrollToPosition(20);
        settle();
        assertEquals(23, rows(all));
        assertEquals(LoadMoreStatus.End, ((BaseQuickAdapter<?, ?>) all.getAdapter()).getLoadMoreModule().getLoadMoreStatus());

        // The list screen's right icon opens the search screen.
        click(list.findViewById(R.id.ivRight));
        startNext(MechanismSearchA.class);
    }

    @Test
    public void searchShowsTheCountAndPagesTheListAndRefusesAnEmptyKeyword() {
        MechanismA a = open();
        click(a.findViewById(R.id.llSearch));
        MechanismSearchA s = startNext(MechanismSearchA.class);
        RecyclerView list = s.findViewById(R.id.mRecyclerView);
        // An empty keyword is refused with a toast before any search runs.
        click(s.findViewById(R.id.tvSearch));
        assertEquals("请输入搜索关键字", toast());

        ((EditText) s.findViewById(R.id.etSearch)).setText("研学");
        click(s.findViewById(R.id.tvSearch));
        // 21 results arrive as 20 on the first page and 1 more after scrolling to position 20.
        assertEquals("为您找到21条搜索结果", text(s, R.id.tvSearchResult));
        assertEquals(20, rows(list));
        list.scrollToPosition(20);
        settle();
        assertEquals(21, rows(list));
        assertTrue(texts(list).contains("漳州研学营地15"));

        ((EditText) s.findViewById(R.id.etSearch)).setText("博物馆");
        click(s.findViewById(R.id.tvSearch));
        // With no match, the label says so and the list is emptied.
        assertEquals("无搜索结果", text(s, R.id.tvSearchResult));
        assertEquals(0, rows(list));
    }

    @Test
    public void detailShowsThePhoneInFullToMembersOnlyAndReloadsAfterALogin() throws Exception {
        MechanismA a = open();
        click(row(a.findViewById(R.id.mEKRecyclerView), "鼓浪屿海洋研学基地"));
        MechanismDetailA d = startNext(MechanismDetailA.class);
        assertEquals("联系人：刘老师", text(d, R.id.tvPeople));
        assertEquals("地址：福建省厦门市", text(d, R.id.tvAddress));
        assertEquals("鼓浪屿海洋研学基地，提供研学课程、营地活动与实践教育服务。", text(d, R.id.tvDesc));
        assertEquals(5, ((LinearLayout) d.findViewById(R.id.llRatingBar)).getChildCount());
        assertTrue(shadowOf((WebView) d.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("<h3>鼓浪屿海洋研学基地</h3>"));
        // Without a logged-in user, the phone number shows masked.
        assertEquals("电话：159****0111", text(d, R.id.tvTel));

        click(d.findViewById(R.id.tvTelSee));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The see-phone button asks through a dialog whose "登录" button opens LoginA. The password
        // login there reloads the still-open detail, which now shows the full number and hides the
        // button.
        click(withText(dialog.getWindow().getDecorView(), "登录"));
        LoginA login = startNext(LoginA.class);
        click(login.findViewById(R.id.tvType));
        ((EditText) login.findViewById(R.id.etTel)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cbRead)).setChecked(true);
        click(login.findViewById(R.id.tvLogin));
        assertEquals("电话：15905920111", text(d, R.id.tvTel));
        assertEquals(View.GONE, d.findViewById(R.id.tvTelSee).getVisibility());

        // A logged-in user that is not a member still gets the masked number, and the button only
        // shows a toast.
        loginAs("13800000002");
        click(row(a.findViewById(R.id.mEKRecyclerView), "鼓浪屿海洋研学基地"));
        MechanismDetailA plain = startNext(MechanismDetailA.class);
        assertEquals("电话：159****0111", text(plain, R.id.tvTel));
        click(plain.findViewById(R.id.tvTelSee));
        assertEquals("请先加入会员：联系客服10000000000（微信同号）", toast());
    }

    @Test
    public void aFailedFixLoadsOnceInsteadOfAtEveryScan() {
        MechanismA a = open();
        assertEquals("定位失败", text(a, R.id.tvAddress));
        View list = a.findViewById(R.id.mEKRecyclerView);
        // Without a fix the first load shows 3 rows. Ten seconds of looper time then covers the
        // app's repeated location attempts, and the unchanged count shows none of them loaded
        // again.
        assertEquals(3, rows(list));
        // another load would show this city's one institution
        SPFUtils.put(a, "city", "泉州市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals(3, rows(list));
    }

    /** The list of all institutions, opened from MechanismA's "more". */
    private MechanismListA all() {
        click(open().findViewById(R.id.rlMore));
        return startNext(MechanismListA.class);
    }

    private static PtrFrameLayout ptr(View list) {
        // The list's direct parent is the pull-to-refresh frame.
        return (PtrFrameLayout) list.getParent();
    }

    @Test
    public void aLoadMoreAnsweredAfterAPullToRefreshIsHandledAsALoadMore() throws Exception {
        RecyclerView list = shownList(all());
        assertEquals(20, rows(list));
        okhttp3.Dispatcher d = OkGo.getOkHttpClient().dispatcher();
        list.scrollToPosition(20);
        // Runs main-looper tasks one at a time, at most 1000, until the load-more request reaches
        // the OkHttp dispatcher as a running or queued call.
        for (int i = 0; i < 1000 && d.runningCallsCount() + d.queuedCallsCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // the reply waits on the main looper
        for (int i = 0; i < 1500 && d.runningCallsCount() + d.queuedCallsCount() > 0; i++) {
            // Waits in 10 ms steps, at most about 15 s, for the call to finish off the main thread
            // without running the looper, so its reply is not yet delivered.
            Thread.sleep(10);
        }
        // back at the top, the user pulls to refresh
        list.scrollBy(0, -100000);
        // The refresh starts while the page-2 reply is still pending.
        drag(ptr(list));
        // the load-more's reply, page 2, comes first
        for (int i = 0; i < 100 && rows(list) == 20; i++) {
            // At most 100 tasks are run; the first to change the count delivers page 2.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(23, rows(list));
        // Keeps rendering frames while the frame refreshes, any call is running or queued, or the
        // looper has pending work. After that, the refresh's page 1 has replaced the list, leaving
        // 20 rows.
        framesWhile(() -> ptr(list).isRefreshing() || d.runningCallsCount() + d.queuedCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(20, rows(list));
    }

    @Test
    public void leavingTheListWhileItRefreshesIsNoCrash() {
        MechanismListA all = all();
        // Passes if leaving the list during a refresh throws nothing.
        leaveWhileRefreshing(all, ptr(shownList(all)));
    }

    /** Offline, a load-more keeps the rows and fails; back online its footer loads that page. */
    @Test
    public void offlineLoadMoreKeepsTheRowsAndRetriesTheSamePage() {
        click(open().findViewById(R.id.llSearch));
        MechanismSearchA s = startNext(MechanismSearchA.class);
        ((EditText) s.findViewById(R.id.etSearch)).setText("研学");
        click(s.findViewById(R.id.tvSearch));
        // The search for "研学" has 21 rows, and the full list below has 23.
        offlineLoadMoreFailsThenRetries(s.findViewById(R.id.mRecyclerView), 21);

        offlineLoadMoreFailsThenRetries(shownList(all()), 23);
    }

    @Test
    public void aRowWithoutANumericLevelShowsNoStars() {
        MechanismA a = open();
        RecyclerView list = a.findViewById(R.id.mEKRecyclerView);
        MechanismListAdapter adapter = (MechanismListAdapter) list.getAdapter();
        // Gson builds one institution with no level field and one with a non-numeric level; both
        // rows must render with no stars.
        adapter.addData(new Gson().fromJson("{\"name\":\"无等级机构\"}", Mechanism.class));
        adapter.addData(new Gson().fromJson("{\"name\":\"星级待定机构\",\"level\":\"待定\"}", Mechanism.class));
        // The two added rows sit at positions 3 and 4 after the 3 loaded ones. Scrolling to 4 lays
        // both out so row() can find them.
        list.scrollToPosition(4);
        settle();
        assertEquals(0, ((ViewGroup) row(list, "无等级机构").findViewById(R.id.llRatingBar)).getChildCount());
        assertEquals(0, ((ViewGroup) row(list, "星级待定机构").findViewById(R.id.llRatingBar)).getChildCount());
    }
}
