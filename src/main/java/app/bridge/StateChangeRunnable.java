/*
 * Applies a boolean state change to one of three target types, chosen by kind. 0 toggles
 * MainActivity's swipe refresh through a NativeBridge, 1 updates an o.w_2 instance, and any other
 * value updates a q0.e instance.
 */
package app.bridge;

public final class StateChangeRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean value;

    public StateChangeRunnable(Object target, boolean value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                NativeBridge bridge = (NativeBridge) target;
                boolean enable = value;
                // Skipped while swipeRefresh is null.
                if (bridge.activity.swipeRefresh != null) {
                    bridge.activity.swipeRefresh.setEnabled(enable);
                }
                return;
            }
            case 1: {
                o.w_2 controller = (o.w_2) target;
                controller.g0 = value;
                // The flag is always stored in g0, but H(false) is called only when the new value
                // is true and j0 equals 2.
                if (value && controller.j0 == 2) {
                    controller.H(false);
                    return;
                }
                return;
            }
            default: {
                q0.e controlState = (q0.e) target;
                boolean isActive = value;
                // Only a real change of a does anything; setting the same value again is a no-op.
                if (controlState.a != isActive) {
                    controlState.a = isActive;
                    if (isActive) {
                        // On becoming active with b set, posts o.f (kind 0) to the owner's L
                        // executor and clears b so this happens once.
                        if (controlState.b) {
                            o.m_2 owner = (o.m_2) controlState.c;
                            owner.L.execute(new o.f(owner, 0));
                            controlState.b = false;
                        }
                        return;
                    }
                    // On becoming inactive, a pending completer in g is failed with a camera.OperationCanceledException
                    // exception and cleared, so it cannot be completed twice.
                    m0.i_2 completer = (m0.i_2) controlState.g;
                    if (completer != null) {
                        completer.b(new camera.OperationCanceledException("The camera control has became inactive."));
                        controlState.g = null;
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
