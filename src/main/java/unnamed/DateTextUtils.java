package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date label of a grid item, in the same form as the MediaStore bucket rows. */
public class DateTextUtils {
    public static String formatDate(long millis) {
        return new SimpleDateFormat("EEEE, MMM d, yyyy").format(new Date(millis));
    }
}
