/*
 * Scales a view's X and Y together from 1 to 1.1 and back to 1 over the given duration, using one
 * AnimatorSet kept for the life of this object.
 */
package com.dralatro.activity.train_plus_tac.anim;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * A pulse: the view grows by a tenth and shrinks back.
 */
public class PulseAnimator {
    private final AnimatorSet animatorSet = new AnimatorSet();

    void play(View target, long duration) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "scaleY", 1, 1.1f, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 1.1f, 1));
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
