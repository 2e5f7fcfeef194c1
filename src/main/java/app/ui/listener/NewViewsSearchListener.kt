/*
 * Case-insensitive name filter over the fragment's videos, collected in cachedVideos and shown by
 * assigning that list to the adapter; a submit turns the current matches into the player service's
 * playlist, starting at index 0. Submitting with no matches, or with no player service, does
 * nothing.
 */
package app.ui.listener

import android.widget.Toast

import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrNewVi

/**
 * Applies fragment-specific search filtering for ZFrNewVi.
 */
class NewViewsSearchListener(val fragment: ZFrNewVi) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        // Rebuilt from scratch on each change; an empty query matches every name, since any string
        // contains "", while a null query leaves the list empty and the adapter as it was.
        fragment.cachedVideos.clear()
        newText?.let { query ->
            fragment.videos.forEach { video ->
                if (video.getViName()!!.contains(query, ignoreCase = true)) {
                    fragment.cachedVideos.add(video)
                }
            }
            // binding must still be attached at this point
            fragment.binding
            fragment.adapter.videos = fragment.cachedVideos
            fragment.adapter.notifyDataSetChanged()
            if (fragment.cachedVideos.isEmpty()) {
                Toast.makeText(fragment.context as MainActivity, "No match found!", Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        if (fragment.cachedVideos.size > 0) {
            val activity = fragment.context as MainActivity
            val playerService = activity.playerService
            if (playerService != null) {
                playerService.savePlaybackPosition()
                playerService.playlist.clear()
                playerService.playlist.addAll(fragment.cachedVideos)
                playerService.currentIndex = 0
                // The activity's surface is handed to the media player only when non-null, then
                // playback restarts from the first match.
                if ((fragment.context as MainActivity).surface != null) {
                    playerService.mediaPlayer?.setSurface((fragment.context as MainActivity).surface)
                }
                playerService.restartPlayback()
                (fragment.context as MainActivity).bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return true
    }
}
