/*
 * Lets the user pick a branch city from three sources: a server-supplied city list split into
 * three first-letter tabs, a flow layout of hot cities, and the device's city found through the
 * Baidu location SDK. The network response fills cityInfos1–3 and hotCitys. onFinish then copies
 * the group for selectedTab into cityInfos, the list the all-city adapter was built on, and tab
 * clicks swap that list's contents the same way. Location runs between onStart and onStop and
 * stops itself after the first usable fix. Every pick (hot city, listed city, or located city
 * accepted by the server) ends in chooseScuess, which saves the name, posts a sticky refresh event
 * and closes the screen.
 */
package m.qch.yxwk.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.lib.okgo.request.base.Request;
import com.common.utils.GsonUtils;
import com.common.utils.MyFlowLayoutManager;
import com.common.utils.MyLinearLayoutManager;
import com.common.utils.NetworkUtils;
import com.common.utils.SPFUtils;
import com.common.widgets.DialogLoading;

import java.util.ArrayList;
import java.util.List;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.adapters.CityAllAdapter;
import m.qch.yxwk.adapters.CityHotAdapter;
import m.qch.yxwk.even.MessageEvent;
import m.qch.yxwk.models.CityInfo;
import m.qch.yxwk.models.CityList;
import m.qch.yxwk.utils.OKHttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市地址选择页
 *
 */
