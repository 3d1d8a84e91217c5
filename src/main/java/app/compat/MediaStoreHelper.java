package app.compat;

import android.net.Uri;
import android.provider.MediaStore;

public final class MediaStoreHelper {
    private MediaStoreHelper() {
    }

    /** The public Downloads collection (Android 10 and later). */
    public static Uri downloadsUri() {
        return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    }
}
