package b

import android.content.SharedPreferences
import androidx.core.content.edit
import app.launcher.NodeTree
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps a record of the items in the high usage feed of [tree] (its low node): their keys, stored
 * in the preferences so the record outlives the process. [eraseRecords] drops the old record and
 * [storeRecords] writes the feed's current items.
 */
class RecordTintLoader(private val tree: NodeTree) : KoinComponent {

    private val prefs: SharedPreferences by inject()

    fun eraseRecords() {
        prefs.edit { remove(KEY_RECORDS) }
    }

    fun storeRecords() {
        val keys = tree.lowNode.snapshot.get().map { "${it.itemKey.kind}:${it.itemKey.id}" }
        prefs.edit { putStringSet(KEY_RECORDS, keys.toSet()) }
    }

    companion object {
        const val KEY_RECORDS = "dralalio.launcher.key.HIGH_USAGE_RECORDS"
    }
}
