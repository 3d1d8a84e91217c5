// Stand-in for ML Kit's barcode scanner: decoding of a frame hands on to ZXing.
package barcode;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.MultiFormatReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeResult {
    public final Barcode barcode;

    public BarcodeResult(Barcode barcode) {
        this.barcode = barcode;
    }

    /** Decodes every barcode in frame; hands the list (empty when none) to ok, or an error to fail. */
    public static void scan(Bitmap frame, ScanResultListener ok, ScanResultCallback fail) {
        List<BarcodeResult> found = new ArrayList<>();
        try {
            int width = frame.getWidth();
            int height = frame.getHeight();
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints)) {
                found.add(new BarcodeResult(new Barcode(result.getText())));
            }
        } catch (NotFoundException e) {
            // No code in this frame: an empty list.
        } catch (RuntimeException e) {
            fail.onFailure(new ScanError("No se pudo analizar el cuadro", e));
            return;
        }
        ok.onSuccess(found);
    }
}
