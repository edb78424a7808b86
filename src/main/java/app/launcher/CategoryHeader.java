package app.launcher;

/**
 * A category title between groups of preferences; it is not clickable and has no summary.
 */
public class CategoryHeader extends PreferenceItem {
    public CategoryHeader(String key) {
        super(key);
        this.layoutResource = dralalio.launcher.R.layout.map_preference_category;
    }
}
