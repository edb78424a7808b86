package app.launcher

/** The location service is the fused location client. */
typealias LocationService = LocationClient
