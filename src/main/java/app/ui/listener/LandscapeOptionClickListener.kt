/*
 * Saves orientation value 2 under the integer preference EU, shows the landscape label in the
 * settings fragment, and closes the dialog it was built with.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class LandscapeOptionClickListener(private val fragment: ZFrSettings, private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        (fragment.context as MainActivity).preferences.edit()
            .putInt("EU", 2).apply()

        // binding is force-unwrapped, so the fragment's view must still exist when this click
        // arrives.
        fragment.binding!!.orientationSelectedText.text = fragment.getString(R.string.landscape)
        dialog.dismiss()
    }
}
