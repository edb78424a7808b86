package app.launcher

import android.content.SharedPreferences

/** Stores [value] under [key], written in the background. */
fun SharedPreferences.writeBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}
