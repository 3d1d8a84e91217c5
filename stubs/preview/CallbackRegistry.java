// Stand-in for a CameraX capture callback registry (plain, only what this app calls).
package preview;

import android.util.ArrayMap;
import java.util.*;

public class CallbackRegistry {
    public Set callbacks = new HashSet();
    public Map executors = new ArrayMap();
}
