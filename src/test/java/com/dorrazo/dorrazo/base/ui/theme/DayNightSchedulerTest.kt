/*
 * Checks DayNightScheduler against a LocalClock that sets the local hour and drives Rx timers by
 * hand. One test fixes the boundaries at 06:00 and 18:00. The other follows the theme stream from
 * subscription through foreground, two switches and background. The wall clock and the timers move
 * separately, so each switch is shown by setting the time and then advancing the timers.
 */
package com.dorrazo.dorrazo.base.ui.theme

import com.dorrazo.dorrazo.base.ui.theme.DayNightScheduler.Theme.Day
import com.dorrazo.dorrazo.base.ui.theme.DayNightScheduler.Theme.Night
import com.younder.domain.interactor.appstate.AppStateObserver
import com.younder.domain.interactor.appstate.AppStateObserver.AppState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.observers.TestSubscriber
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DayNightSchedulerTest {
    @get:Rule
    val clock = LocalClock()

    private val appState = AppStateObserver()
    private val scheduler = DayNightScheduler(appState)

    @Test
    fun nightRunsFromSixPmToSixAm() {
        // 05:58 and 17:58 sit two minutes before each boundary and still give the old answer.
        clock.setTime(5, 58)
        assertTrue(scheduler.isNight())
        clock.setTime(6, 0)
        assertFalse(scheduler.isNight())
        clock.setTime(17, 58)
        assertFalse(scheduler.isNight())
        clock.setTime(18, 0)
        assertTrue(scheduler.isNight())
    }

    @Test
    fun themeComesOnForegroundAndAtEachSwitchButNotInBackground() {
        val themes = TestSubscriber<DayNightScheduler.Theme>()
        scheduler.observeTheme().subscribe(themes)
        clock.setTime(17, 57)
        // Subscribing alone emits nothing; the first theme waits for Foreground.
        themes.assertNoValues()
        appState.onStateChanged(AppState.Foreground)
        themes.assertValues(Day)

        // 18:00 is one to three minutes away.
        clock.timers.advanceTimeBy(59, TimeUnit.SECONDS)
        themes.assertValues(Day)
        clock.setTime(18, 0)
        // 59 seconds of timers at 17:57 is not enough, but 121 more seconds after the clock reads
        // 18:00 brings Night.
        clock.timers.advanceTimeBy(121, TimeUnit.SECONDS)
        themes.assertValues(Day, Night)

        // The next switch is tomorrow's 06:00, twelve hours on.
        clock.timers.advanceTimeBy(11 * 60 + 57, TimeUnit.MINUTES)
        themes.assertValues(Day, Night)
        clock.setTime(6, 0)
        clock.timers.advanceTimeBy(3, TimeUnit.MINUTES)
        themes.assertValues(Day, Night, Day)

        // Once in the background, neither a boundary on the clock nor a full day of timers emits a
        // theme.
        appState.onStateChanged(AppState.Background)
        clock.setTime(18, 0)
        clock.timers.advanceTimeBy(1, TimeUnit.DAYS)
        themes.assertValues(Day, Night, Day)
    }
}
