/*
 * Drives the two document detail screens against the local server. Users are logged in through the
 * API, and the tests check what the screens show, what the server then records and which screens
 * or system intents follow. Server state is read back through ids, which posts the same routes the
 * app uses. Failures are injected by naming a route in the server.fail system property. cleanUp
 * clears that property after every test and unregisters the bus collector.
 */
package m.qch.yxwk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import m.qch.yxwk.activitys.LoginA;
import m.qch.yxwk.activitys.MainActivity;
import m.qch.yxwk.activitys.WebViewCodeA;
import m.qch.yxwk.activitys.wk.DownloadDetailCDRA;
import m.qch.yxwk.activitys.wk.DownloadDetailMP4;
import m.qch.yxwk.activitys.wk.DownloadDetailPhotoA;
import m.qch.yxwk.activitys.wk.DownloadDetailWPA;
import m.qch.yxwk.activitys.wk.EKDetailA;
import m.qch.yxwk.activitys.wk.EKDetailNewA;
import m.qch.yxwk.even.EventUtil;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.utils.UserInfoUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Document detail (EKDetailA: preview, favourite, download by member tier, opening the file by its
 * type) and the second detail screen EKDetailNewA. Its users (the tests' members.json) are used by
 * no other test: 13900000031 not a member, 13900000032 member (wk_type 1), 13900000033 enterprise
 * member (2).
 */
public class DocumentDetailTest extends AppTest {
    /**
     * Logged in with loginAs. Per the class comment, no other test uses these users, so their
     * downloads and favourites on the server come only from this class.
     */
    private static final String READER = "13900000031", MEMBER = "13900000032", ENTERPRISE = "13900000033";

    /** The bus messages posted while a test runs. */
    public static class Events {
        /**
         * The name of each MessageEvent posted after registration, in posting order. A test
         * registers the collector only when it checks events.
         */
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            // The default thread mode runs this on the posting thread, so the list is filled as
            // soon as post returns.
            posted.add(event.getMessage());
        }
    }

    /**
     * One instance per test, since JUnit builds a new test object for each method.
     */
    private final Events events = new Events();

    @After
    public void cleanUp() {
        // Also cleared here, so a test that fails before clearing it cannot make the next test's
        // requests fail.
        System.clearProperty("server.fail");
        // Only tests that registered the collector need it unregistered; the check lets the others
        // pass.
        if (EventBus.getDefault().isRegistered(events)) {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * Puts the document id and an empty name as the extras the detail screens are started with.
     */
    private static Intent detailIntent(Class<? extends Activity> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("id", id);
        intent.putExtra("name", "");
        return intent;
    }

    /**
     * Goes through start, so the screen is set up, its requests have settled, and it is destroyed
     * after the test.
     */
    private <T extends Activity> T detail(Class<T> screen, String id) {
        return start(screen, detailIntent(screen, id));
    }

    /**
     * The download panels. As the tests below show, llLoad is shown after a download, llLoad1 when
     * the user may download, and the others when the login or tier does not fit.
     */
    private static final int[] PANELS = {R.id.llLoad, R.id.llLoad0, R.id.llLoad1, R.id.llLoad2, R.id.llLoad3, R.id.llLoad4};

    /** The one download panel shown. */
    private static View panel(Activity detail) {
        // Stays null until a visible panel is found. A second visible panel fails the test, so
        // exactly one must show.
        View shown = null;
        for (int id : PANELS) {
            if (detail.findViewById(id).getVisibility() == View.VISIBLE) {
                assertTrue("two panels shown", shown == null);
                shown = detail.findViewById(id);
            }
        }
        assertNotNull("no panel shown", shown);
        return shown;
    }

    private static View dialog() {
        // ShadowDialog keeps the latest dialog even after it closes, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** The user's downloaded (loadList) or favourite (sclist) document ids, as the server keeps them. */
    private static List<String> ids(String action) throws Exception {
        // Posts the same form the app posts. Each data row carries a document id, read as a
        // string.
        JSONArray rows = new JSONObject(post("m=wenku&c=select&a=" + action, "member_id", userId())).getJSONArray("data");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            ids.add(rows.getJSONObject(i).getString("id"));
        }
        return ids;
    }

    private static String userId() {
        // Valid only after loginAs has stored the user in UserInfoUtil.
        return UserInfoUtil.getInstance().getUser().getId();
    }

    @Test
    public void memberDownloadsAFreeDocumentAfterConfirmingAndOpensItInThePhonesViewer() throws Exception {
        loginAs(MEMBER);
        EventBus.getDefault().register(events);
        EKDetailA detail = detail(EKDetailA.class, "1");
        assertTrue(texts(detail).containsAll(Arrays.asList("小学一年级自然探索研学课程方案", "¥0.00", "¥29.90", "适用于中小学研学实践活动。")));
        // The preview HTML reaches the WebView through loadDataWithBaseURL, whose last data the
        // shadow keeps.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("预览内容"));

        // For this member, document 1 shows llLoad1, the panel that downloads after a confirm
        // dialog.
        assertEquals(R.id.llLoad1, panel(detail).getId());
        click(panel(detail));
        click(withText(dialog(), "下载文档"));
        assertEquals("下载文档成功", toast());
        // The collector sees this post only because it was registered before the screen started.
        assertTrue(events.posted.contains(MessageEvent.MessageEventEnum.RefreshDownloadSucess.name()));
        assertTrue(ids("loadList").contains("1"));
        // Once the download is recorded, the same screen swaps to llLoad, which opens the file
        // instead.
        assertEquals(R.id.llLoad, panel(detail).getId());

        click(panel(detail));
        startNext(DownloadDetailWPA.class);
        // settle does not cover this step, so the test polls until DownloadDetailWPA asks for
        // another activity and only then takes that intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/msword", view.getType());
        // The file is handed over through the app's FileProvider authority with a Word MIME type,
        // saved as word/1.doc after the document id.
        assertEquals("m.qch.yxwk.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/yxwk/word/1.doc"));
        byte[] saved = Files.readAllBytes(new File(Constants.wordPath, "1.doc").toPath());
        // The saved bytes are the server's sample file, so the download wrote the whole body.
        assertEquals("研学文库样例文件 sample.doc\n", new String(saved, StandardCharsets.UTF_8));

        click(detail.findViewById(R.id.llGoXZ));
        Intent downloads = next(MainActivity.class);
        // getIntExtra falls back to 0, so an intent without the form extra fails this check.
        assertEquals(1, downloads.getIntExtra("form", 0));
    }

    @Test
    public void downloadPanelFollowsLoginAndMemberTier() throws Exception {
        // Logged out: the plain panel asks to log in.
        click(panel(detail(EKDetailA.class, "5")));
        // The dialog's login button starts LoginA; next only asserts the class.
        click(withText(dialog(), "登录"));
        next(LoginA.class);

        loginAs(READER);
        // Logged in as a non-member, document 5 shows llLoad2 and a dialog that asks for
        // membership.
        tierDialog("5", R.id.llLoad2, "该文档会员才可以下载");
        loginAs(MEMBER);
        tierDialog("3", R.id.llLoad4, "该文档企业会员才可以下载");
        // The same member may download document 2, while document 4 shows llLoad0.
        assertEquals(R.id.llLoad1, panel(detail(EKDetailA.class, "2")).getId());
        assertEquals(R.id.llLoad0, panel(detail(EKDetailA.class, "4")).getId());
        loginAs(ENTERPRISE);
        // Tiers do not nest: the enterprise member gets llLoad3 on document 2, which is for
        // ordinary members only, yet downloads document 3.
        tierDialog("2", R.id.llLoad3, "该文档普通会员才可以下载");
        assertEquals(R.id.llLoad1, panel(detail(EKDetailA.class, "3")).getId());
    }

    private void tierDialog(String id, int panelId, String title) {
        // Opens a new detail for the document, checks which panel shows, then taps it and expects
        // a dialog with the given title.
        View panel = panel(detail(EKDetailA.class, id));
        assertEquals(panelId, panel.getId());
        click(panel);
        assertNotNull(withText(dialog(), title));
    }

    @Test
    public void failedDownloadRecordShowsItsMessageAndKeepsThePanel() throws Exception {
        loginAs(ENTERPRISE);
        EKDetailA detail = detail(EKDetailA.class, "8");
        // Set after the screen has loaded, so only the download-record request fails.
        System.setProperty("server.fail", "wenku/update/savelog");
        click(panel(detail));
        click(withText(dialog(), "下载文档"));
        // The failure message is shown in a dialog. The panel stays llLoad1 and the server keeps
        // no record, so a new attempt starts from the same state.
        assertNotNull(withText(dialog(), "下载文档失败,请稍后再试!"));
        assertEquals(R.id.llLoad1, panel(detail).getId());
        assertFalse(ids("loadList").contains("8"));
    }

    @Test
    public void favouriteNeedsALoginAndTogglesOnTheServer() throws Exception {
        click(detail(EKDetailA.class, "6").findViewById(R.id.llSC));
        // Logged out, the favourite button asks for a login instead of toggling.
        assertNotNull(withText(dialog(), "需要登录账号，是否进行登录？"));

        loginAs(READER);
        EventBus.getDefault().register(events);
        EKDetailA detail = detail(EKDetailA.class, "6");
        click(detail.findViewById(R.id.llSC));
        assertEquals("收藏成功", toast());
        // The button's label switches to the favourited text on the same screen.
        assertTrue(texts(detail).contains("已收藏"));
        assertTrue(ids("sclist").contains("6"));
        click(detail.findViewById(R.id.llSC));
        assertEquals("取消收藏成功", toast());
        assertFalse(ids("sclist").contains("6"));
        // Exactly two RefreshCollectSucess posts, one for adding and one for removing.
        assertEquals(2, Collections.frequency(events.posted, MessageEvent.MessageEventEnum.RefreshCollectSucess.name()));
    }

    @Test
    public void failedDetailOffersAReload() {
        // The failing detail route makes the screen show its error page. Clearing the property
        // before the tap lets the reload succeed.
        System.setProperty("server.fail", "wenku/select/wklist");
        EKDetailA detail = detail(EKDetailA.class, "7");
        assertTrue(texts(detail).contains("加载失败"));
        System.clearProperty("server.fail");
        click(withText(detail.getWindow().getDecorView(), "重新加载"));
        assertTrue(texts(detail).contains("小学一年级植物认知研学课程方案"));
    }

    @Test
    public void videoPreviewStopsAtItsPreviewTime() throws Exception {
        // The host's media: a one-minute video and its first frame.
        String url = new JSONObject(post("m=wenku&c=select&a=wklist", "id", "37")).getJSONObject("data").getString("w_link_url");
        // The shadows answer only for the exact URL registered, so the URL is taken from the
        // server's own reply.
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addFrame(url, 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        // Every source the player opens reports 60 000 ms, matching the metadata.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));

        EKDetailA detail = detail(EKDetailA.class, "37");
        assertEquals(View.GONE, detail.findViewById(R.id.mWebView).getVisibility());
        // Polled rather than settled, until the 60000 ms duration shows as 01:00.
        waitFor(() -> texts(detail).contains("00:00 / 01:00"));
        NiceVideoPlayer player = detail.findViewById(R.id.mNiceVideoPlayer);
        click(playButton(player));
        // Idling 14 s keeps playback under the 15 s preview limit. Two more seconds cross it, so
        // play stops and the preview dialog shows.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertTrue(player.isPlaying());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(player.isPlaying());
        assertNotNull(withText(dialog(), "15s预览,下载后观看完整视频"));
    }

    @Test
    public void videoWithoutADurationShowsItsFirstFrame() throws Exception {
        String url = new JSONObject(post("m=wenku&c=select&a=wklist", "id", "37")).getJSONObject("data").getString("w_link_url");
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        // Only a frame is registered this time, with no duration metadata.
        ShadowMediaMetadataRetriever.addFrame(url, 1, frame);

        EKDetailA detail = detail(EKDetailA.class, "37");
        waitFor(() -> detail.controller.imageView().getDrawable() != null);
        // sameAs compares pixels, so the controller's image must hold the registered frame itself.
        assertTrue(((BitmapDrawable) detail.controller.imageView().getDrawable()).getBitmap().sameAs(frame));
    }

    @Test
    public void downloadedFilesOpenByTheirType() throws Exception {
        loginAs(ENTERPRISE);
        for (String id : new String[]{"39", "37", "36"}) {
            // Saving a log for each id marks the document downloaded on the server, so its detail
            // opens on llLoad without a dialog.
            post("m=wenku&c=update&a=saveLog", "member_id", userId(), "wk_id", id);
        }
        RecyclerView photos = openDownloaded("39", DownloadDetailPhotoA.class).findViewById(R.id.mRecyclerView);
        assertEquals(3, photos.getAdapter().getItemCount());
        View first = photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPhoto);
        // The first image keeps an 800 by 600 ratio, with integer division: a width of 375 gives
        // 375*600/800 = 281.
        assertEquals(first.getLayoutParams().width * 600 / 800, first.getLayoutParams().height);

        // The player's screen covers the detail, which stops then, as on a phone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Built outside start, so it is not in the list destroyed after each test; this test
        // pauses, stops and destroys it itself.
        ActivityController<EKDetailA> behind = Robolectric.buildActivity(EKDetailA.class, detailIntent(EKDetailA.class, "37")).setup();
        settle();
        click(panel(behind.get()));
        NiceVideoPlayer player = startNext(DownloadDetailMP4.class).findViewById(R.id.mNiceVideoPlayer);
        // Stopping the screen behind must leave playback running on the player screen above it.
        behind.pause().stop();
        click(playButton(player));
        assertTrue(player.isPlaying());
        behind.destroy();

        DownloadDetailCDRA cdr = openDownloaded("36", DownloadDetailCDRA.class);
        // The stored user's computer download address, which the CDR screen shows and copies.
        String pc = UserInfoUtil.getInstance().getUser().getLoad_url();
        assertTrue(texts(cdr).contains(pc));
        click(cdr.findViewById(R.id.tvCopy));
        assertEquals(pc, clipboard());
        assertEquals("已经复制到剪切板", toast());

        // An address where nothing answers, so the download fails and the screen shows its failure
        // text.
        DownloadDetailWPA.start(cdr, "", "http://127.0.0.1:1/none.doc", "1", "0");
        DownloadDetailWPA failed = startNext(DownloadDetailWPA.class);
        waitFor(() -> texts(failed).stream().anyMatch(t -> t.startsWith("下载失败：")));

        // A file the server lacks (404) fails too, and nothing is saved in its name.
        String missing = System.getProperty("yxwk.baseUrl").replace("index.php?", "files/none/404.doc");
        DownloadDetailWPA.start(cdr, "", missing, "1", "404");
        DownloadDetailWPA notFound = startNext(DownloadDetailWPA.class);
        waitFor(() -> texts(notFound).contains("下载失败：HTTP 404 Not Found"));
        // No file named after the last argument is left, so a failed reply is not kept as a
        // document.
        assertFalse(new File(Constants.wordPath, "404.doc").exists());
    }

    private <T extends Activity> T openDownloaded(String id, Class<T> screen) {
        // Only for documents already recorded as downloaded, which open straight to their viewer
        // screen.
        View panel = panel(detail(EKDetailA.class, id));
        assertEquals(R.id.llLoad, panel.getId());
        click(panel);
        return startNext(screen);
    }

    @Test
    public void secondDetailShowsTheDocumentItsPreviewAndLogin() throws Exception {
        EKDetailNewA detail = detail(EKDetailNewA.class, "2");
        // Logged out, the second screen shows the login prompt in place of the download panel.
        assertTrue(texts(detail).containsAll(Arrays.asList("小学二年级农耕体验研学课程方案", "¥9.90", "¥29.90", "登录后下载")));
        assertEquals(View.GONE, detail.findViewById(R.id.llLoad).getVisibility());
        click(detail.findViewById(R.id.llYL));
        WebViewCodeA preview = startNext(WebViewCodeA.class);
        assertTrue(shadowOf((WebView) preview.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("预览内容"));
        click(detail.findViewById(R.id.tvLogin));
        next(LoginA.class);

        loginAs(READER);
        // The bus message alone, on the screen already open, swaps the login prompt for the
        // download panel.
        EventUtil.sendEvent(MessageEvent.MessageEventEnum.RefreshLoginSucess.name());
        settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llLoad).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvLogin).getVisibility());
    }

    @Test
    public void secondDetailDownloadDialogFollowsMemberTier() throws Exception {
        loginAs(MEMBER);
        EKDetailNewA detail = detail(EKDetailNewA.class, "12");
        // For a member, the enterprise-only button is disabled, not hidden.
        assertFalse(detail.findViewById(R.id.llLoad2).isEnabled());
        click(detail.findViewById(R.id.llLoad1));
        View dialog = dialog();
        String pc = UserInfoUtil.getInstance().getUser().getLoad_url();
        assertNotNull(withText(dialog, "电脑端地址：" + pc));
        click(withText(dialog, "收藏"));
        // Favouriting from the dialog updates the dialog's own label as well as the server's list.
        assertNotNull(withText(dialog, "已收藏"));
        assertTrue(ids("sclist").contains("12"));
        click(dialog.findViewById(R.id.tvCopy));
        assertEquals(pc, clipboard());
        click(dialog.findViewById(R.id.ivClose));
        // getLatestDialog still returns the closed dialog, now no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        loginAs(READER);
        EKDetailNewA free = detail(EKDetailNewA.class, "5");
        click(free.findViewById(R.id.llLoad1));
        // The same screen is kept across logins, so the stored user at the time of the tap decides
        // between a toast and the dialog.
        assertEquals("请先加入普通会员：联系客服13000000000（微信同号）", toast());
        loginAs(MEMBER);
        click(free.findViewById(R.id.llLoad2));
        assertEquals("请先加入企业会员：联系客服13000000000（微信同号）", toast());
        loginAs(ENTERPRISE);
        click(free.findViewById(R.id.llLoad2));
        assertNotNull(withText(dialog(), "电脑端地址：" + pc));
    }

    /** The controller's first play button shown under the player. */
    private static View playButton(View view) {
        // Depth-first, so the first clickable, shown ImageView in child order wins; returns null
        // when there is none.
        if (view instanceof ImageView && view.isClickable() && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = playButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
