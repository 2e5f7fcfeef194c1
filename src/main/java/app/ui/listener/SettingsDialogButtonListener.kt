package app.ui.listener

import android.app.Dialog
import android.view.View
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

/**
 * Dialog option handler. It stores 2 under SOE, then sets playerEdText to R.string.se_pl_ed_c and
 * dismisses di.
 */
class SettingsDialogButtonListener(
    private val settingsFragment: ZFrSettings,
    private val di: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The preference is written before the dialog is dismissed.
        ViewHelpers.putIntPreference(settingsFragment.context as MainActivity, "SOE", 2)
        ViewHelpers.setLabelAndDismiss(
            settingsFragment,
            R.string.se_pl_ed_c,
            settingsFragment.binding!!.playerEdText,
            di,
        )
    }
}
