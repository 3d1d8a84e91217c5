// Stand-in for CameraX's mutable use-case options.
package camerainternal;

import java.util.HashMap;
import java.util.Map;

public final class MutableOptions {
    final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
