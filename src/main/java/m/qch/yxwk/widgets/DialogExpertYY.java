/*
 * Presents a centred, full-width booking form with name, phone, company, description and a time
 * field. Taps on close, confirm and the time field go to a listener. The int given at construction
 * picks the variant, and all views are bound in the constructor, so the listener and title can be
 * set at any point before showing. Confirm reads the text of every field at the moment of the tap
 * and sends it out as plain strings.
 */
package m.qch.yxwk.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.widgets.ShapeTextView;

import m.qch.yxwk.R;

public class DialogExpertYY extends Dialog {
    private Context mContext;
    private ImageView ivClose;
    private ShapeTextView tvSure;
    private TextView tvTitle,tvTime,tvYY;
    private EditText etName,etTel,etCompany,etDesc;
    private int type;
    private LinearLayout llTime;

    public DialogExpertYY(Context context, int type) {
        super(context, R.style.CommonDialog);
        this.setContentView(R.layout.dialog_expert_yy);
        this.setCanceledOnTouchOutside(true);
        mContext = context;
        this.type = type;
        ivClose = findViewById(R.id.ivClose);
        tvTitle = findViewById(R.id.tvTitle);
        etName = findViewById(R.id.etName);
        etTel = findViewById(R.id.etTel);
        etCompany = findViewById(R.id.etCompany);
        etDesc = findViewById(R.id.etDesc);
        tvSure = findViewById(R.id.tvSure);
        llTime = findViewById(R.id.llTime);
        tvTime = findViewById(R.id.tvTime);
        tvYY = findViewById(R.id.tvYY);
        // Only 1 selects the variant that hides the time row and shows tvYY. Any other value, such
        // as 0 or 2, shows the time row and hides tvYY.
        if(type==1){
            llTime.setVisibility(View.GONE);
            tvYY.setVisibility(View.VISIBLE);
        }else{
            llTime.setVisibility(View.VISIBLE);
            tvYY.setVisibility(View.GONE);
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER; // 设置对话框位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度全屏
        dialogWindow.setAttributes(lp);
    }

    /**
     * Each handler calls the listener without a null check, so a non-null listener is required. A
     * second call replaces all three handlers.
     */
    public DialogExpertYY setDialogIOSListener(DialogExpertYYListener mDialogExpertYYListener){
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogExpertYY.this.dismiss();
                mDialogExpertYYListener.close(DialogExpertYY.this);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are trimmed but not validated, so a blank field arrives as an empty
                // string. The dialog stays open after confirm, which leaves dismissal to the
                // listener.
                mDialogExpertYYListener.sure(DialogExpertYY.this,etName.getText().toString().trim(),
                        etTel.getText().toString().trim(),tvTime.getText().toString().trim(),
                        etCompany.getText().toString().trim(),etDesc.getText().toString().trim());

            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the tap is forwarded. The dialog itself does nothing to tvTime here.
                mDialogExpertYYListener.time();
            }
        });
        return this;
    }

    /**
     * Because the parameter is a String, a String argument picks this overload over Dialog's
     * setTitle(CharSequence). It writes tvTitle and not the window title, and a null title leaves
     * the layout text unchanged.
     */
    public DialogExpertYY setTitle(String title){
        if(null!=title){
            tvTitle.setText(title);
        }
        return this;
    }
    /**
     * 设置点击dialog外部取消dialog
     */
    public DialogExpertYY setOnTouchOutsideCanceled(boolean cancel){
        this.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 设置dialog是否可取消
     */
    public DialogExpertYY setMyCancelable(boolean flag){
        this.setCancelable(flag);
        return this;
    }

    public interface DialogExpertYYListener{
        void close(DialogExpertYY dialog);
        void sure(DialogExpertYY dialog,String name,String tel,String time,String company,String desc);
        void time();
    }
}
