/*
 * filteredVideos is the one list both callbacks share: each text change refills it from videos and
 * passes it to adapter.setList, and a submit adds its elements to the emptied player service
 * playlist. A submit therefore plays exactly what the last text change left there, starting at
 * index 0, with the bottom sheet expanded afterwards.
 */
package app.ui.listener

import android.widget.Toast

import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrSubViLi

/**
 * Filters the video list inside `ZFrSubViLi` and plays the
 * filtered results when the user submits a query.
 */
class SubViewsSearchListener(val fragment: ZFrSubViLi) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        // Example: with names "Beach Day" and "beach night", typing "BEACH" keeps both because the
        // match ignores case, while typing "day" keeps only the first.
        fragment.filteredVideos.clear()
        newText?.let { query ->
            fragment.videos.forEach { video ->
                if (video.getViName()!!.contains(query, ignoreCase = true)) {
                    fragment.filteredVideos.add(video)
                }
            }
            // binding must still be attached at this point
            fragment.binding
            fragment.adapter.setList(fragment.filteredVideos)
            fragment.adapter.notifyDataSetChanged()
            if (fragment.filteredVideos.isEmpty()) {
                Toast.makeText(fragment.context as MainActivity, "No match found!", Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        if (fragment.filteredVideos.size > 0) {
            val activity = fragment.context as MainActivity
            val playerService = activity.playerService
            if (playerService != null) {
                // Saved before the playlist is cleared, while the old playlist and index are still
                // in place.
                playerService.savePlaybackPosition()
                playerService.playlist.clear()
                playerService.playlist.addAll(fragment.filteredVideos)
                playerService.currentIndex = 0
                if ((fragment.context as MainActivity).surface != null) {
                    playerService.mediaPlayer?.setSurface((fragment.context as MainActivity).surface)
                }
                playerService.restartPlayback()
                (fragment.context as MainActivity).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        return true
    }
}
