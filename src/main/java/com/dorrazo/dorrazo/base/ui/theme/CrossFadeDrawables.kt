/*
 * Builds a two-layer drawable with cross-fading turned on and starts it fading from `from` to `to`
 * over 500 milliseconds.
 */
package com.dorrazo.dorrazo.base.ui.theme

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

fun crossFade(from: Drawable, to: Drawable): TransitionDrawable {
    val transitionDrawable = TransitionDrawable(arrayOf(from, to))
    transitionDrawable.isCrossFadeEnabled = true
    transitionDrawable.startTransition(500)
    return transitionDrawable
}
