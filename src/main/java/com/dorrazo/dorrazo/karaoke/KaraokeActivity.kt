/*
 * Hosts the karaoke screen for one track. onCreate injects the night-mode themer, binds it to the
 * window, keeps the screen on, inflates the layout and, only on a fresh start, hands the track
 * from the launch intent to the karaoke component. The companion builds an argument bundle under
 * the same key that onCreate reads from the intent extras. onDestroy unbinds the window that
 * onCreate bound.
 */
package com.dorrazo.dorrazo.karaoke

import android.os.Bundle
import android.view.WindowManager
import com.dorrazo.robi.R
import com.dorrazo.dorrazo.DorrazoApp
import com.dorrazo.dorrazo.base.BaseActivity
import com.dorrazo.dorrazo.base.UiComponent
import com.dorrazo.dorrazo.base.ui.theme.NightModeThemer
import com.younder.domain.model.Track
import javax.inject.Inject

class KaraokeActivity : BaseActivity() {

    @Inject
    lateinit var dayNightManager: NightModeThemer

    companion object Launcher {

        private val trackKey = "track"

        fun buildArgs(track: Track): Bundle {
            val args = Bundle()
            args.putParcelable(trackKey, track)
            return args
        }
    }

    override fun injectDependencies() {
        activityComponent().screenComponent().inject()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DorrazoApp.appComponent().inject(this)
        dayNightManager.bindWindow(window)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_karaoke)

        // A saved state means the activity is being recreated, so the component is not started a
        // second time after a configuration change or restore.
        if (savedInstanceState == null) {
            component.start(this, intent.getParcelableExtra(trackKey))
        }
    }

    /**
     * A getter, so each access calls karaokeComponent() on the app component again instead of
     * keeping a field.
     */
    val component get() = DorrazoApp.appComponent().karaokeComponent()

    override fun getUiComponent(): UiComponent = component

    override fun onDestroy() {
        super.onDestroy()
        dayNightManager.unbindWindow(window)
    }

}
