/*
 * Shows the signed-in user's profile tab: a header with name, phone, avatar, a count, membership
 * tier and an expiry row, above a pull-to-refresh frame that holds a two-page ViewPager of collect
 * and downloaded lists. onCreateView binds the views, sizes the status-bar spacer, sets up the
 * refresh frame and the pager, then calls initData(0). initData stores the mode in ptr and calls
 * getUserInfo, which fetches fresh info only when UserInfoUtil holds a user, draws it through
 * initViewShow and stores it back. A pull refresh calls initData(1), and only in that mode does
 * onFinish close the header and reload both child lists. A RefreshLoginSucess event from EventBus
 * runs the load again.
 */
package m.qch.yxwk.fragments.tab;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.utils.ConvertUtils;
import com.common.utils.GlideUtil;
import com.common.utils.GsonUtils;
import com.common.utils.QMUIStatusBarHelper;
import com.common.widgets.CircleImageView;
import com.google.android.material.tabs.TabLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdapterFragment;
import m.qch.yxwk.R;
import m.qch.yxwk.activitys.SettingA;
import m.qch.yxwk.even.EventUtil;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.fragments.CollectFragment;
import m.qch.yxwk.fragments.DownloadedFragment;
import m.qch.yxwk.models.User;
import m.qch.yxwk.models.UserInfo;
import m.qch.yxwk.utils.OKHttpUtil;
import m.qch.yxwk.utils.UserInfoUtil;
import m.qch.yxwk.widgets.DialogXFShow;
import m.qch.yxwk.widgets.PtrClassicRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ButterKnife sets the annotated fields in onCreateView and nulls them in onDestroyView, so
 * callbacks that arrive later have to check them for null.
 */
public class Tab4F extends BaseAdapterFragment {
    @BindView(R.id.mView)
    View mView;

