/*
 * Builds and shows a dialog from R.layout.di_se_a on each click, wiring its three option panels to
 * PlayEndNextClickListener, SoeOptionClickListener and SettingsDialogButtonListener, each given
 * the fragment and this dialog. Before showing it, the icon of the option matching the stored
 * "SOE" value gets the selected drawable.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.ui.helpers.ViewHelpers

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

/**
 * Shows the play-end options dialog and marks the stored "SOE" choice.
 */
class PlayEndDialogClickListener(val fragment: ZFrSettings) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.context as MainActivity
        val di = Dialog(activity)
        di.setContentView(R.layout.di_se_a)
        // ViewHelpers.setLabelAndFind is chained: each call receives the view returned by the
        // previous one plus the next id, and its result is cast to TextView or ImageView to match
        // that id.
        val diSeA1Tv = ViewHelpers.setLabelAndFind(fragment, R.string.se_play_end,
                di.findViewById<TextView>(R.id.di_se_a_ti), di, R.id.di_se_a1_tv) as TextView
        val diSeA2Tv = ViewHelpers.setLabelAndFind(fragment, R.string.se_pl_ed_a, diSeA1Tv, di, R.id.di_se_a2_tv) as TextView
        val diSeA3Tv = ViewHelpers.setLabelAndFind(fragment, R.string.se_pl_ed_b, diSeA2Tv, di, R.id.di_se_a3_tv) as TextView
        val diSeA1Iv = ViewHelpers.setLabelAndFind(fragment, R.string.se_pl_ed_c, diSeA3Tv, di, R.id.di_se_a1_iv) as ImageView
        val diSeA2Iv = di.findViewById<ImageView>(R.id.di_se_a2_iv)
        val diSeA3Iv = di.findViewById<ImageView>(R.id.di_se_a3_iv)

        di.findViewById<View>(R.id.di_se_a1_pa).setOnClickListener(PlayEndNextClickListener(fragment, di))
        di.findViewById<View>(R.id.di_se_a2_pa).setOnClickListener(SoeOptionClickListener(fragment, di))
        di.findViewById<View>(R.id.di_se_a3_pa).setOnClickListener(SettingsDialogButtonListener(fragment, di))

        // SOE 0, or no stored value, highlights the first icon, 1 the second, and any other number
        // the third.
        when {
            (fragment.context as MainActivity).preferences.getInt("SOE", 0) == 0 -> diSeA1Iv.setImageResource(R.drawable.ic_se_on_theme)
            (fragment.context as MainActivity).preferences.getInt("SOE", 0) == 1 -> diSeA2Iv.setImageResource(R.drawable.ic_se_on_theme)
            else -> diSeA3Iv.setImageResource(R.drawable.ic_se_on_theme)
        }

        di.show()
    }
}
