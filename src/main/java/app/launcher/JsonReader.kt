package app.launcher

import kotlinx.serialization.SerializationException

/**
 * A reader over JSON text: the subclass moves [position] through [source]; the failures and
 * string decoding helpers are shared here.
 */
internal abstract class JsonReader {
    abstract val source: String

    /** Index of the next character to read; -1 once the input has run out. */
    @JvmField
    var position: Int = 0

    /** Holds the decoded part of a string that contains escapes. */
    @JvmField
    val escapedString = StringBuilder()

    /** Moves past whitespace and returns the new position. */
    abstract fun skipWhitespace(): Int

    /** The index itself, or -1 when it is past the end of the input. */
    abstract fun safeIndex(i: Int): Int

    /** Whether a value follows, rather than a closing bracket, colon, comma or the end. */
    abstract fun hasMore(): Boolean

    /** Reads a quoted string and returns its decoded text. */
    abstract fun nextQuotedString(): String

    /** Reads past whitespace to the given character, failing on any other. */
    abstract fun expect(c: Char)

    /** Consumes a comma if one is next. */
    abstract fun consumeComma(): Boolean

    /** The token class of the next character that is not whitespace. */
    abstract fun peekToken(): Byte

    fun fail(message: String, at: Int = position): Nothing = throw createJsonException(at, message, source)

    fun failExpected(c: Char): Nothing {
        val found = if (position == -1 || position >= source.length) "EOF" else source[position].toString()
        fail("Expected '$c', but had '$found' instead", if (position > 0) position - 1 else position)
    }

    /** Fails because a token of the given class was expected: 1 is a string literal. */
    fun failOnToken(token: Int): Nothing {
        val expected = when (token) {
            1 -> "quotation mark '\"'"
            4 -> "comma ','"
            5 -> "colon ':'"
            6 -> "start of the object '{'"
            7 -> "end of the object '}'"
            8 -> "start of the array '['"
            9 -> "end of the array ']'"
            else -> "valid token"
        }
        val found = if (position == -1 || position >= source.length) "EOF" else source[position].toString()
        fail("Expected $expected, but had '$found' instead")
    }

    /** Decodes the four hex digits at [start] into one character; returns the index after them. */
    fun appendUnicodeEscape(source: String, start: Int): Int {
        if (start + 4 > source.length) {
            position = start
            fail("Unexpected EOF during unicode escape")
        }
        var code = 0
        for (i in start until start + 4) {
            val digit = Character.digit(source[i], 16)
            if (digit == -1) fail("Invalid toHexChar char '${source[i]}' in unicode escape", i)
            code = code * 16 + digit
        }
        escapedString.append(code.toChar())
        return start + 4
    }

    /** Appends the source characters from [from] up to [to] to the decoded string. */
    fun appendRange(from: Int, to: Int) {
        escapedString.append(source, from, to)
    }

    fun sourceSubstring(from: Int, to: Int): String = source.substring(from, to)

    /** The decoded string with the source characters from [from] up to [to] appended; clears it. */
    fun decodedString(from: Int, to: Int): String {
        appendRange(from, to)
        val result = escapedString.toString()
        escapedString.setLength(0)
        return result
    }
}

/** For each character code below 'u', the character that its escape stands for; 0 when none. */
internal object EscapeTable {
    @JvmField
    val chars = CharArray('u'.code).also { table ->
        table['"'.code] = '"'
        table['\\'.code] = '\\'
        table['/'.code] = '/'
        table['b'.code] = '\b'
        table['f'.code] = '\u000C'
        table['n'.code] = '\n'
        table['r'.code] = '\r'
        table['t'.code] = '\t'
    }
}

/**
 * The token class of this character: 1 quote, 2 backslash, 3 whitespace, 4 comma, 5 colon,
 * 6 and 7 braces, 8 and 9 brackets, 0 anything else.
 */
internal fun Char.tokenOf(): Byte = when (this) {
    '"' -> 1
    '\\' -> 2
    ' ', '\n', '\r', '\t' -> 3
    ',' -> 4
    ':' -> 5
    '{' -> 6
    '}' -> 7
    '[' -> 8
    ']' -> 9
    else -> 0
}

/** A failure to read the JSON input at [offset]. */
internal fun createJsonException(offset: Int, message: String, input: CharSequence): SerializationException =
    SerializationException("Unexpected JSON token at offset $offset: $message\nJSON input: $input")
