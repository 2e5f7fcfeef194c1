/*
 * Deletes one video when the confirm button is clicked. It resets the service's player if that
 * video is the current one, removes the video from storage, drops it from the fragment's list,
 * redraws the adapter and closes the dialog.
 */
package app.ui.listener

import android.app.Dialog
import android.os.Build
import android.view.View
import java.io.File
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrSubViLi
import selbevex.app.jas.playerx.mo.MoVi

class DeleteVideoListener(
        private val fragment: ZFrSubViLi,
        private val video: MoVi, private val dialog: Dialog
) :
        View.OnClickListener {

    override fun onClick(v: View) {

        if ((fragment.context as MainActivity).playerService!!.currentVideo == video) {
            (fragment.context as MainActivity).playerService!!.mediaPlayer?.reset()
        }

        // From Android 10 (Q) on, the activity's deleteVideo does the removal. Below Q, viPath is
        // taken as a file system path and deleted directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            (fragment.context as MainActivity).deleteVideo(video)
        }else {
            val file = File(video.viPath.toString())
            file.delete()
        }

        fragment.videos.remove(video)

        fragment.adapter.notifyDataSetChanged()

        dialog.dismiss()

    }

}
