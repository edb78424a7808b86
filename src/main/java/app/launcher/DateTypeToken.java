/*
 * Records which Date subclass a value is typed as. DATE_TOKEN is an anonymous subclass bound to
 * java.util.Date itself.
 */
package app.launcher;

import java.util.Date;

public abstract class DateTypeToken<T extends Date> {

    public static final DateTypeToken<Date> DATE_TOKEN = new DateTypeToken<Date>(Date.class) {};

    /**
     * The concrete Date class passed in at construction; it is never reassigned.
     */
    public final Class<T> rawType;

    public DateTypeToken(Class<T> rawType) {
        this.rawType = rawType;
    }
}
