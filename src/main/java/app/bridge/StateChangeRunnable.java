/*
 * Applies a boolean state change to one of three target types, chosen by kind. 0 toggles
 * MainActivity's swipe refresh through a NativeBridge, 1 updates an o.w_2 instance, and any other
 * value updates a camera.ControlState.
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
                camera.ControlState controlState = (camera.ControlState) target;
                boolean isActive = value;
                // Only a real change of active does anything; setting the same value again is a no-op.
                if (controlState.active != isActive) {
                    controlState.active = isActive;
                    if (isActive) {
                        // On becoming active with pendingRun set, posts o.f (kind 0) to the owner's L
                        // executor and clears pendingRun so this happens once.
                        if (controlState.pendingRun) {
                            o.m_2 owner = (o.m_2) controlState.owner;
                            owner.L.execute(new o.f(owner, 0));
                            controlState.pendingRun = false;
                        }
                        return;
                    }
                    // On becoming inactive, a pendingCompleter is failed with an OperationCanceledException
                    // and cleared, so it cannot be completed twice.
                    completers.Completer completer = (completers.Completer) controlState.pendingCompleter;
                    if (completer != null) {
                        completer.setException(new camera.OperationCanceledException("The camera control has became inactive."));
                        controlState.pendingCompleter = null;
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
