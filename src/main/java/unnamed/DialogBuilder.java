package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** An AlertDialog whose buttons are added by the caller through setButton before show(). */
public class DialogBuilder extends AlertDialog {
    public DialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Collects the title and view for a DialogBuilder. */
    public static class Builder {
        final DialogBuilder dialog;

        public Builder(Context context, int themeResId) {
            dialog = new DialogBuilder(context, themeResId);
        }

        public Context getContext() {
            return dialog.getContext();
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setView(View view) {
            dialog.setView(view);
            return this;
        }

        public DialogBuilder create() {
            return dialog;
        }
    }
}
