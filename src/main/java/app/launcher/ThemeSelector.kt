package app.launcher

/**
 * Picks the theme variants for the theme settings: whether the wallpaper tints the themes, the
 * black variant when black is chosen as the dark theme, and the dark-text variants of the home
 * themes. It reads the settings only when asked, so it may be made while they are still being set.
 */
class ThemeSelector(private val settings: SyncService) {

    fun isTinted(): Boolean = settings.useMaterialYou

    fun currentColors(): WallpaperColors = settings.colors

    fun resolveTheme(theme: Int, blackTheme: Int): Int =
        if (settings.useBlackAsDarkTheme) blackTheme else theme

    fun resolveHomeTheme(theme: Int, darkTextTheme: Int, blackTheme: Int, darkTextBlackTheme: Int): Int =
        if (settings.isDarkText) resolveTheme(darkTextTheme, darkTextBlackTheme)
        else resolveTheme(theme, blackTheme)
}
