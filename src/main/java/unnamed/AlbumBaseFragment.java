package unnamed;

import androidx.fragment.app.Fragment;

/** Base of the two tabs of ImageDisplay (albums and all photos). */
public abstract class AlbumBaseFragment extends Fragment {
}
