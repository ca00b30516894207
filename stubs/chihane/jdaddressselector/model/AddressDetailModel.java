// Stand-in for JDAddressSelector's picked address (not served here): the chosen area names,
// from province down to town; levels the provider had nothing for are "".
package chihane.jdaddressselector.model;

public class AddressDetailModel {

    private final String provinceName;
    private final String cityName;
    private final String countryName;
    private final String townName;

    public AddressDetailModel(String provinceName, String cityName, String countryName, String townName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.countryName = countryName;
        this.townName = townName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getTownName() {
        return townName;
    }
}
