package app.launcher

/**
 * An owner of a [SeekBarPreference] whose slider sets the icon size: it gives the layout settings
 * sheet that previews and applies each new size.
 */
interface IconSizeCallback : SeekBarPreference.LayoutConfigurationDialog {
    val sheet: LayoutSettingsSheet
}
