package com.ixrozo.extralib;

import com.cymetor.R;

/**
 * Enter and exit animations for moving to a new screen, sliding from right to left.
 */
public final class TransitionAnim {
  public static final int enterAnim = R.anim.fling_in_right2left;
  public static final int exitAnim = R.anim.fling_out_right2left;
}
