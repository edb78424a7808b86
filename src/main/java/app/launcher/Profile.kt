package app.launcher

import android.content.ComponentName

/**
 * An automation profile as a plugin intent states it: its uuid, whether the profile is to be
 * enabled or disabled, and the components it applies to.
 */
data class Profile(
    val uuid: String,
    val enabled: Boolean,
    val components: List<ComponentName>
)
