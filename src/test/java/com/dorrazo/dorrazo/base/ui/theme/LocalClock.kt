package com.dorrazo.dorrazo.base.ui.theme

import org.junit.rules.ExternalResource
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.util.Calendar
import java.util.TimeZone

/**
 * Sets the wall clock's local hour through the default time zone, and runs Rx timers on [timers].
 * Both are restored after each test.
 */
class LocalClock : ExternalResource() {
    val timers = TestScheduler()
    private val zone = TimeZone.getDefault()

    override fun before() {
        RxJavaHooks.setOnComputationScheduler { timers }
    }

    override fun after() {
        TimeZone.setDefault(zone)
        RxJavaHooks.reset()
    }

    fun setTime(hour: Int, minute: Int) {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val now = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)
        val offset = Math.floorMod(hour * 60 + minute - now, 24 * 60)
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)))
    }
}
