package app.launcher;

import java.util.List;

/** Room DAO of the home screen's widget rows, one WidgetSpec each. */
public abstract class WidgetDao {
    /** Every stored widget row. */
    public abstract List<WidgetSpec> loadAll();

    /** Stores a new row and returns its row id. */
    public abstract long insert(WidgetSpec spec);

    /** Writes the row's changed fields back. */
    public abstract void update(WidgetSpec spec);

    public abstract void delete(WidgetSpec spec);
}
