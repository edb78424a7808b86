/*
 * Maps a descendant view's rectangle into an ancestor ViewGroup's coordinates.
 * offsetMatrixToAncestor builds a matrix from every view's position, scroll and own transform
 * along the parent chain. mapDescendantRect applies that matrix and rounds the result back to
 * integers.
 */
package app.launcher;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewRectUtils {
    /**
     * One Matrix and one RectF are cached per thread and reused on each call, so a call allocates
     * nothing after the first one on a thread.
     */
    public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal();
    public static final ThreadLocal<RectF> rectCache = new ThreadLocal();

    public static void getDescendantRect(ViewGroup viewGroup, View view, Rect rect) {
        // Starts from the view's own bounds in its local coordinates, for example 0,0 to 100,40.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        mapDescendantRect(viewGroup, view, rect);
    }

    public static void mapDescendantRect(ViewGroup viewGroup, View view, Rect rect) {
        Matrix matrix = (Matrix) matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            // Reset is needed because the cached matrix still holds the previous call's mapping.
            matrix.reset();
        }

        offsetMatrixToAncestor(viewGroup, view, matrix);
        RectF rectF = (RectF) rectCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }

        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds positive values to the nearest integer, so 10.4
        // gives 10 and 10.6 gives 11. The cast truncates toward zero, so -0.7 gives (int)(-0.2),
        // which is 0.
        rect.set((int)(rectF.left + 0.5F), (int)(rectF.top + 0.5F), (int)(rectF.right + 0.5F), (int)(rectF.bottom + 0.5F));
    }

    public static void offsetMatrixToAncestor(ViewParent viewParent, View view, Matrix matrix) {
        ViewParent vp = view.getParent();
        View parentView;
        // Recursing first makes every ancestor's transform end up outermost. The walk stops when
        // it reaches viewParent or a parent that is not a View.
        if (vp instanceof View && vp != viewParent) {
            parentView = (View)vp;
            offsetMatrixToAncestor(viewParent, parentView, matrix);
            // The parent's scroll is subtracted, because scrolled content appears shifted up and
            // left inside it.
            matrix.preTranslate((float)(-parentView.getScrollX()), (float)(-parentView.getScrollY()));
        }

        // With pre-operations, a point passes through the view's own matrix first, then its left
        // and top offset, then each ancestor's scroll and offset.
        matrix.preTranslate((float)view.getLeft(), (float)view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }

    }
}
