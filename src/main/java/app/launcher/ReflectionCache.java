/*
 * Holds a replaceable shared MethodHolder of three reflected methods, plus a DEFAULT holder whose
 * three methods are all null.
 */
package app.launcher;

import java.lang.reflect.Method;

public final class ReflectionCache {
    /**
     * Static and non-final, so any caller can replace it; it starts as null.
     */
    public static MethodHolder current;
    public static final MethodHolder DEFAULT = new MethodHolder(null, null, null);
    public static final class MethodHolder {
public final Method firstMethod;
        public final Method secondMethod;
        public final Method thirdMethod;
        
        public MethodHolder(Method firstMethod, Method secondMethod, Method thirdMethod) {


            this.firstMethod = firstMethod;
            this.secondMethod = secondMethod;
            this.thirdMethod = thirdMethod;
        }
    }
}
