/*
 * Migration that adds a user column to four entity tables, filling existing rows with the current
 * profile's serial number, then replaces the AppEntity unique index with one that includes user.
 */
package app.launcher

import androidx.sqlite.db.SupportSQLiteDatabase

import android.content.Context
import android.os.Process
import android.os.UserManager

class UserColumnMigration(private val context: Context) : Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(db: SupportSQLiteDatabase) {
        val um = context.getSystemService(Context.USER_SERVICE) as UserManager
        val userId = um.getSerialNumberForUser(Process.myUserHandle())
        db.execSQL("ALTER TABLE ShortcutEntity ADD COLUMN user INTEGER NOT NULL DEFAULT $userId")
        db.execSQL("ALTER TABLE WidgetEntity ADD COLUMN user INTEGER NOT NULL DEFAULT $userId")
        db.execSQL("ALTER TABLE AppEntity ADD COLUMN user INTEGER NOT NULL DEFAULT $userId")
        db.execSQL("ALTER TABLE NSCEntity ADD COLUMN user INTEGER NOT NULL DEFAULT $userId")
        db.execSQL("DROP INDEX index_AppEntity_package_name_class_name")
        // The old index is dropped first; the new one lets the same package and class exist once
        // per user.
        db.execSQL("CREATE UNIQUE INDEX index_AppEntity_package_name_class_name_user ON `AppEntity` (package_name, class_name, user)")
    }
}
