/*
 * Reads one number from a Lottie JsonReader and multiplies it by the given scale, for example 2
 * and 1.5 giving 3.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class Scaler implements NumericFunction {
  public static final Scaler INSTANCE;

  public Scaler() {
  }

  public Object scale(JsonReader value, float scale) throws java.io.IOException {
    return JsonParsers.read(value) * scale;
  }

  static {
    Scaler instance = new Scaler();
    INSTANCE = instance;
  }
}
