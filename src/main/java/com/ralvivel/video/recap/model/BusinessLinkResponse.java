package com.ralvivel.video.recap.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A three-string holder passed between components. Its fields travel inside a single Bundle, keyed
 * by the constants below.
 */
public class BusinessLinkResponse implements Parcelable {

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
     * This must read exactly what writeToParcel writes: one Bundle with the same keys. A key
     * absent from the Bundle yields null.
     */
    protected BusinessLinkResponse(Parcel in) {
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
     * Required by Parcelable. Without it, the Android framework cannot recreate the object from a
     * Parcel.
     */
    public static final Creator<BusinessLinkResponse> CREATOR = new Creator<BusinessLinkResponse>() {
        @Override
        public BusinessLinkResponse createFromParcel(Parcel in) {
            return new BusinessLinkResponse(in);
        }

        @Override
        public BusinessLinkResponse[] newArray(int size) {
            return new BusinessLinkResponse[size];
        }
    };

    /**
     * The API requests always pass empty name and image strings, so only the link is meaningful.
     */
    public BusinessLinkResponse(String name, String imageUrl, String linkUrl) {
        this.mProductName = name;
        this.mProductImageUrl = imageUrl;
        this.mProductLinkUrl = linkUrl;
    }
}
