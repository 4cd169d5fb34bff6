package unnamed;

/** Holds the button listener type of ConfirmDialog. */
public class BaseDialog {
    /** Callers override one of the two names; each default forwards to the other. */
    public interface DialogButtonListener {
        default void onClick(DialogHost dialogHost, int which) {
            onButtonClick(dialogHost, which);
        }

        default void onButtonClick(DialogHost dialogHost, int which) {
            onClick(dialogHost, which);
        }
    }
}
