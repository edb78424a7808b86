/*
 * Parses header lines from a Text source into okhttp Headers, stopping at the first empty line.
 * Each line is read through readUtf8Line, which subtracts its length from headerLimit, and each
 * line yields one name and one value.
 */
package app.launcher

import okhttp3.Headers

import java.io.EOFException

internal class HeadersReader(
  val source: Text,
) {
  // The budget for all header lines together, 256 KiB.
  var headerLimit = 262144L

  @Throws(EOFException::class)
  fun readUtf8Line(): String {
    val s = source.readUtf8Line()
    headerLimit -= s.length.toLong()
    return s
  }

  @Throws(EOFException::class)
  fun readHeaders(): Headers {
    val result = ArrayList<String>(20)
    while (true) {
      val line = readUtf8Line()
      if (line.isEmpty()) break
      // Searching from index 1 lets a name begin with a colon: ':path:/x' splits into ':path' and
      // '/x', while ':x' with no later colon falls to the next branch.
      val index = line.indexOf(':', 1)
      if (index != -1) {
        result.add(line.substring(0, index))
        result.add(line.substring(index + 1).trim())
      } else if (line.startsWith(":")) {
        result.add("")
        result.add(line.substring(1).trim())
      } else {
        result.add("")
        result.add(line.trim())
      }
    }
    return Headers.headersOf(*result.toTypedArray())
  }
}
