package app.launcher;

public abstract class AbstractBase {
  public AbstractBase() {
  }

  /**
   * The marker is ignored; this only delegates to the no-argument constructor.
   */
  public AbstractBase(ConstructorMarker marker) {
    this();
  }
}
