package app.launcher

/**
 * A place on the map in degrees: latitude within ±90, longitude within ±180.
 */
data class GeoPoint(
    @JvmField val latitude: Float,
    @JvmField val longitude: Float
)
