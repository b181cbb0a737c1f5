/*
 * Displays a centred, full-width information dialog with a title, two text blocks and a close icon
 * as its only control. Each setter returns the dialog, so calls can be chained before show(). The
 * text setters skip null and keep the layout's own text, while the gravity and visibility setters
 * apply their argument as given.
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

import m.qch.yxwk.R;

public class DialogXFShow extends Dialog {
    private Context mContext;
    private ImageView ivClose;
    private TextView tvTitle,tvContent,tvContent1;

    public DialogXFShow(Context context) {
        super(context, R.style.CommonDialog);
        this.setContentView(R.layout.dialog_xf_show);
        this.setCanceledOnTouchOutside(true);
        mContext = context;
        ivClose = findViewById(R.id.ivClose);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvContent1 = findViewById(R.id.tvContent1);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER; // 设置对话框位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度全屏
        dialogWindow.setAttributes(lp);
    }

    /**
     * Only the close icon is wired. Until this is called, tapping the icon does nothing, though
     * back presses and outside touches still cancel while the dialog is cancellable.
     */
    public DialogXFShow setDialogIOSListener(DialogXFShowListener mDialogXFShowListener){
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first and the listener is called after, so the listener
                // must be non-null.
                DialogXFShow.this.dismiss();
                mDialogXFShowListener.close(DialogXFShow.this);
            }
        });
        return this;
    }

    public DialogXFShow setTitle(String title){
        if(null!=title){
            tvTitle.setText(title);
        }
        return this;
    }

    public DialogXFShow setContent(String content){
        if(null!=content){
            tvContent.setText(content);
        }
        return this;
    }

    /**
     * Takes android.view.Gravity flags, for example Gravity.LEFT | Gravity.CENTER_VERTICAL, which
     * position the text inside tvContent.
     */
    public DialogXFShow setContentGravity(int gravity){
        tvContent.setGravity(gravity);
        return this;
    }

    public DialogXFShow setContent1(String content1){
        if(null!=content1) {
            tvContent1.setText(content1);
        }
        return this;
    }

    public DialogXFShow setContent1Gravity(int gravity){
        tvContent1.setGravity(gravity);
        return this;
    }

    /**
     * false uses GONE, so the second block also gives up its space instead of leaving an empty
     * gap.
     */
    public DialogXFShow setContent1Visibility(boolean visible){
        tvContent1.setVisibility(visible?View.VISIBLE:View.GONE);
        return this;
    }
    /**
     * 设置点击dialog外部取消dialog
     */
    public DialogXFShow setOnTouchOutsideCanceled(boolean cancel){
        this.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 设置dialog是否可取消
     */
    public DialogXFShow setMyCancelable(boolean flag){
        this.setCancelable(flag);
        return this;
    }

    public interface DialogXFShowListener{
        void close(DialogXFShow dialog);
    }
}
