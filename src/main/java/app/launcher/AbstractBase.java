/*
 * Abstract base whose second constructor ignores its marker and delegates to the first.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AbstractBase {
  public AbstractBase() {
  }

  public AbstractBase(DefaultConstructorMarker marker) {
    this();
  }
}
