/*
 * Opens the screen-orientation dialog from settings. It fills the labels, wires each of the three
 * option rows to its own listener, and marks the option stored under "EU" with the on icon.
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

class OrientationDialogClickListener(private val fragment: ZFrSettings) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = Dialog(fragment.context as MainActivity)
        dialog.setContentView(R.layout.di_se_a)
        // Each call labels the given view and returns the next view by id
        val title: TextView = dialog.findViewById<View>(R.id.di_se_a_ti) as TextView
        // The labels shift by one: the string goes to the view passed in. Title gets
        // default_screen_mode, sensorLabel gets sensor_mode and portraitLabel gets portrait. The
        // fourth call labels landscapeLabel with landscape and returns the first icon.
        val sensorLabel: TextView = ViewHelpers.setLabelAndFind(fragment, R.string.default_screen_mode, title, dialog, R.id.di_se_a1_tv) as TextView
        val portraitLabel: TextView = ViewHelpers.setLabelAndFind(fragment, R.string.sensor_mode, sensorLabel, dialog, R.id.di_se_a2_tv) as TextView
        val landscapeLabel: TextView = ViewHelpers.setLabelAndFind(fragment, R.string.portrait, portraitLabel, dialog, R.id.di_se_a3_tv) as TextView
        val sensorIcon: ImageView = ViewHelpers.setLabelAndFind(fragment, R.string.landscape, landscapeLabel, dialog, R.id.di_se_a1_iv) as ImageView
        val portraitIcon = dialog.findViewById<View>(R.id.di_se_a2_iv) as ImageView
        val landscapeIcon = dialog.findViewById<View>(R.id.di_se_a3_iv) as ImageView
        // Rows 1, 2 and 3 go to the sensor, portrait and landscape listeners, which match EU
        // values 0, 1 and anything else below.
        dialog.findViewById<View>(R.id.di_se_a1_pa).setOnClickListener(SensorModeClickListener(fragment, dialog))
        dialog.findViewById<View>(R.id.di_se_a2_pa).setOnClickListener(PortraitOptionClickListener(fragment, dialog))
        dialog.findViewById<View>(R.id.di_se_a3_pa).setOnClickListener(LandscapeOptionClickListener(fragment, dialog))
        // A missing EU reads as 0 and marks sensor; any value other than 0 or 1 marks landscape.
        // Only the chosen icon is changed here, and the other two keep what the layout gives them.
        when ((fragment.context as MainActivity).preferences.getInt("EU", 0)) {
            0 -> {
                sensorIcon.setImageResource(R.drawable.ic_se_on_theme)
            }

            1 -> {
                portraitIcon.setImageResource(R.drawable.ic_se_on_theme)
            }

            else -> {
                landscapeIcon.setImageResource(R.drawable.ic_se_on_theme)
            }
        }
        dialog.show()
    }
}
