/*
 * Works out whether it is day or night from the local clock and turns the app's foreground and
 * background state into a stream of themes. Each foreground period emits the current theme at
 * once, then waits until the next switch and emits again. Both the theme and the delay are
 * measured from the same 06:00 boundary, so the two stay in step.
 */
package com.dorrazo.dorrazo.base.ui.theme

import com.younder.domain.interactor.appstate.AppStateObserver
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import rx.Observable

open class DayNightScheduler(
        private val backgroundStateObserver: AppStateObserver) {

    enum class Theme {Day, Night}

    /**
     * `switchMap` drops the running timer chain whenever the state changes, so the timers only run
     * while the app is in the foreground.
     */
    open fun observeTheme(): Observable<Theme> {
        return backgroundStateObserver
                .observeState()
                .distinctUntilChanged()
                .switchMap { newState ->
                    if (newState == AppStateObserver.AppState.Foreground) {
                        // On each `repeat`, the delay is recomputed from the current time. The
                        // wait is therefore always to the next boundary, and a late timer does not
                        // make later switches drift.
                        Observable.just(computeTheme()).concatWith(Observable.fromCallable {
                            computeDelayMillis()
                        }.flatMap { Observable.timer(it, TimeUnit.MILLISECONDS) }
                                .repeat()
                                .map { computeTheme() })
                    } else {
                        // In the background the stream emits nothing until the state changes
                        // again.
                        Observable.empty()
                    }
                }
    }

    fun isNight(): Boolean {
        return computeTheme() == Theme.Night
    }

    // Day lasts from 06:00 until 18:00, night the rest of the time.
    private fun computeTheme(): Theme {
        // Example: at 04:00 the time is before 06:00, so the theme stays Night. At 07:30 the
        // boundary moves to 18:00 and the time is still before it, so the theme is Day. At 19:00
        // the time is past 18:00, so the theme is Night.
        var night = true
        val now = Date()
        val boundary = switchBoundary()

        if (!now.before(boundary.time)) {
            boundary.add(Calendar.HOUR_OF_DAY, 12)
            night = !now.before(boundary.time)
        }
        return if (night) Theme.Night else Theme.Day
    }

    /**
     * Example: at 20:00 the time is past both 06:00 and 18:00. Adding another 12 hours moves the
     * boundary to 06:00 tomorrow, because `Calendar` rolls the date forward, so the delay is 10
     * hours.
     */
    private fun computeDelayMillis(): Long {
        val now = Date()
        val boundary = switchBoundary()
        val delayMillis: Long
        if (now.before(boundary.time)) {
            delayMillis = boundary.time.time - now.time
        } else {
            boundary.add(Calendar.HOUR_OF_DAY, 12)
            delayMillis = if (now.before(boundary.time)) {
                boundary.time.time - now.time
            } else {
                boundary.add(Calendar.HOUR_OF_DAY, 12)
                boundary.time.time - now.time
            }
        }
        return delayMillis
    }

    /**
     * Returns a new calendar each call, set to 06:00 today in the default time zone, so callers
     * can change it freely.
     */
    private fun switchBoundary(): Calendar {
        val boundary = Calendar.getInstance()
        boundary.set(Calendar.HOUR_OF_DAY, 6)
        boundary.set(Calendar.MINUTE, 0)
        boundary.set(Calendar.SECOND, 0)
        boundary.set(Calendar.MILLISECOND, 0)
        return boundary
    }
}
