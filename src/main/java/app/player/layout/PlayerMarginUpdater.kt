/*
 * Rescales the player, then pins the controls layout so its bottom edge sits 250 px above
 * screenHeight.
 */
package app.player.layout

import android.widget.RelativeLayout
import selbevex.app.jas.playerx.ac.AcPlayer

class PlayerMarginUpdater(private val player: AcPlayer) : Runnable {
    override fun run() {
        player.applyScreenScale()
        (player.binding.controlsLayout.layoutParams as RelativeLayout.LayoutParams).apply {
            // Screen 1920, controls 200 tall: margin 1470.
            topMargin = player.screenHeight - (player.binding.controlsLayout.height + 250)
            player.binding.controlsLayout.layoutParams = this
        }
    }
}
