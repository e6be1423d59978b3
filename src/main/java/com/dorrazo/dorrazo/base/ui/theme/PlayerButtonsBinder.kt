/*
 * Restyles the four player control buttons for day or night. Each button gets a fresh, mutated
 * copy of its day or night drawable. When animation is wanted and the view is on screen, the
 * button instead gets a cross-fade from the other theme's icon to the target one.
 */
package com.dorrazo.dorrazo.base.ui.theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import com.dorrazo.robi.R

class PlayerButtonsBinder(private val view: View,
                          private val night: Boolean,
                          private val animate: Boolean): ThemeBinding {
    override fun apply() {
        // Animation is skipped for hidden views, since a fade nobody sees would only delay the
        // final drawable.
        val shouldAnimate = animate && view.isShown
        val context = view.context
        (view.findViewById(R.id.play_prev_btn) as ImageView).setImageDrawable(
                themedIcon(
                        context,
                        R.drawable.ic_backward_button_selector,
                        R.drawable.ic_backward_button_night_selector,
                        shouldAnimate))
        (view.findViewById(R.id.play_next_btn) as ImageView).setImageDrawable(
                themedIcon(
                        context,
                        R.drawable.ic_forward_button,
                        R.drawable.ic_forward_button_night,
                        shouldAnimate))
        (view.findViewById(R.id.play_shuffle_btn) as RadioButton).setButtonDrawable(
                themedIcon(
                        context,
                        R.drawable.shuffle_button_selector,
                        R.drawable.shuffle_button_night_selector,
                        shouldAnimate))
        (view.findViewById(R.id.play_repeat_btn) as ImageView).setImageDrawable(
                themedIcon(
                        context,
                        R.drawable.ic_repeat_selector,
                        R.drawable.ic_repeat_selector_night,
                        shouldAnimate))
    }

    private fun themedIcon(context: Context,
                           @DrawableRes dayIconId: Int,
                           @DrawableRes nightIconId: Int,
                           shouldAnimate: Boolean): Drawable {
        // `mutate` keeps changes to these drawables from spreading to other users of the same
        // resource. The `!!` throws if a resource cannot be loaded.
        val dayIcon = ResourcesCompat.getDrawable(context.resources, dayIconId, null)!!.mutate()
        val nightIcon = ResourcesCompat.getDrawable(context.resources, nightIconId, null)!!.mutate()
        // Without animation, only the target icon is used. With animation, the fade always starts
        // from the opposite theme's icon, whatever the button showed before.
        return if (!shouldAnimate) {
            if (night) nightIcon else dayIcon
        } else if (night) {
            crossFade(dayIcon, nightIcon)
        } else {
            crossFade(nightIcon, dayIcon)
        }
    }
}
