/*
 * Filters the all-videos list by name as the search text changes and, on submit, makes the
 * filtered matches the player service's new playlist. Both callbacks share the fragment's
 * filteredVideos: onQueryTextChange rebuilds it and hands it to the adapter, and onQueryTextSubmit
 * plays whatever it holds.
 */
package app.ui.listener

import android.widget.Toast
import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrAllViLi

class AllVideosSearchListener(private val allVideosFragment: ZFrAllViLi) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        // With no matches or no bound service, submit does nothing, yet the query is still
        // reported as handled.
        if (allVideosFragment.filteredVideos.size > 0) {
            val mainActivity = allVideosFragment.context as MainActivity
            val playerService = mainActivity.playerService
            if (playerService != null) {
                // Saved while currentIndex still points into the old playlist, before it is
                // cleared.
                playerService.savePlaybackPosition()
                playerService.playlist.clear()
                playerService.playlist.addAll(allVideosFragment.filteredVideos)
                playerService.currentIndex = 0
                if (mainActivity.surface != null && playerService.mediaPlayer != null) {
                    playerService.mediaPlayer!!.setSurface(mainActivity.surface)
                }
                playerService.restartPlayback()
                mainActivity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        allVideosFragment.filteredVideos.clear()

        // An empty string is contained in every name, so clearing the box lists all videos, and
        // matching ignores case, so "CAT" finds "my cat.mp4".
        newText?.let { text ->
            // Filter videos based on the query
            allVideosFragment.videos
                .filter { it.getViName()!!.contains(text, ignoreCase = true) }
                .let { allVideosFragment.filteredVideos.addAll(it) }

            // Binding must still be attached
            allVideosFragment.binding
            allVideosFragment.adapter.apply {
                setList(allVideosFragment.filteredVideos)
                notifyDataSetChanged()
            }

            with(allVideosFragment) {
                if (filteredVideos.isEmpty()) {
                    Toast.makeText(context as MainActivity, "No match found!", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        return true
    }
}
