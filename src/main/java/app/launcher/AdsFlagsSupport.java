package app.launcher;

/** Whether the ads flags that Play services keeps in its shared preferences are read. */
public final class AdsFlagsSupport {
    public static final boolean enabled = true;

    private AdsFlagsSupport() {
    }
}
