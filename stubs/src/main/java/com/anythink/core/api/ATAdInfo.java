/*
 * Stand-in for the AnyThink (TopOn) ad SDK: what an ad event tells about the ad. The stand-in
 * serves no network, so only the placement and the format are known.
 */
package com.anythink.core.api;

import java.util.Map;

public class ATAdInfo {

    private final String placementId;
    private final String format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getTopOnAdFormat() {
        return format;
    }

    /**
     * This and the following getters return fixed values, while the real SDK reports the network,
     * source, eCPM and revenue of the ad that filled.
     */
    public String getAdNetworkType() {
        return "Network";
    }

    public String getAdsourceId() {
        return "";
    }

    public int getAdsourceIndex() {
        return -1;
    }

    public String getChannel() {
        return ATSDK.channel;
    }

    public String getCountry() {
        return "";
    }

    public String getCurrency() {
        return "";
    }

    public String getCustomRule() {
        return null;
    }

    public double getEcpm() {
        return 0;
    }

    public int getEcpmLevel() {
        return 1;
    }

    public String getEcpmPrecision() {
        return "publisher_defined";
    }

    public Map<String, Object> getExtInfoMap() {
        return null;
    }

    public int isHeaderBiddingAdsource() {
        return 0;
    }

    public int getNetworkFirmId() {
        return -1;
    }

    public String getNetworkPlacementId() {
        return "";
    }

    public Double getPublisherRevenue() {
        return 0d;
    }

    public String getScenarioId() {
        return "";
    }

    public String getScenarioRewardName() {
        return "";
    }

    public int getScenarioRewardNumber() {
        return 0;
    }

    public int getSegmentId() {
        return 0;
    }

    public String getShowId() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }
}
