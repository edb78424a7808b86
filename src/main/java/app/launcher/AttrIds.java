/*
 * Holds two fixed integer arrays of attribute ids, one for dialogs and one for themes.
 */
package app.launcher;

public final class AttrIds {
  public static final int[] dialogAttrs = {2130969067, 2130969421};

  public static final int[] themeAttrs = {16842931, 2130969078, 2130969079, 2130969080, 2130969129,
      2130969139, 2130969140};
}
