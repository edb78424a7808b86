package app.launcher;

public final class ResourceIds {
  // attribute resource id
  public static final int[] ids = {2130969436};
}
