/*
 * Application entry point that sets up screen-size adaptation with AutoSize and the Tencent X5 web
 * engine when the process starts. onCreate also stores a static reference to itself, which other
 * classes reach through getInstance. It keeps the list of open activities used by exitApp, reads
 * the saved city name and writes long messages to the log in chunks.
 */
package m.qch.yxwk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.common.utils.SPFUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.AutoSizeLog;

public class AApplication extends Application {
    private boolean isPrintLog = true;

    /**
     * Filled and emptied by BaseAdapterFragmentActivity in its onCreate and onDestroy.
     */
    public List<Activity> activities = new ArrayList<>();

    /**
     * Set in onCreate, so getInstance returns null if it is called earlier.
     */
    private static AApplication instance;

    public static AApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initAutoSize();
        initTBS();
    }

    //腾讯X5内核
    private void initTBS() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("x5内核加载信息", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // The result of loading the X5 core is only logged by the callback above.
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }

    public String getCity() {
        // Returns the saved value, or the default when none is saved, with one trailing 市 removed.
        // A saved value that is not a String makes the cast throw.
        String city = ((String) SPFUtils.get(getInstance().getApplicationContext(), "city", "厦门"));
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        return city;
    }

    //适配
    private void initAutoSize() {
        AutoSize.initCompatMultiProcess(this);
        /*允许为 Fragment 自定义适配参数*/
        AutoSizeConfig.getInstance().setCustomFragment(true).setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
            }
        });
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exitApp() {
        // Finishes every tracked activity before killing its own process.
        for (Activity activity : activities) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded during startup.
        MultiDex.install(base);
    }

    //分段打印长日志，每段最多4000字符
    public void logE(String TAG, String sInfo) {
        if (isPrintLog) {
            int nMaxLen = 4000;
            int nLen = sInfo.length();
            // Example: 9000 characters give 2 full chunks, 0 to 4000 and 4000 to 8000, then a
            // final 8000 to 9000. A length of exactly 8000 or 0 ends with an empty log line, and a
            // null message throws.
            int nLoopCount = nLen / nMaxLen;
            int nLoopIndex = 0;
            while (nLoopIndex < nLoopCount) {
                Log.e(TAG, sInfo.substring(nLoopIndex * nMaxLen, (nLoopIndex + 1) * nMaxLen));
                ++nLoopIndex;
            }
            Log.e(TAG, sInfo.substring(nLoopIndex * nMaxLen, nLen));
        }
    }
}
