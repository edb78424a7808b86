package app.launcher;

import kotlin.jvm.internal.Lambda;

/** Kotlin's lambda base class under the name the code uses. */
public abstract class FunctionBase extends Lambda {
    public FunctionBase(int arity) {
        super(arity);
    }
}
