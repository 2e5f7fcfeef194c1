package app.ui.listener

import android.os.Build

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrNewVi

/**
 * Refresh behavior for ZFrNewVi.
 */
class NewViewsRefreshListener(val fragment: ZFrNewVi) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Below Q the list is reloaded directly and the indicator stopped; from Q on a library
        // scan starts and the indicator stays on until it ends, or stops at once with no service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            fragment.refreshVideos()
            fragment.binding.refresh.setRefreshing(false)
        } else {
            (fragment.context as MainActivity).playerService?.scanMediaLibrary()
            fragment.binding.refresh.setRefreshing((fragment.context as MainActivity).playerService != null)
        }
    }
}
