package net.bradadex.redcube.network;

/**
 * Lets the owner of a match list hear that the list was refreshed.
 */
public interface SaiListCallback {

    void onRefresh();
}
