/*
 * Four route states (idle, loading, ready and failure), each a stateless subclass with one shared
 * INSTANCE, so a state can be checked by identity or by type.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Route extends Base {
    /**
     * The marker argument is unused; the base always receives null.
     */
    public Route(DefaultConstructorMarker marker) {

        super(null);
    }

    public static final class Idle extends Route {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }
    public static final class Loading extends Route {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }
    public static final class Ready extends Route {
        public static final Ready INSTANCE = new Ready();

        public Ready() {
            super(null);
        }
    }
    public static final class Failure extends Route {
        public static final Failure INSTANCE = new Failure();

        public Failure() {
            super(null);
        }
    }

}
