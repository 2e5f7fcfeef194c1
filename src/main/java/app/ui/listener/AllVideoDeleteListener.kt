/*
 * Handles the confirm tap of a delete dialog for a video in the full video list. If that video is
 * the one currently loaded, the player is reset first. The file is then deleted, the video is
 * dropped from the fragment's list, the adapter is refreshed and the dialog is closed.
 */
package app.ui.listener

import android.app.Dialog
import android.os.Build
import android.view.View
import java.io.File
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrAllViLi
import selbevex.app.jas.playerx.mo.MoVi

class AllVideoDeleteListener(
    val fragment: ZFrAllViLi,
    val video: MoVi,
    val dialog: Dialog,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The match is by viId, so a different MoVi object for the same video still resets the
        // player; playerService!! throws if the service is null.
        if ((fragment.context as MainActivity).playerService!!.currentVideo?.viId == video.viId)
            (fragment.context as MainActivity).playerService!!.mediaPlayer?.reset()
        // From Android 10 (Q) on, deletion goes through MainActivity.deleteVideo; on older
        // versions the file is deleted directly, with toasts showing whether it existed and
        // whether delete() returned true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (fragment.context as MainActivity).deleteVideo(video)
        } else {
            (fragment.context as MainActivity).showToast(if (File(video.viPath.toString()).exists()) "exits" else " not exits")
            (fragment.context as MainActivity).showToast(if (File(video.viPath.toString()).delete()) "Deleted" else " not deleted")
        }
        // The entry leaves the list whether or not the deletion succeeded.
        fragment.videos.remove(video)
        fragment.adapter.notifyDataSetChanged()

        dialog.dismiss()
    }
}
