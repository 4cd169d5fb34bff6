// Stand-in for outside library code.
package unnamed;

import android.os.IInterface;

public interface AdParameters extends IInterface {
}
