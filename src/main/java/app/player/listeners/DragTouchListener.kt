/*
 * Lets the user drag a view up and down. On press it stores in the activity how far the finger
 * sits below the view's top margin. On each move it sets the top margin to the finger position
 * minus that offset, kept on screen. The offset lives in the activity, so the press must come
 * before any move.
 */
package app.player.listeners

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import kotlin.math.max
import kotlin.math.min
import selbevex.app.jas.playerx.MainActivity

class DragTouchListener(val activity: MainActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val rawY = event.rawY.toInt()
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val params = v.layoutParams as RelativeLayout.LayoutParams
                activity.dragOffset = rawY - params.topMargin
            }

            MotionEvent.ACTION_MOVE -> {
                v.performClick()
                val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
                // Example: screenHeight 1000, view height 200, rawY 950 and offset 50 give 900,
                // which is clamped to 800.
                layoutParams.topMargin = max(
                    0,
                    min(
                        activity.screenHeight - v.height,
                        (rawY - activity.dragOffset)
                    )
                )
                v.layoutParams = layoutParams
            }
        }
        return true
    }
}
