package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.Map;

/**
 * An icon pack that overrides the apps' icons: the pack's resources, its appfilter (component to
 * drawable name), the optional back, upon and mask images that shape icons the pack lacks, and
 * their scale. The tinted dot icons are one too, under the name "~dots~".
 */
public class IconOverride {
    public final Context context;
    public final Resources resources;
    public final String packageName;
    /** Flattened component name, as appfilter writes it, to the pack's drawable name. */
    public final Map<String, String> filters;
    public final String back;
    public final String upon;
    public final String mask;
    public final float scale;
    /** How icons the pack lacks are shaped; built on first use and kept, guarded by this object. */
    public IconBitmapSpec spec;

    public IconOverride(Context context, Resources resources, String packageName, Map<String, String> filters,
            String back, String upon, String mask, float scale) {
        this.context = context;
        this.resources = resources;
        this.packageName = packageName;
        this.filters = filters;
        this.back = back;
        this.upon = upon;
        this.mask = mask;
        this.scale = scale;
    }

    /**
     * The pack's drawable for the activity, or null when the appfilter names none for it or the
     * pack lacks the drawable.
     */
    public Drawable getIconDrawable(LauncherActivityInfo activityInfo, AppEntity app) {
        final ComponentName component = activityInfo.getComponentName();
        // appfilter writes "ComponentInfo{package/class}"
        String name = filters.get("ComponentInfo{" + component.flattenToString() + "}");
        if (name == null) {
            name = filters.get("ComponentInfo{" + component.getPackageName() + "/" + component.getClassName() + "}");
        }
        return getDrawable(name);
    }

    /** Icon packs map activities only, so a shortcut gets no icon of the pack. */
    public Drawable getIconDrawableFor(ShortcutEntity shortcut) {
        return null;
    }

    /** The pack's drawable of that name, or null for a null name or one the pack lacks. */
    public final Drawable getDrawable(String name) {
        if (name == null) return null;
        final int id = resources.getIdentifier(name, "drawable", packageName);
        if (id == 0) return null;
        try {
            return resources.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
