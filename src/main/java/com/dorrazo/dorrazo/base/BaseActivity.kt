/*
 * Base for every screen: it injects dependencies in onCreate right after super, so subclasses have
 * them before their own setup. It reports Foreground on each start and Background on each stop to
 * the shared AppStateObserver. It stops the UI component only when the activity is finishing.
 */
package com.dorrazo.dorrazo.base

import android.app.Activity
import android.os.Bundle
import com.dorrazo.dorrazo.ActivityComponent
import com.dorrazo.dorrazo.DorrazoApp
import com.younder.domain.interactor.appstate.AppStateObserver.AppState

abstract class BaseActivity : Activity() {

    abstract fun injectDependencies()

    abstract fun getUiComponent(): UiComponent

    fun activityComponent() = ActivityComponent(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
    }

    override fun onStart() {
        super.onStart()
        DorrazoApp.appComponent().appStateObserver.onStateChanged(AppState.Foreground)
    }

    override fun onStop() {
        super.onStop()
        DorrazoApp.appComponent().appStateObserver.onStateChanged(AppState.Background)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy for recreation leaves isFinishing false, so the component is not stopped then.
        if (isFinishing) {
            getUiComponent().stop()
        }
    }
}
