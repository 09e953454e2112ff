/*
 * Carries one native ad's material as a mutable bean: strings and URLs for the text, icon, main
 * and extra images and video, a rating, an interaction type, a network info map and a logo view,
 * plus an ExtraInfo naming the renderer's views. Every setter stores the value it gets and every
 * getter hands back that same reference, with no checks or copies, so null and empty values pass
 * through unchanged. ExtraInfo has getters only; its Builder is the one way to fill it.
 */
package com.cf.cfadsdk.bean;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * title：自渲染广告素材. A copy of the platform's native ad material, handed to the caller's
 * CfNativeAdRenderer.
 */
public class CfCustomNativeAd {

    /**
     * Null until setExtraInfo is called; nothing in this class builds one.
     */
    private ExtraInfo extraInfo;
    /**
     * Holds a live View, so this object keeps that view, and through it its Context, reachable for
     * as long as the object lives.
     */
    private View adLogoView;
    private String adChoiceIconUrl;
    private String adFrom;
    private String callToActionText;
    private String descriptionText;
    private String iconImageUrl;
    /**
     * Stored as the very list passed in; later changes the caller makes to that list show through
     * getImageUrlList.
     */
    private List<String> imageUrlList;
    private String mainImageUrl;
    /**
     * A primitive int, so it reads 0 when never set; the values it may take are not defined here.
     */
    private int nativeInteractionType;
    private Map<String, Object> networkInfoMap;
    /**
     * A boxed Double that is null when unset; unboxing it into a double then throws
     * NullPointerException.
     */
    private Double starRating;
    private String title;
    private String videoUrl;

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public View getAdLogoView() {
        return adLogoView;
    }

    public void setAdLogoView(View adLogoView) {
        this.adLogoView = adLogoView;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public int getNativeInteractionType() {
        return nativeInteractionType;
    }

    public void setNativeInteractionType(int nativeInteractionType) {
        this.nativeInteractionType = nativeInteractionType;
    }

    /**
     * Returns the map by reference, so a caller that changes it changes this ad's map.
     */
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfoMap;
    }

    public void setNetworkInfoMap(Map<String, Object> networkInfoMap) {
        this.networkInfoMap = networkInfoMap;
    }

    public Double getStarRating() {
        return starRating;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The ids of the renderer's views and the views that take part in clicks and closing.
     */
    public static class ExtraInfo {
        /**
         * Each int id stays 0 when the Builder never sets it, so a reader cannot tell an unset id
         * from one set to 0.
         */
        private int adLogoViewId;
        private int calltoActionViewId;
        /**
         * The close view is held as a View object, unlike most other parts, which are named by id.
         */
        private View closeView;
        /**
         * Both view lists are kept as passed, without copying, and are null when unset.
         */
        private List<View> creativeViewList;
        private List<View> customViewList;
        private int descriptionViewId;
        private int iconViewId;
        private int mainImageViewId;
        private int parentId;
        private int sourceViewId;
        private int titleViewId;

        public int getAdLogoViewId() {
            return adLogoViewId;
        }

        public int getCalltoActionViewId() {
            return calltoActionViewId;
        }

        public View getCloseView() {
            return closeView;
        }

        public List<View> getCreativeViewList() {
            return creativeViewList;
        }

        public List<View> getCustomViewList() {
            return customViewList;
        }

        public int getDescriptionViewId() {
            return descriptionViewId;
        }

        public int getIconViewId() {
            return iconViewId;
        }

        public int getMainImageViewId() {
            return mainImageViewId;
        }

        public int getParentId() {
            return parentId;
        }

        public int getSourceViewId() {
            return sourceViewId;
        }

        public int getTitleViewId() {
            return titleViewId;
        }

        /**
         * Its setters write straight into one ExtraInfo made with the builder, which works because
         * a nested class may reach ExtraInfo's private fields.
         */
        public static class Builder {
            private final ExtraInfo info = new ExtraInfo();

            public Builder setAdLogoViewId(int id) {
                info.adLogoViewId = id;
                return this;
            }

            public Builder setCalltoActionViewId(int id) {
                info.calltoActionViewId = id;
                return this;
            }

            public Builder setCloseView(View view) {
                info.closeView = view;
                return this;
            }

            public Builder setCreativeViewList(List<View> views) {
                info.creativeViewList = views;
                return this;
            }

            public Builder setCustomViewList(List<View> views) {
                info.customViewList = views;
                return this;
            }

            public Builder setDescriptionViewId(int id) {
                info.descriptionViewId = id;
                return this;
            }

            public Builder setIconViewId(int id) {
                info.iconViewId = id;
                return this;
            }

            public Builder setMainImageViewId(int id) {
                info.mainImageViewId = id;
                return this;
            }

            public Builder setParentId(int id) {
                info.parentId = id;
                return this;
            }

            public Builder setSourceViewId(int id) {
                info.sourceViewId = id;
                return this;
            }

            public Builder setTitleViewId(int id) {
                info.titleViewId = id;
                return this;
            }

            /**
             * Returns that same instance every time, not a copy: a setter called after build
             * changes an ExtraInfo already handed out, so use a new Builder for each ExtraInfo.
             */
            public ExtraInfo build() {
                return info;
            }
        }
    }
}
