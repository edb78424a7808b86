package app.launcher;

import android.content.Context;

import dralalio.launcher.savesystem.Database;

/**
 * What the launcher's item data is built from, gathered in one place: the context, the database,
 * the user and icon lookups, the home screen's padding and the label formatting.
 */
public final class Repository {
    public final Context context;
    public final Database database;
    public final Dao dao;
    public final HomeScreenPaddingManager paddingManager;
    public final LabelFormatter labelFormatter;

    public Repository(Context context, Database database, Dao dao, HomeScreenPaddingManager paddingManager, LabelFormatter labelFormatter) {
        this.context = context;
        this.database = database;
        this.dao = dao;
        this.paddingManager = paddingManager;
        this.labelFormatter = labelFormatter;
    }
}
