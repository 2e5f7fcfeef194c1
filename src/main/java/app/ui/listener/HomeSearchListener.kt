/*
 * Searches the home screen's videos by name and plays the matches. Each text change rebuilds
 * searchResults as a fresh list, shows the results view and points searchAdapter at that list.
 * Submitting copies the current searchResults into the player service's playlist and restarts
 * playback from the first entry.
 */
package app.ui.listener

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrHome

class HomeSearchListener(private val homeFragment: ZFrHome) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        // With no results or no bound service, submit does nothing but still returns true, so
        // SearchView treats the query as handled.
        if (homeFragment.searchResults.size > 0) {
            val mainActivity = homeFragment.context as MainActivity
            val playerService = mainActivity.playerService
            if (playerService != null) {
                playerService.playlist.clear()
                playerService.playlist.addAll(homeFragment.searchResults)
                playerService.currentIndex = 0
                // Attach the activity's surface when both are available
                if (mainActivity.surface != null && playerService.mediaPlayer != null) {
                    playerService.mediaPlayer!!.setSurface(mainActivity.surface)
                }

                playerService.restartPlayback()
                mainActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        homeFragment.binding!!.frHomeSeRv.setVisibility(View.VISIBLE)
        // This is a new list, not a cleared one, so the adapter must be handed this reference
        // again below.
        homeFragment.searchResults = ArrayList()
        if (newText != null) {
            // This is a case-insensitive substring match, and an empty query matches every video.
            for (vi in homeFragment.videos) {
                if (vi.getViName()!!.contains(newText, ignoreCase = true)) {
                    homeFragment.searchResults.add(vi)
                }
            }

            if (homeFragment.searchResults.isEmpty()) {
                Toast
                    .makeText(homeFragment.context as MainActivity, "No match found!", Toast.LENGTH_SHORT)
                    .show()
            }

            // Binding must still be attached
            homeFragment.binding
            val adapter = homeFragment.searchAdapter
            adapter.list = homeFragment.searchResults
            adapter.notifyDataSetChanged()
        }

        return true
    }
}
