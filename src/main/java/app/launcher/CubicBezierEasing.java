/*
 * Eases animation progress with a rational curve built from two control values parsed out of a
 * text description, and gives its exact slope. Both methods split at controlX2 and use matching
 * formulas.
 */
package app.launcher;

public class CubicBezierEasing extends Easing {
    public double controlX1;
    public double controlX2;

    /**
     * Reads the first two comma-separated numbers after '(', so "f(0.25, 0.75, ...)" gives
     * controlX1 0.25 and controlX2 0.75. A second comma must follow the second number, or
     * substring gets -1 and throws.
     */
    public CubicBezierEasing(java.lang.String text) {
        this.description = text;
        int i = text.indexOf('(');
        int comma1 = text.indexOf(',', i);
        String c1 = text.substring(i + 1, comma1).trim();
        this.controlX1 = Double.parseDouble(c1);
        comma1++;
        int comma2 = text.indexOf(',', comma1);
        String c2 = text.substring(comma1, comma2).trim();
        this.controlX2 = Double.parseDouble(c2);
    }

    @Override
    public double interpolate(double progress) {
        double result;
        if (progress < this.controlX2) {
            result = (this.controlX2 * progress) / (((this.controlX2 - progress) * this.controlX1) + progress);
        } else {
            result = ((progress - 1) * (1 - this.controlX2)) / (1 - progress - ((this.controlX2 - progress) * this.controlX1));
        }

        return result;
    }

    /**
     * Each branch is the exact derivative of the same branch of interpolate. With controlX1 0.25
     * and controlX2 0.75, progress 0 gives 0.25*0.5625/(0.1875^2), which is 4.
     */
    @Override
    public double derivative(double progress) {
        double result;
        if (progress < this.controlX2) {
            double x = (this.controlX2 - progress) * this.controlX1 + progress;
            result = (this.controlX1 * this.controlX2 * this.controlX2) / (x * x);
        } else {
            double offset = this.controlX2 - 1;
            double z = (this.controlX2 - progress) * -this.controlX1 - progress + 1;
            result = (offset * this.controlX1 * offset) / (z * z);
        }

        return result;
    }
}
