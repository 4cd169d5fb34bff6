/*
 * Checks that the Robolectric application is PhotoApplication, that the static AppPreferences
 * getters start at a descending photo order, and that they return what the static setters store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import norvilin.galleryalbum.gallery2019.utils.PhotoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    @Test
    public void theApplicationSetsUpTheStoredSortOrders() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoApplication);
        // Descending is what the getter returns before any setter runs in this test.
        assertEquals(SortOrder.DESCENDING, AppPreferences.getPhotoSortingOrder());
        AppPreferences.setPhotoSortingOrder(SortOrder.ASCENDING);
        AppPreferences.setAlbumSortingMode(SortMode.NAME);
        assertEquals(SortOrder.ASCENDING, AppPreferences.getPhotoSortingOrder());
        assertEquals(SortMode.NAME, AppPreferences.getAlbumSortingMode());
    }
}
