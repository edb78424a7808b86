package app.launcher

import java.io.File

/**
 * Orders font files by name, ignoring case, so the dialog lists them alphabetically.
 */
class FontComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = a.name.compareTo(b.name, ignoreCase = true)
}
