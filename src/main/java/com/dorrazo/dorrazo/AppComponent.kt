/*
 * Builds the app-wide objects once: the AppStateObserver goes into a DayNightScheduler, the
 * NightModeThemer takes that scheduler, and the one themer is handed both to the karaoke component
 * and, through inject, to each KaraokeActivity that asks. ScreenComponent reaches these objects
 * through DorrazoApp, so it works only after the application's onCreate has created them.
 */
package com.dorrazo.dorrazo

import android.app.Application
import com.dorrazo.dorrazo.base.BaseActivity
import com.dorrazo.dorrazo.base.ui.theme.DayNightScheduler
import com.dorrazo.dorrazo.base.ui.theme.NightModeThemer
import com.dorrazo.dorrazo.karaoke.KaraokeActivity
import com.dorrazo.dorrazo.karaoke.KaraokeComponent
import com.younder.domain.interactor.appstate.AppStateObserver

/**
 * The app's single instances, made once when the app starts.
 */
class AppComponent(app: Application) {
    val appStateObserver = AppStateObserver()
    private val nightModeThemer = NightModeThemer(app, DayNightScheduler(appStateObserver))
    private val karaoke = KaraokeComponent(nightModeThemer)

    fun inject(activity: KaraokeActivity) {
        activity.dayNightManager = nightModeThemer
    }

    fun karaokeComponent() = karaoke
}

class ActivityComponent(private val activity: BaseActivity) {
    fun screenComponent() = ScreenComponent(activity)
}

/**
 * Injects the screen's activity through the app component.
 */
class ScreenComponent(private val activity: BaseActivity) {
    fun inject() {
        // Any BaseActivity that is not a KaraokeActivity fails this cast with ClassCastException.
        DorrazoApp.appComponent().inject(activity as KaraokeActivity)
    }
}
