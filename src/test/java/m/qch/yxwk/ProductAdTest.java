/*
 * Drives the product and advertisement screens under Robolectric and checks what they show: tab
 * pages, details, searches, paging to the end and the refusals for unknown ids. Two tests break
 * the network on purpose, one by losing a request inside the HTTP client and one by taking the
 * device offline. Both check that a failed load-more keeps the rows already shown, and the offline
 * test also checks that the footer's retry works. nextRequestLost changes the per-host limit of
 * the shared OkGo client and always restores OkHttp's default of 5 afterwards, so later tests run
 * with the usual limit.
 */
package m.qch.yxwk;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.common.lib.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import m.qch.yxwk.activitys.wk.ADA;
import m.qch.yxwk.activitys.wk.ADDetailA;
import m.qch.yxwk.activitys.wk.ADListA;
import m.qch.yxwk.activitys.wk.ADSearchA;
import m.qch.yxwk.activitys.wk.ProductDetailA;
import m.qch.yxwk.activitys.wk.ProductListA;
import m.qch.yxwk.activitys.wk.ProductSearchA;
import m.qch.yxwk.models.AD;
import m.qch.yxwk.models.Product;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static m.qch.yxwk.ExpertAppointmentTest.adapter;
import static m.qch.yxwk.ExpertAppointmentTest.page;
import static m.qch.yxwk.ExpertAppointmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductAdTest extends AppTest {

    @Test
    public void productsByTipThenTheirDetail() {
        ProductListA products = fromHome("研学产品", ProductListA.class);
        assertEquals("研学产品", texts(products).get(0));
        assertEquals(Arrays.asList("研学线路", "营地课程", "研学教具"), texts(products.findViewById(R.id.mMagicTab)));
        // The first tab, 研学线路, is selected on opening, so its page lists the route products before
        // any click.
        assertEquals(Arrays.asList("闽南文化三日研学线路", "武夷山自然生态研学线路", "红色文化两日研学线路"), names(page(products)));

        click(clickable(withText(products.findViewById(R.id.mMagicTab), "营地课程")));
        // camps is read only after the click, so it is the page of the 营地课程 tab and not the route
        // page read before.
        RecyclerView camps = page(products);
        assertEquals(Arrays.asList("海洋科普营地课程", "少年军事营地课程", "农耕体验营地课程"), names(camps));

        // Row 1 is the second camp, 少年军事营地课程, which the detail screen must then show.
        click(row(camps, 1));
        ProductDetailA detail = startNext(ProductDetailA.class);
        assertTrue(texts(detail).containsAll(Arrays.asList("少年军事营地课程", "少年军事营地课程，适合中小学生团体研学。")));
        // content reads the HTML last handed to the detail's WebView, so the product text is
        // checked inside the page body.
        assertTrue(content(detail).contains("产品介绍：少年军事营地课程"));
    }

    @Test
    public void productSearchCountsItsResultsAndRefusesNoKeyword() {
        ProductListA products = fromHome("研学产品", ProductListA.class);
        click(products.findViewById(R.id.ivRight));
        ProductSearchA search = startNext(ProductSearchA.class);
        // A keyword of spaces only is refused with the same toast as an empty one.
        search(search, "  ");
        assertEquals("请输入搜索关键字", toast());
        search(search, "营地");
        assertTrue(texts(search).contains("为您找到3条搜索结果"));
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("海洋科普营地课程", "少年军事营地课程", "农耕体验营地课程"), names(list));
        // A keyword with no match shows the empty text and leaves the adapter with no rows from
        // the previous search.
        search(search, "潜水");
        assertTrue(texts(search).contains("无搜索结果"));
        assertEquals(0, adapter(list).getData().size());
    }

    @Test
    public void adsHomeLeadsToTheTipsListsTheBannerDetailAndSearch() {
        ADA ads = fromHome("研学广告", ADA.class);
        assertTrue(texts(ads).containsAll(Arrays.asList("研学广告", "研学课程", "营地活动", "研学装备")));
        View banner = ads.findViewById(R.id.mBanner);
        assertTrue(texts(banner).contains("研学课程定制服务"));
        click(clickable(withText(banner, "研学课程定制服务")));
        ADDetailA detail = startNext(ADDetailA.class);
        assertTrue(texts(detail).containsAll(Arrays.asList("研学课程定制服务", "研学课程定制服务，欢迎咨询。")));
        assertTrue(content(detail).contains("详情请联系客服"));

        // Only the start of ADSearchA is checked here; its paging is covered by the search test
        // below.
        click(ads.findViewById(R.id.ivRight));
        startNext(ADSearchA.class);

        click(clickable(withText(ads.findViewById(R.id.mRecyclerView), "营地活动")));
        ADListA list = startNext(ADListA.class);
        RecyclerView camps = page(list);
        assertEquals(Arrays.asList("夏令营招募进行中", "冬令营早鸟报名", "亲子营地周末活动"), titles(camps));
        // With only these three ads, load-more is already at End and no footer retry is offered.
        assertEquals(LoadMoreStatus.End, adapter(camps).getLoadMoreModule().getLoadMoreStatus());
        click(row(camps, 1));
        // The extra carries the clicked ad's id, here 4 for row 1.
        assertEquals("4", startNext(ADDetailA.class).getIntent().getStringExtra("id"));
        // The enter button of row 2 opens the linked product, id 8, rather than the ad's own
        // detail.
        click(row(camps, 2).findViewById(R.id.tvEnter));
        assertEquals("8", startNext(ProductDetailA.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void adSearchPagesToTheEndAndRefusesNoKeyword() {
        // Started directly with the same typeId 8 that adList passes, instead of going through the
        // ads home.
        ADSearchA search = start(ADSearchA.class, new Intent(RuntimeEnvironment.getApplication(), ADSearchA.class)
                .putExtra("typeId", "8"));
        search(search, "");
        assertEquals("请输入搜索关键字", toast());
        search(search, "研学");
        assertTrue(texts(search).contains("为您找到4条搜索结果"));
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        // Scrolling to the footer after the four rows asks for another page; after settle the
        // count must still be 4 and load-more must be at End.
        list.scrollToPosition(4);
        settle();
        assertEquals(4, adapter(list).getData().size());
        assertEquals(LoadMoreStatus.End, adapter(list).getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void detailsShowTheServersRefusal() {
        // Id 999 is refused, and each detail screen shows the refusal message as a toast.
        start(ProductDetailA.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetailA.class)
                .putExtra("id", "999"));
        assertEquals("产品不存在", toast());
        start(ADDetailA.class, new Intent(RuntimeEnvironment.getApplication(), ADDetailA.class)
                .putExtra("id", "999"));
        assertEquals("广告不存在", toast());
    }

    @Test
    public void aFailedLoadMoreKeepsTheProductsShown() throws IOException {
        ProductListA products = fromHome("研学产品", ProductListA.class);
        // The tab is looked up before nextRequestLost, so the action only clicks.
        View tab = clickable(withText(products.findViewById(R.id.mMagicTab), "研学教具"));
        // The tab's first page is answered but the load-more it sets off is lost, so the two tools
        // stay shown and the module reports Fail.
        nextRequestLost(() -> tab.performClick());
        RecyclerView tools = page(products);
        assertEquals(Arrays.asList("非遗手作研学教具包", "天文观测研学教具套装"), names(tools));
        assertEquals(LoadMoreStatus.Fail, adapter(tools).getLoadMoreModule().getLoadMoreStatus());

        click(products.findViewById(R.id.ivRight));
        ProductSearchA search = startNext(ProductSearchA.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText("营地");
        nextRequestLost(() -> search.findViewById(R.id.tvSearch).performClick());
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        assertEquals(3, adapter(list).getData().size());
        assertEquals(LoadMoreStatus.Fail, adapter(list).getLoadMoreModule().getLoadMoreStatus());
    }

    /** The ads of tip 2, 营地活动 (three ads). */
    private ADListA adList() {
        // Opens the list directly with typeId 8 and tipId 2, without going through the ads home.
        return start(ADListA.class, new Intent(RuntimeEnvironment.getApplication(), ADListA.class)
                .putExtra("typeId", "8").putExtra("tipId", "2"));
    }

    /** Offline, the next page keeps the ads and fails; back online the footer asks for it again. */
    @Test
    public void offlineLoadMoreKeepsTheAdsAndRetries() {
        ADListA list = adList();
        RecyclerView camps = page(list);
        // The refresh header lives in the PtrFrameLayout that wraps the list, which drag pulls
        // down.
        PtrFrameLayout ptr = (PtrFrameLayout) camps.getParent();
        // The refreshed short page asks for the next one at once: the device goes offline just before.
        drag(ptr);
        framesWhile(() -> adapter(camps).getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Loading);
        ShadowConnectivityManager net = shadowOf(list.getSystemService(ConnectivityManager.class));
        // The active network is kept so that it can be restored once the offline load-more has
        // failed.
        NetworkInfo online = list.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        // Frames keep running until the refresh has ended, the header is out of sight and the main
        // looper is idle, so the failure has landed before the device goes back online.
        framesWhile(() -> ptr.isRefreshing() || ptr.getHeaderView().getBottom() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
        net.setActiveNetworkInfo(online);
        assertEquals(3, adapter(camps).getData().size());
        assertEquals(LoadMoreStatus.Fail, adapter(camps).getLoadMoreModule().getLoadMoreStatus());
        // Scrolling to row 3, the load-more footer after the three ads, lets the click below reach
        // it.
        camps.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Clicking the failed footer retries the page online; no more ads come, so the count stays
        // 3 and load-more ends.
        click(row(camps, 3));
        assertEquals(3, adapter(camps).getData().size());
        assertEquals(LoadMoreStatus.End, adapter(camps).getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void leavingWhileRefreshingIsNoCrash() {
        ADListA list = adList();
        // Passes as long as leaving either list while it refreshes throws nothing.
        leaveWhileRefreshing(list, (PtrFrameLayout) page(list).getParent());
        ProductListA products = fromHome("研学产品", ProductListA.class);
        leaveWhileRefreshing(products, (PtrFrameLayout) page(products).getParent());
    }

    /**
     * Runs the action; its request is answered, and the one the shown reply sets off (the
     * load-more) is lost as on a dropped connection. Calls to a socket that never answers hold the
     * host's one request slot while the app's requests wait behind them.
     */
    private void nextRequestLost(Runnable action) throws IOException {
        OkHttpClient client = OkGo.getOkHttpClient();
        Dispatcher d = client.dispatcher();
        // The socket accepts connections but never replies, so a call to it stays running and
        // keeps the single slot for 127.0.0.1.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            Request hold = new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort() + "/").build();
            Call first = client.newCall(hold);
            // first is enqueued while the limit is still 5, so it starts running at once.
            first.enqueue(IGNORE);
            d.setMaxRequestsPerHost(1);
            action.run();
            // The action's request now waits in the queue behind first.
            waitFor(() -> d.queuedCallsCount() == 1);
            Call second = client.newCall(hold);
            // second queues after the app's request, and cancelling first frees the slot for the
            // app's request ahead of it.
            second.enqueue(IGNORE);
            first.cancel();
            // The app's request is answered; its reply waits on the main looper until here.
            long end = System.nanoTime() + 15_000_000_000L;
            // Once second is running, the app's request has finished. The wait gives up after 15
            // seconds.
            while (!d.runningCalls().contains(second) && System.nanoTime() < end) {
                Thread.yield();
            }
            // The reply, once handled, sets off the load-more, which queues behind second.
            // cancelAll then fails both, and settle lets the failure reach the list.
            waitFor(() -> d.queuedCallsCount() == 1);
            d.cancelAll();
            settle();
        } finally {
            // Runs even when the action throws, so other tests never keep a limit of 1.
            d.setMaxRequestsPerHost(5);
        }
    }

    /**
     * Failures are expected from the cancels and are dropped. Any response body is closed so its
     * connection is released.
     */
    private static final Callback IGNORE = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            response.close();
        }
    };

    private void search(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.etSearch)).setText(keyword);
        click(search.findViewById(R.id.tvSearch));
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each row is cast to Product, so a list holding other items throws ClassCastException.
        for (Object p : adapter(list).getData()) out.add(((Product) p).getProduct_name());
        return out;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object a : adapter(list).getData()) out.add(((AD) a).getTitle());
        return out;
    }

    private static String content(Activity detail) {
        // Only the data of the most recent loadDataWithBaseURL is read; earlier loads are ignored.
        return shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data;
    }
}
