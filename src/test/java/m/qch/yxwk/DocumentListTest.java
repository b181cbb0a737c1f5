/*
 * Drives the document category screen EKListA and the search screen EKSearchA under Robolectric,
 * checking tabs, paging, footer states, pull to refresh and the opening of a document. Each
 * category starts with typeId and typeName extras. list() then picks the RecyclerView of the
 * pager's current fragment, or the single list when the tab strip is hidden. Setting the system
 * property server.fail to a request path makes those requests fail, and the @After method clears
 * it so the setting cannot reach later tests. First pages show 20 rows, and scrolling to the end
 * raises the count to the full totals, 25 or 26.
 */
package m.qch.yxwk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import m.qch.yxwk.activitys.wk.EKDetailA;
import m.qch.yxwk.activitys.wk.EKListA;
import m.qch.yxwk.activitys.wk.EKSearchA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Document categories (EKListA with EKFragment) and search (EKSearchA). */
public class DocumentListTest extends AppTest {

    /**
     * Runs even when a test throws before its own clearProperty, so later tests meet a working
     * server.
     */
    @After
    public void serverWorks() {
        System.clearProperty("server.fail");
    }

    /**
     * Request path of the document list, used as the server.fail value so that document list loads
     * fail.
     */
    private static final String WKLIST = "wenku/select/wklist";

    /**
     * For example, "1" gives a tabbed screen with sub-categories and "2" gives a single list in
     * the tests below.
     */
    private EKListA category(String typeId, String typeName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EKListA.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        return start(EKListA.class, intent);
    }

