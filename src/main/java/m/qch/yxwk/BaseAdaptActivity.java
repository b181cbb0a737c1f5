/*
 * Base activity that sets a light status bar and makes AutoSize scale layouts against a 375 dp
 * design width. It offers helpers that each start a fragment transaction and commit it for one
 * add, replace, hide, show or remove. Unlike BaseAdapterFragmentActivity, it does not register
 * itself in the application's activity list, so exitApp does not finish it.
 */
package m.qch.yxwk;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.utils.QMUIStatusBarHelper;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseAdaptActivity extends AppCompatActivity implements CustomAdapt {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    //添加fragment
    public void addFragment(AppCompatActivity activity, int container, Fragment fragment) {
        // The helpers use the fragment manager of the activity passed in, not this one. commit()
        // only schedules the change, so the fragment is not attached when the method returns.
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
        // The cast is unchecked, so a wrong T fails only where the result is assigned. If the
        // container holds no fragment, the result is null.
        return (T) activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * 表示根据设计图的宽度进行适配，而不是高
     */
    @Override
    public boolean isBaseOnWidth() {
        // AutoSize scales layouts so that the design width, not the height, fills the screen
        // width.
        return true;
    }

    /**
     * 设计图的尺寸大小
     */
    @Override
    public float getSizeInDp() {
        // With width-based adaptation, 375 dp in layouts spans the full screen width.
        return 375;
    }
}
