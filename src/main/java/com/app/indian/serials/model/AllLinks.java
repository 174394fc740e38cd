package com.app.indian.serials.model;

import com.ralvivel.video.recap.model.ProductResponse;

import java.util.ArrayList;

/**
 * The server headers and links of one episode page, in page order.
 */
public class AllLinks {

    private ArrayList<ProductResponse> mProducts;

    public ArrayList<ProductResponse> getProducts() {
        return mProducts;
    }

    public void setProducts(ArrayList<ProductResponse> products) {
        this.mProducts = products;
    }
}
