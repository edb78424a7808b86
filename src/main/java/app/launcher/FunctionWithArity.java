package app.launcher;

import kotlin.jvm.internal.Lambda;

/** Kotlin's lambda base class under the name the code uses. */
public abstract class FunctionWithArity extends Lambda {
    public FunctionWithArity(int arity) {
        super(arity);
    }
}
