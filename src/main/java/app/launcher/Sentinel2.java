/*
 * Defines nine field-less marker types under one abstract base, each with a single shared
 * INSTANCE. A value can be told apart by instanceof or by identity against these instances. The
 * markers differ only by their type.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Sentinel2 extends Base {

    public static final class AllMarker extends Sentinel2 {
        /**
         * Created once when the class initialises, so code that uses INSTANCE always gets the same
         * object.
         */
        public static final AllMarker INSTANCE = new AllMarker();

        public AllMarker() {
            super(null);
        }
    }

    public static final class DoneMarker extends Sentinel2 {
        public static final DoneMarker INSTANCE = new DoneMarker();

        public DoneMarker() {
            super(null);
        }
    }

    public static final class EmptyMarker extends Sentinel2 {
        public static final EmptyMarker INSTANCE = new EmptyMarker();

        public EmptyMarker() {
            super(null);
        }
    }

    public static final class FailMarker extends Sentinel2 {
        public static final FailMarker INSTANCE = new FailMarker();

        public FailMarker() {
            super(null);
        }
    }

    public static final class OneMarker extends Sentinel2 {
        public static final OneMarker INSTANCE = new OneMarker();

        public OneMarker() {
            super(null);
        }
    }

    public static final class ReadyMarker extends Sentinel2 {
        public static final ReadyMarker INSTANCE = new ReadyMarker();

        public ReadyMarker() {
            super(null);
        }
    }

    public static final class SkipMarker extends Sentinel2 {
        public static final SkipMarker INSTANCE = new SkipMarker();

        public SkipMarker() {
            super(null);
        }
    }

    public static final class ZeroMarker extends Sentinel2 {
        public static final ZeroMarker INSTANCE = new ZeroMarker();

        public ZeroMarker() {
            super(null);
        }
    }

    public static final class PendingMarker extends Sentinel2 {
        public static final PendingMarker INSTANCE = new PendingMarker();

        public PendingMarker() {
            super(null);
        }
    }

    /**
     * Ignores its argument and always passes null up to Base; every marker in turn passes null
     * here.
     */
    public Sentinel2(DefaultConstructorMarker sentinelSeed) {
        super(null);
    }
}
