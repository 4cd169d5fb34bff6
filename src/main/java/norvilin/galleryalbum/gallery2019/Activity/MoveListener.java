/*
 * Receives the folder chosen in the move picker, shows the activity's shared progress dialog and
 * starts a new thread running MoveThread with that folder name.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import unnamed.FolderPickerDialog;

public class MoveListener implements FolderPickerDialog.OnFolderSelectedListener {
    public final MediaopenActivity activity;

    public MoveListener(MediaopenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(String folderName) {
        this.activity.progressDialog.show();
        new Thread(new MoveThread(this, folderName)).start();
    }
}
