package app.launcher

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** Read-only views of event channels. */
object FlowWrappers {
    /** The events of [channel] as a flow; collectors take them but cannot send any. */
    @JvmStatic
    fun <T> readOnly(channel: ReceiveChannel<T>): TypedProvider<T> = ChannelEvents(channel.receiveAsFlow())

    private class ChannelEvents<T>(flow: Flow<T>) : TypedProvider<T>, Flow<T> by flow
}
