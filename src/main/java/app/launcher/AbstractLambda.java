package app.launcher;

import kotlin.jvm.internal.Lambda;

/** Kotlin's lambda base class under the name the code uses. */
public abstract class AbstractLambda extends Lambda {
    public AbstractLambda(int arity) {
        super(arity);
    }
}
