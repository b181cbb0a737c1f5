/*
 * Tests the mine tab Tab4F of MainActivity and the settings screen SettingA on a 360×760 dp
 * screen. Covered are the user header for each member tier, the favourites and downloads pages
 * with paging, delete, copy and reload, leaving or recreating the tab during a load, logging out,
 * and changing the password. Tests prepare server state directly by posting to the app's routes
 * (register, favourite, download log) and compare the screen with what the server answers through
 * reply(). Rows are reached through RecyclerView view holders after scrolling and idling the main
 * looper. A row is identified by the "id" extra of the EKDetailA intent its click starts.
 */
package m.qch.yxwk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;

import m.qch.yxwk.activitys.MainActivity;
import m.qch.yxwk.activitys.SettingA;
import m.qch.yxwk.activitys.wk.EKDetailA;
import m.qch.yxwk.even.EventUtil;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.fragments.tab.Tab4F;
import m.qch.yxwk.utils.UserInfoUtil;
import m.qch.yxwk.widgets.DialogXFShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a phone whose list shows whole rows under the user info. */
@Config(qualifiers = "w360dp-h760dp")
public class MineTest extends AppTest {

    /** The mine tab (the home tab's views share its ids). */
    static Tab4F mine(MainActivity main) {
        // Looks the tab up by type among the activity's fragments, and throws if it has not been
        // added yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab4F) {
                return (Tab4F) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JSONObject reply(String route, String... keyValues) throws Exception {
        // Parses the text returned by post as JSON, so callers can read status.code, data or
        // count.
        return new JSONObject(post(route, keyValues));
    }

    /** Registers a new number through the SMS login and stores it as the logged-in user. */
    private String freshUser() throws Exception {
        // A "137" prefix plus the last eight digits of nanoTime gives a new number on each run.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        String code = smsCode(phone);
        // Registers with the SMS code and stores the returned data object as the logged-in user.
        // Its id is the member id the favourite and download routes take.
        JSONObject user = reply("m=user&c=register&a=speed", "telephone", phone, "code", code).getJSONObject("data");
        UserInfoUtil.getInstance().setUser(user.toString());
        return user.getString("id");
    }

    private String smsCode(String phone) {
        return smsCodeDuring(() -> {
            try {
                // The runnable may not throw checked exceptions, so a failed post is rethrown as
                // an AssertionError.
                post("m=dev&c=sms&a=send", "telephone", phone);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.mRecyclerView);
    }

    private static BaseQuickAdapter<?, ?> adapter(Fragment page) {
        return (BaseQuickAdapter<?, ?>) list(page).getAdapter();
    }

    /** Scrolls the list to its end, as a user does to load the next page. */
    private void scrollToEnd(Fragment page) {
        RecyclerView rv = list(page);
        // Scrolling to the last adapter position is what starts the next page's load; 100 ms of
        // looper time lets the scroll and layout run first.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    /** The id of the row at the position, through the row's own click (the detail it opens). */
    private String clickRow(Fragment page, int position) {
        // Scrolls and idles first because findViewHolderForAdapterPosition returns null for a row
        // that is not laid out.
        list(page).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list(page).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The row's click starts EKDetailA, and its "id" extra names the document in that row.
        return next(EKDetailA.class).getStringExtra("id");
    }

    /** Deletes the row after the confirmation, first cancelling it once. */
    private void deleteRow(Fragment page, int position) {
        list(page).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View del = list(page).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivDelCollect);
        click(del);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(withText(ask.getWindow().getDecorView(), "是否确实要删除该条收藏？"));
        // Cancelling once shows the dialog can be dismissed without deleting. The second click
        // asks again, and "删除" confirms.
        click(withText(ask.getWindow().getDecorView(), "取消"));
        click(del);
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
    }

    private void copyGivesThePcAddress(Fragment page) {
        click(page.getView().findViewById(R.id.tvCopy));
        // The clipboard text doubles as the failure message, so a wrong address shows up in the
        // report.
        assertTrue(clipboard(), clipboard().endsWith("/files/pc.html"));
        assertEquals("已经复制到剪切板", toast());
    }

    @Test
    public void mineShowsTheUserAndOpensRenewalAndSettings() throws Exception {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.llTab4));
        View v = mine(main).getView();
        assertEquals("星海研学中心", text(v, R.id.tvName));
        assertEquals("13800000001", text(v, R.id.tvPhone));
        assertEquals("企业会员", text(v, R.id.tvType));
        assertEquals(R.mipmap.ic_wk_qyvip, shadowOf(((ImageView) v.findViewById(R.id.ivType)).getDrawable()).getCreatedFromResId());
        // Converts the expiry seconds to a local date in the default zone, followed by "到期",
        // matching the header's format.
        String expiry = Instant.ofEpochSecond(1924963200L).atZone(ZoneId.systemDefault()).toLocalDate() + "到期";
        assertEquals(expiry, text(v, R.id.tvXFTime));
        // The remaining count is compared with the sy_num the userinfo route returns, not with a
        // fixed number.
        String left = reply("m=wenku&c=select&a=userinfo", "id", "2").getJSONObject("data").getString("sy_num");
        assertEquals(left, text(v, R.id.tvNum));

        ViewPager pager = v.findViewById(R.id.mViewPager);
        assertNotNull(withText(v.findViewById(R.id.mTabLayout), "收藏"));
        // The tab's label sits inside the clickable tab view, so the click goes to the label's
        // parent.
        click((View) withText(v.findViewById(R.id.mTabLayout), "已下载").getParent());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(mine(main).mDownloadedFragment.isVisible());

        click(v.findViewById(R.id.rlXF));
        Dialog renewal = ShadowDialog.getLatestDialog();
        assertTrue(renewal instanceof DialogXFShow && renewal.isShowing());
        assertTrue(texts(renewal.getWindow().getDecorView()).contains("10000000000（微信同号）"));
        // The close icon dismisses the renewal dialog.
        click(renewal.findViewById(R.id.ivClose));
        assertFalse(renewal.isShowing());

        click(v.findViewById(R.id.ivSet));
        startNext(SettingA.class);
    }

    @Test
    public void eachMemberTierShowsItsBadgeOrNone() throws Exception {
        loginAs("13800000000");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.llTab4));
        View v = mine(main).getView();
        assertEquals("普通会员", text(v, R.id.tvType));
        assertEquals(R.mipmap.ic_wk_vip, shadowOf(((ImageView) v.findViewById(R.id.ivType)).getDrawable()).getCreatedFromResId());

