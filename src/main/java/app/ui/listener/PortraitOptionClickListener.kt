/*
 * Saves orientation value 1 under the integer preference EU, shows the portrait label in the
 * settings fragment, and closes the dialog it was built with.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class PortraitOptionClickListener(private val fragment: ZFrSettings, private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        (fragment.context as MainActivity).preferences.edit()
            .putInt("EU", 1).apply()

        // binding is force-unwrapped, so the fragment's view must still exist when this click
        // arrives.
        fragment.binding!!.orientationSelectedText.text = fragment.getString(R.string.portrait)
        dialog.dismiss()
    }
}
