/*
 * Handles the confirm tap of a delete dialog for a video in the new-videos list. It resets the
 * player if that video is current, deletes the file, removes the video from the list, refreshes
 * the adapter and closes the dialog.
 */
package app.ui.listener

import android.app.Dialog
import android.os.Build
import android.view.View
import java.io.File
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrNewVi
import selbevex.app.jas.playerx.mo.MoVi

class NewVideoDeleteListener(
    val fragment: ZFrNewVi,
    val video: MoVi,
    val dialog: Dialog,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Uses ==, so a match depends on MoVi's equals rather than on comparing viId.
        if ((fragment.context as MainActivity).playerService!!.currentVideo == video)
            (fragment.context as MainActivity).playerService!!.mediaPlayer?.reset()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (fragment.context as MainActivity).deleteVideo(video)
        } else {
            // The Boolean result of delete() is ignored, and the list below is updated either way.
            File(video.viPath.toString()).delete()
        }
        fragment.videos.remove(video)
        fragment.adapter.notifyDataSetChanged()

        dialog.dismiss()
    }
}
