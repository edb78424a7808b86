/*
 * A single class serves several callback interfaces, and the int kind given at construction picks
 * its behaviour; shared instances exist for kinds 0 to 3 and 7 to 14. extractFromCursor maps kinds
 * to event-record fields, cursor row checks or timeout exceptions. parse reads report JSON: kind
 * 12 as an object, kind 13 as a thread record, and every other kind as a generic value.
 * describeApp returns an installer-derived string, or for kind 9 the minimum SDK version, and
 * configure does nothing.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.util.Objects;

public final class ValueResolver implements EventStore.Function, AppInfoComponent.Extractor, ConfigRegistry.Configurator, ReportJsonParser.ObjectParser {
    public static final ValueResolver eightInstance = new ValueResolver(8);
    public static final ValueResolver elevenInstance = new ValueResolver(11);
    public static final ValueResolver fourteenInstance = new ValueResolver(14);
    public static final ValueResolver nineInstance = new ValueResolver(9);
    public static final ValueResolver sevenInstance = new ValueResolver(7);
    public static final ValueResolver tenInstance = new ValueResolver(10);
    public static final ValueResolver thirteenInstance = new ValueResolver(13);
    public static final ValueResolver threeInstance = new ValueResolver(3);
    public static final ValueResolver twelveInstance = new ValueResolver(12);
    public static final ValueResolver twoInstance = new ValueResolver(2);
    public static final ValueResolver zeroInstance = new ValueResolver(0);
    public static final ValueResolver oneInstance = new ValueResolver(1);
    /**
     * Set once by the constructor and read by extractFromCursor, parse and describeApp to choose a
     * branch.
     */
    public final int kind;

    @Override
    public void configure(ConfigBuilder configBuilder) {
        // Nothing to configure.
    }

    public ValueResolver(int i) {
        this.kind = i;
    }

    @Override
    public Object extractFromCursor(Object obj) {
        // Stays null unless the default branch finds a row.
        Long l2 = null;
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                return ((EventRecord) obj).getFirst();
            case 2:
                return ((EventRecord) obj).getSecond();
            case 3:
                return ((LongRecord) obj).getValue();
            case 5:
                // Kinds 5 and 6 take the argument as the cause and always throw instead of
                // returning.
                throw new SynchronizationException("Timed out while trying to open db.", (Throwable) obj);
            case 6:
                throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) obj);
            case 7:
                // Kind 7 reports whether another row exists, and moveToNext also advances the
                // cursor.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            default:
                // Kinds 4 and 8 to 14 land here and return column 0 of the next row as a Long, or
                // null once the cursor is exhausted; a row holding 42 gives 42L.
                Cursor cursor3 = (Cursor) obj;
                if (cursor3.moveToNext()) {
                    l2 = Long.valueOf(cursor3.getLong(0));
                }
                return l2;
        }
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            default:
                return ReportJsonParser.parseValue(jsonReader);
            case 12:
                return ReportJsonParser.parseObject(jsonReader);
            case 13: {
                // Kind 13 reads one thread object whose keys may come in any order; unknown keys
                // are skipped, so extra fields do not break parsing.
                jsonReader.beginObject();
                String name = null;
                Integer importance = null;
                ReadOnlyList frames = null;
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    switch (key) {
                        case "frames":
                            frames = ReportJsonParser.parseArray(jsonReader, ElementParsers.FRAMES);
                            continue;
                        case "name":
                            name = jsonReader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            continue;
                        case "importance":
                            // A non-integer value makes nextInt throw, and the exception goes to
                            // the caller.
                            importance = jsonReader.nextInt();
                            continue;
                        default:
                            jsonReader.skipValue();
                            continue;
                    }
                }
                jsonReader.endObject();
                // Collects the absent keys as a space-prefixed list so that one exception names
                // all of them; a missing name and frames gives " name frames".
                String missing;
                if (name == null) {
                    missing = " name";
                } else {
                    missing = "";
                }
                if (importance == null) {
                    missing = Intrinsics.stringPlus(missing, " importance");
                }
                if (frames == null) {
                    missing = Intrinsics.stringPlus(missing, " frames");
                }
                if (!missing.isEmpty()) {
                    // For that example the message is "Missing required properties: name frames".
                    throw new IllegalStateException(Intrinsics.stringPlus("Missing required properties:", missing));
                }
                // Reached only when name, importance and frames were all present.
                return new ReportThread(name, importance, frames, null);
            }
        }
    }

    @Override
    public String describeApp(Object obj) {
        Context context = (Context) obj;
        // Kind 9 reports the minimum SDK version; every other kind reports the installer string.
        int i = this.kind;
        String str = "";
        if (i != 9) {
            // The installer is looked up for this app's own package, and a null result leaves the
            // empty string.
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (installerPackageName != null) {
                // The installer package name goes through FirebaseCommonRegistrar before it is
                // returned.
                str = FirebaseCommonRegistrar.pfZGEIGKnZ88SgUun(installerPackageName);
            }
            return str;
        } else {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get the
            // empty string.
            if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                str = String.valueOf(applicationInfo.minSdkVersion);
            }
            return str;
        }
    }
}
