package com.ralvivel.video.recap.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the built HLS playlist URL in linkUrl. It is serialized as one Bundle under the fixed keys
 * below.
 */
public class VideoResponse implements Parcelable {

    private static final String PRODUCT_NAME = "name";
    private static final String PRODUCT_IMAGE_URL = "image_base_url";
    private static final String PRODUCT_Link_URL = "product_link_url";

    private String mProductName;

    private String mProductImageUrl;

    private String mProductLinkUrl;

    public String getProductImageUrl() {
        return mProductImageUrl;
    }

    public String getProductLinkUrl() {
        return mProductLinkUrl;
    }

    public String getProductName() {
        return mProductName;
    }

    /**
     * This must stay symmetric with writeToParcel, with the same Bundle and the same keys. Unknown
     * or missing keys read back as null.
     */
    protected VideoResponse(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.mProductName = bundle.getString(PRODUCT_NAME);
        this.mProductImageUrl = bundle.getString(PRODUCT_IMAGE_URL);
        this.mProductLinkUrl = bundle.getString(PRODUCT_Link_URL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_NAME, this.mProductName);
        bundle.putString(PRODUCT_IMAGE_URL, this.mProductImageUrl);
        bundle.putString(PRODUCT_Link_URL, this.mProductLinkUrl);
        dest.writeBundle(bundle);
    }

    /**
     * The Android framework needs this to recreate VideoResponse instances and arrays from a
     * Parcel.
     */
    public static final Creator<VideoResponse> CREATOR = new Creator<VideoResponse>() {
        @Override
        public VideoResponse createFromParcel(Parcel in) {
            return new VideoResponse(in);
        }

        @Override
        public VideoResponse[] newArray(int size) {
            return new VideoResponse[size];
        }
    };

    /**
     * VideoRequest passes empty strings for the name and image URL fields.
     */
    public VideoResponse(String name, String imageUrl, String linkUrl) {
        this.mProductName = name;
        this.mProductImageUrl = imageUrl;
        this.mProductLinkUrl = linkUrl;
    }
}
