package m.qch.yxwk;

import androidx.fragment.app.Fragment;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Base of the app's fragments. CustomAdapt makes AutoSize (setCustomFragment(true) in AApplication)
 * scale each fragment to the same 375 dp design width as the activities.
 */
public class BaseAdapterFragment extends Fragment implements CustomAdapt {

    /**
     * 表示根据设计图的宽度进行适配，而不是高
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * 设计图的尺寸大小
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }
}
