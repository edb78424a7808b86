/*
 * Reads JSON tokens from an in-memory string, with position as the cursor that every method reads
 * and advances; a position of -1 counts as already exhausted. nextQuotedString takes a plain
 * substring when a string has no backslashes and otherwise decodes escapes into escapedString,
 * using safeIndex to turn reading past the end into -1 and an EOF error.
 */
package app.launcher

internal class JsonStringReader(
  override val source: String,
) : JsonReader() {

  /**
   * Stops at the first non-whitespace character or at the end, so the returned index may equal
   * source.length.
   */
  override fun skipWhitespace(): Int {
    var p = position
    if (p == -1) return p
    while (p < source.length) {
      when (source[p]) {
        ' ', '\n', '\r', '\t' -> {
          p++; continue
        }
      }
      break
    }
    position = p
    return position
  }

  override fun safeIndex(i: Int): Int = if (i >= source.length) -1 else i

  override fun hasMore(): Boolean {
    var i = skipWhitespace()
    // Closing brackets, colons and commas are reported as no more values, and so is the end of
    // input.
    if (i == -1 || i == source.length) return false
    return when (source[i]) {
      '}', ']', ':', ',' -> false
      else -> true
    }
  }

  override fun nextQuotedString(): String {
    expect('"')
    val p = position
    val q = source.indexOf('"', p)
    if (q == -1) failOnToken(1)
    // The first quote found may itself be escaped. In a\"b the backslash lies before q, so
    // decoding moves to the loop below, which scans past q to the real closing quote.
    for (i in p until q) {
      if (source[i] == '\\') {
        // The string contains escapes: decode it character by character.
        var lastPosition = position
        var current = i
        var char = source[current]
        var usedAppend = false
        while (char != '"') {
          if (char == '\\') {
            escapedString.append(source, lastPosition, current)
            current++
            val escapeIndex = safeIndex(current)
            if (escapeIndex == -1) fail("Expected escape sequence to continue, got EOF")
            var next = escapeIndex + 1
            val escaped = source[escapeIndex]
            if (escaped == 'u') {
              next = appendUnicodeEscape(source, next)
            } else {
              // Escape characters at or beyond 'u' get NUL, and a NUL table entry also marks an
              // invalid escape, so both cases fail.
              val decoded = if (escaped < 'u') EscapeTable.chars[escaped.code] else '\u0000'
              if (decoded == '\u0000') fail("Invalid escaped char '$escaped'")
              escapedString.append(decoded)
            }
            lastPosition = safeIndex(next)
            if (lastPosition == -1) throw createJsonException(lastPosition, "EOF", source)
          } else {
            current++
            if (current < source.length) {
              char = source[current]
              continue
            }
            appendRange(lastPosition, current)
            lastPosition = safeIndex(current)
            if (lastPosition == -1) throw createJsonException(lastPosition, "EOF", source)
          }
          current = lastPosition
          usedAppend = true
          char = source[current]
        }
        val result = if (!usedAppend) sourceSubstring(lastPosition, current) else decodedString(lastPosition, current)
        position = current + 1
        return result
      }
    }
    position = q + 1
    return source.substring(p, q)
  }

  override fun expect(c: Char) {
    if (position == -1) failExpected(c)
    while (position < source.length) {
      val ch = source[position++]
      when (ch) {
        ' ', '\n', '\r', '\t' -> continue
        else -> if (ch != c) failExpected(c)
      }
      return
    }
    failExpected(c)
  }

  override fun consumeComma(): Boolean {
    val i = skipWhitespace()
    if (i == source.length || i == -1 || source[i] != ',') return false
    position++
    return true
  }

  override fun peekToken(): Byte {
    while (true) {
      if (position == -1 || position >= source.length) return 10
      // Each call moves position past the returned token, so repeated calls yield successive
      // tokens.
      val t = source[position++].tokenOf()
      // Token class 3 is skipped; keep reading.
      return if (t == 3.toByte()) continue else t
    }
  }
}
