/*
 * Crops a picture to the guide frame and writes it as a JPEG no larger than maxWidth x maxHeight.
 * A camera picture (fromPreview) is cut where the guide lies over the preview, which shows the
 * picture centre-cropped; a gallery image is centre-cropped to the guide's proportions.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCropper {
    public static void cropToGuide(File raw, File out, View preview, View guide, int maxWidth, int maxHeight,
                                   int quality, boolean fromPreview) throws IOException {
        Bitmap image = BitmapFactory.decodeFile(raw.getPath());
        if (image == null) throw new IOException("No se pudo leer la imagen");
        int width = image.getWidth();
        int height = image.getHeight();
        boolean sized = guide != null && guide.getWidth() > 0 && guide.getHeight() > 0;
        Rect crop;
        if (fromPreview && sized && preview != null && preview.getWidth() > 0 && preview.getHeight() > 0) {
            float scale = Math.max(preview.getWidth() / (float) width, preview.getHeight() / (float) height);
            float offsetX = (width * scale - preview.getWidth()) / 2f;
            float offsetY = (height * scale - preview.getHeight()) / 2f;
            crop = new Rect(Math.round((guide.getX() + offsetX) / scale), Math.round((guide.getY() + offsetY) / scale),
                    Math.round((guide.getX() + guide.getWidth() + offsetX) / scale),
                    Math.round((guide.getY() + guide.getHeight() + offsetY) / scale));
            if (!crop.intersect(0, 0, width, height)) crop.set(0, 0, width, height);
        } else {
            float aspect = sized ? guide.getWidth() / (float) guide.getHeight() : maxWidth / (float) maxHeight;
            int cropWidth = Math.min(width, Math.round(height * aspect));
            int cropHeight = Math.min(height, Math.round(cropWidth / aspect));
            crop = new Rect((width - cropWidth) / 2, (height - cropHeight) / 2,
                    (width + cropWidth) / 2, (height + cropHeight) / 2);
        }
        float fit = Math.min(1f, Math.min(maxWidth / (float) crop.width(), maxHeight / (float) crop.height()));
        Bitmap cropped = Bitmap.createBitmap(image, crop.left, crop.top, crop.width(), crop.height());
        Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(crop.width() * fit)),
                Math.max(1, Math.round(crop.height() * fit)), true);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (!result.compress(Bitmap.CompressFormat.JPEG, quality, stream)) throw new IOException("No se pudo comprimir la imagen");
        }
    }
}
