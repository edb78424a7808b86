package app.launcher;

/** The variables of a solver row with their coefficients, read by index. */
public interface ConstraintBlueprint {
    int getCount();

    DependencyNode2 getVariable(int index);

    float getValue(int index);
}
