/*
 * Stores the switch's new checked state under the EV boolean preference each time it changes. This
 * listener does nothing else.
 */
package app.ui.listener

import android.widget.CompoundButton
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrSettings

class SettingsEvSwitchListener(private val settingsFragment: ZFrSettings) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        isChecked: Boolean,
    ) {
        ViewHelpers.putBooleanPreference(settingsFragment.context as MainActivity, "EV", isChecked)
    }
}
