package com.yd.master.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The framework's config asset: the platform server's address, the orientation and the values of
 * the channel's config keys.
 */
public class CSMasterConfig {
    private final String serverUrl;
    private final boolean landscape;
    private final Map<String, Object> sdkConfigMap = new HashMap<String, Object>();

    public CSMasterConfig(Properties properties, String[] configKeys) {
        serverUrl = properties.getProperty("server_url");
        landscape = "landscape".equals(properties.getProperty("orientation"));
        for (String key : configKeys) {
            sdkConfigMap.put(key, properties.getProperty(key));
        }
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public Map<String, Object> getSdkConfigMap() {
        return sdkConfigMap;
    }
}
