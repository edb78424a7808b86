/*
 * Callback interface taking two float coordinate pairs per quadTo call.
 */
package app.launcher;

public interface QuadSink {

    void quadTo(float x1, float y1, float x2, float y2);
}
