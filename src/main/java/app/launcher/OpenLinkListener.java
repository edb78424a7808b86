/*
 * A two-argument callback that, given a DialogScope and the clicked View, opens the stored $tag
 * through UrlOpener with the dialog's context, then returns Unit.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.view.View;

public final class OpenLinkListener extends AbstractLambda implements Function2 {
    public final String $tag;

    @Override
    public Object invoke(Object obj, Object obj2) {
        DialogScope dialogScope = (DialogScope) obj;
        View clickedView = (View) obj2;
        UrlOpener.open(dialogScope.context, this.$tag);
        return Unit.INSTANCE;
    }

    public OpenLinkListener(String str) {
        super(2);
        this.$tag = str;
    }
}
