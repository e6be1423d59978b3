/*
 * Creates the single AppComponent in onCreate; reading appComponent() before that throws
 * UninitializedPropertyAccessException.
 */
package com.dorrazo.dorrazo

import android.app.Application

class DorrazoApp : Application() {

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(this)
    }

    companion object {
        private lateinit var component: AppComponent

        fun appComponent() = component
    }
}
