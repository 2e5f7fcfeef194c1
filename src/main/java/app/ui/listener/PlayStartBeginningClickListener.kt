/*
 * On click, writes true through ViewHelpers.putBooleanPreference, then gives R.string.se_pl_st_a,
 * the binding's playerStText view and the dialog to ViewHelpers.setLabelAndDismiss; binding is
 * asserted non-null, so the fragment's view must exist.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View

import app.ui.helpers.ViewHelpers

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

/**
 * Stores "SOS" as true, updates the settings label and closes the dialog.
 */
class PlayStartBeginningClickListener(
        val fragment: ZFrSettings,
        val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        ViewHelpers.putBooleanPreference(fragment.context as MainActivity, "SOS", true)
        ViewHelpers.setLabelAndDismiss(fragment, R.string.se_pl_st_a, fragment.binding!!.playerStText, dialog)
    }
}
