/*
 * Replaces the player service's playlist with the home fragment's recent video and starts it,
 * choosing where it shows from service and preference state. When MainActivity has no player
 * service the click does nothing. A shown overlay only restarts playback, a true "ER" preference
 * also opens AcPlayer, and otherwise the activity's surface is attached and the bottom sheet
 * expanded.
 */
package app.ui.listener

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.ac.AcPlayer
import selbevex.app.jas.playerx.fra.ZFrHome

/**
 * Playback entry point from the home screen.
 */
class HomePlayClickListener(val fragment: ZFrHome) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.context as MainActivity
        val playerService = activity.playerService
        if (playerService != null) {
            // Called before the playlist is cleared, while the previous item is still the current
            // one.
            playerService.savePlaybackPosition()
            playerService.playlist.clear()
            // Expects recentVideo to be set; the one-item playlist at index 0 makes it the only
            // video queued.
            playerService.playlist.add(fragment.recentVideo!!)
            playerService.currentIndex = 0
            playerService.wasPlaying = true
            if (playerService.overlayShown) {
                playerService.restartPlayback()
            } else {
                val fullscreenEnabled = (fragment.context as MainActivity).preferences.getBoolean("ER", false)
                if (fullscreenEnabled) {
                    playerService.restartPlayback()
                    val playerIntent = Intent(fragment.context as MainActivity, AcPlayer::class.java)
                    fragment.startActivity(playerIntent)
                } else {
                    // Assigned before restartPlayback is called, unlike the other two branches,
                    // which leave the service's surface as it is.
                    playerService.surface = (fragment.context as MainActivity).surface
                    playerService.restartPlayback()
                    (fragment.context as MainActivity).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
    }
}
