// Stand-in for the app's host (an Android phone): starts the API stand-in server, lets Robolectric
// create AApplication from the manifest and start the launcher activity, waits for the screen to
// settle and prints the texts it shows, in order. Run: mvn -q test-compile exec:exec@start
package m.qch.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import m.qch.server.ApiServer;
import m.qch.yxwk.activitys.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        int port = ApiServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.setProperty("yxwk.baseUrl", "http://127.0.0.1:" + port + "/index.php?");
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the app's requests answer on the main looper: run it until the screen stops changing
        List<String> shown = null;
        for (int i = 0; i < 100 && (i < 20 || !texts(activity).equals(shown)); i++) {
            shown = texts(activity);
            shadowOf(activity.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println(activity.getClass().getSimpleName() + ":");
        for (String text : texts(activity)) {
            System.out.println("  " + text);
        }
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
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
}
