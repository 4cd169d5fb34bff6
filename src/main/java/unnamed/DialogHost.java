package unnamed;

/** The dialog handed to a button listener, so the listener can close it. */
public interface DialogHost {
    void dismiss();
}
