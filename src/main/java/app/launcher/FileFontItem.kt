package app.launcher

import java.io.File

/**
 * The key of a font file in the font dialog; picking it makes that file the uploaded font.
 */
data class FileFontItem(val file: File)
