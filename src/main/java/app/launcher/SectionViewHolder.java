package app.launcher;

import android.view.View;

/** The holder of a section header row; it knows the section it currently shows. */
public class SectionViewHolder extends TileViewHolder {
    public SectionItem section;

    public SectionViewHolder(TileAdapter adapter, View itemView, boolean useAnimations) {
        super(adapter, itemView, useAnimations);
    }
}
