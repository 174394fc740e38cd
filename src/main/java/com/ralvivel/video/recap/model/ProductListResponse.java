package com.ralvivel.video.recap.model;

/**
 * The entries that one scraped listing page gives.
 */
public class ProductListResponse {

    private ProductResponse[] mProducts;

    public ProductListResponse(ProductResponse[] products) {
        this.mProducts = products;
    }

    public ProductResponse[] getProducts() {
        return mProducts;
    }
}
