/*
 * BaseActivity calls stop() on this when a finishing activity is destroyed.
 */
package com.dorrazo.dorrazo.base

interface UiComponent {
    fun stop()
}
