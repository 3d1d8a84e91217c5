// Stand-in for CameraX's image analysis: while bound, hands a frame decoded from the stand-in
// camera's image file to its analyzer about five times a second.
package camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import camerainternal.AnalysisOptions;

import java.io.File;
import java.util.concurrent.Executor;

public final class ScanSession {
    public interface Analyzer {
        void analyze(Bitmap frame);
    }

    public final AnalysisOptions options;
    private volatile Executor executor;
    private volatile Analyzer analyzer;
    private volatile boolean bound;

    public ScanSession(AnalysisOptions options) {
        this.options = options;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Clears the analyzer: no more frames are handed on. */
    public void clearAnalyzer() {
        analyzer = null;
    }

    void start(final Activity owner) {
        bound = true;
        Thread thread = new Thread(() -> {
            while (bound && !owner.isDestroyed()) {
                Analyzer current = analyzer;
                File image = CameraImage.file();
                if (current != null && image != null) {
                    final Bitmap frame = BitmapFactory.decodeFile(image.getPath());
                    if (frame != null) {
                        try {
                            // Each frame is posted every 200 ms whether or not the previous
                            // analyze call has returned, unlike CameraX, which holds back frames
                            // until the previous image is closed.
                            executor.execute(() -> current.analyze(frame));
                        } catch (RuntimeException stopped) {
                            return;
                        }
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "camera-frames");
        thread.setDaemon(true);
        thread.start();
    }

    void stop() {
        bound = false;
    }
}
