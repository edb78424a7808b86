/*
 * A launcher card that shows the feed's items only while media is playing and a wired headset or
 * Bluetooth A2DP output is connected. refreshAvailability decides whether the card is enabled.
 * Enabling it reads the current audio outputs into the headset and Bluetooth flags and then
 * registers a broadcast receiver. Disabling it unregisters that receiver. Every flag change goes
 * through updateVisibility, which recomputes visible and re-applies the feed items to the host.
 * getItems and getItemInfoFor return content only while visible, and receiverRegistered keeps
 * registration and unregistration paired.
 */
package app.launcher

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HeadsetMediaCard(actionScope: ActionScope, host: HomeScreen) : CardBase(actionScope, host), AppItemSource, DialogBuilderHelper.StateListener, ResumeCallback {
    val repository = actionScope.feedHolder.feed
    /**
     * Null below API 23 or when the service is not an AudioManager; registerDeviceReceiver then
     * seeds both flags as false.
     */
    val audioManager = if (ApiLevels.isAtLeastApi23) actionScope.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager else null
    var enabled = false
    var headsetPlugged = false
    var bluetoothAudioConnected = false
    var visible = false
    var receiverRegistered = false
    val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra defaults to STATE_ON, so it never counts as off. This branch
                    // only clears the Bluetooth flag; setting it again is left to A2DP connection
                    // events.
                    if(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON) == BluetoothAdapter.STATE_OFF && bluetoothAudioConnected) {
                        bluetoothAudioConnected = false
                        updateVisibility()
                    }
                }

                BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED -> {
                    // Any state other than STATE_CONNECTED, including connecting or a missing
                    // extra, counts as disconnected.
                    val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0)
                    val connected = state == BluetoothProfile.STATE_CONNECTED
                    if(connected != bluetoothAudioConnected) {
                        bluetoothAudioConnected = connected
                        updateVisibility()
                    }
                }

                Intent.ACTION_HEADSET_PLUG -> {
                    // Only 0 (unplugged) and 1 (plugged) change the flag. A missing extra reads as
                    // -1 and is logged with the flags left as they are.
                    val state = intent.getIntExtra("state", -1)
                    when(state) {
                        0, 1 -> {
                            val plugged = state == 1
                            if(plugged != headsetPlugged) {
                                headsetPlugged = plugged
                                updateVisibility()
                            }
                        }
                        else -> {
                            ErrorLogger.logException(SwitchCaseException(state), null)
                        }
                    }
                }

                else -> {
                    // The filter registers only the three actions above, so reaching this branch
                    // is logged as unexpected.
                    ErrorLogger.logException(SwitchCaseException(intent.action), null)
                }
            }
        }
    }

    init {
        // Attaching makes onStateChanged run refreshAvailability whenever the billing state
        // changes.
        scope.desktopState.attach(this)
        scope.lifecycle.callbacks.registerResumeCallback(this)
    }

    override fun onMediaStateChanged() {
        // This does nothing unless the card is enabled and the receiver is not yet registered.
        registerDeviceReceiver()
    }

    fun updateVisibility() {
        // For example, enabled with no headset but Bluetooth connected gives true. Disabled gives
        // false whatever the devices are.
        val curVisible = enabled && (bluetoothAudioConnected || headsetPlugged)
        // Returning early keeps the host from re-applying items, and the tutorial from being
        // requested again, when nothing changed.
        if (this.visible == curVisible) return
        this.visible = curVisible
        // The tutorial is requested each time the card becomes visible, until the prompt's action
        // stores false for this key.
        if (curVisible && scope.preferences.getBoolean("dralalio.launcher.key.SHOW_MEDIA_TUTORIAL", true)) {
            scope.events.showOnboarding(OnboardingType.MEDIA_EXPLANATION, this)
        }
        host.applyItems(repository.items)
    }

    fun refreshAvailability() {
        if (!scope.preferences.getBoolean("dralalio.launcher.key.MEDIA_SUGGESTIONS_SET", false) && scope.desktopState.state.mediaPlaying) {
            // One-time suggestion: add the most used media app to the feed
            scope.launch {
                // This runs off the main thread. maxByOrNull keeps the first of equally used media
                // items and yields null when there are none.
                val mediaApp = withContext(Dispatchers.IO) {
                    scope.desktopHolder.getItems().filter {
                        it.isMedia()
                    }.maxByOrNull {
                        it.getUsageCount()
                    }
                }
                // The flag is written even when no media app is found, so the suggestion is
                // attempted at most once per stored preference.
                scope.preferences.writeBoolean("dralalio.launcher.key.MEDIA_SUGGESTIONS_SET", true)
                if (mediaApp != null) {
                    repository.addItem(mediaApp)
                }
            }
        }
        // The card is enabled only when the feed has items and media is playing.
        val shouldEnable = repository.items.isNotEmpty() && scope.desktopState.state.mediaPlaying
        if (enabled != shouldEnable) {
            enabled = shouldEnable
            // enabled is assigned before registering because registerDeviceReceiver checks it.
            if (shouldEnable) {
                registerDeviceReceiver()
            } else if (receiverRegistered) {
                scope.context.unregisterReceiver(headsetReceiver)
                receiverRegistered = false
            }
            updateVisibility()
        }
    }

    override fun accepts(type: OnboardingType): Boolean {
        return when (type) {
            OnboardingType.MEDIA_EXPLANATION -> scope.preferences.getBoolean("dralalio.launcher.key.SHOW_MEDIA_TUTORIAL", true)
            else -> throw SwitchCaseException(type)
        }
    }

    override fun getItemInfo(type: OnboardingType, builder: Prompt.Builder) = when (type) {
        OnboardingType.MEDIA_EXPLANATION -> Prompt(builder, R.string.tutorial_music, icon = R.drawable.ic_music_note_24dp) { _, _ ->
            scope.preferences.writeBoolean("dralalio.launcher.key.SHOW_MEDIA_TUTORIAL", false)
        }
        else -> throw SwitchCaseException(type)
    }

    fun registerDeviceReceiver() {
        if (!receiverRegistered && enabled) {
            // Flags are seeded from the current outputs because the receiver only reports changes
            // made after it is registered.
            val outputs = if (ApiLevels.isAtLeastApi23) audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS) else null
            var plugged = false
            var bluetooth = false
            outputs?.forEach {
                when (it.type) {
                    AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_WIRED_HEADSET -> plugged = true
                    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> bluetooth = true
                }
            }
            // Each flag that changed calls updateVisibility. The second call returns early if the
            // visibility already matches.
            if (plugged != headsetPlugged) {
                headsetPlugged = plugged
                updateVisibility()
            }
            if (bluetooth != bluetoothAudioConnected) {
                bluetoothAudioConnected = bluetooth
                updateVisibility()
            }

            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            filter.addAction(Intent.ACTION_HEADSET_PLUG)
            scope.context.registerReceiver(headsetReceiver, filter)
            receiverRegistered = true
        }
    }

    override fun unregisterDeviceReceiver() {
        if (receiverRegistered) {
            scope.context.unregisterReceiver(headsetReceiver)
            receiverRegistered = false
        }
    }

    /**
     * The state argument is ignored; availability is recomputed from the feed and the
     * media-playing state.
     */
    override fun onStateChanged(state: BillingState) = refreshAvailability()

    override fun getItemInfoFor(item: DataItem): ItemInfo? {
        if (visible) {
            val index = repository.items.indexOf(item)
            if (index >= 0) {
                // The index is the item's position in the feed, so items not in the feed get no
                // info.
                return MediaItemInfo(scope, 9, index, R.drawable.ic_music_note_on_wallpaper_24dp, item)
            }
        }

        return null
    }

    /**
     * A hidden card contributes no items to the host.
     */
    override fun getItems() = if (visible) {
        repository.items
    } else {
        emptyList()
    }
}
