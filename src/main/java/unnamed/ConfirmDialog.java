/*
 * Wraps an AlertDialog built by ConfirmDialogBuilder, where each button's click is forwarded to a
 * DialogButtonListener together with the wrapping ConfirmDialog, which the listener can close
 * through DialogHost. Buttons must be set before build(), since the wrapped dialog is created
 * there.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Title, message and two buttons with icons; each button calls its listener with this dialog. */
public class ConfirmDialog implements DialogHost {
    public final AlertDialog dialog;

    ConfirmDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class ConfirmDialogBuilder {
        final AlertDialog.Builder builder;
        ConfirmDialog confirmDialog;

        public ConfirmDialogBuilder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public ConfirmDialogBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public ConfirmDialogBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        DialogInterface.OnClickListener forward(BaseDialog.DialogButtonListener listener) {
            // The lambda reads confirmDialog when clicked, not when the button is set, so
            // listeners receive the dialog made by the latest build().
            return (d, which) -> listener.onClick(confirmDialog, which);
        }

        public ConfirmDialogBuilder setPositiveButton(String text, int iconRes, BaseDialog.DialogButtonListener listener) {
            // The icon is loaded by resource id from the builder's own context and shown next to
            // the button text.
            builder.setPositiveButton(text, forward(listener)).setPositiveButtonIcon(builder.getContext().getDrawable(iconRes));
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(String text, int iconRes, BaseDialog.DialogButtonListener listener) {
            builder.setNegativeButton(text, forward(listener)).setNegativeButtonIcon(builder.getContext().getDrawable(iconRes));
            return this;
        }

        public ConfirmDialog build() {
            confirmDialog = new ConfirmDialog(builder.create());
            return confirmDialog;
        }
    }

    /**
     * Builder adds nothing; it is a second name for ConfirmDialogBuilder.
     */
    public static class Builder extends ConfirmDialogBuilder {
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
