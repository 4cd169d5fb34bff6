package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Collections;
import java.util.List;

/** Average hash: the image shrunk to 8x8 grey, one bit per pixel brighter than the mean. */
public class ImageHasher {
    public List<HashPart> computeHash(Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        int[] grey = new int[64];
        long sum = 0;
        for (int i = 0; i < 64; i++) {
            int c = small.getPixel(i % 8, i / 8);
            grey[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            sum += grey[i];
        }
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            if (grey[i] * 64L > sum) bits |= 1L << i;
        }
        return Collections.singletonList(new HashPart(bits));
    }
}
