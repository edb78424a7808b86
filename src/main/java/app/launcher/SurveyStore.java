/*
 * Inserting and deleting by type are suspending calls that take a continuation, while reading a
 * time range and deleting by age are plain calls.
 */
package app.launcher;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Access to the stored survey answers.
 */
public interface SurveyStore {
    Object insert(Survey survey, Continuation<? super Unit> continuation);

    List<Survey> getSurveysBetween(long start, long end);

    Object deleteByType(int type, Continuation<? super Unit> continuation);

    void deleteOlderThan(long threshold);
}
