/*
 * A single deferred theme update. Nothing changes until `apply` is called.
 */
package com.dorrazo.dorrazo.base.ui.theme

interface ThemeBinding {
    fun apply()
}
