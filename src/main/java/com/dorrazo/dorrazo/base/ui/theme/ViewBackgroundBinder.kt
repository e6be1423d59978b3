/*
 * Swaps the view's background for the day or night player drawable. It fades only when animation
 * is requested and the view is on screen.
 */
package com.dorrazo.dorrazo.base.ui.theme

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import com.dorrazo.robi.R

class ViewBackgroundBinder(private val view: View,
                           private val night: Boolean,
                           private val animate: Boolean): ThemeBinding {
    override fun apply() {
        val playerBackground: Drawable = if (night){
            ContextCompat.getDrawable(view.context, R.drawable.wrapper_player_bg_night)
        }else {
            ContextCompat.getDrawable(view.context, R.drawable.wrapper_player_bg)
        }
        // The fade starts from whatever background the view has at that moment, so repeated
        // changes fade from the last drawable applied.
        if (animate && view.isShown){
            view.background = crossFade(view.background, playerBackground)
        }else {
            view.background = playerBackground
        }
    }
}
