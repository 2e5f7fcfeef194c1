/*
 * Applies one end-of-playback choice from a settings dialog: it stores 0 under the "SOE"
 * preference, shows the matching label text and closes the dialog.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class PlayEndNextClickListener(
    val fragment: ZFrSettings,
    val dialog: Dialog,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        (fragment.context as MainActivity).preferences.edit().putInt("SOE", 0).apply()
        // binding!! throws if the fragment's view binding has already been cleared.
        fragment.binding!!.playerEdText.text = fragment.getString(R.string.se_pl_ed_a)
        dialog.dismiss()
    }
}
