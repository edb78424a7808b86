package app.launcher;

import java.util.List;

/** Told which tracked work ids have all their constraints met, and which no longer do. */
public interface ConstraintsCallback {
    void onConstraintsMet(List<String> workSpecIds);

    void onConstraintsNotMet(List<String> workSpecIds);
}
