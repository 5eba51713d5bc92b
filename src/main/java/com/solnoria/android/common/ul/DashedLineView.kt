/*
 * Draws one gray dashed stroke from the view's top-left corner. The stroke is vertical when the
 * view is taller than it is wide, and horizontal otherwise. Every constructor calls init, which
 * builds the paint, path and dash effect once. onDraw then applies the effect and strokes the path
 * using the measured size.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.solnoria.android.R

class DashedLineView : View {
   private lateinit var paint: Paint
   private lateinit var path: Path
   private lateinit var effects: PathEffect
   /**
    * Screen density, read once in init, so the stroke width scales with the display: at density
    * 2.0 the stroke is 8 px wide.
    */
   private var density = 0f
   constructor(context: Context) : super(context) {
      init(context)
   }

   constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
      init(context)
   }

   constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
      context,
      attrs, defStyle
   ) {
      init(context)
   }

   private fun init(context: Context) {
      density = this.resources.displayMetrics.density
      paint = Paint()
      paint.style = Paint.Style.STROKE
      paint.strokeWidth = 4f * density
      paint.color = ContextCompat.getColor(context, R.color.gray)
      path = Path()
      // Intervals alternate on and off, giving 6 px dashes with 6 px gaps; the phase of 2 shifts
      // where the pattern starts along the path.
      effects = DashPathEffect(floatArrayOf(6f, 6f, 6f, 6f), 2f)
   }

   override fun onDraw(canvas: Canvas?) {
      super.onDraw(canvas)
      if (paint == null) {
         return
      }
      paint.pathEffect = effects
      if (path == null) {
         return
      }
      val height = measuredHeight
      val width = measuredWidth
      // The comparison is strict. A 10x200 view draws from (0,0) to (0,200), while a square view
      // takes the horizontal branch.
      if (height > width) {
         path.moveTo(0f, 0f) // Start Position
         path.lineTo(0f, height.toFloat()) // End Position
         canvas?.drawPath(path, paint)
      } else {
         path.moveTo(0f, 0f) // Start Position
         path.lineTo(width.toFloat(), 0f) // End Position
         canvas?.drawPath(path, paint)
      }
   }
}
