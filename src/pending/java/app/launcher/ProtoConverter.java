package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns statements from their message form into script values.
 */
public final class ProtoConverter {
    private ProtoConverter() {
    }

    /** A call becomes an expression over its converted arguments, a number a number value. */
    public static ScriptValue toValue(ProtoStatement statement) {
        if (statement == null) {
            return ScriptValue.UNDEFINED;
        }
        if (statement.function != null) {
            List<ScriptValue> arguments = new ArrayList<>(statement.arguments.size());
            for (ProtoStatement argument : statement.arguments) {
                arguments.add(toValue(argument));
            }
            return new ExpressionValue(statement.function, arguments);
        }
        if (statement.number != null) {
            return new NumberValue(statement.number);
        }
        return ScriptValue.NULL;
    }

    /** Statements are run only against a scope; a missing one is an error. */
    public static NotificationDumper requireScope(NotificationDumper scope) {
        if (scope == null) {
            throw new IllegalStateException("No scope to run the statements in");
        }
        return scope;
    }
}
