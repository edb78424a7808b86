package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LoadOptions {
    /**
     * The DefaultConstructorMarker argument is ignored; subclasses only supply the text.
     */
    public LoadOptions(DefaultConstructorMarker mathUtils) {
    }

    public abstract String getText();
}
