package app.launcher;

/**
 * Row of the widget table: one app widget placed on the home screen, with the provider it was
 * bound to, its restore flags, its alignment and the size the user gave it.
 */
public final class WidgetSpec {
    public int id;
    /** The id the system widget host gave the bound widget. */
    public int appWidgetId;
    public String packageName;
    /** Class name of the widget's provider. */
    public String className;
    public long user;
    public String label;
    public String normalizedLabel;
    /** Restore and configure state; the low six bits mark a restore that is not finished yet. */
    public int flags;
    /** 0 keeps the widget within the tile margins, 1 lets it fill the screen width. */
    public int alignmentMode;
    /** Width as a percentage of the usable row width. */
    public int resizePercent;
    public int defaultHeightDp;

    public WidgetSpec(int id, int appWidgetId, String packageName, String className, long user,
                      String label, String normalizedLabel, int flags, int alignmentMode,
                      int resizePercent, int defaultHeightDp) {
        this.id = id;
        this.appWidgetId = appWidgetId;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.label = label;
        this.normalizedLabel = normalizedLabel;
        this.flags = flags;
        this.alignmentMode = alignmentMode;
        this.resizePercent = resizePercent;
        this.defaultHeightDp = defaultHeightDp;
    }
}
