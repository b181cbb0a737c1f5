/*
 * Tests the city picker CityA against the server's city list, with the located city set through
 * MechanismTest's geocoder shadow. A choice is checked in three places: the stored preference, the
 * application's city without its 市 suffix, and the sticky RefreshCity event on the bus. Each test
 * therefore starts with the shadow's city cleared and no sticky event left from another test.
 */
package m.qch.yxwk;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.common.utils.SPFUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import m.qch.yxwk.activitys.CityA;
import m.qch.yxwk.even.MessageEvent;

import static m.qch.yxwk.MechanismTest.locateIn;
import static m.qch.yxwk.MechanismTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@Config(shadows = MechanismTest.CityGeocoder.class)
public class CityTest extends AppTest {

    @Before
    public void noChoiceYet() {
        // Without this, a city located in an earlier test would still be returned by the shadow.
        MechanismTest.CityGeocoder.city = null;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Asserts the city was stored and posted as CityA does, and CityA closed. */
    private static void assertChosen(CityA city, String name) {
        // CityA closes itself once a choice is made.
        assertTrue(city.isFinishing());
        assertEquals(name, SPFUtils.get(city, "city", ""));
        // The application keeps the name without 市, so 漳州市 becomes 漳州.
        assertEquals(name.replace("市", ""), AApplication.getInstance().getCity());
        // getStickyEvent returns the last sticky MessageEvent even though nothing here subscribed,
        // so CityA's post is seen directly.
        MessageEvent posted = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        assertEquals(MessageEvent.MessageEventEnum.RefreshCity.name(), posted.getMessage());
    }

    @Test
    public void locatedCityClosesWithTheChoiceWhenTheServerKnowsItAndShowsTheMessageOtherwise() {
        locateIn("泉州市");
        CityA city = start(CityA.class);
        assertEquals("泉州市", text(city, R.id.tvLocationCity));
        click(city.findViewById(R.id.tvLocationCity));
        assertChosen(city, "泉州市");

        // Cleared so the refused choice below can show that it posted nothing.
        EventBus.getDefault().removeAllStickyEvents();
        locateIn("深圳市");
        CityA refused = start(CityA.class);
        click(refused.findViewById(R.id.tvLocationCity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("该城市暂未开通服务"));
        assertFalse(refused.isFinishing());
        // Still the first choice: a city the server does not serve leaves the stored city and the
        // open screen as they were.
        assertEquals("泉州市", SPFUtils.get(refused, "city", ""));
        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
    }

    @Test
    public void hotCitiesAndLetterGroupsListTheServersCitiesAndAChoiceIsStored() {
        CityA city = start(CityA.class);
        // texts walks the visible views in order, so this checks both the hot cities and their
        // order.
        assertEquals(Arrays.asList("北京市", "福州市", "泉州市", "上海市", "厦门市"), texts(city.findViewById(R.id.mHotRecyclerView)));
        View all = city.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("A", "安庆市", "B", "北京市", "C", "成都市", "D", "大连市", "E", "鄂州市", "F", "福州市", "G", "广州市", "H", "杭州市"), texts(all));
        // tvType2 and tvType3 swap the next letter ranges into the same list view.
        click(city.findViewById(R.id.tvType2));
        assertEquals(Arrays.asList("J", "济南市", "K", "昆明市", "L", "龙岩市", "M", "绵阳市", "N", "南京市", "P", "莆田市"), texts(all));
        click(city.findViewById(R.id.tvType3));
        assertEquals(Arrays.asList("Q", "泉州市", "R", "日照市", "S", "上海市", "T", "天津市", "W", "武汉市", "X", "厦门市", "Y", "扬州市", "Z", "漳州市"), texts(all));
        // the stored city (厦门 by default) is marked
        assertEquals(Color.parseColor("#ff6600"), withText(all, "厦门市").getCurrentTextColor());
        // Only the stored city is drawn in the highlight colour; the others stay black.
        assertEquals(Color.BLACK, withText(all, "漳州市").getCurrentTextColor());

        click(withText(all, "漳州市"));
        assertChosen(city, "漳州市");
    }
}
