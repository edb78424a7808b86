package app.launcher

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup

/**
 * Tilts a card with the device: while started, the device's rotation (game rotation vector)
 * turns the view about its X and Y axes, at most [MAX_TILT_DEGREES], relative to how the device
 * was held when the tilt started. Stopping lets the card settle flat again.
 */
class TiltEffect(
    context: Context,
    private val view: View,
    parent: ViewGroup,
) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val sensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    /** Pitch and roll when the tilt started; null until the first reading. */
    private var reference: FloatArray? = null
    private var started = false

    init {
        // The turned card reaches outside its bounds, so the parent must not clip it, and a far
        // camera keeps the perspective mild.
        parent.clipChildren = false
        view.cameraDistance = view.resources.displayMetrics.density * CAMERA_DISTANCE
    }

    fun startTilt() {
        if (started || sensor == null) return
        started = true
        reference = null
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun stopTilt() {
        if (!started) return
        started = false
        sensorManager?.unregisterListener(this)
        view.animate().rotationX(0f).rotationY(0f).setDuration(SETTLE_MILLIS).start()
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        val pitch = Math.toDegrees(orientation[1].toDouble()).toFloat()
        val roll = Math.toDegrees(orientation[2].toDouble()).toFloat()
        val start = reference ?: floatArrayOf(pitch, roll).also { reference = it }
        view.rotationX = (pitch - start[0]).coerceIn(-MAX_TILT_DEGREES, MAX_TILT_DEGREES)
        view.rotationY = (roll - start[1]).coerceIn(-MAX_TILT_DEGREES, MAX_TILT_DEGREES)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    companion object {
        const val MAX_TILT_DEGREES = 10f
        const val CAMERA_DISTANCE = 8000f
        const val SETTLE_MILLIS = 300L
    }
}
