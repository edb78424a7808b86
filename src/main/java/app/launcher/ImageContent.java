package app.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Dialog content that shows one drawable resource: binds it to the image view of the dialog's
 * content layout (the content view itself or its first image view).
 */
public final class ImageContent implements Function2<Object, View, Unit> {
    public final int drawableRes;

    public ImageContent(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    @Override
    public Unit invoke(Object dialog, View content) {
        ImageView image = findImage(content);
        if (image != null) {
            image.setImageResource(drawableRes);
        }
        return Unit.INSTANCE;
    }

    /** The view itself when it is an image view, else the first one found depth first. */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
