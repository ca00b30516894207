/*
 * Holds one page of address entries plus the total page count. Each entry carries ids and names
 * for province, city, country and street, a detail line, contact, phone and a full address string.
 * Region ids and names have setters, so a caller can overwrite an entry's region in place; id,
 * detail, contact and phone only have getters.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListDateBean {

    private List<DataListBean> dataList;
    /**
     * Stays 0 when the page count was never assigned.
     */
    private int totalPage;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Only the entry is Serializable, not the page wrapper; every field is a primitive or String,
     * so writing an entry needs nothing more.
     */
    public static class DataListBean implements Serializable {

        private long id;
        /**
         * An int, not a boolean; the class gives its values no meaning and setDefaultAddress
         * stores any value as given.
         */
        private int defaultAddress;
        private int provinceId;
        private int cityId;
        private int countryId;
        /**
         * Stored as long, unlike the int province, city and country ids, so it can hold values
         * beyond int range.
         */
        private long streetId;
        private String addressDetail;
        private String contact;
        private String phone;
        private String provinceName;
        private String cityName;
        private String countryName;
        private String streetName;
        /**
         * Kept apart from the part names: setting a province, city, country or street name does
         * not rebuild it, so a caller changing parts must set this too.
         */
        private String fullAddress;

        public long getId() {
            return id;
        }

        public int getDefaultAddress() {
            return defaultAddress;
        }

        public void setDefaultAddress(int defaultAddress) {
            this.defaultAddress = defaultAddress;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getCountryId() {
            return countryId;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public long getStreetId() {
            return streetId;
        }

        public void setStreetId(long streetId) {
            this.streetId = streetId;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }
    }
}
