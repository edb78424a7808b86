package app.launcher

/**
 * A mutable flag shared by handlers of one dialog: one sets [enabled], another reads it (e.g. the
 * survey's confirm button and its selection handler).
 */
class TemperatureHolder {
    @JvmField
    var enabled: Boolean = false
}
