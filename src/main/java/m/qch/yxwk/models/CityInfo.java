package m.qch.yxwk.models;

import java.util.List;

/**
 * One letter group of the city picker: the letter and its cities. Built in code, not parsed.
 */
public class CityInfo {

    private String ziMu;
    private List<City> citys;

    public String getZiMu() {
        return ziMu;
    }

    public void setZiMu(String ziMu) {
        this.ziMu = ziMu;
    }

    public List<City> getCitys() {
        return citys;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }

    /**
     * One city of a letter group: name and code.
     */
    public static class City {

        private String city;
        private String cityId;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
    }
}
