/*
 * A FrameLayout that morphs between a rounded, narrow, inset card and a square-cornered panel as
 * wide as the screen. The corner radius drives everything: setProgress maps progress to a radius,
 * and setRadius derives the width, the margins and the ScalingState from it and writes them into
 * the layout params. onMeasure and onSizeChanged must run first, because they capture the original
 * margins, the collapsed width and the maximum radius that setRadius scales against. dispatchDraw
 * masks the children to a rounded rectangle of the current radius, and the same path backs the
 * shadow outline.
 */
package com.norrimex.components.scalingView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public class ScalingLayout extends FrameLayout {

    /**
     * Shared with the package; the constructor fills part of it and the first onSizeChanged fills
     * the rest.
     */
    ScalingSettings settings;
    private RectF bounds;
    private Path clipPath;
    private Path tempPath;
    private Paint paint;
    private ScalingListener listener;
    private ScalingOutlineProvider outlineProvider;
    private ScalingState state;
    /**
     * Current corner radius, from 0 (expanded) up to settings.radius (collapsed).
     */
    private float radius;
    private int width;
    /**
     * Left, top, right and bottom margins, scaled from originalMargins; both arrays stay null
     * until the first onMeasure.
     */
    private float margins[];
    private float originalMargins[];
    private ValueAnimator animator;

    public ScalingLayout(Context context) {
        super(context);
        initialize(context, null);
    }

    public ScalingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ScalingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public ScalingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        settings = new ScalingSettings(context, attrs);
        // The elevation set in XML is kept so that setRadius can apply it again on every step.
        settings.elevation = ViewCompat.getElevation(this);
        state = ScalingState.COLLAPSED;
        clipPath = new Path();
        tempPath = new Path();
        bounds = new RectF(0, 0, 0, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps only the part of the drawn children inside the rounded path
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The hardware layer gives the DST_IN paint an offscreen buffer that holds only this
        // view's pixels, so the mask does not cut into what lies behind the view.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // Starts with an empty 0 to 0 range; each update passes the animated value to setRadius as
        // a radius.
        animator = ValueAnimator.ofFloat(0, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRadius((Float) animation.getAnimatedValue());
            }
        });

    }

    private void setRadius(float radius) {
        // Negative radii are ignored, and values above settings.radius are clamped to it. This
        // needs the margin arrays from onMeasure and a nonzero settings.radius from onSizeChanged.
        if (radius < 0) return;
        this.radius = Math.min(radius, settings.radius);
        // width grows from the initial width to the screen width as the radius shrinks to zero
        float deltaWidth = settings.screenWidth - settings.width;
        // Example: screen 1080, collapsed width 600, settings.radius 250 and radius 125 give
        // deltaWidth 480 and tempWidth 600 + (480 - 240) = 840.
        float tempWidth = settings.width + (deltaWidth - (deltaWidth * this.radius / settings.radius));

        width = (int) (tempWidth > settings.screenWidth ? settings.screenWidth :
                tempWidth < settings.width ? settings.width : tempWidth);
        // Margins shrink in step with the radius: an original left margin of 40 becomes 20 at
        // radius 125 of 250, and every margin reaches 0 when expanded.
        margins[0] = this.radius * originalMargins[0] / settings.radius;
        margins[1] = this.radius * originalMargins[1] / settings.radius;
        margins[2] = this.radius * originalMargins[2] / settings.radius;
        margins[3] = this.radius * originalMargins[3] / settings.radius;
        // State follows the clamped radius, so progress must be exactly 0 to reach COLLAPSED or
        // exactly 1 to reach EXPANDED.
        state = this.radius == 0 ? ScalingState.EXPANDED : this.radius == settings.radius ? ScalingState.COLLAPSED : ScalingState.PROGRESSING;
        if (listener != null && state != ScalingState.COLLAPSED) {
        }
        ViewCompat.setElevation(this, settings.elevation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ViewCompat.getElevation(this) > 0)
            try {
                // Installs a new provider that reads clipPath, so the shadow follows the rounded
                // shape drawn last.
                setOutlineProvider(getOutlineProvider());
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Writes width and margins straight into the existing params, which must be
        // MarginLayoutParams, then asks for a new layout.
        getLayoutParams().width = width;
        MarginLayoutParams layoutParams = ((MarginLayoutParams) getLayoutParams());
        layoutParams.setMargins((int) margins[0], (int) margins[1], (int) margins[2], (int) margins[3]);
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring around the children keeps any canvas changes they leave behind from
        // shifting the mask path.
        int i = canvas.save();
        super.dispatchDraw(canvas);
        canvas.restoreToCount(i);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
        canvas.drawPath(clipPath, paint);
    }

    @Override
    public ViewOutlineProvider getOutlineProvider() {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setConvexPath(clipPath);
            }
        };
    }

    public ScalingSettings getSettings() {
        return settings;
    }

    public ScalingState getState() {
        return state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Margins are captured only once, before setRadius starts rewriting them, so
        // originalMargins keeps the XML values for every later step.
        if (originalMargins == null) {
            originalMargins = new float[4];
            margins = new float[4];
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            originalMargins[0] = margins[0] = params.leftMargin;
            originalMargins[1] = margins[1] = params.topMargin;
            originalMargins[2] = margins[2] = params.rightMargin;
            originalMargins[3] = margins[3] = params.bottomMargin;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only on the first size: the collapsed width and maximum radius come from it. Example:
        // height 101 and maxScale 5 give (101 / 2) * 5 = 50 * 5 = 250, because h / 2 is integer
        // division.
        if (!settings.initialized) {
            settings.initialized = true;
            settings.width = w;
            settings.radius = h / 2 * settings.maxScale;
            this.width = w;
            this.radius = settings.radius;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) outlineProvider = new ScalingOutlineProvider(w, h, this.radius);
        }
        bounds.set(0, 0, w, h);
        // The outline uses the requested width, not the new measured w.
        w = width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ViewCompat.getElevation(this) > 0) {
            try {
                outlineProvider.height = h;
                outlineProvider.width = w;
                outlineProvider.radius = this.radius;
                setOutlineProvider(outlineProvider);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        invalidate();
    }

    public void setListener(ScalingListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        // Progress outside 0 to 1 is ignored. A progress of 0 gives the full radius (collapsed)
        // and 1 gives radius 0 (expanded).
        if (progress > 1 || progress < 0) return;
        setRadius(settings.radius - settings.radius * progress);
    }
}
