/*
 * Builds and shows a font picker sheet for a FontManager. Font files are first listed from
 * fontsDir and noBackupDir on the IO dispatcher, then a selection dialog is filled with built-in
 * fonts, an optional uploaded-font entry and one entry per loadable file font. The current font id
 * is captured once, used to preselect a row and passed to the confirm action.
 */
package app.launcher

import android.graphics.Typeface
import dralalio.launcher.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FontManager.showFontDialog() {
    // Listing runs off the main thread. A null from listFiles, such as for a missing directory,
    // adds nothing, and a SecurityException yields an empty list, so the built-in fonts still
    // appear.
    val fontFiles = withContext(Dispatchers.IO) {
        try {
            mutableListOf<File>().apply {
                fontsDir.listFiles()?.also { addAll(it) }
                noBackupDir.listFiles()?.also { addAll(it) }
            }
        } catch (ignored: SecurityException) {
            emptyList()
        }
    }

    dialogManager.showSheet(
        createDialog(context) {
            // The builder from createDialog must be a SelectionDialogBuilder, otherwise require
            // throws IllegalArgumentException and no sheet is shown.
            require(this is SelectionDialogBuilder)
            setTitle(R.string.pref_font)

            addItem(FontItem(0), R.string.font_name_system,
                typeface = Typeface.DEFAULT
            )
            addItem(FontItem(2), R.string.font_name_default_v2,
                summary = context.getString(R.string.concatenation_colon,
                    context.getString(R.string.font_primary_font),
                    context.getString(R.string.font_name_work_sans)
                ),
                typeface = loadTypeface(R.font.work_sans_medium)
            )
            addItem(FontItem(3), R.string.font_family_niagara_pro,
                summary = context.getString(R.string.concatenation_colon,
                    context.getString(R.string.font_primary_font),
                    context.getString(R.string.font_name_josefin_sans)
                ),
                typeface = josefinSansTypeface
            )

            val currentItem = FontItem(currentFontId)
            val fontName = currentFontName

            // An uploaded font (id 1) is shown as its own entry, separate from the other font files
            val uploadedFontFile = if (currentFontId == 1) {
                // The match is by exact file name against currentFontName. If no file matches, no
                // uploaded entry is added and every file stays in the manual list.
                fontFiles.firstOrNull { it.name == fontName }
            } else {
                null
            }
            // The file fonts are always sorted, with any uploaded font split out of the list.
            var manualFonts: List<File> = fontFiles.sortedWith(FontComparator())
            if (uploadedFontFile != null) {
                // Example: with files a.ttf and b.ttf where b.ttf is the uploaded font, only a.ttf
                // remains here.
                manualFonts = manualFonts.filter { it != uploadedFontFile }
            }

            uploadedFontFile?.also {
                val hybridSummary = context.getString(R.string.concatenation_hybrid_font,
                    context.getString(R.string.font_hybrid_mode),
                    context.getString(if (isHybridModeEnabled()) {
                        R.string.state_enabled
                    } else {
                        R.string.state_disabled
                    }),
                    context.getString(R.string.button_tap_to_change)
                )

                addItem(FontItem(1), summary = hybridSummary,
                    title = getFontName(),
                    typeface = fontSet.asSelection(false, true)
                )
            }

            // A file whose typeface fails to load (null) gets no row, and each row that is added
            // carries a delete action for its own file.
            manualFonts.forEach { fontFile ->
                loadFileTypeface(fontFile)?.also { fontTypeface ->
                    addItem(FileFontItem(fontFile),
                        title = baseFontName(fontFile.name),
                        typeface = fontTypeface,
                        action = DeleteFontAction(this@showFontDialog, fontFile)
                    )
                }
            }

            // The hint depends on the list size, so it also shows when every file in the list
            // failed to load.
            if (manualFonts.isNotEmpty()) {
                addDescription(R.string.font_remove_hint)
            }

            updateSelection(currentItem)
            addConfirmAction(closeOnConfirm = true,
                action = ApplyFontAction(this@showFontDialog, currentItem)
            )
            addCustomAction(R.string.font_add_custom_font,
                action = ShowErrorDialogLambda(this@showFontDialog)
            )
        }
    )
}
