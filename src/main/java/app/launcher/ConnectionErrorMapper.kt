package app.launcher

import java.io.IOException

/**
 * Whether a failed request is worth retrying: only connection errors are, since the next attempt
 * may find the network back.
 */
fun ConnectionErrorMapper(error: Exception): Boolean = error is IOException
