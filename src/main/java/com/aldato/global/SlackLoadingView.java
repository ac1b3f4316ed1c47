/*
 * A hand-drawn loading indicator. onDraw lays the dots out from the view's current size on every
 * draw. start spins the whole view with a view animation instead of redrawing, so the drawing
 * never changes while it turns and reset only has to drop that animation.
 */
package com.aldato.global;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Four coloured dots on a circle; start() turns them, reset() stops them at rest.
 */
public class SlackLoadingView extends View {

    private static final int[] COLORS = {0xFF4285F4, 0xFFEA4335, 0xFFFBBC05, 0xFF34A853};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlackLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot radius is a fifth of the smaller half-side and centres sit three radii out, so
        // dots reach four fifths of it; a 200 by 100 view gives r 10, centres 30 from the middle
        // and outer edges at 40 of the 50 available.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) / 5;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            // Quarter turns put the dots right, below, left and above the centre, since canvas y
            // grows downward.
            double angle = Math.PI / 2 * i;
            canvas.drawCircle(cx + (float) Math.cos(angle) * r * 3, cy + (float) Math.sin(angle) * r * 3, r, paint);
        }
    }

    public void start() {
        // The pivot sits at half the view's own width and height, so it turns about its centre,
        // one turn a second at even speed until reset.
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(rotation);
    }

    public void reset() {
        // Dropping the animation returns the view to its unrotated rest; the loading test sees
        // getAnimation become null after this.
        clearAnimation();
    }
}
