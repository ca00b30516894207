/*
 * Response with a status code, a message and a data object that holds two separate lists, one of
 * provinces and one of cities. Each list entry pairs a display name with a String id, and every
 * field is read-only.
 */
package com.jd.hyt.bean;

import java.util.List;

public class PinCityDataBean {

    private DataBean data;
    private int status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The province list and city list are independent: no field here links a city to its province.
     */
    public static class DataBean {

        private List<ProvinceListBean> provinceList;
        private List<CityListBean> cityList;

        public List<ProvinceListBean> getProvinceList() {
            return provinceList;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        /**
         * A province name with its id, both kept as Strings.
         */
        public static class ProvinceListBean {

            private String shopAddressProvince;
            private String provinceId;

            public String getShopAddressProvince() {
                return shopAddressProvince;
            }

            public String getProvinceId() {
                return provinceId;
            }
        }

        /**
         * A city name with its id, both kept as Strings.
         */
        public static class CityListBean {

            private String shopAddressCity;
            private String cityId;

            public String getShopAddressCity() {
                return shopAddressCity;
            }

            public String getCityId() {
                return cityId;
            }
        }
    }
}
