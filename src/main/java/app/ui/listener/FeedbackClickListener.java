/*
 * Opens the user's mail app through an ACTION_VIEW intent with a mailto URI whose subject and body
 * are already filled in. The intent is started from the settings fragment.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import selbevex.app.jas.playerx.fra.ZFrSettings;

public final class FeedbackClickListener implements View.OnClickListener
{
    public final ZFrSettings fragment;
    
    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("mailto:feedback@mail.example?subject=playerX pro(1.0.1)- Feedback&body=Hi,"));
        // If no installed app handles mailto, startActivity throws ActivityNotFoundException, and
        // nothing here catches it.
        this.fragment.startActivity(intent);
    }
    
    public FeedbackClickListener(final ZFrSettings fragment) {
        this.fragment = fragment;
    }
}
