/*
 * Collects small Android helpers for theme attributes, resources, vibration, animation,
 * preferences and package components, plus two larger routines: JWT verification and binary patch
 * application. verifyJwt checks the did claim, then the issuer, then an RSA SHA-512 signature over
 * the token text before its last dot, and throws DIDException or SIException at the first failure.
 * applyPatch checks a header, then reads opcodes until opcode 0. Each opcode hands a copy to
 * copyPatchData (bytes taken from the patch) or to copySourceRange (a range of the source). Both
 * helpers share the caller's 16384-byte buffer, and each is given the output still allowed under
 * sourceLength, so a patch can never write more than sourceLength bytes.
 */
@file:JvmName("NotifierKt")

package app.launcher

import com.auth0.android.jwt.JWT

import androidx.core.content.ContextCompat

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Base64
import android.util.TypedValue
import android.widget.Toast

import dralalio.launcher.R
import dralalio.launcher.util.DIDException
import dralalio.launcher.util.SIException

import com.google.android.play.core.internal.ca

import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.util.Locale
import kotlin.math.hypot

/**
 * Shows a short toast with the generic unknown-error string and reports this throwable to
 * ErrorLogger with no extra message.
 */
inline fun Throwable.showErrorToast(context: Context, msg: String, length: Int) {
    Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
    ErrorLogger.logException(this, null)
}

/**
 * Runs block on the theme's TypedArray for these attributes and returns the block's result. The
 * finally recycles the array even if block throws, so block must not keep the array after it
 * returns.
 */
inline fun <T> Context.withStyledAttributes(set: IntArray, block: TypedArray.() -> T): T {
    val array = obtainStyledAttributes(set)
    try {
        return block(array)
    }
    finally {
        array.recycle()
    }
}

fun Context.dimensionPixelOffset2(resId: Int): Int = resources.getDimensionPixelOffset(resId)


/**
 * API 31 and later take the default vibrator from VibratorManager; the !! throws if that service
 * is unavailable. Older versions use the deprecated VIBRATOR_SERVICE lookup.
 */
val Context.vibrator: Vibrator
    get() {
        return when {
            ApiLevels.isAtLeastApi31 -> ContextCompat.getSystemService(this, VibratorManager::class.java)!!.defaultVibrator
            else -> @Suppress("deprecation") getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }


/**
 * Resolves the theme attribute into outValue, following references by default, and converts it to
 * pixels with the display metrics. Passing in a reused outValue avoids allocating one on each
 * call.
 */
inline fun Context.resolveDimensionAttr(
    attrResId: Int, outValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true,
) = outValue.also {
    theme.resolveAttribute(attrResId, it, resolveRefs)
}.getDimension(resources.displayMetrics)


/**
 * For example, "Foo" becomes "TransportRuntime.Foo".
 */
fun logTag(message: String): String {
    return "TransportRuntime.$message"
}


/**
 * Any nonzero data word counts as true, which matches how a boolean attribute stores true.
 */
inline fun Context.resolveBooleanAttr(
    attrResId: Int, outValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true,
) = outValue.also {
    theme.resolveAttribute(attrResId, it, resolveRefs)
}.data != 0


/**
 * Formats resId with two arguments, each defaulting to the string named by defResId or resId2.
 * Those defaults call getString, so leaving out val1 or val2 requires the matching id to name a
 * real string.
 */
fun Context.getStringOrDefault(
    resId: Int,
    defResId: Int = 0,
    resId2: Int = 0,
    val1: CharSequence = getString(defResId),
    val2: CharSequence = getString(resId2)
): String {
    return getString(resId, val1, val2)
}


/**
 * Returns the raw data word: the value itself for integer or color attributes, and an encoded form
 * for other types.
 */
inline fun Context.resolveIntAttr(
    attrResId: Int, outValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true,
) = outValue.also {
    theme.resolveAttribute(attrResId, it, resolveRefs)
}.data



fun Context.dimensionFloat(resId: Int): Float = resources.getDimension(resId)


/**
 * Visits items from the last index down to 0, so [a, b, c] calls consumer with c, then b, then a.
 */
infix fun <T> List<T>.forEachReversed(consumer: (T) -> Unit) {
    if (isEmpty()) {
        return
    }
    for (i in size - 1 downTo 0) {
        consumer(get(i))
    }
}



fun Context.dimensionPixelOffset(resId: Int): Int = resources.getDimensionPixelOffset(resId)

/**
 * Reports this throwable to ErrorLogger with no extra message.
 */
inline fun Throwable.logError(message: String, length: Int) {
    ErrorLogger.logException(this, null)
}

/**
 * Logs the throwable's text followed by each stack frame on its own line.
 */
fun Throwable.logException(message: String, length: Int) {
    Logger.log("logException: message: null cause: $this\nstackTrace: ${stackTrace.joinToString(separator = "\n")}")
}


/**
 * From API 28 this returns longVersionCode, which also holds the major version in its high 32
 * bits. Older devices only have the int versionCode, which is widened to Long.
 */
val PackageInfo.compatVersionCode: Long
    @Suppress("deprecation")
    get() = if (ApiLevels.isAtLeastApi28) longVersionCode else versionCode.toLong()


fun Context.dimensionFloat2(resId: Int): Float = resources.getDimension(resId)


/**
 * The longest child span is startDelay + duration. For example, children with (delay 100, duration
 * 200) and (0, 250) give 300.
 */
fun AnimatorSet.playAnimatorsTogether(elements: MutableList<Animator>) {
    var maxDuration = 0L
    for (animator in elements) {
        val currentTotal = animator.startDelay + animator.duration
        val exceeds = currentTotal > maxDuration
        if (exceeds) {
            maxDuration = currentTotal
        }
    }

    // An empty animator spanning the longest child keeps the set running for its full length
    val fakeTotalAnimator = ValueAnimator.ofInt(0, 0).apply {
        duration = maxDuration
    }

    // Inserting at index 0 changes the caller's list, which therefore must be mutable and still
    // holds the placeholder afterwards.
    elements.add(0, fakeTotalAnimator)
    playTogether(elements)
}

/**
 * Writes the negation of the stored value, or of defaultValue when the key is absent. commit
 * writes synchronously; apply queues the write to disk.
 */
fun SharedPreferences.toggleBoolean(
    key: String,
    defaultValue: Boolean,
    commit: Boolean
) {
    val current = getBoolean(key, defaultValue)
    val editor = edit()
    editor.putBoolean(key, !current)
    if (commit) {
        editor.commit()
    }
    else {
        editor.apply()
    }
}


fun logFormatted(message: String, format: String, arg: Any?) {
    logTag(message)
    String.format(format, arg)
}

/**
 * Euclidean distance; for example, (0,0) to (3,4) gives 5.
 */
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    return hypot(x2 - x1, y2 - y1)
}


