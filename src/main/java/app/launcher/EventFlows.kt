package app.launcher

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel

/** Channels that carry events, such as changed preference keys, from a screen to its view. */
object EventFlows {
    /**
     * A channel buffering up to [replay] plus [extraBufferCapacity] unread events; when full,
     * [onBufferOverflow] decides what gives way. Bit 1 of [defaults] gives [replay] its default
     * of 0.
     */
    @JvmStatic
    fun <T> create(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow, defaults: Int): Channel<T> {
        val kept = if (defaults and 1 != 0) 0 else replay
        return Channel(kept + extraBufferCapacity, onBufferOverflow)
    }

    /** Sends [event] without suspending; false when the channel took no event. */
    @JvmStatic
    fun <T> post(channel: SendChannel<T>, event: T): Boolean = channel.trySend(event).isSuccess
}
