package app.launcher;

/** Room DAO of the stored automation runs. */
public abstract class RecordDao {
    /** Stores the run and returns its new row id. */
    public abstract long add(Record record);
}
