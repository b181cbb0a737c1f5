/*
 * Mirrors the branch-city reply. data lists the cities and hot_city is a second list of the same
 * City type. Each City carries first_spell, a letter that can group cities into sections like
 * CityInfo. All values are Strings and stay null when their keys are missing.
 */
package m.qch.yxwk.models;

import java.util.List;

/**
 * Reply of the branch cities (city): all cities and the hot ones.
 */
public class CityList {

    private StatusBean status;
    private List<City> data;
    /**
     * Filled on its own, apart from data, and null if the reply leaves the key out.
     */
    private List<City> hot_city;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<City> getData() {
        return data;
    }

    public void setData(List<City> data) {
        this.data = data;
    }

    public List<City> getHot_city() {
        return hot_city;
    }

    public void setHot_city(List<City> hot_city) {
        this.hot_city = hot_city;
    }

    public static class StatusBean {

        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * One city; first_spell is the upper-case first letter of its name.
     */
    public static class City {

        /**
         * Not checked here; a missing or lower-case value reaches the grouping code unchanged and
         * would land outside the expected upper-case letter sections.
         */
        private String first_spell;
        private String area_name;
        private String area_code;

        public String getFirst_spell() {
            return first_spell;
        }

        public void setFirst_spell(String first_spell) {
            this.first_spell = first_spell;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }
    }
}
