/*
 * Simulates a damped mass on a spring pulled toward target. Each getInterpolation call advances
 * the stored position and velocity from the previous input to the new one and returns the
 * position. Flag bits make the motion bounce off 0 and 1, and isAtRest compares the remaining
 * energy with restThreshold.
 */
package app.launcher;

public class SpringInterpolator implements android.view.animation.Interpolator {
  public double stiffness;

  public double damping = 0.5d;
  public float position = 0.0f;
  public float velocity = 0.0f;
  public float mass;
  public double target;
  public float lastInput = 0.0f;
  public int flags = 0;
  public float restThreshold = 0.0f;

  @Override
  public float getInterpolation(float x) {
    double dt_input = x - lastInput;
    double dt_force = 4 * Math.sqrt(stiffness / mass) * dt_input;

    // number of integration steps grows as the step per input shrinks
    int steps = (int) (1 + 9 / dt_force);
    double dt = dt_input / steps;
    double dth = dt / 2;

    for (int i = 0; i < steps; i++) {
      double position_delta = position - target;
      double force = -stiffness * position_delta;
      double damp = -damping * velocity;

      // Half-step velocity estimate, used to evaluate the force at the middle of the interval
      // before the full-step update below.
      double dv1 = (force + damp) / mass * dth;
      double acceleration = velocity + dv1;

      double dx = acceleration * dth + position - target;
      double force2 = -stiffness * dx;
      double damp2 = -damping * acceleration;
      double dv2 = (force2 + damp2) / mass * dt;

      // Position uses the old velocity plus half the change, so it averages the velocity across
      // the step.
      double oldVelocity = velocity;
      velocity = (float) (oldVelocity + dv2);
      position = (float) ((dv2 / 2 + oldVelocity) * dt + position);


      if (flags > 0) {
        float temp_position = position;
        float temp_velocity = velocity;
        // Bit 1 mirrors a position below 0 back above it and reverses velocity. Bit 2 mirrors a
        // position above 1 to 2 minus it, e.g. 1.2 becomes 0.8.
        if (temp_position < 0.0f && (flags & 1) == 1) {
          position = -temp_position;
          velocity = -temp_velocity;
        }
        temp_position = position;
        if (temp_position > 1.0f && (flags & 2) == 2) {
          position = 2.0f - temp_position;
          velocity = -velocity;
        }
      }
    }
    // Remembered so the next call integrates only the time since this input.
    lastInput = x;
    return position;
  }

  public boolean isAtRest() {
    double delta = position - target;
    double force = stiffness * delta * delta;
    double ke = (double) velocity * velocity * mass;
    double total_e = force + ke;

    // Spring plus motion energy converted to a displacement-like amplitude, so restThreshold is in
    // position units.
    return Math.sqrt(total_e / stiffness) <= restThreshold;
  }

  public float getStartOffset() {
    return 0.0f;
  }
}
