/*
 * Holds one WorkDatabase reference, set at construction and never reassigned.
 */
package app.launcher;

import androidx.work.impl.WorkDatabase;

public class WorkDatabaseHolder {
  public final WorkDatabase database;

  public WorkDatabaseHolder(WorkDatabase database) {
    this.database = database;
  }
}
