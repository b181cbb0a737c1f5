/*
 * Shows the third tab, a fragment that only inflates the fragment_tab3 layout and is created
 * through newInstance with an empty argument bundle.
 */
package m.qch.yxwk.fragments.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import m.qch.yxwk.BaseAdapterFragment;
import m.qch.yxwk.R;

public class Tab3F extends BaseAdapterFragment {


    public static Tab3F newInstance() {
        Tab3F fragment = new Tab3F();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated fresh on each call, without attaching it to the container.
        return inflater.inflate(R.layout.fragment_tab3, container, false);
    }

}
