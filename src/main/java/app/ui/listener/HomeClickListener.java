/*
 * One shared click listener reached through INSTANCE, so every view can use the same object; its
 * onClick only reads ZFrHome.ZERO and changes no state.
 */
package app.ui.listener;

import android.view.View;

import selbevex.app.jas.playerx.fra.ZFrHome;

public final class HomeClickListener implements View.OnClickListener
{
    public static final HomeClickListener INSTANCE;
    
    static {
        INSTANCE = new HomeClickListener();
    }
    
    @Override
    public final void onClick(final View view) {
        int zero = ZFrHome.ZERO;
    }
}
