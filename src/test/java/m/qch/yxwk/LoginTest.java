/*
 * Drives the login screen LoginA in Robolectric against the test server that AppTest's helpers
 * talk to, in both its SMS-code mode and its password mode. Each test types into the fields and
 * clicks, then reads the outcome from the latest toast, the loading dialog's text, the user stored
 * in UserInfoUtil and whether the activity is finishing. The validation test follows the order the
 * screen checks in: phone present, phone format, code or password, agreement, and only after those
 * a server call.
 */
package m.qch.yxwk;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import m.qch.yxwk.activitys.LoginA;
import m.qch.yxwk.activitys.MainActivity;
import m.qch.yxwk.activitys.WebViewA;
import m.qch.yxwk.models.User;
import m.qch.yxwk.utils.UserInfoUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Builds "139" plus the last eight decimal digits of nanoTime, zero-padded, so each run uses a
     * number the server has not seen. For example, nanoTime 123456789012 % 100000000 = 56789012
     * gives 13956789012.
     */
    private static String freshPhone() {
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    private static void type(LoginA a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The message the loading dialog shows last. */
    private static String dialogMessage() {
        // The first text found under the latest dialog's decor view is the message; refusals from
        // the server appear here, not as toasts.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
    }

    @Test
    public void smsLoginRegistersAnUnknownNumberAndCloses() {
        String phone = freshPhone();
        LoginA login = start(LoginA.class);
        TextView tvCode = login.findViewById(R.id.tvCode);
        type(login, R.id.etTel, phone);
        // The code sent during the click is captured so the test can type the same code back.
        String code = smsCodeDuring(() -> click(tvCode));
        assertEquals("获取验证码成功", toast());
        assertFalse(tvCode.isEnabled());
        // Advances the main looper's clock by a full minute so the code button's countdown ends
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(tvCode.isEnabled());
        assertEquals("重新获取", tvCode.getText().toString());

        type(login, R.id.etCode, code);
        ((CheckBox) login.findViewById(R.id.cbRead)).setChecked(true);
        click(login.findViewById(R.id.tvLogin));
        assertEquals("登录成功", toast());
        User user = UserInfoUtil.getInstance().getUser();
        assertEquals(phone, user.getTelephone());
        // A number registered through SMS login comes back with wk_type "0".
        assertEquals("0", user.getWk_type());
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginStoresTheUserAndTheOpenMineTabFollows() throws Exception {
        // Stores a user whose name is unset before MainActivity starts, so the mine tab first
        // shows "未设置".
        loginAs("13800000002");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.llTab4));
        assertEquals("未设置", ((TextView) MineTest.mine(main).getView().findViewById(R.id.tvName)).getText().toString());

        // LoginA is started while main is still alive, so the login's refresh event can reach
        // main's mine tab.
        LoginA login = start(LoginA.class);
        // Switches to password mode: the code row hides and the password field shows.
        click(login.findViewById(R.id.tvType));
        assertEquals(View.GONE, login.findViewById(R.id.llCode).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.etPassword).getVisibility());
        type(login, R.id.etTel, "13800000000");
        type(login, R.id.etPassword, "123456");
        ((CheckBox) login.findViewById(R.id.cbRead)).setChecked(true);
        click(login.findViewById(R.id.tvLogin));
        assertEquals("登录成功", toast());
        assertEquals("13800000000", UserInfoUtil.getInstance().getUser().getTelephone());
        assertTrue(login.isFinishing());
        // RefreshLoginSucess reloads the mine tab with the new user
        assertEquals("研学小王", ((TextView) MineTest.mine(main).getView().findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void eachCheckShowsItsMessageAndTheServerRefusesWrongCredentials() {
        LoginA login = start(LoginA.class);
        View tvLogin = login.findViewById(R.id.tvLogin);
        CheckBox cbRead = login.findViewById(R.id.cbRead);
        // The code button checks for a phone number before anything is sent.
        click(login.findViewById(R.id.tvCode));
        assertEquals("请输入手机号码", toast());
        // Clears the earlier toast so the next assertion reads the login button's own toast.
        ShadowToast.reset();
        click(tvLogin);
        assertEquals("请输入手机号码", toast());

        // SMS mode: format, code, agreement, then the server
        type(login, R.id.etTel, "1380000000");
        // Ten digits fail the format check.
        click(tvLogin);
        assertEquals("请输入正确的手机号码", toast());
        type(login, R.id.etTel, "13800000000");
        click(tvLogin);
        assertEquals("请输入验证码", toast());
        type(login, R.id.etCode, "000000");
        click(tvLogin);
        assertEquals("请阅读并接受《研学文库隐私保护声明》", toast());
        cbRead.setChecked(true);
        click(tvLogin);
        // Once every local check passes the request reaches the server, and its refusal shows in
        // the dialog.
        assertEquals("验证码错误", dialogMessage());

        // password mode: password, agreement, then the server
        click(login.findViewById(R.id.tvType));
        // In password mode the toggle's label offers the way back to SMS login.
        assertEquals("手机号短信验证码登录", ((TextView) login.findViewById(R.id.tvType)).getText().toString());
        click(tvLogin);
        assertEquals("请输入密码", toast());
        type(login, R.id.etPassword, "654321");
        // Unchecking the agreement after the password is typed shows the agreement is checked on
        // every click, after the password check.
        cbRead.setChecked(false);
        click(tvLogin);
        assertEquals("请阅读并接受《研学文库隐私保护声明》", toast());
        cbRead.setChecked(true);
        click(tvLogin);
        assertEquals("密码错误", dialogMessage());
        // A refused login stores no user and leaves the screen open.
        assertNull(UserInfoUtil.getInstance().getUser());
        assertFalse(login.isFinishing());

        click(login.findViewById(R.id.tvType));
        assertEquals(View.VISIBLE, login.findViewById(R.id.llCode).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.etPassword).getVisibility());

        // tvRead opens the privacy statement in WebViewA.
        click(login.findViewById(R.id.tvRead));
        WebViewA web = startNext(WebViewA.class);
        assertNotNull(withText(web.getWindow().getDecorView(), "研学文库隐私保护声明"));
    }
}
