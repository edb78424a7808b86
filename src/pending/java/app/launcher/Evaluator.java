package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates script values in a scope: a call looks its function up by name and calls it with its
 * evaluated arguments, a block runs its statements in a child scope until one ends it early, and
 * any other value is already evaluated.
 */
public final class Evaluator {
    /** The room made for a call's arguments. */
    public final int argumentCapacity;

    public Evaluator(int argumentCapacity) {
        this.argumentCapacity = argumentCapacity;
    }

    public ScriptValue evaluate(NotificationDumper scope, ScriptValue value) {
        if (value instanceof ExpressionValue) {
            ExpressionValue call = (ExpressionValue) value;
            ScriptValue function = scope.lookup(call.name);
            List<ScriptValue> arguments = new ArrayList<>(Math.max(argumentCapacity, call.arguments.size()));
            for (ScriptValue argument : call.arguments) {
                arguments.add(evaluate(scope, argument));
            }
            return function.callFunction(call.name, scope, arguments);
        }
        if (value instanceof StatementValue) {
            NotificationDumper child = scope.createChild();
            ScriptValue result = ScriptValue.UNDEFINED;
            for (ScriptValue statement : ((StatementValue) value).statements) {
                result = evaluate(child, statement);
                if (result instanceof ControlFlowValue) {
                    break;
                }
            }
            return result;
        }
        return value;
    }
}
