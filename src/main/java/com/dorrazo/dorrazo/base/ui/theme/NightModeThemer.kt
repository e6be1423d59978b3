/*
 * Keeps a registry of bound views and windows and restyles them through the command factory
 * whenever the scheduler reports a change between day and night. The constructor reads the current
 * theme and subscribes to changes. Each change updates `night` and reapplies every binding with
 * animation. `bindView` and `bindWindow` style the new item at once without animation and keep it
 * for later updates until it is unbound.
 */
package com.dorrazo.dorrazo.base.ui.theme

import android.content.Context
import android.util.Log
import android.view.View
import android.view.Window
import com.dorrazo.robi.R
import com.dorrazo.dorrazo.theme.command.CommandViewFactory
import rx.android.schedulers.AndroidSchedulers
import java.util.HashMap

class NightModeThemer(private val context: Context,
                      nightModeEvaluator: DayNightScheduler) {
    private val windows = java.util.HashSet<Window>()
    /**
     * Maps each bound view to the command id that chooses how it is themed. A view bound twice
     * keeps only its latest id.
     */
    private val viewIds = HashMap<View, Int>()
    private val themeBinderFactory: CommandViewFactory = CommandViewFactory(context)
    private val statusBarCommandId = context.resources.getInteger(R.integer.theme_command_statusbar)
    private val splashWindowCommandId = context.resources.getInteger(R.integer.theme_command_splash_window_id)

    /**
     * Starts from the current clock, so bindings made before the first stream emission still get
     * the right theme. It is volatile because the subscription writes it.
     */
    @Volatile private var night: Boolean = nightModeEvaluator.isNight()

    init {
        nightModeEvaluator
                .observeTheme()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { theme ->
                    night = theme == DayNightScheduler.Theme.Night
                    // Runs on the main thread because of `observeOn`. It touches views and
                    // windows, and the collections are not synchronized.
                    applyToAll()
                }
    }

    private fun applyToAll() {
        for (view in viewIds.keys) {
            // The factory may return null for an id. Views with no binding are skipped.
            viewIds[view]?.let { id ->
                themeBinderFactory.createView(id, view, night, true)?.apply()
            }
        }
        for (window in windows) {
            // Windows always get the status-bar command on theme changes.
            themeBinderFactory.createWindowView(statusBarCommandId, window, night)?.apply()
        }
    }

    fun bindView(view: View, id: Int) {
        Log.d("NightModeThemer", "bindView id $id $view")
        viewIds.put(view, id)
        themeBinderFactory.createView(id, view, night, false)?.apply()
    }

    fun unbindView(v: View, id: Int) {
        viewIds.remove(v)
        Log.d("NightModeThemer", "unbindView id $id")
    }

    fun bindWindow(window: Window) {
        windows.add(window)
        themeBinderFactory.createWindowView(statusBarCommandId, window, night)?.apply()
    }

    fun unbindWindow(window: Window) {
        windows.remove(window)
    }

    fun applySplashWindow(window: Window) {
        // The splash window is styled once and not registered, so later theme changes leave it
        // alone.
        themeBinderFactory.createWindowView(splashWindowCommandId, window, night)?.apply()
    }
}
