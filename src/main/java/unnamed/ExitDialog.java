package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks before leaving the app. Exit hands over to the listener when one is set (it calls close()
 * later), otherwise closes at once. close() dismisses the dialog and finishes the activity.
 */
public class ExitDialog {
    final Activity activity;
    ExitDialogListener listener;
    AlertDialog dialog;

    public ExitDialog(Activity activity) {
        this.activity = activity;
    }

    public void setExitListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity).setTitle("Exit").setMessage("Do you want to exit?")
                .setPositiveButton("Exit", (d, w) -> {
                    if (listener != null) {
                        listener.onExitRequested();
                    } else {
                        close();
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.finish();
    }
}
