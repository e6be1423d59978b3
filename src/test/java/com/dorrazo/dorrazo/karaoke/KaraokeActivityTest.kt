/*
 * Runs KaraokeActivity under Robolectric with native graphics, so drawables and views really
 * render and their colours can be compared pixel by pixel. Each test sets the local time through
 * LocalClock, launches the screen with a track in its intent extras, and checks which themed
 * drawables and colours are shown. The tests cover the theme at creation, a switch while the
 * screen is shown, a finished screen that must no longer follow the app state, and a recreated
 * screen.
 */
package com.dorrazo.dorrazo.karaoke

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.dorrazo.robi.R
import com.dorrazo.dorrazo.DorrazoApp
import com.dorrazo.dorrazo.base.ui.theme.LocalClock
import com.younder.domain.interactor.appstate.AppStateObserver.AppState
import com.younder.domain.model.Track
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

/**
 * Starts the app's karaoke screen for a track, as the README's start command does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KaraokeActivityTest {
    @get:Rule
    val clock = LocalClock()

    /**
     * Returns a controller with no lifecycle step run yet; callers either step through create,
     * start and resume themselves or use setup(), which runs them through visible.
     */
    private fun launch() = Robolectric.buildActivity(
            KaraokeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), KaraokeActivity::class.java)
                    .putExtras(KaraokeActivity.buildArgs(Track("Song"))))

    @Test
    fun screenShowsTheTrackInTheCurrentTheme() {
        // The app is already in the foreground at night when the screen opens.
        clock.setTime(23, 0)
        // idle() runs whatever this state change queued on the main looper before the activity
        // exists.
        DorrazoApp.appComponent().appStateObserver.onStateChanged(AppState.Foreground)
        idle()
        val controller = launch().create()
        val activity = controller.get()
        // The first bind shows the night icon itself, not a cross-fade.
        val prev = activity.findViewById<ImageView>(R.id.play_prev_btn).drawable
        assertFalse(prev is TransitionDrawable)
        assertEquals(activity.getDrawable(R.drawable.ic_backward_button_night_selector)!!.pixel(), prev.pixel())

        // start reports Foreground again through BaseActivity.onStart.
        controller.start().resume().visible()
        idle()
        assertEquals("Song", activity.findViewById<TextView>(R.id.karaoke_title).text.toString())
        assertTheme(activity, true)

        val unknown = View(activity)
        // A fresh view bound under command 99 must keep a null background, so the themer has to
        // leave a view alone for an id it has no command for.
        activity.dayNightManager.bindView(unknown, 99)
        assertNull(unknown.background)
    }

    @Test
    fun switchRethemesTheShownScreenUntilItFinishes() {
        // 17:57 is three minutes before the switch, and setup reports Foreground through onStart,
        // so the screen opens in the day theme.
        clock.setTime(17, 57)
        val controller = launch().setup()
        idle()
        val activity = controller.get()
        assertTheme(activity, false)

        clock.setTime(18, 0)
        // With the clock at 18:00, four minutes of timers is enough for Night to arrive.
        clock.timers.advanceTimeBy(4, TimeUnit.MINUTES)
        idle()
        assertTheme(activity, true)
        // After a switch the icon cross-fades: layer 0 is the old day drawable, and pixel()
        // samples the new one.
        val prev = activity.findViewById<ImageView>(R.id.play_prev_btn).drawable as TransitionDrawable
        assertEquals(activity.getDrawable(R.drawable.ic_backward_button_selector)!!.pixel(), prev.getDrawable(0).pixel())

        // finish() before destroy makes isFinishing true, so onDestroy stops the component and its
        // views are unbound.
        activity.finish()
        controller.pause().stop().destroy()
        // A Foreground at 06:00 would bring Day to any view still bound, so the screen must still
        // show night.
        clock.setTime(6, 0)
        DorrazoApp.appComponent().appStateObserver.onStateChanged(AppState.Foreground)
        idle()
        assertTheme(activity, true)
    }

    @Test
    fun recreatedScreenDoesNotStartTheComponentAgain() {
        val controller = launch().setup()
        // The recreated activity shows an empty title rather than "Song", which shows that start
        // was not called again.
        controller.recreate()
        assertEquals("", controller.get().findViewById<TextView>(R.id.karaoke_title).text.toString())
    }

    /**
     * Runs the tasks waiting on the main looper, so work queued there has taken effect before the
     * asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Compares five themed drawables by one sampled pixel each, then the share background's colour
     * and the waveform's first and last pixels on the top row, against the night or day resources.
     */
    private fun assertTheme(activity: KaraokeActivity, night: Boolean) {
        val shown = listOf(
                activity.findViewById<View>(R.id.karaoke_player).background,
                activity.findViewById<ImageView>(R.id.play_prev_btn).drawable,
                activity.findViewById<ImageView>(R.id.play_next_btn).drawable,
                activity.findViewById<RadioButton>(R.id.play_shuffle_btn).buttonDrawable!!,
                activity.findViewById<ImageView>(R.id.play_repeat_btn).drawable)
        val expected = if (night) {
            listOf(R.drawable.wrapper_player_bg_night, R.drawable.ic_backward_button_night_selector,
                    R.drawable.ic_forward_button_night, R.drawable.shuffle_button_night_selector,
                    R.drawable.ic_repeat_selector_night)
        } else {
            listOf(R.drawable.wrapper_player_bg, R.drawable.ic_backward_button_selector,
                    R.drawable.ic_forward_button, R.drawable.shuffle_button_selector, R.drawable.ic_repeat_selector)
        }
        // zip pairs the lists by position, so shown and expected must keep the same order.
        for ((drawable, id) in shown.zip(expected)) {
            assertEquals(activity.getDrawable(id)!!.pixel(), drawable.pixel())
        }

        val share = activity.findViewById<View>(R.id.karaoke_share).background as ColorDrawable
        assertEquals(activity.getColor(if (night) R.color.karaoke_share_bg_night else R.color.karaoke_share_bg_day), share.color)
        val waves = activity.findViewById<View>(R.id.karaoke_waves)
        // createBitmap throws on a zero width or height, so the waveform must already be laid out,
        // as it is after visible.
        val bitmap = Bitmap.createBitmap(waves.width, waves.height, Bitmap.Config.ARGB_8888)
        waves.draw(Canvas(bitmap))
        assertEquals(activity.getColor(if (night) R.color.wave_start_color_night else R.color.wave_start_color), bitmap.getPixel(0, 0))
        assertEquals(activity.getColor(if (night) R.color.wave_end_color_night else R.color.wave_end_color), bitmap.getPixel(waves.width - 1, 0))
    }

    /**
     * A pixel near the left edge of what the drawable shows, or of its last layer when it cross-fades.
     */
    private fun Drawable.pixel(): Int {
        // In a TransitionDrawable, layer 1 is the drawable being faded to.
        val layer = if (this is TransitionDrawable) getDrawable(1) else this
        // Only drawables with a positive intrinsic size can be drawn here; a ColorDrawable reports
        // -1, which is why the share background is compared by colour instead.
        val bitmap = Bitmap.createBitmap(layer.intrinsicWidth, layer.intrinsicHeight, Bitmap.Config.ARGB_8888)
        layer.setBounds(0, 0, bitmap.width, bitmap.height)
        layer.draw(Canvas(bitmap))
        // For example, a 48 by 48 icon is sampled at (4, 24): on the middle row, four pixels in
        // from the left edge.
        return bitmap.getPixel(4, bitmap.height / 2)
    }
}
