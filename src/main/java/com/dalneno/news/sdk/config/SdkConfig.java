package com.dalneno.news.sdk.config;

import com.dalneno.base.android.mob.config.AppConfig;

/**
 * What the SDK tells the servers about itself: locale ("lang-COUNTRY"), client id and product id,
 * which is also the app id.
 */
public class SdkConfig extends AppConfig {

    private String locale;
    private String clientId;
    private int productId;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public String getAppId() {
        return String.valueOf(productId);
    }
}
