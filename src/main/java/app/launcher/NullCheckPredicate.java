/*
 * Singleton one-argument function returning a boxed Boolean that is true exactly when its argument
 * is null.
 */
package app.launcher;

import kotlin.jvm.functions.Function1;

public final class NullCheckPredicate extends FunctionBase implements Function1
{
    public static final NullCheckPredicate INSTANCE = new NullCheckPredicate();

    @Override
    public Object invoke(Object t) {
        return t == null;
    }

    public NullCheckPredicate() {
        super(1);
    }
}
