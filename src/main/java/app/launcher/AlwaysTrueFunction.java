package app.launcher;

import kotlin.jvm.functions.Function1;

/**
 * Stateless, so the single shared instance is used. The cast still rejects non-ScreenHostContext
 * arguments.
 */
public final class AlwaysTrueFunction extends FunctionBase implements Function1 {

  public static final AlwaysTrueFunction instance = new AlwaysTrueFunction();

  @Override
  public Object invoke(Object obj) {
    ScreenHostContext p0 = (ScreenHostContext) obj;
    return Boolean.TRUE;
  }

  public AlwaysTrueFunction() {
    super(1);
  }
}
