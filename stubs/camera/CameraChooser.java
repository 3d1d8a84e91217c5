// Stand-in for CameraX's camera selector: the lens filters to match, none for the default (back).
package camera;

import java.util.LinkedHashSet;
import java.util.Set;

public final class CameraChooser {
    public static final CameraChooser DEFAULT = new CameraChooser();

    public Set filters = new LinkedHashSet();
}
