/*
 * Watches vertical drags to peek or hide the status bar and, on release, turns a fast vertical
 * fling into opening the notification shade or moving between the home and search screens.
 * startTracking arms a gesture, only while a touch is in progress: it obtains a VelocityTracker
 * and picks mode 1 for a peeking drag or 3 otherwise. onTouch feeds move events to the tracker and
 * the peek hysteresis, and on up or cancel springs the rubber band back, classifies the fling,
 * releases the tracker and returns to mode 2. onTouch always returns false, so events still reach
 * the view.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import dralalio.launcher.R;
import dralalio.launcher.model.HomeUiCommand;
import dralalio.launcher.ui.RubberBandLayout;

public final class PeekGestureListener implements View.OnTouchListener, LayoutState.Listener, KoinComponent {
    public static final Companion Companion = new Companion(null);
    public boolean awaitingFirstMove;
    public final Context context;
    public int gestureMode;
    public boolean isPeeking;
    public boolean isTouching;
    /**
     * Thirty times the platform's scaled minimum fling velocity in pixels per second; a scaled
     * minimum of 50 gives 1500.
     */
    public float minFlingVelocity;
    /**
     * The Y line the finger must cross to toggle the peek: one peekThreshold below the finger
     * while hidden, one above while peeking.
     */
    public float peekStartY;
    public float peekThreshold;
    public final SharedPreferences prefs;
    public final RubberBandLayout rubberBand;
    public final BackHandler launcherStateManager;
    public final HomeActivityController statusBarController;
    public VelocityTracker velocityTracker;

    public PeekGestureListener(Context context, RubberBandLayout rubberBand) {
        this.context = context;
        this.rubberBand = rubberBand;
        this.statusBarController = (HomeActivityController) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null);
        this.launcherStateManager = (BackHandler) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null);
        this.prefs = (SharedPreferences) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
        // Mode 2 is idle: neither fling branch nor the peek logic runs until startTracking
        // switches it.
        this.gestureMode = 2;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        viewConfiguration.getScaledMinimumFlingVelocity();
        this.minFlingVelocity = 30.0f * viewConfiguration.getScaledMinimumFlingVelocity();
        this.peekThreshold = context.getResources().getDimension(R.dimen.gesture_peek_status_bar_threshold);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override // android.view.View.OnTouchListener
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // ACTION_UP or ACTION_CANCEL ends the gesture; the spring-back and flag resets happen even
        // if no tracker was obtained.
        if (action == 1 || action == 3) {
            this.rubberBand.startSpring(0.0f);
            this.isTouching = false;
            this.awaitingFirstMove = false;
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                // Units of 1000 give pixels per second, matching minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = velocityTracker.getYVelocity(event.getPointerId(event.getActionIndex()));
                if (Math.abs(yVelocity) > this.minFlingVelocity) {
                    // A downward fling in mode 1 returns to the root when search is showing and
                    // home search is enabled; otherwise it expands the notification shade, logging
                    // any reflection failure.
                    if (yVelocity > 0.0f && this.gestureMode == 1) {
                        if (this.launcherStateManager.getScreenValue() == ItemType.SEARCH && this.prefs.getBoolean("dralalio.launcher.key.HOME_SEARCH", false)) {
                            this.launcherStateManager.popToRoot();
                        } else {
                            Context context = this.context;
                            // Expands the notification shade through the hidden StatusBarManager API
                            try {
                                Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel")
                                        .invoke(context.getSystemService("statusbar"));
                            } catch (Exception e) {
                                ErrorLogger.logWithLevel(e, null, 1);
                            }
                        }
                    } else if (yVelocity < 0.0f && this.gestureMode == 3 && this.launcherStateManager.getScreenValue() == ItemType.HOME && this.prefs.getBoolean("dralalio.launcher.key.HOME_SEARCH", false)) {
                        // An upward fling in mode 3 on the home screen, with home search enabled,
                        // pops the screen.
                        this.launcherStateManager.popScreen();
                    }
                }
                // Recycling and nulling the tracker lets the next startTracking obtain a fresh
                // one.
                velocityTracker.clear();
                velocityTracker.recycle();
                this.velocityTracker = null;
            }
            this.gestureMode = 2;
            return false;
        } else if (action != 2) {
            return false;
        } else {
            // ACTION_MOVE marks the touch active, which startTracking requires before it arms a
            // gesture.
            this.isTouching = true;
            if (this.gestureMode == 1) {
                // With a threshold of 24: a first move at y=100 sets the line to 124; moving to
                // 130 crosses it, emits PEEK unless search is showing, and sets the line to 106;
                // moving back to 100 emits HIDE and resets it to 124.
                if (this.awaitingFirstMove) {
                    this.peekStartY = event.getY() + this.peekThreshold;
                    this.awaitingFirstMove = false;
                } else if (this.isPeeking) {
                    if (event.getY() < this.peekStartY) {
                        this.statusBarController.getRequests().tryEmit(HomeUiCommand.HIDE_STATUS_BAR);
                        this.peekStartY = event.getY() + this.peekThreshold;
                        this.isPeeking = false;
                    }
                } else if (event.getY() > this.peekStartY) {
                    if (this.launcherStateManager.getScreenValue() != ItemType.SEARCH) {
                        this.statusBarController.getRequests().tryEmit(HomeUiCommand.PEEK_STATUS_BAR);
                    }
                    this.peekStartY = event.getY() - this.peekThreshold;
                    this.isPeeking = true;
                }
            }
            VelocityTracker velocityTracker2 = this.velocityTracker;
            // Moves before startTracking obtains a tracker are not recorded, so the release
            // velocity covers only the armed part of the drag.
            if (velocityTracker2 == null) {
                return false;
            }
            velocityTracker2.addMovement(event);
            return false;
        }
    }

    @Override
    public void onGestureEnd() {
    }

    @Override
    public void startTracking(boolean peeking) {
        // Arms once per touch: a call while a tracker exists, or outside an active touch, is
        // ignored.
        if (this.velocityTracker == null && this.isTouching) {
            this.velocityTracker = VelocityTracker.obtain();
            this.awaitingFirstMove = true;
            // isPeeking is cleared only for a peeking gesture, since mode 3 never reads it.
            if (peeking) {
                this.isPeeking = false;
            }
            this.gestureMode = !peeking ? 3 : 1;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
