/*
 * Dialog fragment with yes and no buttons that reports the user's choice through a ChoiceListener.
 * The caller builds it with newInstance, assigns the public listener field and then shows it; each
 * button dismisses the dialog first and then calls onConfirm or onDecline.
 */
package text.voice.camera.translate.activities.subscription;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import itranslateall.translation.freetranslator.com.R;

public class SubsAlertFragment extends DialogFragment {
    /**
     * Must be assigned before either button is tapped; the click handlers call it without a null
     * check.
     */
    public ChoiceListener listener;
    private TextView buttonNo;
    private TextView buttonYes;

    public interface ChoiceListener {
        void onConfirm();

        void onDecline();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        onCreateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });
        return onCreateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container; the returned view becomes the dialog's
        // content.
        View inflate = layoutInflater.inflate(R.layout.layout_subs_alert, viewGroup, false);
        this.buttonYes = (TextView) inflate.findViewById(R.id.tvButtonYes);
        this.buttonNo = (TextView) inflate.findViewById(R.id.tvButtonNo);
        this.buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubsAlertFragment.this.dismiss();
                SubsAlertFragment.this.listener.onConfirm();
            }
        });
        this.buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubsAlertFragment.this.dismiss();
                SubsAlertFragment.this.listener.onDecline();
            }
        });
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Arguments start as an empty Bundle, and no values are passed through them.
     */
    public static SubsAlertFragment newInstance() {
        SubsAlertFragment subsAlertFragment = new SubsAlertFragment();
        subsAlertFragment.setArguments(new Bundle());
        return subsAlertFragment;
    }
}
