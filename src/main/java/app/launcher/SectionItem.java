package app.launcher;

/**
 * A home item that heads a section of the list. The holder it was last bound to is tracked, so a
 * section rebind (payload 1) updates that holder in place.
 */
public abstract class SectionItem extends HomeItem {
    public SectionViewHolder boundHolder;

    public SectionItem(ActionScope parent, int type, long id) {
        super(parent, type, id);
    }

    /** Remembers the holder showing this section and binds the section to it. */
    public void trackSectionBinding(SectionViewHolder holder) {
        this.boundHolder = holder;
        holder.section = this;
        bindItem(holder);
    }
}
