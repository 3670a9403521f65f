/*
 * Builds matching 200 ms enter and exit animations that combine a vertical slide with a fade from
 * or to transparent.
 */
package me.tutu.robot.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * 创建一个从纵向偏移处移回并渐现的动画
     */
    public static Animation createEnterAnimation(Context ctx, int startY) {
        AnimationSet set = new AnimationSet(ctx, null);
        // setFillAfter keeps the end state, so after the exit animation a view stays transparent
        // at targetY until another animation or clearAnimation replaces it.
        set.setFillAfter(true);

        // Offsets are absolute pixels relative to the view's laid-out position, and the end value
        // 0 returns the view to that spot.
        Animation animTranslate = new TranslateAnimation(0, 0, startY, 0);
        animTranslate.setDuration(200);
        set.addAnimation(animTranslate);

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(200);
        set.addAnimation(alpha);
        return set;
    }

    /**
     * 创建一个向纵向偏移处移动并渐隐的动画
     */
    public static Animation createExitAnimation(Context ctx, int targetY) {
        AnimationSet set = new AnimationSet(ctx, null);
        set.setFillAfter(true);

        // This mirrors the enter animation, starting at the laid-out position and ending targetY
        // pixels away.
        Animation animTranslate = new TranslateAnimation(0, 0, 0, targetY);
        animTranslate.setDuration(200);
        set.addAnimation(animTranslate);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(200);
        set.addAnimation(alpha);
        return set;
    }
}
