package app.player.listeners

import android.widget.RelativeLayout
import kotlin.jvm.internal.Ref
import selbevex.app.jas.playerx.MainActivity

class PositionRunnable(val activity: MainActivity, val state: Ref.IntRef) : Runnable {
    override fun run() {
        activity.updateVideoLayout()
        var params = activity.binding.panel.layoutParams as RelativeLayout.LayoutParams
        // Keeps the panel's bottom edge state.element pixels above the screen bottom.
        params.topMargin = activity.screenHeight - (activity.binding.panel.height + state.element)
        activity.binding.panel.layoutParams = params
    }
}
