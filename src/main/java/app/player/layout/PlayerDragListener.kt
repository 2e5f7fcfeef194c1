/*
 * Drags a view vertically by rewriting its RelativeLayout top margin, keeping the grab offset in
 * player.state from the down event to each move.
 */
package app.player.layout

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import selbevex.app.jas.playerx.ac.AcPlayer
import kotlin.math.max
import kotlin.math.min

class PlayerDragListener(private val player: AcPlayer) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val rawY = event.rawY.toInt()
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                with(view.layoutParams as RelativeLayout.LayoutParams) {
                    // Grab offset: margin 100 touched at rawY 400 stores 300.
                    player.state = rawY - topMargin
                }
            }
            MotionEvent.ACTION_MOVE -> {
                view.performClick()
                with(view.layoutParams as RelativeLayout.LayoutParams) {
                    // A finger at 500 then gives margin 200, clamped so the whole view stays on
                    // screen.
                    topMargin = max(0, min(player.screenHeight - view.height, rawY - player.state))
                    view.layoutParams = this
                }
            }
        }
        return true
    }
}
