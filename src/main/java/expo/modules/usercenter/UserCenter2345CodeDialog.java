/*
 * Shows an alert telling the user where the code was sent, with OK to close it and a voice-code
 * button that calls the listener. The phone number arrives in the arguments bundle under
 * "phoneNumber", while the listener is set separately after creation through resolveListener.
 */
package expo.modules.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * 验证码已发送的提示弹窗：收不到短信时可选语音验证码
 */
public class UserCenter2345CodeDialog extends DialogFragment {
    private UserCenter2345CodeDialogListener listener;

    /**
     * Passing the bundle through setArguments lets the framework restore it when it recreates the
     * fragment.
     */
    public static UserCenter2345CodeDialog getInstance(Bundle args) {
        UserCenter2345CodeDialog dialog = new UserCenter2345CodeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void resolveListener(UserCenter2345CodeDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String phone = getArguments() == null ? "" : getArguments().getString("phoneNumber", "");
        return new AlertDialog.Builder(requireContext())
                .setMessage("验证码已发送至 " + phone)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton("语音验证码", (d, which) -> {
                    // Without a resolved listener the voice button only dismisses the dialog.
                    if (listener != null) {
                        listener.onSelectCallCode();
                    }
                })
                .create();
    }

    public abstract static class UserCenter2345CodeDialogListener {
        public abstract void onSelectCallCode();
    }
}
