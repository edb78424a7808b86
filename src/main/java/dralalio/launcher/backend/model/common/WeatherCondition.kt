package dralalio.launcher.backend.model.common

import kotlinx.serialization.Serializable

/**
 * One weather condition of a forecast point: the condition code (e.g. 800 for a clear sky), its
 * description, and the icon name, whose last letter tells day ("d") from night ("n").
 */
@Serializable
data class WeatherCondition(
    val id: Int,
    val description: String,
    val icon: String,
)
