package app.launcher;

/**
 * One stored survey answer: the survey and question it answers, the answer and optional comment,
 * the survey version and when it was given.
 */
public final class SurveyResultEntity {
    public final String surveyId;
    public final String questionId;
    public final int answer;
    public final String comment;
    public final int version;
    public final long timestamp;

    public SurveyResultEntity(String surveyId, String questionId, int answer, String comment, int version, long timestamp) {
        this.surveyId = surveyId;
        this.questionId = questionId;
        this.answer = answer;
        this.comment = comment;
        this.version = version;
        this.timestamp = timestamp;
    }
}
