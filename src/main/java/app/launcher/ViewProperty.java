/*
 * Each constant pairs a name with a getter and a setter for one float of a View, written as an
 * anonymous subclass of Property that forwards to the matching View method. Code that animates a
 * view reads the start value through getValue and writes each new frame through setValue, without
 * knowing which View method sits behind it. The name is only a label for toString and logs. Most
 * pairs round-trip exactly, but the scroll pairs store whole pixels.
 */
package app.launcher;

import android.view.View;

/**
 * The view properties a spring animation can drive, each reading and writing one float of a view.
 */
public final class ViewProperty {

    /**
     * One animatable float property of a view.
     */
    public abstract static class Property {
        /**
         * Only a label: getValue and setValue never read it, so two constants could share a name
         * and still act differently.
         */
        public final String name;

        public Property(String name) {
            this.name = name;
        }

        /**
         * Must return the view's current value, so that an animation starting from it does not
         * jump on its first frame.
         */
        public abstract float getValue(View view);

        public abstract void setValue(View view, float value);

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Translation is an offset from the position that layout gave the view, so layout passes do
     * not undo it.
     */
    public static final Property TRANSLATION_X = new Property("translationX") {
        @Override
        public float getValue(View view) {
            return view.getTranslationX();
        }

        @Override
        public void setValue(View view, float value) {
            view.setTranslationX(value);
        }
    };

    public static final Property TRANSLATION_Y = new Property("translationY") {
        @Override
        public float getValue(View view) {
            return view.getTranslationY();
        }

        @Override
        public void setValue(View view, float value) {
            view.setTranslationY(value);
        }
    };

    public static final Property TRANSLATION_Z = new Property("translationZ") {
        @Override
        public float getValue(View view) {
            return view.getTranslationZ();
        }

        @Override
        public void setValue(View view, float value) {
            view.setTranslationZ(value);
        }
    };

    /**
     * A scale factor about the view's pivot: 1 is unscaled, 0.5 half size.
     */
    public static final Property SCALE_X = new Property("scaleX") {
        @Override
        public float getValue(View view) {
            return view.getScaleX();
        }

        @Override
        public void setValue(View view, float value) {
            view.setScaleX(value);
        }
    };

    public static final Property SCALE_Y = new Property("scaleY") {
        @Override
        public float getValue(View view) {
            return view.getScaleY();
        }

        @Override
        public void setValue(View view, float value) {
            view.setScaleY(value);
        }
    };

    /**
     * Degrees about the pivot; the rotationX and rotationY pairs turn the view in 3D instead.
     */
    public static final Property ROTATION = new Property("rotation") {
        @Override
        public float getValue(View view) {
            return view.getRotation();
        }

        @Override
        public void setValue(View view, float value) {
            view.setRotation(value);
        }
    };

    public static final Property ROTATION_X = new Property("rotationX") {
        @Override
        public float getValue(View view) {
            return view.getRotationX();
        }

        @Override
        public void setValue(View view, float value) {
            view.setRotationX(value);
        }
    };

    public static final Property ROTATION_Y = new Property("rotationY") {
        @Override
        public float getValue(View view) {
            return view.getRotationY();
        }

        @Override
        public void setValue(View view, float value) {
            view.setRotationY(value);
        }
    };

    /**
     * x is left plus translationX, so setting it rewrites translationX. For example, with left
     * 100, setting 130 stores a translationX of 30.
     */
    public static final Property X = new Property("x") {
        @Override
        public float getValue(View view) {
            return view.getX();
        }

        @Override
        public void setValue(View view, float value) {
            view.setX(value);
        }
    };

    public static final Property Y = new Property("y") {
        @Override
        public float getValue(View view) {
            return view.getY();
        }

        @Override
        public void setValue(View view, float value) {
            view.setY(value);
        }
    };

    /**
     * z is elevation plus translationZ; setting it changes only translationZ and leaves elevation
     * as it is.
     */
    public static final Property Z = new Property("z") {
        @Override
        public float getValue(View view) {
            return view.getZ();
        }

        @Override
        public void setValue(View view, float value) {
            view.setZ(value);
        }
    };

    public static final Property ALPHA = new Property("alpha") {
        @Override
        public float getValue(View view) {
            return view.getAlpha();
        }

        @Override
        public void setValue(View view, float value) {
            view.setAlpha(value);
        }
    };

    /**
     * Scroll offsets are whole pixels, and the cast truncates toward zero: 12.9 is stored as 12
     * and -3.7 as -3. The next getValue then returns 12.0, not 12.9.
     */
    public static final Property SCROLL_X = new Property("scrollX") {
        @Override
        public float getValue(View view) {
            return view.getScrollX();
        }

        @Override
        public void setValue(View view, float value) {
            view.setScrollX((int) value);
        }
    };

    /**
     * Truncates like the scrollX setter, so fractional steps are lost here too.
     */
    public static final Property SCROLL_Y = new Property("scrollY") {
        @Override
        public float getValue(View view) {
            return view.getScrollY();
        }

        @Override
        public void setValue(View view, float value) {
            view.setScrollY((int) value);
        }
    };

    /**
     * No instances: the constants are reached statically.
     */
    private ViewProperty() {
    }
}
