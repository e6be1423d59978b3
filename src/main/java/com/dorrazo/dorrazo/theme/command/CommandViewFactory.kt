/*
 * Maps integer theme command ids to binders that apply night-mode styling to a view. The four ids
 * are read from integer resources once, at construction. createView compares the requested id
 * against them and returns the matching binder, built with the view, the night-mode flag and the
 * animation flag. Any other id gives null. createWindowView returns null for every id.
 */
package com.dorrazo.dorrazo.theme.command

import android.content.Context
import android.view.View
import android.view.Window
import com.dorrazo.robi.R
import com.dorrazo.dorrazo.base.ui.theme.PlayerButtonsBinder
import com.dorrazo.dorrazo.base.ui.theme.ShareBackgroundBinder
import com.dorrazo.dorrazo.base.ui.theme.ThemeBinding
import com.dorrazo.dorrazo.base.ui.theme.ViewBackgroundBinder
import com.dorrazo.dorrazo.base.ui.theme.WaveformColorBinder

class CommandViewFactory(context: Context) {


    /**
     * The ids come from resources, so if two resources hold the same value, the first matching
     * branch in createView wins.
     */
    private val wavesId = context.resources.getInteger(R.integer.theme_command_player_waves)
    private val backgroundId = context.resources.getInteger(R.integer.theme_command_player_bg)
    private val controlsId = context.resources.getInteger(R.integer.theme_command_player_controls)
    private val shareId = context.resources.getInteger(R.integer.theme_command_share_id)


    fun createView(
            id: Int,
            view: View,
            isNightMode: Boolean,
            withAnimation: Boolean
    ): ThemeBinding? = when (id) {
        wavesId -> WaveformColorBinder(view, isNightMode, withAnimation)
        backgroundId -> ViewBackgroundBinder(view, isNightMode, withAnimation)
        controlsId -> PlayerButtonsBinder(view, isNightMode, withAnimation)
        shareId -> ShareBackgroundBinder(view, isNightMode, withAnimation)
        else -> null
    }

    @Suppress("UNUSED_PARAMETER")
    fun createWindowView(
            id: Int,
            window: Window,
            isNightMode: Boolean
    ): ThemeBinding? = when (id) {
        else -> null
    }
}
