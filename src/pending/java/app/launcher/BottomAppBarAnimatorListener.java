/*
 * Animator listener for a BottomAppBar animation. onAnimationStart increments a counter field on
 * the bar. onAnimationEnd calls a static hook on the bar and then sets another of its fields to
 * null.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bar) {
        super();
        this.bottomAppBar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BottomAppBar.KdLKm3Eufe4LkdfrHOo(this.bottomAppBar);
        Objects.requireNonNull(this.bottomAppBar);
        // This field is cleared only after the static call, so that call still sees its earlier
        // value.
        this.bottomAppBar.SXb1kvstu75PaoLkqMiKyRqz9 = null;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        BottomAppBar bar = this.bottomAppBar;
        bar.HAEijDURV425fMV5fV59U8RU++;
    }
}
