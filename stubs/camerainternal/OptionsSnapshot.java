// Stand-in for CameraX's read-only use-case options.
package camerainternal;

import java.util.HashMap;
import java.util.Map;

public class OptionsSnapshot {
    final Map<String, Object> values;

    OptionsSnapshot(Map<String, Object> values) {
        this.values = values;
    }

    public static OptionsSnapshot copyOf(MutableOptions options) {
        return new OptionsSnapshot(new HashMap<>(options.values));
    }

    public Object get(String key) {
        // A missing key gives null; CameraX's retrieveOption throws.
        return values.get(key);
    }
}
