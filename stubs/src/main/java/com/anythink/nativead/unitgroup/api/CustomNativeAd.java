/*
 * Stand-in for the AnyThink (TopOn) ad SDK: a native ad's material. The stand-in serves no network,
 * so there is no material; only the extra info the app sets is kept.
 */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import java.util.List;
import java.util.Map;

public class CustomNativeAd {

    private ExtraInfo extraInfo;

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public View getAdLogoView() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public int getNativeAdInteractionType() {
        return 0;
    }

    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public static class ExtraInfo {

        private View closeView;

        public View getCloseView() {
            return closeView;
        }

        /**
         * These ids and view lists are fixed at 0 or null, and the builder sets only the close
         * view; the real ExtraInfo gives back what the app set.
         */
        public int getAdLogoViewId() {
            return 0;
        }

        public int getCalltoActionViewId() {
            return 0;
        }

        public List<View> getCreativeViews() {
            return null;
        }

        public List<View> getCustomViews() {
            return null;
        }

        public int getDescriptionViewId() {
            return 0;
        }

        public int getIconViewId() {
            return 0;
        }

        public int getMainImageViewId() {
            return 0;
        }

        public int getParentViewId() {
            return 0;
        }

        public int getSourceViewId() {
            return 0;
        }

        public int getTitleViewId() {
            return 0;
        }

        public static class Builder {

            private final ExtraInfo extraInfo = new ExtraInfo();

            public Builder setCloseView(View closeView) {
                extraInfo.closeView = closeView;
                return this;
            }

            public ExtraInfo build() {
                return extraInfo;
            }
        }
    }
}
