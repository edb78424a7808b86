/*
 * Maps each package name to category bits by asking the package manager which activities can view
 * sample audio, video, image and map data. The map is built on the first read of packageCategories
 * and reused afterwards.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Category bits per package, read from which kinds of content the package's activities open. The
 * bits are the same ones the app categories of the system map to: 16 audio, 32 video, 128 image,
 * 524288 maps. Built once, on first use.
 */
public final class CategoryFlags {
    public final Context context;
    public final PackageManager packageManager;
    public final Lazy<Map<String, Long>> packageCategories;

    public CategoryFlags(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
        // The lambda only runs on the first getValue() of packageCategories, so creating this
        // object makes no package manager queries.
        this.packageCategories = LazyKt.lazy(this::load);
    }

    private Map<String, Long> load() {
        HashMap<String, Long> categories = new HashMap<>();
        // The sample file URI and the MIME type are what an activity's view filters match against.
        // The file name is only a sample.
        addHandlers(categories, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///a.mp3"), "audio/*"), 16L);
        addHandlers(categories, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///a.mp4"), "video/*"), 32L);
        addHandlers(categories, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///a.jpg"), "image/*"), 128L);
        // A geo URI with no MIME type, so activities that filter on the geo scheme match.
        addHandlers(categories, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")), 524288L);
        return categories;
    }

    private void addHandlers(Map<String, Long> categories, Intent intent, long bit) {
        // Flags of 0 add no extra match options. A package with several matching activities comes
        // back several times, which is harmless because its bit is ORed in again.
        List<ResolveInfo> handlers = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo handler : handlers) {
            // The package name is read from activityInfo, so an entry without it is skipped.
            if (handler.activityInfo == null) {
                continue;
            }
            String packageName = handler.activityInfo.packageName;
            Long current = categories.get(packageName);
            // ORing keeps the bits from earlier queries. For example, a package that opens both
            // audio and video ends with 16 | 32 = 48.
            categories.put(packageName, (current == null ? 0L : current) | bit);
        }
    }
}
