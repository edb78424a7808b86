package app.launcher;

public class Scaler implements NumericFunction {
  public static final Scaler INSTANCE;

  public Scaler() {
  }

  @Override
  public Object scale(Value value, float scale) throws ValueParseException {
    // Any ValueParseException from reading the value propagates unscaled to the caller.
    return JsonParsers.read(value) * scale;
  }

  static {
    Scaler instance = new Scaler();
    INSTANCE = instance;
  }
}
