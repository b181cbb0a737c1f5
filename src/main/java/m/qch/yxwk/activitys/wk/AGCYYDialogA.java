/*
 * Shows a booking form in a dialog-sized window and sends it to the server. The time row opens a
 * picker that stores the chosen moment as Unix seconds in time and shows it formatted in tvTime.
 * Tapping confirm checks that name, phone, time and company are filled, then calls saveYy with the
 * booked item's id. A reply with code "1000" closes the screen; any other outcome leaves an error
 * message in the loading dialog.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.common.lib.okgo.callback.StringCallback;
import com.common.lib.okgo.model.Response;
import com.common.lib.okgo.request.base.Request;
import com.common.utils.ConvertUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.ToastUtil;
import com.common.widgets.DialogLoading;
import com.common.widgets.ShapeTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import m.qch.yxwk.R;
import m.qch.yxwk.utils.OKHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约弹框
 */
public class AGCYYDialogA extends AppCompatActivity {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.etCompany)
    EditText etCompany;
    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.tvYY)
    TextView tvYY;
    @BindView(R.id.tvSure)
    ShapeTextView tvSure;


    /**
     * One loading dialog is reused for progress and for every failure message from saveYy.
     */
    public DialogLoading mDialogLoading;

    /**
     * Holds seconds since the epoch as text. Only the picker sets it, and it stays empty until a
     * time is chosen.
     */
    private String time = "";//预约时间
    private String toId = "";// 标记id
    private String title = "";// 标记标题

    /**
     * id and title name the item being booked. id is sent with the booking, while title only
     * appears in the heading.
     */
    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, AGCYYDialogA.class);
        intent.putExtra("toId", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agc_yy_dialog);

        ButterKnife.bind(this);
        mDialogLoading = new DialogLoading(this);

        // 获取传值
        toId = getIntent().getStringExtra("toId");
        title = getIntent().getStringExtra("title");

        tvTitle.setText("正在预约" + title);

        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Width is 80% of the phone width, e.g. 1080px gives 864; the height wraps the form.
        p.width = (int) (ConvertUtils.getPhoneWidth(this) * 0.8); //宽度设置为屏幕的0.8
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);


    }

    /**
     * A new picker is built on each tap of the time row. It opens at the current time and limits
     * choices to between now and one month later.
     */
    private void initTimePicker() {

        Calendar selectedDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));//系统当前时间
        Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // Calendar.set with year, month and day keeps the current time of day. For the end date,
        // month index 11 plus 1 gives 12, which the lenient Calendar rolls into January of the
        // next year.
        Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

        //设置的起始时间
        startDate.set(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        //设置的结束时间
        endDate.set(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1,
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // getTime is in milliseconds, and the integer division drops the remainder, e.g.
                // 90,500 ms gives "90".
                time = (date.getTime()) / 1000 + "";
                // The confirm check reads this label, while the seconds in time are what gets
                // sent.
                tvTime.setText(sdFormat.format(date));
            }
        })//年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(16)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
        pvTime.show();
    }


    /**
     * 保存预约信息
     *
     * @param id
     * @param name
     * @param tel
     * @param time
     * @param company
     * @param desc
     */

    public void saveYy(String id, String name, String tel, String time, String company, String desc) {

        // When offline, no request is made and the failure message shows at once.
        if (!NetworkUtils.isConnected(AGCYYDialogA.this)) {
            mDialogLoading.setLockedFailed("网络连接错误");
            mDialogLoading.show();
            return;
        }

        OKHttpUtil.saveYy(id, name, tel, "1", time, company, desc, "", new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The dialog appears only once the request starts. Later callbacks change its
                // message instead of opening a new one.
                mDialogLoading.setLocking("保存预约信息");
                mDialogLoading.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mDialogLoading.setLockedFailed("保存预约信息失败,请稍后再试!");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("保存预约信息onSuccess", "response:" + response.body().toString());

                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // optJSONObject returns null when "status" is absent, which is handled like a
                    // failed save.
                    JSONObject statusObject = jsonObject.optJSONObject("status");
                    if (null != statusObject) {
                        String code = statusObject.optString("code");
                        String msg = statusObject.optString("msg");


                        // Only code "1000" counts as saved; any other code shows the server's msg
                        // text.
                        if ("1000".equals(code)) {
                            mDialogLoading.dismiss();
                            ToastUtil.showToast(AGCYYDialogA.this, "保存预约信息成功");
                            finish();
                        } else {
                            mDialogLoading.setLockedFailed(msg);
                        }

                    } else {
                        mDialogLoading.setLockedFailed("保存预约信息失败,请稍后再试!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialogLoading.setLockedFailed("保存预约信息失败,请稍后再试!");

                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    @OnClick({R.id.ivClose, R.id.llTime, R.id.tvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.llTime:
                initTimePicker();
                break;
            case R.id.tvSure:
                // Each check stops at the first empty field, so only one toast shows per tap. The
                // description field is optional.
                if ("".equals(etName.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入联系人信息");
                    return;
                }
                if ("".equals(etTel.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入联系电话信息");
                    return;
                }
                if ("".equals(tvTime.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请选择预约时间");
                    return;
                }
                if ("".equals(etCompany.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入公司信息");
                    return;
                }

                // All values are trimmed before sending, and time is the seconds string, not the
                // label text.
                saveYy(toId, etName.getText().toString().trim(), etTel.getText().toString().trim(), time, etCompany.getText().toString().trim(),
                        etDesc.getText().toString().trim());


                break;
        }
    }
}
