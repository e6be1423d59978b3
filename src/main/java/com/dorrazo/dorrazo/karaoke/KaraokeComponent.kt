/*
 * start sets the title, finds four views on the given activity, pairs each with a command id read
 * from integer resources, and binds every pair to the shared themer. stop unbinds exactly the
 * pairs it holds, then clears them, so a second stop does nothing. start replaces the list without
 * unbinding the earlier pairs, so stop reaches only the views of the latest start.
 */
package com.dorrazo.dorrazo.karaoke

import android.view.View
import android.widget.TextView
import com.dorrazo.robi.R
import com.dorrazo.dorrazo.base.UiComponent
import com.dorrazo.dorrazo.base.ui.theme.NightModeThemer
import com.younder.domain.model.Track

/**
 * Shows the track on the karaoke screen and keeps the screen's views bound to the themer until stop.
 */
class KaraokeComponent(private val themer: NightModeThemer) : UiComponent {
    /**
     * View and command-id pairs from the last start; empty before any start and after stop.
     */
    private var boundViews = emptyList<Pair<View, Int>>()

    fun start(activity: KaraokeActivity, track: Track) {
        (activity.findViewById(R.id.karaoke_title) as TextView).text = track.title
        boundViews = listOf(
                R.id.karaoke_player to R.integer.theme_command_player_bg,
                R.id.karaoke_waves to R.integer.theme_command_player_waves,
                R.id.karaoke_controls to R.integer.theme_command_player_controls,
                R.id.karaoke_share to R.integer.theme_command_share_id
        ).map { (viewId, commandId) ->
            activity.findViewById<View>(viewId) to activity.resources.getInteger(commandId)
        }
        for ((view, id) in boundViews) {
            themer.bindView(view, id)
        }
    }

    override fun stop() {
        for ((view, id) in boundViews) {
            themer.unbindView(view, id)
        }
        boundViews = emptyList()
    }
}
