/*
 * Turns each row of a calendar cursor into an EventSource holding the row id, display name and
 * account name, and appends it to the list given at construction; invoke returns Unit, so callers
 * read the rows from that list.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.database.Cursor;

import java.util.ArrayList;

public final class CalendarEventMapper extends AbstractLambda implements Function1 {
	public final ArrayList<CalendarEvents.EventSource> accounts;

	public CalendarEventMapper(ArrayList<CalendarEvents.EventSource> list) {
		super(1);
		this.accounts = list;
	}

	@Override
	public final Object invoke(Object object) {
		Cursor cursor = (Cursor) object;
		int idIndex = cursor.getColumnIndex("_id");
		int calendarDisplayName = cursor.getColumnIndex("calendar_displayName");
		int accountName = cursor.getColumnIndex("account_name");
		while (cursor.moveToNext()) {
			String displayName = cursor.getString(calendarDisplayName);
			String account = cursor.getString(accountName);
			// Null names become empty strings, so each EventSource always gets non-null text.
			this.accounts.add(new CalendarEvents.EventSource(cursor.getLong(idIndex), displayName == null ? "" : displayName, account == null ? "" : account));
		}
		return Unit.INSTANCE;
	}
}
