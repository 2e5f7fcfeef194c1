/*
 * When run, refreshes the video layout and then places the subtitle view with topMargin =
 * screenHeight − (its height + state).
 */
package app.player.listeners

import android.widget.RelativeLayout
import kotlin.jvm.internal.Ref
import selbevex.app.jas.playerx.MainActivity

class PositionRunnable(val activity: MainActivity, val state: Int) : Runnable {
    override fun run() {
        activity.updateVideoLayout()
        var params = activity.binding.subtitleTv.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = activity.screenHeight - (activity.binding.subtitleTv.height + state)
        activity.binding.subtitleTv.layoutParams = params
    }
}
