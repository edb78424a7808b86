/*
 * Holds a floating action button's display state as LiveData and paints it onto a
 * FloatingActionButton. bind copies a BaseHomeItem's badge into labelData, builds currentTint from
 * its icon and blend flag, republishes the tint, and sets visibilityFlags from isAttachable.
 * updateTint and apply copy currentTint into appliedTint unless useBaseColor (or, for apply,
 * scrolling) suppresses it, so changing those fields shows nothing until one of them runs.
 * applyTint and applyTheme then color the button through TintColorResolver.
 * MutableLiveData.setValue must run on the main thread.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PreferenceSet {
    public static final TintColorResolver Companion = new TintColorResolver(null);

    public final MutableLiveData<LabelItem> labelData = new MutableLiveData<>();

    public final MutableLiveData<FabState> appliedTint;

    public final MutableLiveData<Boolean> visibilityFlags;

    public FabState currentTint;

    public boolean useBaseColor;

    public final SyncService owner;

    /**
     * Stateless chooser of the (icon tint, background) color pair, shared through Companion.
     */
    public static final class TintColorResolver {
        public TintColorResolver(DefaultConstructorMarker sentinelSeed) {
        }

        public final Pair<Integer, Integer> resolve(FabState fabState, TintValues sourceTint, Context context) {
            TintValues tint = sourceTint;
            // With no tint values it returns null, and applyTint then leaves the button unchanged.
            if (tint == null) {
                return null;
            } else if (fabState.blendInWithBackground) {
                return new Pair<>(tint.tint, tint.baseColor);
            } else {
                // Fall back to white on the theme's primary color.
                TypedArray attrs = context.obtainStyledAttributes(new int[]{R.attr.primaryColorAgainstWhite});
                try {
                    return new Pair<>(ContextCompat.getColor(context, R.color.white), attrs.getColor(0, 0));
                } finally {
                    // A TypedArray must be recycled after reading; finally also covers an
                    // exception from getColor.
                    attrs.recycle();
                }
            }
        }
    }

    public PreferenceSet(SyncService syncService) {
        this.owner = syncService;
        this.appliedTint = new MutableLiveData<>();
        this.visibilityFlags = new MutableLiveData<>();
    }

    public final void updateTint() {
        FabState next = this.currentTint;
        if (next == null || this.useBaseColor) {
            next = null;
        }
        // areEqual is null-safe; skipping equal values keeps observers from firing on an unchanged
        // state.
        if (!Intrinsics.areEqual(appliedTint.getValue(), next)) {
            appliedTint.setValue(next);
        }
    }

    public final void applyTint(FloatingActionButton floatingActionButton, TintValues tintValues) {
        Pair<Integer, Integer> resolve;
        FloatingActionButton fab = floatingActionButton;
        TintValues values = tintValues;
        FabState fabState = appliedTint.getValue();
        // Does nothing while appliedTint is null, which is what updateTint and apply publish when
        // the tint is suppressed or there is no icon.
        if (fabState != null && (resolve = Companion.resolve(fabState, values, fab.getContext())) != null) {
            int tintColor = ((Number) resolve.getFirst()).intValue();
            int backgroundColor = ((Number) resolve.getSecond()).intValue();
            fabState.image.setTint(tintColor);
            // A zero background leaves the existing background tint in place.
            if (backgroundColor != 0) {
                ViewCompat.setBackgroundTintList(fab, ColorStateList.valueOf(backgroundColor));
            }
        }
    }

    public final void bind(BaseHomeItem flowData) {
        LabelItem labelItem = flowData.getBadge();
        if (!Intrinsics.areEqual(labelData.getValue(), labelItem)) {
            labelData.setValue(labelItem);
        }
        Drawable drawable = flowData.getIcon();
        // A null icon clears currentTint, so the publish that follows sets appliedTint to null.
        currentTint = drawable == null ? null : new FabState(drawable, flowData.blendInWithBackground());
        // bind calls updateTint rather than apply, so the scrolling flag is not checked here.
        updateTint();
        // Unlike the label, this is set unconditionally, so observers are notified on every bind.
        visibilityFlags.setValue(flowData.isAttachable());
    }

    /** Tints the fab, when there is one, with the home screen colours: accent over background. */
    public final void applyTheme(FloatingActionButton fab, ThemeColors colors) {
        if (fab != null) {
            applyTint(fab, new TintValues(colors.accentColor, colors.backgroundColor));
        }
    }

    /** Whether the home list is being scrolled; the button is hidden meanwhile. */
    public boolean scrolling;

    /** As updateTint, and the button is also hidden (no state) while the list scrolls. */
    public final void apply() {
        FabState next = this.currentTint;
        if (next == null || this.useBaseColor || this.scrolling) {
            next = null;
        }
        if (!Intrinsics.areEqual(appliedTint.getValue(), next)) {
            appliedTint.setValue(next);
        }
    }
}
