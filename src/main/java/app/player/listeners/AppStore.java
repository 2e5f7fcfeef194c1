package app.player.listeners;

import io.objectbox.BoxStore;

// Shared ObjectBox store
public final class AppStore {
    /**
     * Process-wide and null until assigned; every reader shares this one store.
     */
    public static BoxStore  boxStore;
}
