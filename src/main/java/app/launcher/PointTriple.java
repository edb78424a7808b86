/*
 * Holds three PointF references that cannot be reassigned, though each point's coordinates stay
 * mutable.
 */
package app.launcher;

import android.graphics.PointF;

public class PointTriple {
    public final PointF first;
    public final PointF second;
    public final PointF third;

    /**
     * Each point is a separate instance at the origin.
     */
    public PointTriple() {
        this.first = new PointF();
        this.second = new PointF();
        this.third = new PointF();
    }

    public PointTriple(final PointF first, final PointF second, final PointF third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
