/*
 * Unchecked exception for an unhandled switch value. getMessage rebuilds its text from the stored
 * value on each call instead of fixing it at construction.
 */
package dralalio.launcher.util;

import kotlin.jvm.internal.Intrinsics;


public final class SwitchCaseException extends RuntimeException {
    public final Object value;

    public SwitchCaseException(Object obj) {
        this.value = obj;
    }

    @Override
    public String getMessage() {
        return Intrinsics.stringPlus("switch default type error: case ", value);
    }

}
