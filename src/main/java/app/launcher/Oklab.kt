package app.launcher

/**
 * A colour in the Oklab perceptual space: lightness [l] and the green-red [a] and blue-yellow [b]
 * axes, as [ColorConverter.toOklab] gives it.
 */
data class Oklab(
    @JvmField val l: Double,
    @JvmField val a: Double,
    @JvmField val b: Double,
) {
    companion object
}
