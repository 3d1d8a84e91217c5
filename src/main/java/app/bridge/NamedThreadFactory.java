/*
 * Makes daemon threads named by kind, with kind 0 for the updater and any other value for IO work.
 * Because they are daemon threads, they do not keep the JVM running once only they remain.
 */
package app.bridge;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (kind) {
            case 0: {
                Thread thread = new Thread(r, "ElTato-Updater");
                thread.setDaemon(true);
                return thread;
            }
            default: {
                Thread thread = new Thread(r, "ElTato-IO");
                thread.setDaemon(true);
                return thread;
            }
        }
    }
}
