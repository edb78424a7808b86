package app.launcher

/** The weather settings are the weather preferences registered in Koin. */
typealias WeatherSettings = WeatherPrefs
