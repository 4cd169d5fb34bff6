package unnamed;

/** Called when the user confirms exit; the listener calls ExitDialog.close() when it is done. */
public interface ExitDialogListener {
    void onExitRequested();
}
