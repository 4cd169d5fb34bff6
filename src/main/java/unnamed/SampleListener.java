/*
 * Declares callbacks for a source object reporting a count of added samples and the MediaFormat it
 * has set.
 */
package unnamed;

import android.media.MediaFormat;

public interface SampleListener {
  void onSampleAdded(Object source, int count);

  void onFormatSet(Object source, MediaFormat format);
}
