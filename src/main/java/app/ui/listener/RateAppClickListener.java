/*
 * Opens the app's store listing by sending an ACTION_VIEW intent for a fixed web URL. The system
 * routes it to whichever installed app handles that link.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrSettings;

public final class RateAppClickListener implements View.OnClickListener
{
    public final ZFrSettings fragment;
    
    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // If no installed app can view the URL, startActivity throws ActivityNotFoundException,
        // and nothing here catches it.
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.player")));
    }
    
    public RateAppClickListener(final ZFrSettings fragment) {
        this.fragment = fragment;
    }
}
