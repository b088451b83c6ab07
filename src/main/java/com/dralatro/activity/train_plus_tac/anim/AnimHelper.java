/*
 * Wraps a PulseAnimator in a small builder: with stores the animator, duration overrides the
 * default of 1000 ms and returns the same helper for chaining, and playOn hands both to play.
 */
package com.dralatro.activity.train_plus_tac.anim;

import android.view.View;

/**
 * Plays an animator on a view: AnimHelper.with(animator).duration(ms).playOn(view).
 */
public class AnimHelper {
    private final PulseAnimator animator;
    private long duration = 1000L;

    private AnimHelper(PulseAnimator animator) {
        this.animator = animator;
    }

    public static AnimHelper with(PulseAnimator animator) {
        return new AnimHelper(animator);
    }

    public AnimHelper duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(View target) {
        animator.play(target, duration);
    }
}
