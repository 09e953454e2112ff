/*
 * Stand-in for the AnyThink (TopOn) ad SDK's Toutiao network adapter: it keeps the direct-download
 * setting.
 */
package com.anythink.network.toutiao;

public class TTATInitManager {

    private static final TTATInitManager INSTANCE = new TTATInitManager();

    boolean openDirectDownload = true;

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean open) {
        openDirectDownload = open;
    }
}
