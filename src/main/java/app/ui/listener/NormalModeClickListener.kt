/*
 * Settings dialog choice that stores "ER" as false, then shows the normal_mode label in
 * playerModeSelectedText and closes the dialog through setLabelAndDismiss.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class NormalModeClickListener(private val fragment: ZFrSettings, private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        ViewHelpers.putBooleanPreference(
            fragment.context as MainActivity,
            "ER",
            false
        )
        // binding!! throws if the fragment's view binding has been cleared.
        ViewHelpers.setLabelAndDismiss(
            fragment,
            R.string.normal_mode,
            fragment.binding!!.playerModeSelectedText,
            dialog
        )
    }
}
