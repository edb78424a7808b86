package app.launcher;

/**
 * One stored survey answer: the question's type and optional reference, the answer given, when it
 * was given (epoch milliseconds, with the time zone offset at that moment) and its flags.
 */
public final class Survey {
    public final int questionType;
    public final String questionReference;
    public final int answer;
    public final long timestamp;
    public final int timeZoneOffset;
    public final int flags;

    public Survey(int questionType, String questionReference, int answer, long timestamp, int timeZoneOffset, int flags) {
        this.questionType = questionType;
        this.questionReference = questionReference;
        this.answer = answer;
        this.timestamp = timestamp;
        this.timeZoneOffset = timeZoneOffset;
        this.flags = flags;
    }
}
