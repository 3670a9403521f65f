/*
 * Stand-in for the Louvre gallery library (com.andremion.louvre, a fork not served by any registry).
 * SimpleTransitionListener: a TransitionListener with empty methods, so callers override only what
 * they need.
 */
package com.andremion.louvre.util.transition;

import android.annotation.TargetApi;
import android.transition.Transition;

@TargetApi(19)
public abstract class SimpleTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
