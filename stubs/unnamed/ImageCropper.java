// Stand-in for the uCrop image cropper (not served by Maven Central): no crop screen, it writes the whole image to the destination.
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageCropper {
    private final Uri source;
    private final Uri destination;
    private CropOptions options = new CropOptions();

    private ImageCropper(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static ImageCropper of(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    public ImageCropper setOptions(CropOptions options) {
        this.options = options;
        return this;
    }

    /** Writes the source image to the destination in the chosen format and quality. */
    public void start(Activity activity) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) return;
        try (OutputStream out = new FileOutputStream(destination.getPath())) {
            bitmap.compress(options.format, options.quality, out);
        } catch (Exception ignored) {
        }
    }

    public static class CropOptions {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 90;
        boolean freeCrop;

        public void setOutputFormat(Bitmap.CompressFormat format) { this.format = format; }
        public void setQuality(int quality) { this.quality = quality; }
        public void setFreeCrop(boolean freeCrop) { this.freeCrop = freeCrop; }
    }
}
