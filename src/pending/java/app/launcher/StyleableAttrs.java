package app.launcher;

public final class StyleableAttrs {
    /**
     * Attribute id arrays whose order gives the styleable index.
     */
    public static final int[] CONSECUTIVE_ATTRS = {2130968883, 2130968884, 2130968885, 2130968886};
    public static final int[] PAIR_ATTRS = {2130969370, 2130969371};
    public static final int[] TRIPLE_ATTRS = {2130968839, 2130969350, 2130969355};
    public static final int[] BACKGROUND_ATTRS = {16842964, 2130968650, 2130968651};
}
