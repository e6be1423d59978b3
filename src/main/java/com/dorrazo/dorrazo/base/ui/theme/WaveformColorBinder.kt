/*
 * Sets the start and end wave colours on a waveform view for day or night. The `animate` flag is
 * ignored, so colours always change at once.
 */
package com.dorrazo.dorrazo.base.ui.theme

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import com.dorrazo.robi.R
import com.dorrazo.dorrazo.player.waves.WaveformView

class WaveformColorBinder(private val view: View,
                          private val night: Boolean,
                          private val animate: Boolean): ThemeBinding {
    override fun apply() {
        // Any other kind of view passed in is left untouched, without an error.
        if (view is WaveformView) {
            val colors = waveColors(view.context, night)
            view.setColors(colors.first, colors.second)
        }
    }

    /**
     * Returns the pair as start then end, matching the order `setColors` receives them. The night
     * colours are chosen when `night` is true, and the day colours otherwise.
     */
    private fun waveColors(context: Context, night: Boolean): Pair<Int, Int> {
        val start: Int
        val end: Int
        if (night) {
            start = ContextCompat.getColor(context, R.color.wave_start_color_night)
            end= ContextCompat.getColor(context, R.color.wave_end_color_night)
        } else {
            start = ContextCompat.getColor(context, R.color.wave_start_color)
            end = ContextCompat.getColor(context, R.color.wave_end_color)
        }
        return start to end
    }
}
