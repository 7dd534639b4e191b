/*
 * Gson-serialized request body that carries a single brand name under the BrandName key and is
 * read only through its getter.
 */
package com.talderix.yxquoteprice.search.bean.request;

import com.talderix.yxquoteprice.networkrequest.base.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class BrandSearchRequest extends BaseRequest{

    @SerializedName("BrandName")
    private String brandName;

    /**
     * Leaves brandName null.
     */
    public BrandSearchRequest() {
    }

    public BrandSearchRequest(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }
}
