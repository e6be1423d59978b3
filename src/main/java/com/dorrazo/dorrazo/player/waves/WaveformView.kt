/*
 * setColors stores both colours and invalidates, so the next onDraw builds a new LinearGradient
 * across the current width and fills the whole canvas with it. Until setColors is called both
 * colours are 0, which is fully transparent.
 */
package com.dorrazo.dorrazo.player.waves

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * Paints its area with a horizontal gradient from the start colour to the end colour.
 */
class WaveformView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val paint = Paint()
    private var startColor = 0
    private var endColor = 0

    fun setColors(start: Int, end: Int) {
        startColor = start
        endColor = end
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Rebuilt on every draw, so both a width change and new colours take effect.
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawPaint(paint)
    }
}
