/*
 * Applies the fullscreen player-mode choice from a settings dialog: it stores true under the "ER"
 * preference, updates the mode label and closes the dialog.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class FullscreenSettingListener(
    val fragment: ZFrSettings,
    val dialog: Dialog,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        (fragment.context as MainActivity).preferences.edit().putBoolean("ER", true).apply()
        // binding!! throws if the fragment's view binding has already been cleared.
        fragment.binding!!.playerModeSelectedText.text = fragment.getString(R.string.fullscreen)
        dialog.dismiss()
    }
}
