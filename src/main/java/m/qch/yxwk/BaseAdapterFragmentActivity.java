/*
 * Base activity that registers itself in the application's activity list while it exists, so
 * exitApp can finish it. It also hides the soft keyboard on start, makes the status bar
 * translucent and has AutoSize scale layouts against a 375 dp design width. The fragment helpers
 * each start and commit one transaction on the given activity's fragment manager, and setTitle
 * writes a title only when both arguments are present.
 */
package m.qch.yxwk;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.utils.QMUIStatusBarHelper;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseAdapterFragmentActivity extends AppCompatActivity implements CustomAdapt {

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so exitApp never finishes an activity already being
        // destroyed.
        AApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so every open subclass instance is tracked by
        // AApplication.
        AApplication.getInstance().addActivity(this);
        //键盘根据需求来
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        QMUIStatusBarHelper.translucent(this);//透明
    }

    public void setTitle(TextView tv_title, String title) {
        // A missing view or a null title leaves the current text unchanged.
        if (tv_title != null && title != null) {
            tv_title.setText(title);
        }
    }

    //添加fragment
    public void addFragment(AppCompatActivity activity, int container, Fragment fragment) {
        // Acts on the passed activity's fragment manager. Because commit() is asynchronous, the
        // added fragment is not attached until the pending transaction runs.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(container, fragment);
        transaction.commit();
    }

    //切换fragment
    public void replaceFragment(AppCompatActivity activity, int container, Fragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragment);
        transaction.commit();
    }

    //隐藏fragment
    public void hideFragment(AppCompatActivity activity, Fragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
    }

    //显示fragment
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }

    //移除fragment
    public void removeFragment(AppCompatActivity activity, Fragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    //获取Fragment
    public <T> T getFragment(AppCompatActivity activity, @IdRes int container) {
        // The cast is unchecked, and the result is null when the container holds no fragment.
        return (T) activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * 表示根据设计图的宽度进行适配，而不是高
     */
    @Override
    public boolean isBaseOnWidth() {
        // Layouts are scaled by the design width, not the height.
        return true;
    }

    /**
     * 设计图的尺寸大小
     */
    @Override
    public float getSizeInDp() {
        // 375 dp in layouts maps to the full screen width.
        return 375;
    }
}
