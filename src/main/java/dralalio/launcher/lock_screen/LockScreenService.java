/*
 * An accessibility service that publishes itself through a static weak reference once connected
 * and clears it on unbind; it ignores every event and interrupt.
 */
package dralalio.launcher.lock_screen;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.ref.WeakReference;

public final class LockScreenService extends AccessibilityService {
    /**
     * Null before connection and after unbind, and get() can return null once the service is
     * collected, so readers must check both the field and the referent.
     */
    public static WeakReference<LockScreenService> instance;

    public static final Companion Companion = new Companion(null);

    @Override   // android.accessibilityservice.AccessibilityService
    public void onServiceConnected() {
        LockScreenService.instance = new WeakReference<>(this);
    }

    @Override   // android.accessibilityservice.AccessibilityService
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override   // android.accessibilityservice.AccessibilityService
    public void onInterrupt() {
    }

    @Override   // android.accessibilityservice.AccessibilityService
    public boolean onUnbind(Intent intent) {
        LockScreenService.instance = null;
        // Returning false tells the system not to call onRebind for later binds.
        return false;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
