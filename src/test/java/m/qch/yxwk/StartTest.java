package m.qch.yxwk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import m.qch.yxwk.activitys.MainActivity;

import static org.junit.Assert.assertTrue;

public class StartTest extends JobTest {

    @Test
    public void appStartsThroughItsManifestOnTheHomeTab() {
        MainActivity main = start(MainActivity.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof AApplication);
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("推荐文档", "首页", "我的")));
    }
}
