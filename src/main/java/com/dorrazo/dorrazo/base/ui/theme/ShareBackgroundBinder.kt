/*
 * Sets the view's background to the day or night share colour straight away. The `animate` flag is
 * stored but not used, so there is never a fade.
 */
package com.dorrazo.dorrazo.base.ui.theme

import android.support.v4.content.ContextCompat
import android.view.View
import com.dorrazo.robi.R

class ShareBackgroundBinder(private val view: View,
                            private val night: Boolean,
                            private val animate: Boolean): ThemeBinding {
    override fun apply() {
        val padColor = if (night) {
            ContextCompat.getColor(view.context, R.color.karaoke_share_bg_night)
        } else {
            ContextCompat.getColor(view.context, R.color.karaoke_share_bg_day)
        }
        view.setBackgroundColor(padColor)
    }
}
