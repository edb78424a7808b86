package dralalio.launcher.backend.model.common

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

/**
 * The weather service's answer: its forecast points. Times are in seconds, temperatures in
 * degrees Celsius, hourly and daily precipitation is a probability and minutely precipitation
 * is in mm/h; a section the answer leaves out reads as empty.
 */
@Serializable(with = WeatherResponse.Serializer::class)
class WeatherResponse(val points: WeatherForecast) {

    object Serializer : KSerializer<WeatherResponse> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("WeatherResponse")

        private val conditionsSerializer = ListSerializer(WeatherCondition.serializer())

        override fun deserialize(decoder: Decoder): WeatherResponse {
            val input = decoder as JsonDecoder
            val root = input.decodeJsonElement().jsonObject

            fun conditions(point: JsonObject): List<WeatherCondition> =
                point["weather"]?.let { input.json.decodeFromJsonElement(conditionsSerializer, it) } ?: emptyList()

            fun float(point: JsonObject, key: String): Float = point[key]?.jsonPrimitive?.float ?: 0f

            fun list(key: String): List<JsonObject> = (root[key] as? JsonArray)?.map { it.jsonObject } ?: emptyList()

            val current = root.getValue("current").jsonObject
            return WeatherResponse(
                WeatherForecast(
                    CurrentWeatherDataPoint(
                        current.getValue("dt").jsonPrimitive.long, float(current, "temp"),
                        float(current, "feels_like"), conditions(current)
                    ),
                    list("minutely").map { MinutelyWeatherDataPoint(it.getValue("dt").jsonPrimitive.long, float(it, "precipitation")) },
                    list("hourly").map {
                        HourlyWeatherDataPoint(
                            it.getValue("dt").jsonPrimitive.long, float(it, "temp"), float(it, "feels_like"),
                            float(it, "pop"), conditions(it)
                        )
                    },
                    list("daily").map {
                        val temp = it.getValue("temp").jsonObject
                        DailyWeatherDataPoint(
                            it.getValue("dt").jsonPrimitive.long, float(temp, "min"), float(temp, "max"),
                            float(it, "pop"), conditions(it)
                        )
                    }
                )
            )
        }

        override fun serialize(encoder: Encoder, value: WeatherResponse) {
            val output = encoder as JsonEncoder
            val forecast = value.points

            fun conditions(list: List<WeatherCondition>): JsonElement =
                output.json.encodeToJsonElement(conditionsSerializer, list)

            output.encodeJsonElement(buildJsonObject {
                put("current", buildJsonObject {
                    put("dt", forecast.current.timestamp)
                    put("temp", forecast.current.temperature)
                    put("feels_like", forecast.current.feelsLike)
                    put("weather", conditions(forecast.current.conditions))
                })
                put("minutely", buildJsonArray {
                    forecast.minutely.forEach { point ->
                        add(buildJsonObject {
                            put("dt", point.rawTimestamp)
                            put("precipitation", point.precipitation)
                        })
                    }
                })
                put("hourly", buildJsonArray {
                    forecast.hourly.forEach { point ->
                        add(buildJsonObject {
                            put("dt", point.rawTimestamp)
                            put("temp", point.temperature)
                            put("feels_like", point.feelsLike)
                            put("pop", point.precipitation)
                            put("weather", conditions(point.conditions))
                        })
                    }
                })
                put("daily", buildJsonArray {
                    forecast.daily.forEach { point ->
                        add(buildJsonObject {
                            put("dt", point.rawTimestamp)
                            put("temp", buildJsonObject {
                                put("min", point.temperatures.low)
                                put("max", point.temperatures.high)
                            })
                            put("pop", point.precip)
                            put("weather", conditions(point.conditions))
                        })
                    }
                })
            })
        }
    }
}
