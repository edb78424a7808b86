/*
 * Wraps the host's inflater factory so that each TextView it creates, including subclasses, has
 * its typeface replaced with one resolved by FontManager. FontManager is obtained from Koin
 * through a holder built by LazyFactory. Both onCreateView overloads call the delegate first and
 * apply the typeface only to a non-null TextView result.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class TypefaceInflaterFactory implements LayoutInflater.Factory2 {
    public static final FactoryCompanion Companion = new FactoryCompanion(null);
    public final LayoutInflater.Factory2 delegateFactory;
    public final ValueHolder typefaceLazy;

    public TypefaceInflaterFactory(HostActivity host) {
        this.delegateFactory = (LayoutInflater.Factory2) host.getDelegateFactory();
        this.typefaceLazy = LazyFactory.create(1, new FontProviderSupplier(host, null, null));
    }

    public final void applyTypeface(TextView view) {
        // Passes the view's current typeface, which may be null, so FontManager can base the
        // replacement on the existing style. The second argument is always null here.
        view.setTypeface(((FontManager) this.typefaceLazy.getValue()).resolveTypeface(view.getTypeface(), null));
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = this.delegateFactory.onCreateView(parent, name, context, attrs);
        // A null from the delegate is returned unchanged, which lets LayoutInflater fall back to
        // creating the view itself.
        if (view == null) {
            return null;
        }
        if (view instanceof TextView) {
            applyTypeface((TextView) view);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = this.delegateFactory.onCreateView(name, context, attrs);
        if (view == null) {
            return null;
        }
        if (view instanceof TextView) {
            applyTypeface((TextView) view);
        }
        return view;
    }

    public static final class FactoryCompanion {
        public FactoryCompanion(DefaultConstructorMarker defaults) {
        }
    }
}