    @BindView(R.id.ivSet)
    ImageView ivSet;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.ivType)
    ImageView ivType;
    @BindView(R.id.llType)
    LinearLayout llType;

    @BindView(R.id.mPtrClassicFrameLayout)
    PtrClassicRefreshLayout mPtrClassicFrameLayout;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.rlXF)
    RelativeLayout rlXF;
    @BindView(R.id.tvXFTime)
    TextView tvXFTime;

    /**
     * The inflated root is kept after the view is destroyed and reused by onCreateView, so the
     * layout is inflated once per fragment instance.
     */
    private View view;
    Unbinder unbinder;
    /**
     * ptr is 0 for a plain load and 1 for a pull refresh; form comes from the arguments and picks
     * the pager's starting page.
     */
    private int ptr = 0, form = 0;
    /**
     * initTabLayout assigns both pages before the adapter is set, and getItem returns these same
     * instances.
     */
    public DownloadedFragment mDownloadedFragment;
    public CollectFragment mCollectFragment;

    /**
     * form 1 opens the downloaded page first, and any other value leaves the collect page; it
     * travels in the arguments Bundle, so it survives recreation.
     */
    public static Tab4F newInstance(int form) {
        Tab4F mTab4F = new Tab4F();
        Bundle bundle = new Bundle();
        bundle.putInt("form", form);
        mTab4F.setArguments(bundle);
        return mTab4F;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key reads as 0, which selects the collect page.
            form = getArguments().getInt("form");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_tab4, container, false);
        }
        // A reused root may still be attached to the old container, so it is detached before the
        // fragment manager adds it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding runs on every onCreateView, including with a reused root, because onDestroyView
        // unbinds each time.
        unbinder = ButterKnife.bind(this, view);
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        initView();
        // This is a plain load, so onFinish neither closes the header nor reloads the lists.
        initData(0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventUtil.registerEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到消息
     *
     * @param messageEvent 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // The message must equal the enum constant's name exactly; any other message is ignored.
        if (messageEvent.getMessage().equals(MessageEvent.MessageEventEnum.RefreshLoginSucess.name())) {
            initData(0);
        }
    }

    private void initData(int ptr) {
        // getUserInfo hands this value to its request, so a later call does not change how an
        // earlier request finishes.
        this.ptr = ptr;
        getUserInfo();
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The spacer gets the status bar's height so the header starts below it; the cast
            // needs the spacer's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
            layoutParams.height = ConvertUtils.getStatusBarHeight(getActivity());
            mView.setLayoutParams(layoutParams);
        }
        initPtrFrameLayout();
        initTabLayout();
    }

    private void initPtrFrameLayout() {
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal drags, such as swiping the pager, do not start a refresh.
        mPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        //添加 MaterialStyle 风格头部
        MaterialHeader header = new MaterialHeader(getContext());
        header.setLayoutParams(
                new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrClassicFrameLayout);
        // The header stays for at least 1000 ms and takes 1000 ms to close, so even an instant
        // reply shows the spinner for about a second.
        mPtrClassicFrameLayout.setLoadingMinTime(1000);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setHeaderView(header);
        // The header is also registered as a UI handler so it follows the pull progress and the
        // refresh state.
        mPtrClassicFrameLayout.addPtrUIHandler(header);
        mPtrClassicFrameLayout.setDurationToClose(100);
        mPtrClassicFrameLayout.setPinContent(true);
    }

    /**
     * 初始化Tab
     */
    public void initTabLayout() {
        // A recreated fragment gets its pages back from the child fragment manager, and the pager
        // shows those instead of asking getItem, so the fields take them.
        Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
        mCollectFragment = restored != null ? (CollectFragment) restored : CollectFragment.newInstance();
        mCollectFragment.setOnScrollTopListener(new CollectFragment.OnScrollTopListener() {
            @Override
            public void onScrollTop(boolean isTop) {
                // The pull refresh is allowed only while the collect list reports it is at its
                // top, so a downward drag inside the list scrolls it instead of refreshing.
                if (isTop) {
                    mPtrClassicFrameLayout.setEnabled(true);
                } else {
                    mPtrClassicFrameLayout.setEnabled(false);
                }
            }
        });
        // The tag follows the way FragmentPagerAdapter names its pages, pager id then position, so
        // it must match position 1 in getItem.
        restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":1");
        mDownloadedFragment = restored != null ? (DownloadedFragment) restored : DownloadedFragment.newInstance();
        // The size of this list becomes getCount, so two titles mean two pages, and titles are
        // taken by position.
        List<String> list = new ArrayList<>();
        list.add("收藏");
        list.add("已下载");
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), getActivity(), list);
        mViewPager.setAdapter(myViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // 绑定
        mTabLayout.setupWithViewPager(mViewPager);
        // This runs after setAdapter, because before that there are no pages to select.
        if (form == 1) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * 绘制UI
     *
     * @param user
     */
    private void initViewShow(User user) {
        // The view (and the pages' views) may be destroyed before the reply: nothing to draw.
        if (rlXF == null) {
            return;
        }
        if (user != null) {
            if (!"".equals(user.getE_time())) {
                rlXF.setVisibility(View.VISIBLE);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // e_time is in seconds and Date needs milliseconds; for example 86400 becomes
                // 86400000 ms, one day after the epoch, formatted in the device's time zone.
                Date dateT = new Date(Long.parseLong(user.getE_time()) * 1000);
                String dateY = sdf.format(dateT);
                tvXFTime.setText(dateY + "到期");
            } else {
                rlXF.setVisibility(View.GONE);
            }
            // Both pages get the load URL on every draw.
            mCollectFragment.setTvUrl(user.getLoad_url());
            mDownloadedFragment.setTvUrl(user.getLoad_url());
            if (tvName != null) {
                // An empty nickname or phone shows a placeholder label instead; a null value is
                // not equal to the empty string, so it goes to setText as it is.
                if (!"".equals(user.getNickname())) {
                    tvName.setText(user.getNickname());
                } else {
                    tvName.setText("未设置");
                }
            }
            if (tvPhone != null) {
                if (!"".equals(user.getTelephone())) {
                    tvPhone.setText(user.getTelephone());
                } else {
                    tvPhone.setText("未设置");
                }
            }

            if (ivAvatar != null) {
                // The application context is used for the image load, so the request is not tied
                // to this fragment's lifetime.
                GlideUtil.displayImage(AApplication.getInstance().getApplicationContext(), user.getHeadimg(), ivAvatar);
            }

            if (!"".equals(user.getSy_num())) {
                tvNum.setText(user.getSy_num());
            } else {
                tvNum.setText("0");
            }

            // 等级(1=普通会员2=企业会员)
            if ("2".equals(user.getWk_type())) {
                tvType.setText("企业会员");
                ivType.setImageResource(R.mipmap.ic_wk_qyvip);
                llType.setVisibility(View.VISIBLE);
            } else if ("1".equals(user.getWk_type())) {
                tvType.setText("普通会员");
                ivType.setImageResource(R.mipmap.ic_wk_vip);
                llType.setVisibility(View.VISIBLE);
            } else {
                llType.setVisibility(View.GONE);
            }
        }
    }

    public void getUserInfo() {
        // With no stored user no request is sent, but a pull refresh still has to close its header
        // here or it would stay open.
        if (UserInfoUtil.getInstance().getUser() == null) {

            if (ptr == 1) {
                mPtrClassicFrameLayout.refreshComplete();
            }
            return;
        }
        final int ptr = this.ptr;
        OKHttpUtil.getUserInfo(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("获取用户信息(普通用户)onError", "" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取用户信息(普通用户)onSuccess", response.body().toString());
                UserInfo userInfo = GsonUtils.parseJSON(response.body().toString(), UserInfo.class);
                if (userInfo != null) {
                    if (userInfo.getStatus() != null) {
                        // The screen is drawn and the stored user replaced only when the parse
                        // succeeds, the code is "1000" and data is present; any other reply leaves
                        // both as they were.
                        if ("1000".equals(userInfo.getStatus().getCode())) {
                            if (userInfo.getData() != null) {
                                initViewShow(userInfo.getData());
                                UserInfoUtil.getInstance().setUser(userInfo.getData());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only a pull refresh (ptr 1) closes the header and reloads both lists, while the
                // view is not destroyed. onFinish follows both success and error.
                if (ptr == 1 && mPtrClassicFrameLayout != null) {
                    mPtrClassicFrameLayout.refreshComplete();
                    // Both lists reload from their first state after a pull refresh.
                    mCollectFragment.initData(0);
                    mDownloadedFragment.initData(0);
                }
            }
        });
    }

    @OnClick({R.id.ivSet, R.id.ivAvatar, R.id.tvName, R.id.tvPhone, R.id.rlXF})
    public void onViewClicked(View view) {
        // Avatar, name and phone also route here but fall through to default and do nothing; only
        // settings and the renewal row act.
        switch (view.getId()) {
            case R.id.ivSet:
                SettingA.start(getActivity());
                break;
            // The renewal dialog can be closed only through its close callback, because outside
            // touches and cancelling are turned off.
            case R.id.rlXF:
                // 续费
                new DialogXFShow(getActivity())
                        .setTitle("会员续费方式")
                        .setContent("联系客服：")
                        .setContent1("10000000000（微信同号）")
                        .setDialogIOSListener(new DialogXFShow.DialogXFShowListener() {
                            @Override
                            public void close(DialogXFShow dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setOnTouchOutsideCanceled(false)
                        .setMyCancelable(false)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * It is an inner class so getItem can return the outer fragment's two page instances;
     * FragmentPagerAdapter calls getItem only for a position that has no fragment under its tag
     * yet.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<String> tabTitles;

        public MyViewPagerAdapter(FragmentManager fm, Context context, List<String> tabTitles) {
            super(fm);
            this.context = context;
            this.tabTitles = tabTitles;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mCollectFragment;
                case 1:
                    return mDownloadedFragment;
                // With two titles no other position is asked for, but any other position falls
                // back to the downloaded page.
                default:
                    return mDownloadedFragment;
            }
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        /**
         * Positions out of range are ignored; a valid change notifies the pager so the tabs show
         * the new title.
         */
        public void setPageTitle(int position, String title) {
            if (position >= 0 && position < tabTitles.size()) {
                tabTitles.set(position, title);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound field, which the null checks in initViewShow and onFinish
        // rely on.
        super.onDestroyView();
        // 解绑
        unbinder.unbind();
    }
}