public class CityA extends BaseAdaptActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLocationCity)
    TextView tvLocationCity;
    @BindView(R.id.llLocationCity)
    LinearLayout llLocationCity;
    @BindView(R.id.llHotCity)
    LinearLayout llHotCity;
    @BindView(R.id.tvType1)
    TextView tvType1;
    @BindView(R.id.lineType1Top)
    View lineType1Top;
    @BindView(R.id.lineType1Bottom)
    View lineType1Bottom;
    @BindView(R.id.lineType1Left)
    View lineType1Left;
    @BindView(R.id.tvType2)
    TextView tvType2;
    @BindView(R.id.lineType2Top)
    View lineType2Top;
    @BindView(R.id.lineType2Bottom)
    View lineType2Bottom;
    @BindView(R.id.lineType2Left)
    View lineType2Left;
    @BindView(R.id.tvType3)
    TextView tvType3;
    @BindView(R.id.lineType3Top)
    View lineType3Top;
    @BindView(R.id.lineType3Bottom)
    View lineType3Bottom;
    @BindView(R.id.lineType3Left)
    View lineType3Left;
    @BindView(R.id.lineType3Right)
    View lineType3Right;
    @BindView(R.id.mHotRecyclerView)
    RecyclerView mHotRecyclerView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Loading dialog shared by every step of the located-city check in iscity: no network, request
     * start, error, and each outcome of the response.
     */
    public DialogLoading mDialogLoading;
    private CityA mContext;
    private LocationClientOption mOption;
    private CityHotAdapter mHotCityAdapter;
    private CityAllAdapter mAllCityAdapter;
    /**
     * Starts at 1 so the first tab's group is shown when the list arrives; onViewClicked updates
     * it so onFinish copies the tab the user chose while loading.
     */
    private int selectedTab = 1;
    /**
     * Stays empty until a fix reports a city; the location click handler does nothing while it is
     * empty.
     */
    private String locationCity = ""; //定位城市

    /**
     * The very list instance handed to the all-city adapter, so it is refilled in place rather
     * than replaced; tab switches clear it and copy in one of the three groups below.
     */
    List<CityInfo> cityInfos;
    /**
     * Shared with the hot-city adapter; click positions index straight into it.
     */
    private List<CityList.City> hotCitys;
    /**
     * Letter groups for letters1, letters2 and letters3 respectively, holding only letters that
     * matched at least one city, in array order.
     */
    List<CityInfo> cityInfos1;
    List<CityInfo> cityInfos2;
    List<CityInfo> cityInfos3;
    /**
     * Letter ranges of the three tabs; a city whose first_spell is not exactly one of these
     * uppercase strings lands in no group and never appears in the all-city list.
     */
    String[] letters1 = {"A", "B", "C", "D", "E", "F", "G", "H"};
    String[] letters2 = {"I", "J", "K", "L", "M", "N", "O", "P"};
    String[] letters3 = {"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Starts the screen without a "form" extra, so form stays empty when launched this way.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CityA.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // Binding must happen before any bound view is touched, including tvTitle on the next
        // lines and the RecyclerViews in initRecyclerView.
        ButterKnife.bind(this);
        mContext = this;
        mDialogLoading = new DialogLoading(this);
        tvTitle.setText("选择分站城市");
        getIntentData();
        initRecyclerView();
        // Runs after initRecyclerView because the response callbacks fill the lists and adapters
        // created there.
        getAddress();
    }

    /**
     * Holds the "form" intent extra, or stays empty when the extra is absent.
     */
    private String form = "";

    private void getIntentData() {
        String formExtra = getIntent().getStringExtra("form");
        if (formExtra != null) {
            form = formExtra;
        }
    }

    private void initRecyclerView() {
        hotCitys = new ArrayList<>();
        //热门城市，流式布局
        MyFlowLayoutManager myFlowLayoutManager = new MyFlowLayoutManager();
        mHotRecyclerView.setLayoutManager(myFlowLayoutManager);
        mHotCityAdapter = new CityHotAdapter(hotCitys);
        mHotRecyclerView.setAdapter(mHotCityAdapter);
        mHotCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes hotCitys directly, which works because that list is the
                // adapter's own data.
                chooseScuess(hotCitys.get(position).getArea_name());
            }
        });


        cityInfos = new ArrayList<>();
        cityInfos1 = new ArrayList<>();
        cityInfos2 = new ArrayList<>();
        cityInfos3 = new ArrayList<>();
        //全部城市，线性布局
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives cityInfos itself, so later clear/addAll calls on that list change
        // what it displays.
        mAllCityAdapter = new CityAllAdapter(cityInfos, new CityAllAdapter.TextClickListener() {
            @Override
            public void onTextClick(CityInfo.City city) {
                // Concatenating with "" turns the name into a String even when getCity returns
                // null, which would become the text null.
                chooseScuess(city.getCity() + "");
            }
        });
        mRecyclerView.setAdapter(mAllCityAdapter);

    }

    public void getAddress() {
        OKHttpUtil.getAddress(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取分站城市onSuccess", response.body().toString());
                CityList cityList = null;
                try {
                    // Any parse failure is swallowed and leaves cityList null. Nothing is built
                    // then, and onFinish still runs over the empty lists.
                    cityList = GsonUtils.parseJSON(response.body().toString(), CityList.class);
                } catch (Exception e) {
                }
                // Groups are built only when the status code is "1000"; any other code, or a
                // missing status, leaves every list empty.
                if (cityList != null && cityList.getStatus() != null && "1000".equals(cityList.getStatus().getCode())) {
                    if (cityList.getData() != null) {

                        // For each letter the whole data list is scanned, and entries whose
                        // first_spell equals that letter are kept in response order. Example:
                        // entries with first_spell "B", "S", "B" give cityInfos1 one group "B"
                        // holding two cities, and cityInfos3 one group "S".
                        for (int a = 0; a < letters1.length; a++) {
                            List<CityList.City> tmp = new ArrayList<>();
                            CityInfo cityInfo = new CityInfo();
                            List<CityInfo.City> cityInfosChild = new ArrayList<>();
                            for (int b = 0; b < cityList.getData().size(); b++) {
                                if (cityList.getData().get(b) != null) {
                                    if (letters1[a].equals(cityList.getData().get(b).getFirst_spell())) {
                                        tmp.add(cityList.getData().get(b));
                                    }
                                }
                            }
                            cityInfo.setZiMu(letters1[a]);
                            for (int c = 0; c < tmp.size(); c++) {
                                CityInfo.City city = new CityInfo.City();
                                // Each entry becomes a CityInfo.City holding its area name as the
                                // city and its area code as the id.
                                city.setCity(tmp.get(c).getArea_name());
                                city.setCityId(tmp.get(c).getArea_code());
                                cityInfosChild.add(city);
                            }
                            cityInfo.setCitys(cityInfosChild);
                            // Letters with no matching city are dropped, so a tab shows only
                            // letters that have cities.
                            if (cityInfosChild.size() > 0) {
                                cityInfos1.add(cityInfo);
                            }
                        }
                        // Same grouping as above, for the I–P letters into cityInfos2.
                        for (int a = 0; a < letters2.length; a++) {
                            List<CityList.City> tmp = new ArrayList<>();
                            CityInfo cityInfo = new CityInfo();
                            List<CityInfo.City> cityInfosChild = new ArrayList<>();
                            for (int b = 0; b < cityList.getData().size(); b++) {
                                if (cityList.getData().get(b) != null) {
                                    if (letters2[a].equals(cityList.getData().get(b).getFirst_spell())) {
                                        tmp.add(cityList.getData().get(b));
                                    }
                                }
                            }
                            cityInfo.setZiMu(letters2[a]);
                            for (int c = 0; c < tmp.size(); c++) {
                                CityInfo.City city = new CityInfo.City();
                                city.setCity(tmp.get(c).getArea_name());
                                city.setCityId(tmp.get(c).getArea_code());
                                cityInfosChild.add(city);
                            }
                            cityInfo.setCitys(cityInfosChild);
                            if (cityInfosChild.size() > 0) {
                                cityInfos2.add(cityInfo);
                            }
                        }
                        // Same grouping for Q–Z into cityInfos3; that array has ten letters
                        // against eight for the other two.
                        for (int a = 0; a < letters3.length; a++) {
                            List<CityList.City> tmp = new ArrayList<>();
                            CityInfo cityInfo = new CityInfo();
                            List<CityInfo.City> cityInfosChild = new ArrayList<>();
                            for (int b = 0; b < cityList.getData().size(); b++) {
                                if (cityList.getData().get(b) != null) {
                                    if (letters3[a].equals(cityList.getData().get(b).getFirst_spell())) {
                                        tmp.add(cityList.getData().get(b));
                                    }
                                }
                            }
                            cityInfo.setZiMu(letters3[a]);
                            for (int c = 0; c < tmp.size(); c++) {
                                CityInfo.City city = new CityInfo.City();
                                city.setCity(tmp.get(c).getArea_name());
                                city.setCityId(tmp.get(c).getArea_code());
                                cityInfosChild.add(city);
                            }
                            cityInfo.setCitys(cityInfosChild);
                            if (cityInfosChild.size() > 0) {
                                cityInfos3.add(cityInfo);
                            }
                        }
                    }
                    // Hot cities are read whenever the status is "1000", even when data is null.
                    if (cityList.getHot_city() != null) {
                        hotCitys.addAll(cityList.getHot_city());
                    }
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, and selectedTab holds whichever tab
                // the user chose while the request was pending. cityInfos is still empty at this point
                // on the first load, so the matching group is copied in without a clear.
                if (selectedTab == 1) {
                    cityInfos.addAll(cityInfos1);
                }
                if (selectedTab == 2) {
                    cityInfos.addAll(cityInfos2);
                }
                if (selectedTab == 3) {
                    cityInfos.addAll(cityInfos3);
                }
                // Adapters are reset only when there is something to show, so an empty or failed
                // load leaves them as they were. setNewData(null) followed by the same list makes
                // the adapter take the list again and redraw.
                if (cityInfos.size() > 0) {
                    mAllCityAdapter.setNewData(null);
                    mAllCityAdapter.setNewData(cityInfos);
                }
                if (hotCitys.size() > 0) {
                    mHotCityAdapter.setNewData(null);
                    mHotCityAdapter.setNewData(hotCitys);
                }
            }
        });
    }

    /**
     * Each tab click redraws the tab borders. The chosen tab shows its top line and hides its
     * bottom line, while the other tabs show bottom lines.
     */
    @OnClick({R.id.ivBack, R.id.tvLocationCity, R.id.tvType1, R.id.tvType2, R.id.tvType3})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLocationCity: //如果定位城市返回
                // A tap before any fix, or after a failed one, is ignored because locationCity is
                // still empty.
                if (!"".equals(locationCity)) {
                    iscity(locationCity);
                }
                break;
            case R.id.tvType1:
                lineType1Top.setVisibility(View.VISIBLE);
                lineType2Top.setVisibility(View.GONE);
                lineType3Top.setVisibility(View.GONE);

                lineType1Bottom.setVisibility(View.GONE);
                lineType2Bottom.setVisibility(View.VISIBLE);
                lineType3Bottom.setVisibility(View.VISIBLE);

                lineType1Left.setVisibility(View.VISIBLE);
                lineType2Left.setVisibility(View.VISIBLE);
                lineType3Left.setVisibility(View.GONE);
                lineType3Right.setVisibility(View.GONE);
                selectedTab = 1;
                // Clear-then-copy keeps cityInfos the adapter's list; if the data has not arrived
                // yet the group is empty, and onFinish fills the chosen tab later because
                // selectedTab is set first.
                cityInfos.clear();
                cityInfos.addAll(cityInfos1);
                mAllCityAdapter.setNewData(null);
                mAllCityAdapter.setNewData(cityInfos);
                break;
            case R.id.tvType2:
                lineType1Top.setVisibility(View.GONE);
                lineType2Top.setVisibility(View.VISIBLE);
                lineType3Top.setVisibility(View.GONE);

                lineType1Bottom.setVisibility(View.VISIBLE);
                lineType2Bottom.setVisibility(View.GONE);
                lineType3Bottom.setVisibility(View.VISIBLE);

                lineType1Left.setVisibility(View.GONE);
                lineType2Left.setVisibility(View.VISIBLE);
                lineType3Left.setVisibility(View.VISIBLE);
                lineType3Right.setVisibility(View.GONE);
                selectedTab = 2;
                cityInfos.clear();
                cityInfos.addAll(cityInfos2);
                mAllCityAdapter.setNewData(null);
                mAllCityAdapter.setNewData(cityInfos);
                break;
            case R.id.tvType3:
                lineType1Top.setVisibility(View.GONE);
                lineType2Top.setVisibility(View.GONE);
                lineType3Top.setVisibility(View.VISIBLE);

                lineType1Bottom.setVisibility(View.VISIBLE);
                lineType2Bottom.setVisibility(View.VISIBLE);
                lineType3Bottom.setVisibility(View.GONE);

                lineType1Left.setVisibility(View.GONE);
                lineType2Left.setVisibility(View.GONE);
                lineType3Left.setVisibility(View.VISIBLE);
                lineType3Right.setVisibility(View.VISIBLE);
                selectedTab = 3;
                cityInfos.clear();
                cityInfos.addAll(cityInfos3);
                mAllCityAdapter.setNewData(null);
                mAllCityAdapter.setNewData(cityInfos);
                break;
        }
    }

    private LocationClient client = null;
    /**
     * Receives fixes from the client started in onStart. The first GPS, network or offline fix
     * unregisters this listener and stops the client, so later fixes are ignored.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Logging happens before the null check; string concatenation with a null location
            // simply prints null.
            Log.e("定位结果", location + "=");
            if (null != location) {
                if (location.getLocType() == BDLocation.TypeGpsLocation ||//GPS定位结果，GPS定位成功
                        location.getLocType() == BDLocation.TypeNetWorkLocation ||//网络定位结果，网络定位成功
                        location.getLocType() == BDLocation.TypeOffLineLocation) {//离线定位结果，离线定位成功
                    Log.e("定位成功", "city=" + location.getCity());

                    if (client != null) {
                        client.unRegisterLocationListener(mListener);
                        if (client.isStarted()) {
                            client.stop();
                        }
                    }
                    // The label and locationCity change only when the fix carries a city name;
                    // otherwise both keep their previous values.
                    if (location.getCity() != null) {
                        locationCity = location.getCity() + "";
                        tvLocationCity.setText(location.getCity() + "");
                    }
                } else {
                    // Server, network and criteria failures are only logged and leave the label
                    // unchanged; only other failure types show the failure text.
                    if (location.getLocType() == BDLocation.TypeServerError) {//服务端网络定位失败
                        Log.e("定位失败", "服务端网络定位失败");
                    } else if (location.getLocType() == BDLocation.TypeNetWorkException) {//网络不同导致定位失败，请检查网络是否通畅
                        Log.e("定位失败", "网络不同导致定位失败，请检查网络是否通畅");
                    } else if (location.getLocType() == BDLocation.TypeCriteriaException) {//无法获取有效定位依据导致定位失败
                        Log.e("定位失败", "无法获取有效定位依据导致定位失败,一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                    } else {
                        tvLocationCity.setText("定位失败");
                        Log.e("定位失败", "定位失败");
                        Log.e("定位结果", location.getLocTypeDescription() + "=");
                    }
                }
            } else {
                tvLocationCity.setText("定位失败");
                Log.e("定位失败", "定位失败");
            }
        }
    };

    public void initLocationClientOption() {
        // The client is created once, from the application context rather than the activity, and
        // is reused across later onStart calls.
        if (client == null) {
            client = new LocationClient(AApplication.getInstance().getApplicationContext());
        }
        // Options are built once and applied in onStart only when the client is not already
        // running.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
            mOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
            // With a 3000 ms interval, requests repeat until the listener's success branch stops
            // the client.
            mOption.setScanSpan(3000);//设置发起定位请求的间隔
            mOption.setIsNeedAddress(true);//设置需要地址信息
            mOption.setIsNeedLocationDescribe(true);//设置需要地址描述
            mOption.setNeedDeviceDirect(false);//设置不需要设备方向结果
            mOption.setLocationNotify(false);//设置gps有效时不按固定频率输出GPS结果
            mOption.setIgnoreKillProcess(true);//设置stop时不杀死定位进程
            mOption.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
            mOption.setIsNeedLocationPoiList(true);//设置需要POI结果
            mOption.SetIgnoreCacheException(false);//设置收集CRASH信息
            mOption.setOpenGps(true);//设置开启Gps定位
            mOption.setIsNeedAltitude(false);//设置定位时不需要海拔信息
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initLocationClientOption();
        // The listener is registered on every start and removed in onStop or on the first good
        // fix, so each start gets one active registration.
        client.registerLocationListener(mListener);  //注册监听
        if (!client.isStarted()) {
            client.setLocOption(mOption);
            client.start();
        }
    }

    @Override
    protected void onStop() {
        // Unregistering and stopping here keeps location updates from reaching the screen while it
        // is not visible; the next onStart restarts them.
        if (client != null) {
            client.unRegisterLocationListener(mListener);
            if (client.isStarted()) {
                client.stop();
            }
        }
        super.onStop();
    }

    /**
     * 判断定位城市是否为分站城市
     */
    public void iscity(String city) {
        // Without a connection no request is sent; the dialog opens directly in its failed state.
        if (!NetworkUtils.isConnected(mContext)) {
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }
        OKHttpUtil.iscity(city, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The dialog is shown in a locked state for the whole check; each outcome below
                // either dismisses it or switches it to a failure message.
                mDialogLoading.setLocking("分站城市判断");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // getMessage may return null; concatenating with "" logs it as the text null
                // instead of failing.
                Log.e("分站城市判断onError", response.getException().getMessage() + "");
                mDialogLoading.setLockedFailed("数据错误，请稍后再试!");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONObject statusObject = jsonObject.optJSONObject("status");
                    if (statusObject != null) {
                        String code = statusObject.optString("code");
                        String msg = statusObject.optString("msg");
                        // Code "1000" accepts the located city. The dialog is dismissed and the
                        // city picked, and the value used is the locationCity field, which equals
                        // the argument when called from the location click.
                        if ("1000".equals(code)) {
                            mDialogLoading.dismiss();
                            chooseScuess(locationCity);
                        } else {
                            // optString returns an empty string for a missing msg, so the dialog
                            // may show an empty failure text.
                            mDialogLoading.setLockedFailed("" + msg);
                        }
                    } else {
                        mDialogLoading.setLockedFailed("分站城市判断失败，请稍后再试!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON gets the same message as a response with no
                    // status object.
                    mDialogLoading.setLockedFailed("分站城市判断失败，请稍后再试!");
                }
            }
        });
    }


    /**
     * The common end point for every pick: the name is saved under the "city" key. The event is
     * posted as sticky, so a subscriber that registers after this call still receives it, and then
     * the screen closes.
     */
    public void chooseScuess(String city) {
        SPFUtils.put(AApplication.getInstance().getApplicationContext(), "city", city);
        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.MessageEventEnum.RefreshCity.name()));
        finish();
    }


}
