/*
 * Shows a centred, full-width dialog with a desktop address, a collect label and a copy button,
 * and passes each tap to a listener the caller supplies. The constructor inflates the layout and
 * finds every view, so setDialogIOSListener can run at any point after construction, but it must
 * run before the user taps. A collect tap alone never changes the label: the text changes only
 * through setCollectState.
 */
package m.qch.yxwk.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.widgets.ShapeTextView;

import m.qch.yxwk.R;

public class DialogEKDownload extends Dialog {
    private Context mContext;
    private ImageView ivClose;
    private ShapeTextView tvCollect,tvCopy;
    private TextView tvUrl;
    /**
     * Matches the label text: true shows 已收藏 and false shows 收藏. The constructor and
     * setCollectState are the only places that write it.
     */
    private boolean isCollect = false;
    /**
     * Fixed at construction and returned unchanged on every copy tap, so the copied address always
     * matches the displayed one.
     */
    private String url = "";

    public DialogEKDownload(Context context, boolean isCollect,String url) {
        super(context, R.style.CommonDialog);
        this.setContentView(R.layout.dialog_ek_download);
        this.setCanceledOnTouchOutside(true);
        mContext = context;
        this.isCollect = isCollect;
        this.url = url;

        ivClose = findViewById(R.id.ivClose);
        tvCollect = findViewById(R.id.tvCollect);
        tvCopy = findViewById(R.id.tvCopy);
        tvUrl = findViewById(R.id.tvUrl);
        tvUrl.setText("电脑端地址："+url);
        if(isCollect){
            tvCollect.setText("已收藏");
        }else{
            tvCollect.setText("收藏");
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER; // 设置对话框位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度全屏
        dialogWindow.setAttributes(lp);
    }

    public void setCollectState(boolean isCollect){
        this.isCollect = isCollect;
        tvCollect.setText(isCollect?"已收藏":"收藏");
    }

    /**
     * Binds all three click handlers to one listener. The listener must not be null, because each
     * handler calls it without a check. Calling this again replaces the earlier handlers.
     */
    public DialogEKDownload setDialogIOSListener(DialogEKDownloadListener mDialogEKDownloadListener){
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener is told, so the listener receives a
                // dialog that is already closed.
                DialogEKDownload.this.dismiss();
                mDialogEKDownloadListener.close(DialogEKDownload.this);
            }
        });
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only reports the tap. The dialog stays open and the label keeps its text
                // until setCollectState is called.
                mDialogEKDownloadListener.collect(DialogEKDownload.this);
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogEKDownloadListener.copy(DialogEKDownload.this,url);
            }
        });
        return this;
    }

    /**
     * 设置点击dialog外部取消dialog
     */
    public DialogEKDownload setOnTouchOutsideCanceled(boolean cancel){
        this.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 设置dialog是否可取消
     */
    public DialogEKDownload setMyCancelable(boolean flag){
        this.setCancelable(flag);
        return this;
    }

    public interface DialogEKDownloadListener{
        void close(DialogEKDownload dialog);
        void collect(DialogEKDownload dialog);
        void copy(DialogEKDownload dialog,String url);
    }
}
