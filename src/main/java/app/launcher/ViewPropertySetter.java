/*
 * Drives view properties from a fitted curve during motion: each subclass reads the curve at a
 * position and writes one property of a View. Most setters read the first dimension of the
 * inherited mCurveFit; the custom attribute setter builds its own multi-value curve from keyframed
 * ConstraintAttributes, and the progress setter targets MotionLayout or any view exposing a public
 * setProgress(float). The curve must be built by setup before setProperty is called.
 */
package app.launcher;

import androidx.constraintlayout.motion.utils.CurveFit;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.SplineSet;
import androidx.constraintlayout.widget.ConstraintAttribute;

import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ViewPropertySetter extends SplineSet {

    /**
     * Called with the interpolation position for each frame; implementations read mCurveFit, so
     * setup must have run first.
     */
    public abstract void setProperty(View view, float pos);

    public static class AlphaSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            // getPos(pos, 0) returns a double for curve dimension 0, narrowed to float for the
            // View setter; the single-property setters below follow the same pattern.
            view.setAlpha((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class ElevationSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setElevation((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class RotationSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setRotation((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class RotationXSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setRotationX((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class RotationYSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setRotationY((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class PivotXSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setPivotX((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class PivotYSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setPivotY((float)mCurveFit.getPos(pos, 0));
        }
    }

    /**
     * Accepts a curve like the others but leaves the view unchanged.
     */
    public static class NoOpSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            // No-op
        }
    }

    public static class ScaleXSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setScaleX((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class ScaleYSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setScaleY((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class TranslationXSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setTranslationX((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class TranslationYSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setTranslationY((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class TranslationZSetter extends ViewPropertySetter {
        @Override
        public void setProperty(View view, float pos) {
            view.setTranslationZ((float)mCurveFit.getPos(pos, 0));
        }
    }

    public static class CustomAttributeSetter extends ViewPropertySetter {
        public SparseArray<ConstraintAttribute> attributes;
        /**
         * Scratch buffer sized by setup to the value count of the first keyframe; setup fills it
         * per keyframe and setProperty reuses it for the current position.
         */
        public float[] values;

        public CustomAttributeSetter(String attrName, SparseArray<ConstraintAttribute> attrs) {
            // A name without a comma makes split return one element, so index 1 throws
            // ArrayIndexOutOfBoundsException.
            final String attributeName = attrName.split(",")[1];
            attributes = attrs;
        }

        @Override
        public void setPoint(int position, float value) {
            // Custom attributes carry several values per keyframe, so single-float points are
            // rejected and keyframes come from the attributes map.
            throw new RuntimeException("don't call for custom attribute call setPoint(pos, ConstraintAttribute)");
        }

        @Override
        public void setup(int size) {
            int sz = attributes.size();
            // The value count comes from the first keyframe and sizes every row, so the map must
            // be non-empty.
            int count = attributes.valueAt(0).noOfInterpValues();
            double[] time = new double[sz];
            values = new float[count];
            double[][] res = new double[sz][count];
            for (int i = 0; i < sz; i++) {
                int key = attributes.keyAt(i);
                ConstraintAttribute attribute = attributes.valueAt(i);
                // Keys are frame positions in percent scaled to 0..1, so key 25 gives time 0.25;
                // SparseArray returns keys in ascending order.
                time[i] = key * 0.01;
                // Each attribute writes into the shared buffer, which is then copied into its own
                // row of res.
                attribute.getValuesToInterpolate(values);
                for (int j = 0; j < values.length; j++) {
                    res[i][j] = values[j];
                }
            }
            // size selects the curve type passed to CurveFit.get, and the result replaces the
            // inherited mCurveFit.
            mCurveFit = CurveFit.get(size, time, res);
        }

        @Override
        public void setProperty(View view, float pos) {
            // Fills values with every dimension at pos, then applies them to the view through the
            // first keyframe's attribute.
            mCurveFit.getPos(pos, values);
            attributes.valueAt(0).setInterpolatedValue(view, values);
        }
    }

    public static class ProgressSetter extends ViewPropertySetter {
        /**
         * Set when the view class has no public setProgress(float); later calls on this setter
         * then return at once without reflecting again.
         */
        public boolean reflectionFailed = false;

        @Override
        public void setProperty(View view, float pos) {
            // MotionLayout is set directly. Other views fall back to a reflective public
            // setProgress(float).
            if (view instanceof MotionLayout) {
                ((MotionLayout)view).setProgress((float)mCurveFit.getPos(pos, 0));
            } else {
                if (reflectionFailed) {
                    return;
                }
                Method method = null;

                try {
                    // getMethod finds only public methods, inherited ones included.
                    method = view.getClass().getMethod("setProgress", float.class);
                } catch (NoSuchMethodException e) {
                    reflectionFailed = true;
                }
                // Invocation errors are swallowed, so a throwing setProgress only skips this frame
                // and leaves reflectionFailed unset.
                if (method != null) {
                    try {
                        method.invoke(view, (float)mCurveFit.getPos(pos, 0));
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Do nothing.
                    }
                }
            }
        }

    }
}
