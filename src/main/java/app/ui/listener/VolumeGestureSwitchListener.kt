/*
 * Every checked-state change is written at once under "EW" through
 * ViewHelpers.putBooleanPreference; the fragment's context is cast to MainActivity, so the
 * fragment must be attached there.
 */
package app.ui.listener

import android.widget.CompoundButton

import app.ui.helpers.ViewHelpers

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrSettings

/**
 * Persists the "EW" settings switch state for ZFrSettings.
 */
class VolumeGestureSwitchListener(val fragment: ZFrSettings) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        ViewHelpers.putBooleanPreference(fragment.context as MainActivity, "EW", isChecked)
    }
}
