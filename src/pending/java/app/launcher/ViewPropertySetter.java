package app.launcher;

import androidx.constraintlayout.motion.utils.CurveFit;

import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Each subclass writes the curve value at pos onto one View property. The single-value setters
 * read only component 0.
 */
public abstract class ViewPropertySetter extends SetterBase {

    public abstract void applyValue(View view, float pos);

    public static class AlphaSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setAlpha((float)curve.getPos(pos, 0));
        }
    }

    public static class ElevationSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setElevation((float)curve.getPos(pos, 0));
        }
    }

    public static class RotationSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setRotation((float)curve.getPos(pos, 0));
        }
    }

    public static class RotationXSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setRotationX((float)curve.getPos(pos, 0));
        }
    }

    public static class RotationYSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setRotationY((float)curve.getPos(pos, 0));
        }
    }

    public static class PivotXSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setPivotX((float)curve.getPos(pos, 0));
        }
    }

    public static class PivotYSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setPivotY((float)curve.getPos(pos, 0));
        }
    }

    public static class NoOpSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            // No-op
        }
    }

    public static class ScaleXSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setScaleX((float)curve.getPos(pos, 0));
        }
    }

    public static class ScaleYSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setScaleY((float)curve.getPos(pos, 0));
        }
    }

    public static class TranslationXSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setTranslationX((float)curve.getPos(pos, 0));
        }
    }

    public static class TranslationYSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setTranslationY((float)curve.getPos(pos, 0));
        }
    }

    public static class TranslationZSetter extends ViewPropertySetter {
        @Override
        public void applyValue(View view, float pos) {
            view.setTranslationZ((float)curve.getPos(pos, 0));
        }
    }

    public static class CustomAttributeSetter extends ViewPropertySetter {
        public SparseArray<CustomAttribute> attributes;
        public float[] values;

        /**
         * attrName must contain a comma. Without one, split gives one element and index 1 throws
         * ArrayIndexOutOfBoundsException.
         */
        public CustomAttributeSetter(String attrName, SparseArray<CustomAttribute> attrs) {
            final String attributeName = attrName.split(",")[1];
            attributes = attrs;
        }

        @Override
        public void setPoint2(int position, float value) {
            throw new RuntimeException("don't call for custom attribute call setPoint(pos, ConstraintAttribute)");
        }

        @Override
        public void setup(int size) {
            // Needs at least one attribute, because valueAt(0) fails on an empty array. Keys are
            // percentages, so key 50 becomes time 0.5.
            int sz = attributes.size();
            int count = attributes.valueAt(0).getValueCount();
            double[] time = new double[sz];
            values = new float[count];
            double[][] res = new double[sz][count];
            for (int i = 0; i < sz; i++) {
                int key = attributes.keyAt(i);
                CustomAttribute attribute = attributes.valueAt(i);
                time[i] = key * 0.01;
                // The shared values buffer is refilled by each attribute and copied into its row.
                // Each attribute is expected to give count values.
                attribute.getValues(values);
                for (int j = 0; j < values.length; j++) {
                    res[i][j] = values[j];
                }
            }
            // SparseArray keys are ascending, so the times passed here are in increasing order.
            curve = CurveFit.get(size, time, res);
        }

        @Override
        public void applyValue(View view, float pos) {
            // The curve fills every component into values, then the first attribute applies them
            // to the view.
            curve.getPos(pos, values);
            attributes.valueAt(0).applyTo(view, values);
        }
    }

    public static class ProgressSetter extends ViewPropertySetter {
        public boolean reflectionFailed = false;

        @Override
        public void applyValue(View view, float pos) {
            // MotionLayoutCore is set directly. Other views fall back to a reflective public
            // setProgress(float).
            if (view instanceof MotionLayoutCore) {
                ((MotionLayoutCore)view).setProgress((float)curve.getPos(pos, 0));
            } else {
                // After a failed lookup, later calls return at once instead of repeating the
                // reflection.
                if (reflectionFailed) {
                    return;
                }
                Method method = null;

                try {
                    // getMethod finds only public methods, including inherited ones.
                    method = view.getClass().getMethod("setProgress", float.class);
                } catch (NoSuchMethodException e) {
                    reflectionFailed = true;
                }
                if (method != null) {
                    // Invocation errors are ignored and leave reflectionFailed unset, so the next
                    // call tries again.
                    try {
                        method.invoke(view, (float)curve.getPos(pos, 0));
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Do nothing.
                    }
                }
            }
        }

    }
}
