/*
 * Confirms the delete of one video from the most-played screen. It resets the player if that video
 * is current, removes the file, drops the record from the service's videoBox and the fragment's
 * list, refreshes the adapter and closes the dialog.
 */
package app.ui.listener

import android.app.Dialog
import android.os.Build
import android.view.View
import java.io.File
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrMostPlayedVi
import selbevex.app.jas.playerx.mo.MoVi

class MostPlayedDeleteListener(private val fragment: ZFrMostPlayedVi, private val video: MoVi, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // Videos match by viId, and a null currentVideo never matches. playerService must not be
        // null, or the !! throws.
        if ((fragment.context as MainActivity).playerService!!.currentVideo?.viId == video.viId) {
            (fragment.context as MainActivity).playerService!!.mediaPlayer?.reset()
        }
        // On Android 10 (Q) and later the activity's deleteVideo handles the removal. Older
        // versions delete the file directly by its path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (fragment.context as MainActivity).deleteVideo(video)
        } else {
            File(video.getViPath().toString()).delete()
        }
        // The screen lists the store, so the stored record goes too.
        (fragment.context as MainActivity).playerService!!.videoBox.remove(video)
        fragment.movies.remove(video)
        fragment.adapter.notifyDataSetChanged()
        dialog.dismiss()
    }
}
