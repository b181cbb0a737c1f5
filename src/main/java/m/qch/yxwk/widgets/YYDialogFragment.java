/*
 * Hosts the same booking form as DialogExpertYY inside a DialogFragment, so its views exist only
 * after the fragment's view has been created. onCreateView inflates the layout. onViewCreated then
 * finds the views, picks the variant from type, and wires the close, confirm and time taps to the
 * held listener. Each tap checks for a listener and does nothing while none is held. Unlike the
 * Dialog version, the callbacks carry no dialog reference, and the time callback receives a
 * Context.
 */
package m.qch.yxwk.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.widgets.ShapeTextView;

import m.qch.yxwk.R;

public class YYDialogFragment extends DialogFragment {
    private Context mContext;
    private ImageView ivClose;
    private ShapeTextView tvSure;
    private TextView tvTitle,tvTime,tvYY;
    private EditText etName,etTel,etCompany,etDesc;
    /**
     * Read once in onViewCreated. The value 1 hides the time row and shows tvYY, and any other
     * value, including the default 0, shows the time row.
     */
    private int type;
    private LinearLayout llTime;
    private DialogExpertYYListener mDialogExpertYYListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_expert_yy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ivClose = view.findViewById(R.id.ivClose);
        tvTitle = view.findViewById(R.id.tvTitle);
        etName = view.findViewById(R.id.etName);
        etTel = view.findViewById(R.id.etTel);
        etCompany = view.findViewById(R.id.etCompany);
        etDesc = view.findViewById(R.id.etDesc);
        tvSure = view.findViewById(R.id.tvSure);
        llTime = view.findViewById(R.id.llTime);
        tvTime = view.findViewById(R.id.tvTime);
        tvYY = view.findViewById(R.id.tvYY);
        if(type==1){
            llTime.setVisibility(View.GONE);
            tvYY.setVisibility(View.VISIBLE);
        }else{
            llTime.setVisibility(View.VISIBLE);
            tvYY.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() works through the fragment manager, so the fragment is removed and not
                // only its dialog hidden.
                YYDialogFragment.this.dismiss();
                if(mDialogExpertYYListener!=null)
                    mDialogExpertYYListener.close();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDialogExpertYYListener!=null){
                    // The fields are trimmed only, and the fragment stays shown after confirm,
                    // which leaves closing to the listener.
                    mDialogExpertYYListener.sure(etName.getText().toString().trim(),
                                etTel.getText().toString().trim(),tvTime.getText().toString().trim(),
                                etCompany.getText().toString().trim(),etDesc.getText().toString().trim());
                }

            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDialogExpertYYListener!=null){
                    // Passes getContext(), which gives the host's context while the fragment is
                    // attached.
                    mDialogExpertYYListener.time(getContext());
                }

            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
    public void setDialogIOSListener(DialogExpertYYListener mDialogExpertYYListener){
    }

    /**
     * tvTitle is only found in onViewCreated, so this must be called after the fragment's view
     * exists.
     */
    public YYDialogFragment setTitle(String title){
        if(null!=title){
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * 设置dialog是否可取消
     */
    public YYDialogFragment setMyCancelable(boolean flag){
        // Uses DialogFragment's own setCancelable, which controls whether back presses and outside
        // touches can cancel the fragment's dialog.
        this.setCancelable(flag);
        return this;
    }

    public interface DialogExpertYYListener{
        void close();
        void sure(String name,String tel,String time,String company,String desc);
        void time(Context context);
    }
}
