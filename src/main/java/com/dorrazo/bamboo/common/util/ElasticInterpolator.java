/*
 * Elastic ease-out curve, 2^(-10t) times sin((t-0.075)·2π/0.3) plus 1, which gives 0 at t=0 and
 * about 1.0005 at t=1; the manager argument is unused.
 */
package com.dorrazo.bamboo.common.util;

import android.view.animation.Interpolator;

class ElasticInterpolator implements Interpolator {

   ElasticInterpolator(RedEnvelopeManager manager) {
   }

   public float getInterpolation(float input) {
      double pow = Math.pow(2.0D, (double)(-10.0F * input));
      return (float)(Math.sin(((double)input - 0.075D) * 6.283185307179586D / 0.3D) * pow + 1.0D);
   }
}
