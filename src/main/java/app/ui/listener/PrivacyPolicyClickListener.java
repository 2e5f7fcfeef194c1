/*
 * Shows the privacy policy page inside the settings fragment's web dialog, with the page title
 * taken from a localized string. Each click opens the dialog afresh.
 */
package app.ui.listener;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.R;
import selbevex.app.jas.playerx.fra.ZFrSettings;

public final class PrivacyPolicyClickListener implements View.OnClickListener
{
    public final ZFrSettings fragment;
    
    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        final ZFrSettings settings = this.fragment;
        // Fragment.getString resolves through the fragment's context, so this throws if the
        // fragment is not attached when the click arrives.
        final String title = settings.getString(R.string.privacy_policy);
        Intrinsics.checkNotNullExpressionValue(title, "getString(\n                    R.string.privacy_policy)");
        // The URL is fixed here; only the title varies with the locale.
        settings.showWebDialog("https://policies.example/privacy-policy", title);
    }
    
    public PrivacyPolicyClickListener(final ZFrSettings fragment) {
        this.fragment = fragment;
    }
}
