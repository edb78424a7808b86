/*
 * Each call returns a new spring with damping 0.75 and stiffness 200.
 */
package app.launcher

object AnimationSpecFactory : Function0<SpringSettings> {
    override fun invoke(): SpringSettings {
        val spring = SpringSettings(0.0f)
        spring.setDampingRatio(0.75f)
        spring.setStiffness(200.0f)
        return spring
    }
}