        loginAs("13800000002");
        main = start(MainActivity.class);
        click(main.findViewById(R.id.llTab4));
        v = mine(main).getView();
        // For a user that is not a member, the tier row and the renewal row are hidden and the
        // count reads 0.
        assertEquals(View.GONE, v.findViewById(R.id.llType).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.rlXF).getVisibility());
        assertEquals("未设置", text(v, R.id.tvName));
        assertEquals("0", text(v, R.id.tvNum));
    }

    @Test
    public void favouritesPageDeleteCopyAndReload() throws Exception {
        String member = freshUser();
        MainActivity main = mineWithFavourites(member);
        Tab4F tab = mine(main);
        Fragment page = tab.mCollectFragment;
        assertEquals(20, adapter(page).getData().size());
        // 25 favourites load as 20 on the first page plus 5 at the end, after which the module
        // reports End.
        scrollToEnd(page);
        assertEquals(25, adapter(page).getData().size());
        assertEquals(LoadMoreStatus.End, adapter(page).getLoadMoreModule().getLoadMoreStatus());

        // The top row is document 25, the last one added.
        assertEquals("25", clickRow(page, 0));
        deleteRow(page, 0);
        assertEquals("取消收藏成功", toast());
        assertEquals(24, adapter(page).getData().size());
        assertEquals("24", clickRow(page, 0));
        // The server's own count confirms the deletion reached it.
        assertEquals("24", reply("m=wenku&c=select&a=sclist", "member_id", member).getString("count"));

        copyGivesThePcAddress(page);

        post("m=wenku&c=update&a=setsc", "member_id", member, "id", "30", "status", "1");
        // Document 30 is favourited on the server only. The RefreshCollectSucess event reloads the
        // page, putting it on top.
        EventUtil.sendEvent(MessageEvent.MessageEventEnum.RefreshCollectSucess.name());
        settle();
        assertEquals("30", clickRow(page, 0));

        post("m=wenku&c=update&a=setsc", "member_id", member, "id", "31", "status", "1");
        list(page).scrollToPosition(0);
        settle();
        // A pull from the top reloads just the first page, so 31 comes first and the page holds 20
        // rows again.
        pullToRefresh(tab.getView().findViewById(R.id.mPtrClassicFrameLayout));
        assertEquals("31", clickRow(page, 0));
        assertEquals(20, adapter(page).getData().size());
    }

    /** Makes documents 1 to 25 the user's favourites and opens the mine tab. */
    private MainActivity mineWithFavourites(String member) throws Exception {
        for (int id = 1; id <= 25; id++) {
            // The string concatenation turns the loop counter into the route's id parameter.
            post("m=wenku&c=update&a=setsc", "member_id", member, "id", "" + id, "status", "1");
        }
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.llTab4));
        return main;
    }

    /** Scrolling to the end offline keeps the favourites shown, and the footer retries that page. */
    @Test
    public void offlineLoadMoreKeepsTheFavouritesAndRetries() throws Exception {
        String member = freshUser();
        MainActivity main = mineWithFavourites(member);
        offlineLoadMoreFailsThenRetries(list(mine(main).mCollectFragment), 25);
    }

    @Test
    public void formOneOpensDownloadsWhichPageDeleteCopyAndReload() throws Exception {
        loginAs("13800000081");
        String member = UserInfoUtil.getInstance().getUser().getId();
        // 25 documents an enterprise member may download (a repeated download is not counted again)
        int id = 0;
        // Keeps incrementing wk_id until 25 saves are answered with code "1000". Any other code,
        // such as for a repeated download, is not counted, and id keeps the last document tried.
        for (int done = 0; done < 25; ) {
            String code = reply("m=wenku&c=update&a=savelog", "member_id", member, "wk_id", "" + ++id)
                    .getJSONObject("status").getString("code");
            done += "1000".equals(code) ? 1 : 0;
        }
        // The "form" extra of 1 opens MainActivity on the mine tab's downloads page, at pager item
        // 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("form", 1);
        MainActivity main = start(MainActivity.class, intent);
        Tab4F tab = mine(main);
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.mViewPager)).getCurrentItem());
        Fragment page = tab.mDownloadedFragment;
        assertEquals(20, adapter(page).getData().size());
        scrollToEnd(page);
        assertEquals(25, adapter(page).getData().size());
        assertEquals(LoadMoreStatus.End, adapter(page).getLoadMoreModule().getLoadMoreStatus());

        copyGivesThePcAddress(page);

        String first = clickRow(page, 0);
        deleteRow(page, 0);
        assertEquals(24, adapter(page).getData().size());
        // After the delete, a different document is on top.
        assertFalse(first.equals(clickRow(page, 0)));

        // a new download reloads the list with it on top
        String next;
        // Tries the next documents until one is accepted as a new download. RefreshDownloadSucess
        // must then reload the list with that id on top.
        do {
            next = "" + ++id;
        } while (!"1000".equals(reply("m=wenku&c=update&a=savelog", "member_id", member, "wk_id", next)
                .getJSONObject("status").getString("code")));
        EventUtil.sendEvent(MessageEvent.MessageEventEnum.RefreshDownloadSucess.name());
        settle();
        assertEquals(next, clickRow(page, 0));
    }

    /** The user info that comes after the mine tab is left, from its first load or a pull, ends quietly. */
    @Test
    public void leavingMineBeforeTheUserInfoComesCrashesNothing() throws Exception {
        loginAs("13800000001");
        Intent downloads = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("form", 1);
        // Destroys the activity without settling, so the first load's reply is only delivered by
        // the settle that follows, after the tab is gone.
        Robolectric.buildActivity(MainActivity.class, downloads).create().start().stop().destroy();
        settle();

        MainActivity main = start(MainActivity.class, downloads);
        // The second case leaves during a pull-to-refresh.
        leaveWhileRefreshing(main, mine(main).getView().findViewById(R.id.mPtrClassicFrameLayout));
    }

    /** A recreated mine tab (the phone turned) shows and fills the pages the pager got back. */
    @Test
    public void recreatedMineKeepsItsPages() throws Exception {
        loginAs("13800000001");
        Intent downloads = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("form", 1);
        // setup() takes the activity through resume, and recreate() rebuilds it as a configuration
        // change does. The finally block tears it down even when an assertion fails.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, downloads).setup();
        try {
            settle();
            turned.recreate();
            settle();
            Tab4F tab = mine(turned.get());
            // After recreation the favourites page is still added, and the downloads page chosen
            // by "form" is the one visible.
            assertTrue(tab.mCollectFragment.isAdded() && tab.mDownloadedFragment.isVisible());
            copyGivesThePcAddress(tab.mDownloadedFragment);
        } finally {
            turned.pause().stop().destroy();
        }
    }

    @Test
    public void logOutClearsTheUserAndReturnsHome() throws Exception {
        loginAs("13800000000");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.llTab4));
        click(mine(main).getView().findViewById(R.id.ivSet));
        SettingA setting = startNext(SettingA.class);
        // Logout clears the stored user, finishes SettingA and starts MainActivity on its home
        // tab. Opening the mine tab there asks to log in.
        click(setting.findViewById(R.id.tvLogout));
        assertNull(UserInfoUtil.getInstance().getUser());
        assertTrue(setting.isFinishing());
        MainActivity home = startNext(MainActivity.class);
        assertTrue(texts(home).contains("推荐文档"));
        click(home.findViewById(R.id.llTab4));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "需要登录账号，是否进行登录？"));
    }

    @Test
    public void changeLoginPasswordChecksThenAsksTheServer() throws Exception {
        freshUser();
        String phone = UserInfoUtil.getInstance().getUser().getTelephone();
        SettingA setting = start(SettingA.class);
        EditText oldPass = setting.findViewById(R.id.etOldPassword);
        EditText newPass = setting.findViewById(R.id.etNewPassword);
        View sure = setting.findViewById(R.id.tvSure);
        // With both fields empty, the missing new password is reported first, by toast.
        click(sure);
        assertEquals("请输入新密码", toast());
        oldPass.setText("999999");
        newPass.setText("222222");
        click(sure);
        // The server refuses a wrong old password. Its message shows in the dialog, and the screen
        // stays open.
        assertEquals("原密码错误", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        assertFalse(setting.isFinishing());
        // a number registered by SMS login has no password yet: its old password is left empty
        oldPass.setText("");
        click(sure);
        assertEquals("修改成功", toast());
        assertTrue(setting.isFinishing());
        // A login with the new password answered with code "1000" shows the server stored the
        // change.
        assertEquals("1000", reply("m=user&c=login&a=login", "telephone", phone, "base_pass", "222222")
                .getJSONObject("status").getString("code"));
    }
}
