/*
 * Reads one JSON element inside a deep-recursive scope, choosing the tree reader's method from the
 * lexer's next token code; any other code makes the lexer fail.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.JsonTreeReader

internal suspend fun DeepRecursiveScope<Unit, JsonElement>.DeepTreeReadCoroutine(reader: JsonTreeReader): JsonElement { with(reader) {
    // Dispatches on the lexer's next token code.
    return when (lexer.peekNextToken().toInt()) {
        // Codes 1 and 0 both go to readValue, differing only in the flag passed.
        1 -> readValue(true)
        0 -> readValue(false)
        6 -> readObject()
        8 -> readArray()
        else -> lexer.fail("Can't begin reading element, unexpected token")
    }
}
}
