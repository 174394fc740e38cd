package com.ralvivel.video.recap.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scraped list entry, holding a name, an image URL and a link. It is serialized as one Bundle
 * under the fixed keys below.
 */
public class ProductResponse implements Parcelable {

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
     * This mirrors writeToParcel. Both must use the same keys, and any field missing from the
     * Bundle reads back as null.
     */
    protected ProductResponse(Parcel in) {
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
     * Required so the Android framework can recreate entries, for example when ProductListResponse
     * is parceled.
     */
    public static final Creator<ProductResponse> CREATOR = new Creator<ProductResponse>() {
        @Override
        public ProductResponse createFromParcel(Parcel in) {
            return new ProductResponse(in);
        }

        @Override
        public ProductResponse[] newArray(int size) {
            return new ProductResponse[size];
        }
    };

    /**
     * Game detail entries pass an empty image URL, so callers must handle empty strings.
     */
    public ProductResponse(String name, String imageUrl, String linkUrl) {
        this.mProductName = name;
        this.mProductImageUrl = imageUrl;
        this.mProductLinkUrl = linkUrl;
    }
}
