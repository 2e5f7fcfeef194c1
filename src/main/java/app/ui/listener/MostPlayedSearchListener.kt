/*
 * Live-filters the fragment's movies into tempMovies by case-insensitive name match and shows the
 * result in the adapter; submitting loads tempMovies as the service playlist from index 0,
 * restarts playback and expands the bottom sheet. tempMovies is the state the two callbacks share,
 * so a submit plays whatever the last text change left there, and does nothing if that is empty or
 * no player service exists.
 */
package app.ui.listener

import android.widget.Toast

import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrMostPlayedVi

/**
 * Handles search operations within ZFrMostPlayedVi.
 */
class MostPlayedSearchListener(val fragment: ZFrMostPlayedVi) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        // Cleared first so each change rebuilds the matches; a null newText leaves it empty
        // without touching the adapter. Example: query "ca" keeps "Cat.mp4" and "Pecan.mp4", and
        // an empty query keeps every movie.
        fragment.tempMovies.clear()
        newText?.let { query ->
            fragment.movies.forEach { if (it.getViName()!!.contains(query, ignoreCase = true)) fragment.tempMovies.add(it) }
            // binding must still be attached at this point
            fragment.binding
            fragment.adapter.setList(fragment.tempMovies)
            fragment.adapter.notifyDataSetChanged()
            if (fragment.tempMovies.isEmpty()) {
                Toast.makeText(fragment.context as MainActivity, "No match found!", Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        if (fragment.tempMovies.size > 0) {
            val activity = fragment.context as MainActivity
            val playerService = activity.playerService
            if (playerService != null) {
                playerService.savePlaybackPosition()
                playerService.playlist.clear()
                playerService.playlist.addAll(fragment.tempMovies)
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