    /** The list of the pager's current page, or the single list without tabs. */
    private static RecyclerView list(EKListA activity) {
        // A hidden tab strip means a leaf category, whose list sits in mFrameLayoutNoTab instead
        // of in a pager page.
        if (activity.findViewById(R.id.llTab).getVisibility() != View.VISIBLE) {
            return activity.findViewById(R.id.mFrameLayoutNoTab).findViewById(R.id.mRecyclerView);
        }
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so this tag finds the fragment on screen.
        String tag = "android:switcher:" + R.id.mViewPager + ":" + pager.getCurrentItem();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.mRecyclerView);
    }

    private static int rows(RecyclerView rv) {
        // Counts the adapter's data rather than getItemCount, which also counts the load-more
        // footer.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Scrolls to the list's end as the user does, which asks for the next page. */
    private void scrollToEnd(RecyclerView rv) {
        // The last adapter position is the load-more footer, and bringing it into view is what
        // asks for the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Lets 100 ms of main-looper time pass so the callbacks posted by the scroll get to run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        settle();
    }

    private static String footer(Activity activity, String name) {
        // Resolves a string resource by its name, such as brvah_load_end, to the text the footer
        // shows.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private void clickFooter(RecyclerView rv) {
        // The last position is the footer, and a click on it while it shows the failed text asks
        // for the page again.
        click(rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView);
    }

    @Test
    public void categoryShowsATabPerSubCategoryPagesToTheEndAndOpensADocument() {
        EKListA activity = category("1", "课程方案");
        assertTrue(texts(activity).containsAll(java.util.Arrays.asList("课程方案", "小学研学", "初中研学", "高中研学")));
        RecyclerView rv = list(activity);
        // 20 rows come on the first page and 25 after the second, and a third scroll then shows
        // the end footer.
        assertEquals(20, rows(rv));
        scrollToEnd(rv);
        assertEquals(25, rows(rv));
        scrollToEnd(rv);
        assertTrue(texts(rv).contains(footer(activity, "brvah_load_end")));

        // Back at the top, a pull to refresh replaces the 25 rows with the first page of 20.
        rv.scrollToPosition(0);
        settle();
        pullToRefresh(activity.findViewById(R.id.mPtrClassicFrameLayout));
        assertEquals(20, rows(rv));

        click(rv.findViewHolderForAdapterPosition(1).itemView);
        EKDetailA detail = startNext(EKDetailA.class);
        assertNotNull(withText(detail.getWindow().getDecorView(), "小学二年级农耕体验研学课程方案"));
    }

    @Test
    public void leafCategoryIsOneListAndShowsItsEmptyAndFailedStates() {
        // Category 2 is a leaf, so it has no tab strip and only one list.
        EKListA leaf = category("2", "政策法规");
        assertEquals(View.GONE, leaf.findViewById(R.id.llTab).getVisibility());
        assertTrue(texts(list(leaf)).contains("研学旅行服务规范"));

        // Category 401 holds no documents, so its list shows the empty-view text.
        assertTrue(texts(list(category("401", "课程研发"))).contains("暂无数据"));

        // While document loads fail the list shows the failed view, and after the switch is
        // cleared a pull to refresh fills it.
        System.setProperty("server.fail", WKLIST);
        EKListA failed = category("9", "活动策划");
        RecyclerView rv = list(failed);
        assertTrue(texts(rv).contains("加载失败"));
        System.clearProperty("server.fail");
        pullToRefresh(failed.findViewById(R.id.mPtrClassicFrameLayout));
        assertTrue(texts(rv).contains("研学营会活动策划全案"));
    }

    @Test
    public void searchNeedsAKeywordAndShowsTheCountAndPagedResults() {
        EKSearchA search = start(EKSearchA.class);
        click(search.findViewById(R.id.tvSearch));
        assertEquals("请输入搜索关键字", toast());

        RecyclerView rv = search.findViewById(R.id.mRecyclerView);
        search(search, "小学");
        // The header reports all 26 hits while only the first 20 rows are loaded.
        assertTrue(texts(search).contains("为您找到26条搜索结果"));
        assertEquals(20, rows(rv));
        scrollToEnd(rv);
        assertEquals(26, rows(rv));

        // A search with no hits clears the earlier 20 rows and shows the no-results text.
        search(search, "没有这个词");
        assertTrue(texts(search).contains("无搜索结果"));
        assertEquals(0, rows(rv));
    }

    private void search(EKSearchA search, String keyword) {
        ((EditText) search.findViewById(R.id.etSearch)).setText(keyword);
        click(search.findViewById(R.id.tvSearch));
    }

    /** A failed next page keeps the rows and the page number, and the footer retries that page. */
    @Test
    public void failedLoadMoreKeepsTheRowsAndRetriesTheSamePage() {
        EKSearchA search = start(EKSearchA.class);
        search(search, "小学");
        // 26 and 25 are the full sizes of the search result and of category 101, reached only if
        // page 2 is retried.
        loadMoreFailsThenRetries(search, search.findViewById(R.id.mRecyclerView), 26);

        EKListA category = category("101", "小学研学");
        loadMoreFailsThenRetries(category, list(category), 25);
    }

    /**
     * The failure is on only during the scroll, so the load-more fails and the footer click meets
     * a working server. If the failed attempt had advanced the page number, the retry would ask
     * for page 3 and the count would fall short of all, which for the search is 20 + 6 = 26.
     */
    private void loadMoreFailsThenRetries(Activity activity, RecyclerView rv, int all) {
        assertEquals(20, rows(rv));
        System.setProperty("server.fail", WKLIST);
        scrollToEnd(rv);
        System.clearProperty("server.fail");
        assertEquals(20, rows(rv));
        assertTrue(texts(rv).contains(footer(activity, "brvah_load_failed")));
        clickFooter(rv);
        assertEquals(all, rows(rv));
    }

    /** Offline, a next page keeps the rows and fails; back online the footer asks for that page. */
    @Test
    public void offlineLoadMoreKeepsTheRowsAndRetriesTheSamePage() {
        EKSearchA search = start(EKSearchA.class);
        search(search, "小学");
        // The same check, but with the network switched off instead of a failing request, for both
        // list screens.
        offlineLoadMoreFailsThenRetries(search.findViewById(R.id.mRecyclerView), 26);

        EKListA category = category("101", "小学研学");
        offlineLoadMoreFailsThenRetries(list(category), 25);
    }

    @Test
    public void leavingWhileRefreshingACategoryDoesNotCrash() {
        EKListA category = category("101", "小学研学");
        // The refresh reply may arrive after the activity is gone, and handling it must not crash.
        leaveWhileRefreshing(category, category.findViewById(R.id.mPtrClassicFrameLayout));
    }
}
