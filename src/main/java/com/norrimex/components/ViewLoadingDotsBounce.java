/*
 * Draws three bouncing oval dots in a row, each centered in an equal-weight slot. The constructor
 * builds the dots once. It takes their color from a plain-color background, if one was given, and
 * then clears that background. Bouncing needs the view's size, so the first layout sizes each dot
 * to a fifth of the width and starts staggered animations. Detaching stops them and clears the
 * started flag, so the next layout after a re-attach restarts them.
 */
package com.norrimex.components;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ViewLoadingDotsBounce extends LinearLayout {
  private Context context;

  //region -------------------------------------------------- Variables

  boolean started = false;
  private ObjectAnimator[] animators;
  private ImageView[] dots;
  /**
   * One drawable is the background of all three dots, so changing its color or size changes every
   * dot.
   */
  private GradientDrawable dotDrawable = new GradientDrawable();

  //endregion

  //region -------------------------------------------------- Constructor

  public ViewLoadingDotsBounce(Context context) {
    this(context, null);
  }

  public ViewLoadingDotsBounce(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every constructor ends here: it stores the context and builds the dots.
   */
  public ViewLoadingDotsBounce(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER);
    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    initDots();
  }

  //endregion

  //region -------------------------------------------------- Methods

  private void initDots() {
    // Only a solid ColorDrawable supplies the dot color; any other drawable, or no background,
    // leaves the dots gray.
    Drawable bgd = getBackground();
    int bgdColor = Color.GRAY;
    if (bgd instanceof ColorDrawable) bgdColor = ((ColorDrawable) bgd).getColor();
    // The color now lives on the dots, so the layout itself is cleared to transparent.
    setBackgroundColor(Color.TRANSPARENT);

    removeAllViews();
    dots = new ImageView[3];
    dotDrawable.setShape(GradientDrawable.OVAL);
    dotDrawable.setColor(bgdColor);
    // 200x200 is only the drawable's intrinsic size; onLayout later sets each dot's layout params
    // to a fifth of the view width.
    dotDrawable.setSize(200, 200);
    // Zero width with weight 1 splits the row evenly among the three holders.
    LayoutParams parmsDots = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
    parmsDots.weight = 1f;

    LinearLayout[] holders = new LinearLayout[3];

    for (int i = 0; i < 3; i++) {
      holders[i] = new LinearLayout(context);
      holders[i].setGravity(Gravity.CENTER);
      holders[i].setLayoutParams(parmsDots);
      dots[i] = new ImageView(context);
      dots[i].setBackground(dotDrawable);
      holders[i].addView(dots[i]);
      addView(holders[i]);
    }
  }

  private void startAnimations() {
    animators = new ObjectAnimator[3];
    // For a 300 px tall view the unit is 50, so each dot travels between 50 px below and 50 px
    // above its resting line.
    int heightUnit = getHeight() / 6;

    for (int i = 0; i < 3; i++) {
      // This offset must be set first, because a single-value animator takes the current
      // translation as its start and so runs from +heightUnit to -heightUnit.
      dots[i].setTranslationY(heightUnit);

      PropertyValuesHolder yBouncer = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_Y, -heightUnit);
      PropertyValuesHolder xBouncer = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_X, 0);
      animators[i] = ObjectAnimator.ofPropertyValuesHolder(dots[i], xBouncer, yBouncer);

      animators[i].setRepeatCount(ObjectAnimator.INFINITE);
      animators[i].setRepeatMode(ObjectAnimator.REVERSE);
      animators[i].setDuration(500);
      // Delays of 0, 166 and 332 ms, about a third of the 500 ms stroke each, offset the dots into
      // a wave.
      animators[i].setStartDelay(166 * i);

      animators[i].start();
    }
  }

  //endregion

  //region -------------------------------------------------- Overrides
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // animators stays null until the first layout has started them.
    if (animators != null) {
      for (int i = 0; i < 3; i++) {
        // isStarted also covers dots still waiting out their start delay.
        if (animators[i].isStarted()) {
          // Listeners are removed first, so neither end nor cancel fires callbacks.
          animators[i].removeAllListeners();
          animators[i].end();
          animators[i].cancel();
        }
      }
    }
    // The next layout after a re-attach starts the dots again.
    started = false;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // The flag stops later layout passes from resizing and restarting running animations.
    if (!started) {
      started = true;
      // Dots are square; for a 500 px wide view each dot is 100 px.
      LayoutParams parms = new LayoutParams(getWidth() / 5, getWidth() / 5);

      for (int i = 0; i < 3; i++) {
        dots[i].setLayoutParams(parms);
      }

      startAnimations();
    }
  }
  //endregion
}
