/*
 * Shows the signed-in user's download address and copies it to the clipboard on request. onCreate
 * fills the address from the stored user; with no user the text view keeps its layout text. The
 * copy button reads the clipboard back and shows a toast only when it holds exactly the copied
 * text.
 */
package m.qch.yxwk.activitys.wk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.ClipboardUtil;
import com.common.utils.ToastUtil;

import m.qch.yxwk.BaseAdaptActivity;
import m.qch.yxwk.R;
import m.qch.yxwk.models.User;
import m.qch.yxwk.utils.UserInfoUtil;

/**
 * CDR文件：手机端无法查看，提供电脑端地址复制
 */
public class DownloadDetailCDRA extends BaseAdaptActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvUrl)
    TextView tvUrl;
    @BindView(R.id.tvCopy)
    TextView tvCopy;

    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, DownloadDetailCDRA.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_detail_c_d_r);
        ButterKnife.bind(this);
        User user = UserInfoUtil.getInstance().getUser();
        if (user != null) {
            tvUrl.setText(user.getLoad_url());
        }
    }

    @OnClick({R.id.ivBack, R.id.tvCopy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCopy:
                // Copies the trimmed text currently shown, so an address with surrounding spaces
                // is copied without them.
                String copyText = tvUrl.getText().toString().trim();
                ClipboardUtil.copyTextToClipboard(this, copyText);
                // Reading the clipboard back confirms the copy took effect before the user is
                // told.
                if (copyText.equals(ClipboardUtil.getClipboardText(this))) {
                    ToastUtil.showToast(this, "已经复制到剪切板");
                }
                break;
        }
    }
}
