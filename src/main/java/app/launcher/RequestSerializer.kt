package app.launcher

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/** Turns request bodies into JSON text and response bodies back into values. */
class RequestSerializer(private val json: Json) {
    fun <T> serialize(strategy: SerializationStrategy<T>, value: T): String = json.encodeToString(strategy, value)

    fun <T> deserialize(strategy: DeserializationStrategy<T>, body: String): T = json.decodeFromString(strategy, body)
}
