/*
 * Builds an easing curve from a spec holding a parenthesised, comma-separated list of numbers,
 * fitting a monotonic spline through them. The constructor spreads the values evenly over x in [0,
 * 1] and adds periodic copies on each side. interpolate and derivative then read position and
 * slope from dimension 0 of the fit.
 */
package app.launcher;

import androidx.constraintlayout.motion.utils.MonotonicCurveFit;
import java.util.Arrays;

public class SplineFunction extends Easing {
    public MonotonicCurveFit spline;

    public SplineFunction(String easingCurveSpec) {
        this.description = easingCurveSpec;
        // Each value takes at least two characters counting its separator, so half the spec length
        // gives enough slots; for example "s(0,1)" gives 3 slots for 2 values.
        double[] temp = new double[easingCurveSpec.length() / 2];
        int next = easingCurveSpec.indexOf('(') + 1;
        int idx;
        int count = 0;
        while (true) {
            // Each comma ends one value; the loop stops at the last value, which ends at ')'
            // instead.
            idx = this.description.indexOf(',', next);
            if (idx == -1) {
                break;
            }
            temp[count] = Double.parseDouble(this.description.substring(next, idx).trim());
            count++;
            next = idx + 1;
        }

        int rightParen = this.description.indexOf(')', next);
        temp[count++] = Double.parseDouble(this.description.substring(next, rightParen).trim());
        double[] curveVertices = Arrays.copyOf(temp, count);
        // For n values there are 3n-2 knots: the originals sit at indices lastCurve to
        // lastCurve+n-1, the copy shifted up sits above them, and the copy shifted down sits below
        // them.
        int numKnots = 3 * curveVertices.length - 2;
        int lastCurve = curveVertices.length - 1;
        double span = 1.0 / lastCurve;
        double[][] knots = new double[numKnots][1];
        double[] params = new double[numKnots];

        // The values are repeated one period before and after [0, 1] so the fit stays smooth at both ends.
        for(int i = 0; i < curveVertices.length; ++i) {
            double val = curveVertices[i];
            knots[i + lastCurve][0] = val;
            params[i + lastCurve] = (double)i * span;
            int i2;
            // Worked trace for values [0, 0.5, 1]: lastCurve=2 and span=0.5. The middle knots at
            // indices 2..4 have params 0, 0.5 and 1. Indices 5 and 6 get values 1.5 and 2 at
            // params 1.5 and 2. Indices 0 and 1 get values -1.0 and -0.5 at params -1.0 and -0.5.
            if (i > 0) {
                i2 = i + lastCurve * 2;
                knots[i2][0] = val + 1.0;
                params[i2] = (double)i * span + 1.0;
                i2 = i - 1;
                knots[i2][0] = val - 1.0 - span;
                params[i2] = (double)i * span + -1.0 - span;
            }
        }

        MonotonicCurveFit splineFunction = new MonotonicCurveFit(params, knots);
        System.out.println(" 0 " + splineFunction.getSlope(0.0, 0));
        System.out.println(" 1 " + splineFunction.getSlope(1.0, 0));
        this.spline = splineFunction;
    }

    @Override
    public double interpolate(double v) {
        return this.spline.getPos(v, 0);
    }

    @Override
    public double derivative(double v) {
        return this.spline.getSlope(v, 0);
    }
}