/**
 * Masking drops the alpha byte, so 0xFF336699 becomes "#336699". Locale.ROOT keeps the hex digits
 * ASCII on every device locale.
 */
fun Int.toHexColor(): String = String.format(Locale.ROOT, "#%06X", this and 0xFFFFFF)


/**
 * Clears any existing tint list before applying a single color tint.
 */
fun Drawable.applyTint(color: Int) {
    setTintList(null)
    setTint(color)
}


/**
 * When the list is longer than n, this returns a subList view, so later changes to the original
 * show through. Otherwise it returns the list itself. A negative n throws
 * IllegalArgumentException.
 */
fun <T> List<T>.take(n: Int) : List<T> {
    require(n >= 0) { "Requested element count $n is less than zero." }
    val resultInit = when {
        size > n -> subList(0, n)
        else -> this
    }
    return resultInit
}


/**
 * Checks run in the order DID, issuer, signature. The same JWT is returned so calls can be
 * chained.
 */
fun JWT.verifyJwt(verifier: SignatureVerifier): JWT {
    // A missing "did" claim reads as null, so it fails against the verifier's DID
    // instead of throwing.
    if (claims["did"]?.asString() != verifier.did) {
        // DID不正なら例外。
        throw DIDException()
    }

    // 発行者を検証
    if (issuer != "launcher-backend") {
        // A missing issuer reads as null and fails here as well.
        throw SIException("issuer invalid.", null)
    }


    // 署名検証
    val signedPartEnd = toString().indexOfLast { it == '.' }


    // indexOfLast returns -1 for a token with no dot. Otherwise the signed input is
    // header.payload, everything before the last dot.
    if (signedPartEnd < 0) {
        throw SIException("JWT invalid.", null)
    }
    val bytes =
        try {
            // The signature segment is base64url without padding, so it is decoded with URL_SAFE
            // and NO_PADDING.
            Base64.decode(signature, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }
        catch (e: IllegalArgumentException) {
            throw SIException("Received bytes didn't correspond to a valid Base64 encoded string.", e)
        }

    val tokenBytes = toString().substring(0, signedPartEnd).toByteArray(Charsets.UTF_8)

    val verified = try {
        // The signature is checked as RSA over SHA-512 with the verifier's public key.
        val signature = Signature.getInstance("SHA512withRSA")
        signature.initVerify(verifier.publicKey)
        signature.update(tokenBytes)
        signature.verify(bytes)
    }
    catch (e: NoSuchAlgorithmException) {
        // A missing algorithm is rethrown unchecked rather than as SIException.
        throw RuntimeException(e)
    }
    catch (e: InvalidKeyException) {
        throw SIException("Invalid key specification.", null)
    }
    catch (e: SignatureException) {
        throw SIException("Signature exception.", null)
    }
    // verify returns false when the signature does not match the signed bytes.
    if (!verified) {
        throw SIException("Signature verification failed.", null)
    }
    return this
}

fun applyPatch(source: ByteSource, patchIn: InputStream, sink: OutputStream, sourceLength: Long) {
    // Both copy helpers read up to 16384 bytes at a time into this buffer, so it must be at least
    // that large.
    val copyBuffer = ByteArray(16384)
    val patchDataIn = DataInputStream(patchIn.buffered(4096))
    var outputLength: Long = 0

    // The header is a big-endian 4-byte int followed by a version byte. read() returns -1 at end
    // of stream, so a patch cut off before the version fails the version check.
    val magic = patchDataIn.readInt()
    if (magic != -771763713) {
        throw ca("Unexpected magic=%x".format(magic))
    }
    val version = patchDataIn.read()
    if (version != 4) {
        throw ca("Unexpected version=$version")
    }

    try {
        while (true) {
            // This is the output still allowed. For example, with sourceLength 1000 and 900 bytes
            // written, a copy of 200 throws "Output length overrun".
            val maxOutputLength = sourceLength - outputLength
            // Reaching the end of the stream before opcode 0 is an error.
            val opcode = patchDataIn.read().takeUnless { it == -1 } ?: throw IOException("Patch file overrun")

            if (opcode == 0) {
                break
            }

            // 1..246 copy that many bytes from the patch itself; 247/248 copy from the patch with an explicit
            // length; 249..255 copy a range of the source, differing only in the widths of offset and length
            when (opcode) {
                247 -> {
                    val length = patchDataIn.readUnsignedShort()
                    copyPatchData(copyBuffer, patchDataIn, sink, length, maxOutputLength)
                    outputLength += length
                }
                248 -> {
                    // readInt can yield a negative length; the copy helper rejects it.
                    val length = patchDataIn.readInt()
                    copyPatchData(copyBuffer, patchDataIn, sink, length, maxOutputLength)
                    outputLength += length
                }
                249 -> {
                    val inputOffset = patchDataIn.readUnsignedShort().toLong()
                    val length = patchDataIn.read().takeUnless { it == -1 } ?: throw IOException("Unexpected end of patch")
                    copySourceRange(copyBuffer, source, sink, inputOffset, length, maxOutputLength)
                    outputLength += length
                }
                250 -> {
                    val inputOffset = patchDataIn.readUnsignedShort().toLong()
                    val length = patchDataIn.readUnsignedShort()
                    copySourceRange(copyBuffer, source, sink, inputOffset, length, maxOutputLength)
                    outputLength += length
                }
                251 -> {
                    val inputOffset = patchDataIn.readUnsignedShort().toLong()
                    val length = patchDataIn.readInt()
                    copySourceRange(copyBuffer, source, sink, inputOffset, length, maxOutputLength)
                    outputLength += length
                }
                252 -> {
                    val inputOffset = patchDataIn.readInt().toLong()
                    val length = patchDataIn.read().takeUnless { it == -1 } ?: throw IOException("Unexpected end of patch")
                    copySourceRange(copyBuffer, source, sink, inputOffset, length, maxOutputLength)
                    outputLength += length
                }
                253 -> {
                    val inputOffset = patchDataIn.readInt().toLong()
                    val length = patchDataIn.readUnsignedShort()
                    copySourceRange(copyBuffer, source, sink, inputOffset, length, maxOutputLength)
                    outputLength += length
                }
                254 -> {
                    val inputOffset = patchDataIn.readInt().toLong()
                    val length = patchDataIn.readInt()
                    copySourceRange(copyBuffer, source, sink, inputOffset, length, maxOutputLength)
                    outputLength += length
                }
                255 -> {
                    // A negative offset from readLong is rejected in copySourceRange.
                    val inputOffset = patchDataIn.readLong()
                    val length = patchDataIn.readInt()
                    copySourceRange(copyBuffer, source, sink, inputOffset, length, maxOutputLength)
                    outputLength += length
                }
                else -> {
                    // The opcode itself is the length here, so opcode 10 copies the next 10 patch
                    // bytes.
                    copyPatchData(copyBuffer, patchDataIn, sink, opcode, maxOutputLength)
                    outputLength += opcode
                }
            }
        }
    }
    finally {
        // The flush runs whether the opcode loop ends at opcode 0 or by an exception.
        sink.flush()
    }
}

fun copySourceRange(
    buffer: ByteArray,
    inputBS: ByteSource,
    outputStream: OutputStream,
    inputOffset: Long,
    copyLength: Int,
    maxOutputLength: Long,
) {
    // Validation happens before anything is written, so a rejected copy writes nothing.
    if (copyLength < 0) {
        throw IOException("copyLength negative")
    }
    if (inputOffset < 0) {
        throw IOException("inputOffset negative")
    }
    if (copyLength.toLong() > maxOutputLength) {
        throw IOException("Output length overrun")
    }
    try {
        // The slice covers copyLength bytes of the source starting at inputOffset.
        val slice = SlicedByteSource(inputBS, inputOffset, copyLength.toLong())
        val copyInputStream = synchronized(slice) { slice.openStream(0L, slice.length()) }
        copyInputStream.use { input ->
            var bytesLeft = copyLength
            while (bytesLeft > 0) {
                val bytesToRead = minOf(bytesLeft, 16384)
                var bytesRead = 0
                // read may return fewer bytes than asked, so this inner loop repeats until the
                // chunk is full. A -1 means the source ended before offset + length.
                while (bytesRead < bytesToRead) {
                    val read = input.read(buffer, bytesRead, bytesToRead - bytesRead)
                    if (read == -1) {
                        throw IOException("truncated input stream")
                    }
                    bytesRead += read
                }
                outputStream.write(buffer, 0, bytesToRead)
                bytesLeft -= bytesToRead
            }
        }
    }
    catch (e: EOFException) {
        throw IOException("patch underrun", e)
    }
}

fun copyPatchData(
    buffer: ByteArray,
    patchData: DataInputStream,
    outputStream: OutputStream,
    copyLength: Int,
    maxOutputLength: Long,
) {
    if (copyLength < 0) {
        throw IOException("copyLength negative")
    }
    if (copyLength > maxOutputLength) {
        throw IOException("Output length overrun")
    }
    var bytesLeft = copyLength
    try {
        while (bytesLeft > 0) {
            val bytesToRead = minOf(bytesLeft, 16384)
            // readFully blocks until the chunk is filled, or throws EOFException if the patch ends
            // first.
            patchData.readFully(buffer, 0, bytesToRead)
            outputStream.write(buffer, 0, bytesToRead)
            bytesLeft -= bytesToRead
        }
    }
    catch (e: EOFException) {
        // A short patch is reported without the original exception as cause.
        throw IOException("patch underrun")
    }
}


/**
 * An explicit enabled state is left alone, and an explicit disabled state is switched to enabled.
 * Any other state, such as the default, falls through to the manifest check below. DONT_KILL_APP
 * keeps the app's process running across the change.
 */
fun PackageManager.enableComponentIfDisabled(componentName: ComponentName, flags: Int) {
    val packageName = componentName.packageName

    when (getComponentEnabledSetting(componentName)) {
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> {
        }

        PackageManager.COMPONENT_ENABLED_STATE_DISABLED -> {
            setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        else -> {
            var isComponentEnabled: Boolean

            // MATCH_DISABLED_COMPONENTS makes disabled components show up in the package info, so
            // they can be found and checked.
            val setting =
                flags or PackageManager.MATCH_DISABLED_COMPONENTS

            try {
                val componentInfos =
                    getPackageInfo(packageName, setting).let { packageInfo ->
                        arrayOf(
                            packageInfo.activities,
                            packageInfo.services,
                            packageInfo.providers
                        )
                    }

                var componentFound = false

                for (componentList in componentInfos) {
                    if (componentList != null && componentList.any { it.name == componentName.className }) {
                        componentFound = true
                        break
                    }
                }

                isComponentEnabled = componentFound

                if (isComponentEnabled) {
                    // The second search fetches the matching info. Its isEnabled is true only when
                    // both the component and its application are enabled.
                    val componentInfo = componentInfos.firstOrNull { infos ->
                        infos?.any { it.name == componentName.className } == true
                    }?.find { it.name == componentName.className }

                    isComponentEnabled = componentInfo?.isEnabled == true
                }

            }
            catch (e: PackageManager.NameNotFoundException) {
                // A package that cannot be found counts as not enabled, so the enable call below
                // is attempted.
                isComponentEnabled = false
            }

            if (!isComponentEnabled) {
                setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
    }
}


/**
 * amount 0 gives start and 1 gives stop; 0.25 between 10 and 20 gives 12.5. Values outside 0..1
 * extrapolate.
 */
fun lerp(start: Float, stop: Float, amount: Float): Float {

    return (1.0f - amount) * start + stop * amount
}

/** Reports a caught error to the error log. */
fun logError(error: Throwable) {
    ErrorLogger.logException(error, null)
}
