package app.launcher;

import java.util.Collections;
import java.util.List;

/**
 * A statement as it arrives in a message: a call of a named function with its argument
 * statements, or a literal number.
 */
public final class ProtoStatement {
    public final String function;
    public final List<ProtoStatement> arguments;
    public final Double number;

    public ProtoStatement(String function, List<ProtoStatement> arguments, Double number) {
        this.function = function;
        this.arguments = arguments == null ? Collections.emptyList() : arguments;
        this.number = number;
    }
}
