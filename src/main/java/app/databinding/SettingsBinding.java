/*
 * Carries the settings screen's views to the code that wires them up. The constructor takes every
 * view of the layout by position and keeps 23 of them as public final fields. These fall into five
 * LinearLayout rows each paired with a TextView showing the current choice, six SwitchCompat
 * toggles, and six TextViews for one-off actions. The binding holds references only; it sets no
 * listeners and reads no preferences.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views of the settings layout (fr_settings) that are read, as public final fields.
 */
public final class SettingsBinding
{
    public final ConstraintLayout root;
    /**
     * Each choice row is a LinearLayout followed by its TextView: player ed, player st, player
     * mode, orientation, and the theme pair further down.
     */
    public final LinearLayout playerEdLayout;
    public final TextView playerEdText;
    public final LinearLayout playerStLayout;
    public final TextView playerStText;
    public final LinearLayout playerModeLayout;
    public final TextView playerModeSelectedText;
    public final LinearLayout orientationLayout;
    public final TextView orientationSelectedText;
    /**
     * Checked-change listeners on these SwitchCompat views also fire when code calls setChecked,
     * not only on taps.
     */
    public final SwitchCompat brightnessGesture;
    public final SwitchCompat doubleTapGesture;
    public final SwitchCompat reBrightness;
    public final SwitchCompat reVolume;
    public final SwitchCompat seekGesture;
    public final SwitchCompat volumeGesture;
    public final LinearLayout themeLayout;
    public final TextView appThemeSelectedText;
    /**
     * Six single TextViews for actions, from checkUpdateText to shareAppText.
     */
    public final TextView checkUpdateText;
    public final TextView clearDbText;
    public final TextView feedbackText;
    public final TextView legalPolicyText;
    public final TextView privacyPolicyText;
    public final TextView shareAppText;

    /**
     * Stores the given views as they are, with no null checks; the views nobody reads are dropped.
     */
    public SettingsBinding(final ConstraintLayout root, final ImageView appIc, final LinearLayout playerEdLayout,
            final TextView playerEdText, final LinearLayout playerStLayout, final TextView playerStText,
            final LinearLayout playerModeLayout, final TextView playerModeSelectedText,
            final LinearLayout orientationLayout, final TextView orientationSelectedText,
            final SwitchCompat brightnessGesture, final SwitchCompat doubleTapGesture, final SwitchCompat reBrightness,
            final SwitchCompat reVolume, final SwitchCompat seekGesture, final SwitchCompat volumeGesture,
            final LinearLayout themeLayout, final TextView appThemeSelectedText, final TextView brightnessGestureText,
            final TextView checkUpdateText, final TextView clearDbText, final TextView doubleTapText,
            final TextView feedbackText, final TextView generalHeader, final TextView aboutHeader,
            final TextView playerControlHeader, final TextView legalPolicyText, final TextView privacyPolicyText,
            final TextView reBrightnessText, final TextView reVolumeText, final TextView seekGestureText,
            final TextView shareAppText, final TextView volumeGestureText, final TextView versionText,
            final View divider, final TextView settingsText, final TextView toolbarText, final NestedScrollView vb) {
        // Every field is final and must be assigned exactly once here; adding a field means a new
        // parameter, a new assignment, and the caller passing its argument in the matching
        // position.
        this.root = root;
        this.playerEdLayout = playerEdLayout;
        this.playerEdText = playerEdText;
        this.playerStLayout = playerStLayout;
        this.playerStText = playerStText;
        this.playerModeLayout = playerModeLayout;
        this.playerModeSelectedText = playerModeSelectedText;
        this.orientationLayout = orientationLayout;
        this.orientationSelectedText = orientationSelectedText;
        this.brightnessGesture = brightnessGesture;
        this.doubleTapGesture = doubleTapGesture;
        this.reBrightness = reBrightness;
        this.reVolume = reVolume;
        this.seekGesture = seekGesture;
        this.volumeGesture = volumeGesture;
        this.themeLayout = themeLayout;
        this.appThemeSelectedText = appThemeSelectedText;
        this.checkUpdateText = checkUpdateText;
        this.clearDbText = clearDbText;
        this.feedbackText = feedbackText;
        this.legalPolicyText = legalPolicyText;
        this.privacyPolicyText = privacyPolicyText;
        this.shareAppText = shareAppText;
    }
}
