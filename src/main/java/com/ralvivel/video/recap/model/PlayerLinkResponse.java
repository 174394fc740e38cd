package com.ralvivel.video.recap.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the rewritten player link. The layout matches the other response models, with all three
 * fields in one Bundle under fixed keys.
 */
public class PlayerLinkResponse implements Parcelable {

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
     * Reads back the single Bundle written by writeToParcel. Renaming a key constant changes both
     * sides together, but it breaks Parcels that were written earlier.
     */
    protected PlayerLinkResponse(Parcel in) {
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
     * The Android framework uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PlayerLinkResponse> CREATOR = new Creator<PlayerLinkResponse>() {
        @Override
        public PlayerLinkResponse createFromParcel(Parcel in) {
            return new PlayerLinkResponse(in);
        }

        @Override
        public PlayerLinkResponse[] newArray(int size) {
            return new PlayerLinkResponse[size];
        }
    };

    /**
     * GetVideoUrlRequest fills only linkUrl and passes empty strings for the other two fields.
     */
    public PlayerLinkResponse(String name, String imageUrl, String linkUrl) {
        this.mProductName = name;
        this.mProductImageUrl = imageUrl;
        this.mProductLinkUrl = linkUrl;
    }
}
