// Stand-in for CameraX's binding of use cases: previews get a surface request, analyses start.
package camera;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class Binding {
    private static final List<ScanSession> running = new ArrayList<>();

    /**
     * Nothing here watches the owner's lifecycle, while CameraX stops bound use cases when the
     * owner is destroyed.
     */
    public static synchronized BoundCamera bind(Activity owner, Object... useCases) {
        for (Object useCase : useCases) {
            if (useCase instanceof PreviewUseCase && ((PreviewUseCase) useCase).provider != null) {
                ((PreviewUseCase) useCase).provider.onSurfaceRequested(new PendingSurface());
            } else if (useCase instanceof ScanSession) {
                ((ScanSession) useCase).start(owner);
                running.add((ScanSession) useCase);
            }
        }
        return new BoundCamera();
    }

    public static synchronized void unbindAll() {
        for (ScanSession session : running) session.stop();
        running.clear();
    }
}
