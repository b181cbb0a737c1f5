/*
 * Exercises the expert list ExpertListA and the appointment list AppointmentGeneralControlA. It
 * covers tabs, paging to the end, pull to refresh, and the invite and booking forms with their
 * checks. Invites go through the DialogExpertYY dialog and bookings through the AGCYYDialogA
 * activity, and both first show a login prompt when no account is logged in. appointmentDuring
 * captures the appointment JSON that the server printed while a form was sent, so fields such as
 * type, to_id and yy_time can be asserted. One test steps the main looper by hand with stepUntil,
 * so that a load-more reply is handled after a pull to refresh has begun.
 */
package m.qch.yxwk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.common.lib.okgo.OkGo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;

import m.qch.yxwk.activitys.ExpertListA;
import m.qch.yxwk.activitys.wk.AGCYYDialogA;
import m.qch.yxwk.activitys.wk.AppointmentGeneralControlA;
import m.qch.yxwk.models.AGCList;
import m.qch.yxwk.widgets.DialogExpertYY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpertAppointmentTest extends AppTest {
    /**
     * Prompt shown when an invite or booking is tried without a login.
     */
    private static final String LOGIN = "需要登录账号，是否进行登录？";

    @Test
    public void expertsByTabThenInvite() throws Exception {
        // The login comes before the screen opens, so the invite below goes straight to its form.
        loginAs("13800000000");
        ExpertListA experts = fromHome("研学专家", ExpertListA.class);
        assertTrue(texts(experts).containsAll(Arrays.asList("研学专家", "课程研发", "营地教育", "安全培训")));
        // The first five texts of a row are name, badge, city, specialty and the invite button,
        // and the second row carries no badge.
        assertEquals(Arrays.asList("陈明远", "金牌", "厦门市", "擅长领域:自然教育课程设计", "邀约"),
                texts(row(page(experts), 0)).subList(0, 5));
        assertFalse(texts(row(page(experts), 1)).contains("金牌"));

        // Clicking a tab label makes that page current, and page() then reads its list.
        click(clickable(withText(experts.getWindow().getDecorView(), "营地教育")));
        assertTrue(texts(page(experts)).containsAll(Arrays.asList("黄思雨", "张海峰")));

        // Row 1 of this tab is the expert whose to_id is asserted as 5 below.
        click(row(page(experts), 1).findViewById(R.id.tvYY));
        DialogExpertYY dialog = (DialogExpertYY) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("正在邀约张海峰"));
        fill(dialog.getWindow().getDecorView(), "王老师", "13900000000", "星海研学中心", "秋季课程");
        JsonObject stored = appointmentDuring(() -> click(dialog.findViewById(R.id.tvSure)));
        // Type "0" marks an invite to an expert, while the booking test below stores "1".
        assertEquals("0", stored.get("type").getAsString());
        assertEquals("5", stored.get("to_id").getAsString());
        assertEquals("星海研学中心", stored.get("company_name").getAsString());
        assertEquals("保存邀约信息成功", toast());
        // A successful save closes the dialog as well as showing the toast.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leafExpertsPageToTheEndAndInviteChecksItsForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertListA.class)
                .putExtra("typeId", "401").putExtra("name", "课程研发");
        ExpertListA experts = start(ExpertListA.class, intent);
        // Category 401 is a leaf, so there is no tab strip and the activity's own mRecyclerView
        // holds the list.
        assertEquals(View.GONE, experts.findViewById(R.id.llTab).getVisibility());
        RecyclerView list = experts.findViewById(R.id.mRecyclerView);
        // Scrolled to its end, the short first page sets off a load-more that ends the list
        // without repeating rows.
        assertEquals(3, adapter(list).getData().size());
        // With 3 rows, position 3 is the load-more footer, and scrolling to it asks for page 2.
        scroll(list, 3);
        assertEquals(LoadMoreStatus.End, adapter(list).getLoadMoreModule().getLoadMoreStatus());
        pullToRefresh(experts.findViewById(R.id.mPtrClassicFrameLayout));
        // The refresh reloads the first page and does not append it, so the count stays at 3
        // rather than 6.
        assertEquals(3, adapter(list).getData().size());

        click(row(list, 0).findViewById(R.id.tvYY));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(LOGIN));

        loginAs("13800000001");
        click(row(list, 0).findViewById(R.id.tvYY));
        DialogExpertYY dialog = (DialogExpertYY) ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        View sure = dialog.findViewById(R.id.tvSure);
        // The checks run in field order: contact, then phone, then company, and each click reports
        // the first empty field.
        click(sure);
        assertEquals("请输入联系人信息", toast());
        fill(form, "王老师", "", "", "");
        click(sure);
        assertEquals("请输入联系电话信息", toast());
        // The phone "123" passes the empty check but fails the format check later.
        fill(form, "王老师", "123", "", "");
        click(sure);
        assertEquals("请输入公司信息", toast());
        fill(form, "王老师", "123", "星海研学中心", "");
        click(sure);
        Dialog loading = ShadowDialog.getLatestDialog();
        // That format error appears in a newer dialog rather than a toast, and the form stays
        // open.
        assertTrue(texts(loading.getWindow().getDecorView()).contains("请输入正确的联系电话"));
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.ivClose));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bookAnAppointmentAtAPickedTime() throws Exception {
        loginAs("13800000000");
        AppointmentGeneralControlA agc = fromHome("研学总控", AppointmentGeneralControlA.class);
        RecyclerView list = agc.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("郑晓东", "金牌", "厦门市", "7号", "预约"), texts(row(list, 0)).subList(0, 5));
        assertFalse(texts(row(list, 1)).contains("金牌"));

        // Row 1's time button opens the booking activity titled with that entry's name, and its
        // to_id is asserted as 2.
        click(row(list, 1).findViewById(R.id.tvYYTime));
        AGCYYDialogA booking = startNext(AGCYYDialogA.class);
        assertTrue(texts(booking).contains("正在预约许美华"));
        click(booking.findViewById(R.id.llTime));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the picker's preselected time without choosing one.
        click(withText(picker.getWindow().getDecorView(), "确定"));
        String time = ((TextView) booking.findViewById(R.id.tvTime)).getText().toString();
        // The shown time is read back as epoch seconds at minute precision and only loosely
        // bounded, from a day before now to 32 days after, since it depends on the clock.
        long picked = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        long now = System.currentTimeMillis() / 1000;
        assertTrue(time, picked > now - 86400 && picked < now + 32 * 86400);

        fill(booking.getWindow().getDecorView(), "王老师", "13900000000", "星海研学中心", "");
        JsonObject stored = appointmentDuring(() -> click(booking.findViewById(R.id.tvSure)));
        assertEquals("1", stored.get("type").getAsString());
        assertEquals("2", stored.get("to_id").getAsString());
        // The stored seconds are cut to whole minutes to match the shown text, so for example
        // 1700000059 becomes 1700000040.
        assertEquals(picked, stored.get("yy_time").getAsLong() / 60 * 60);
        assertEquals("保存预约信息成功", toast());
        // A successful booking finishes the activity.
        assertTrue(booking.isFinishing());
    }

    @Test
    public void appointmentsPageAndTheBookingChecksItsForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentGeneralControlA.class)
                .putExtra("typeId", "5").putExtra("name", "研学总控");
        AppointmentGeneralControlA agc = start(AppointmentGeneralControlA.class, intent);
        RecyclerView list = agc.findViewById(R.id.mRecyclerView);
        // The first page holds 20 rows, page 2 adds one to make 21, and the load-more status then
        // turns to End.
        assertEquals(20, adapter(list).getData().size());
        scroll(list, 20);
        assertEquals(21, adapter(list).getData().size());
        // Index 20 is the appended row from page 2, read as a typed AGCList.AGC item.
        assertEquals("宋嘉豪", ((AGCList.AGC) adapter(list).getItem(20)).getName());
        assertEquals(LoadMoreStatus.End, adapter(list).getLoadMoreModule().getLoadMoreStatus());
        // Back at the top before the pull, and the refresh resets the list to 20 rows.
        scroll(list, 0);
        pullToRefresh(agc.findViewById(R.id.mPtrClassicFrameLayout));
        assertEquals(20, adapter(list).getData().size());

        click(row(list, 0).findViewById(R.id.tvYYTime));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(LOGIN));

        loginAs("13800000001");
        click(row(list, 0).findViewById(R.id.tvYYTime));
        AGCYYDialogA booking = startNext(AGCYYDialogA.class);
        View root = booking.getWindow().getDecorView();
        View sure = booking.findViewById(R.id.tvSure);
        // The booking form checks contact, phone, time and company in that order, so the time is
        // picked before the missing company gets reported.
        click(sure);
        assertEquals("请输入联系人信息", toast());
        fill(root, "王老师", "", "", "");
        click(sure);
        assertEquals("请输入联系电话信息", toast());
        fill(root, "王老师", "13900000000", "", "");
        click(sure);
        assertEquals("请选择预约时间", toast());
        click(booking.findViewById(R.id.llTime));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(sure);
        assertEquals("请输入公司信息", toast());
        // Closing finishes the activity, because the booking form is an activity and not a dialog.
        click(booking.findViewById(R.id.ivClose));
        assertTrue(booking.isFinishing());
    }

    /**
     * Intent for the leaf expert category 401, shared by the two tests below.
     */
    private static Intent leaf() {
        return new Intent(RuntimeEnvironment.getApplication(), ExpertListA.class)
                .putExtra("typeId", "401").putExtra("name", "课程研发");
    }

    @Test
    public void leavingWhileRefreshingTheExpertsDoesNotCrash() {
        ExpertListA experts = start(ExpertListA.class, leaf());
        leaveWhileRefreshing(experts, experts.findViewById(R.id.mPtrClassicFrameLayout));
    }

    /** A load-more's reply that arrives after a pull to refresh began is still taken as a load-more. */
    @Test
    public void aLoadMoreReplyAfterAPullToRefreshKeepsTheExperts() {
        // Built and set up here so its looper can be stepped one task at a time, and torn down in
        // finally even if an assertion fails.
        ActivityController<ExpertListA> controller = Robolectric.buildActivity(ExpertListA.class, leaf()).setup();
        try {
            ExpertListA experts = controller.get();
            // OkHttp's dispatcher counts the calls in flight, and these counts tell when the
            // load-more reply has arrived.
            okhttp3.Dispatcher d = OkGo.getOkHttpClient().dispatcher();
            // Waits for the first page of 3 experts to be shown.
            stepUntil(() -> experts.findViewById(R.id.mRecyclerView) != null
                    && adapter(experts.findViewById(R.id.mRecyclerView)).getData().size() == 3);
            RecyclerView list = experts.findViewById(R.id.mRecyclerView);
            // Scrolled to its end, the list asks for the next page; the reply is left on the main looper.
            list.scrollToPosition(3);
            // First waits for the load-more call to start, then for it to end. Because stepUntil
            // stops as soon as the condition holds, the reply's callback is left queued and has
            // not run.
            stepUntil(() -> d.runningCallsCount() > 0);
            stepUntil(() -> d.runningCallsCount() == 0);
            PtrFrameLayout ptr = experts.findViewById(R.id.mPtrClassicFrameLayout);
            // The pull starts while that reply still waits, so the refresh is already on when the
            // load-more is handled.
            drag(ptr);
            assertTrue(ptr.isRefreshing());
            // Running tasks until the status leaves Loading handles the queued reply, and it must
            // still be taken as a load-more and leave 3 rows.
            stepUntil(() -> adapter(list).getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Loading);
            assertEquals(3, adapter(list).getData().size());
            assertTrue(ptr.isRefreshing());
            // Frames run until the refresh has ended, the header is back up, no call is running or
            // queued and the looper is idle.
            framesWhile(() -> ptr.isRefreshing() || ptr.getHeaderView().getBottom() > 0
                    || d.runningCallsCount() + d.queuedCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
            assertEquals(3, adapter(list).getData().size());
        } finally {
            // Destroying the activity and then settling keeps pending replies from reaching later
            // tests.
            controller.pause().stop().destroy();
            settle();
        }
    }

    /** Runs the main looper a task at a time, waiting for replies when it has none, until the condition holds. */
    private static void stepUntil(BooleanSupplier condition) {
        // A 15-second wall-clock limit, so the test fails on the assert instead of spinning
        // forever.
        long end = System.nanoTime() + 15_000_000_000L;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met", System.nanoTime() < end);
            // A zero next-task time means nothing is scheduled, so the thread yields to let the
            // network threads post their replies.
            if (looper.getNextScheduledTaskTime().isZero()) {
                Thread.yield();
            } else {
                // Runs a single task so the loop stops at the first point where the condition
                // holds.
                looper.runOneTask();
            }
        }
    }

    /** Offline, a load-more keeps the rows and fails; back online its retry brings the next page. */
    @Test
    public void offlineLoadMoreKeepsTheRowsAndRetriesTheSamePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentGeneralControlA.class)
                .putExtra("typeId", "5").putExtra("name", "研学总控");
        AppointmentGeneralControlA agc = start(AppointmentGeneralControlA.class, intent);
        // 21 is the full count: 20 on page 1 and 1 on page 2.
        offlineLoadMoreFailsThenRetries(agc.findViewById(R.id.mRecyclerView), 21);
    }

    /** The list of the pager's current page. */
    static RecyclerView page(Activity activity) {
        // Same switcher-tag lookup that FragmentPagerAdapter uses, built here from pager.getId().
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        return f.getView().findViewById(R.id.mRecyclerView);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // pass only visible positions.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<Object, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<Object, ?>) list.getAdapter();
    }

    private void scroll(RecyclerView list, int position) {
        // Scrolling to the footer position is what sets off a load-more, and the caller reads the
        // rows after settle().
        list.scrollToPosition(position);
        settle();
    }

    /**
     * An empty string leaves its field blank, so the tests can walk the validation one field at a
     * time.
     */
    private static void fill(View root, String name, String tel, String company, String desc) {
        ((EditText) root.findViewById(R.id.etName)).setText(name);
        ((EditText) root.findViewById(R.id.etTel)).setText(tel);
        ((EditText) root.findViewById(R.id.etCompany)).setText(company);
        ((EditText) root.findViewById(R.id.etDesc)).setText(desc);
    }

    /** Runs the action and returns the appointment the stand-in stored meanwhile. */
    private static JsonObject appointmentDuring(Runnable action) {
        // Captures the JSON after "ApiServer appointment: " in the printed output, such as an
        // object with type, to_id and company_name, and parses it.
        return JsonParser.parseString(printedDuring(action, "ApiServer appointment: (\\{.*})")).getAsJsonObject();
    }
}
