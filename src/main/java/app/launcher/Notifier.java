package app.launcher;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import com.auth0.android.jwt.JWT;

import dralalio.launcher.util.DIDException;
import dralalio.launcher.util.SIException;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Something told of a value (a registry's subscribers, for one); the static methods are small
 * logging and resource helpers shared by unrelated callers.
 */
public interface Notifier<T> {
    /** Tells this of value. */
    void notify(T value);

    /** Reports a caught error to the error log. */
    static void logError(Throwable error) {
        ErrorLogger.logException(error, null);
    }

    /** Logs a formatted debug message under the given tag, when debug logging is on for it. */
    static void logFormatted(String tag, String format, Object... args) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, args));
        }
    }

    /** Logs a debug mark under the given tag, when debug logging is on for it. */
    static void logTag(String tag) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, tag);
        }
    }

    /** The dimension resource as a float, in pixels. */
    static float dimensionFloat(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    /** Reports a caught error to the error log, with a tag when there is one, at the given level. */
    static void logError(Throwable error, String tag, int level) {
        ErrorLogger.logWithLevel(error, tag, level);
    }

    /** Logs the error and shows its message as a toast on context. */
    static void showErrorToast(Throwable error, Context context, String tag, int flags) {
        ErrorReporter.report(error, tag == null || tag.isEmpty() ? null : tag);
        ErrorReporter.logWithToast(error, context);
    }

    /** The first count elements of list. */
    static <E> List<E> take(List<? extends E> list, int count) {
        return CollectionsKt.take(list, count);
    }

    /** The dimension resource as a pixel offset. */
    static int dimensionPixelOffset2(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelOffset(dimenRes);
    }

    /** The value of a theme attribute of context, read into value. */
    static int resolveIntAttr(Context context, int attr, TypedValue value, boolean resolveRefs) {
        context.getTheme().resolveAttribute(attr, value, resolveRefs);
        return value.data;
    }

    /** The colour as #AARRGGBB. */
    static String toHexColor(int color) {
        return String.format("#%08X", color);
    }

    /**
     * Checks a server-signed token: its RS256 signature against the verifier's public key, then
     * its "did" claim against the verifier's device id.
     */
    static void verifyJwt(JWT jwt, SignatureVerifier verifier) throws SIException, DIDException {
        String token = jwt.toString();
        int dot = token.lastIndexOf('.');
        boolean valid;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(verifier.publicKey);
            signature.update(token.substring(0, dot).getBytes(StandardCharsets.US_ASCII));
            valid = signature.verify(Base64.decode(token.substring(dot + 1), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        } catch (Exception e) {
            throw new SIException("signature could not be checked", e);
        }
        if (!valid) {
            throw new SIException("signature invalid", null);
        }
        if (!verifier.did.equals(jwt.getClaim("did").asString())) {
            throw new DIDException();
        }
    }

    // ---- Appended (h6): the component switch of Notifier.kt, for Java callers (RatePromptManager) ----
    /**
     * Enables componentName unless it is enabled already: an explicit enabled state is kept, an
     * explicit disabled one is switched on, and the default state is taken from the manifest
     * (activities, services and providers; flags are added to the package lookup).
     */
    static void enableComponentIfDisabled(android.content.pm.PackageManager pm, android.content.ComponentName componentName, int flags) {
        int state = pm.getComponentEnabledSetting(componentName);
        if (state == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return;
        }
        boolean enabled = false;
        if (state != android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            try {
                android.content.pm.PackageInfo info = pm.getPackageInfo(componentName.getPackageName(),
                        flags | android.content.pm.PackageManager.MATCH_DISABLED_COMPONENTS);
                android.content.pm.ComponentInfo[][] lists = { info.activities, info.services, info.providers };
                search:
                for (android.content.pm.ComponentInfo[] list : lists) {
                    if (list == null) continue;
                    for (android.content.pm.ComponentInfo component : list) {
                        if (component.name.equals(componentName.getClassName())) {
                            enabled = component.isEnabled();
                            break search;
                        }
                    }
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                enabled = false;
            }
        }
        if (!enabled) {
            pm.setComponentEnabledSetting(componentName,
                    android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    android.content.pm.PackageManager.DONT_KILL_APP);
        }
    }
}
