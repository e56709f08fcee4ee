/*
 * Fastjson target for the IP location service reply, nested as result, then ad_info, then province
 * and city.
 */
package com.garmetor.common.web;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * IP定位服务的应答；未定位到时result为null
 */
public class Location implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the reply has no result, and also in the empty Location that IpUtils returns after
     * a failure, so check it before calling getAdInfo.
     */
    private LocationResult result;

    public LocationResult getResult() {
        return result;
    }

    public void setResult(LocationResult result) {
        this.result = result;
    }

    /**
     * Only ad_info is mapped; fastjson skips the result object's other fields.
     */
    public static class LocationResult implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 行政区划 **/
        @JSONField(name = "ad_info")
        private AdInfo adInfo;

        public AdInfo getAdInfo() {
            return adInfo;
        }

        public void setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
        }

        /**
         * Province and city names exactly as the location service returns them; either may be null
         * if the reply omits it.
         */
        public static class AdInfo implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 省 **/
            private String province;
            /** 市 **/
            private String city;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }
        }
    }
}
