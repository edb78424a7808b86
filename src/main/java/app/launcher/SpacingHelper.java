/*
 * Resolves start/end spacing into physical left/right according to layout direction.
 * Integer.MIN_VALUE marks an unset start or end, and an unset value leaves the current left or
 * right unchanged.
 */
package app.launcher;

public class SpacingHelper {
    public int left = 0;
    public int right = 0;
    public int start = Integer.MIN_VALUE;
    public int end = Integer.MIN_VALUE;
    public int explicitLeft = 0;
    public int explicitRight = 0;
    public boolean isRtl = false;
    public boolean hasRelative = false;

    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
        // Records that relative values were given, even if both are unset.
        this.hasRelative = true;
        // In RTL, end maps to left and start to right: for example, setRange(4, 8) with isRtl
        // gives left 8 and right 4.
        if (this.isRtl) {
            if (end != Integer.MIN_VALUE) {
                this.left = end;
            }
            if (start != Integer.MIN_VALUE) {
                this.right = start;
                return;
            }
            return;
        }
        // In LTR, start is left and end is right.
        if (start != Integer.MIN_VALUE) {
            this.left = start;
        }
        if (end != Integer.MIN_VALUE) {
            this.right = end;
        }
    }
}
