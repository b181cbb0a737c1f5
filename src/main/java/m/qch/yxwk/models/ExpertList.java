/*
 * Mirrors the expert list reply: status reports the outcome and data holds the experts. Like
 * AGCList it has no count field, so no total comes with it. Each Expert keeps every value as a
 * String, and a value is null when the reply leaves its key out, so display code must handle
 * nulls.
 */
package m.qch.yxwk.models;

import java.util.List;

/**
 * Reply of the expert list (zjlist).
 */
public class ExpertList {

    private StatusBean status;
    private List<Expert> data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<Expert> getData() {
        return data;
    }

    public void setData(List<Expert> data) {
        this.data = data;
    }

    /**
     * Holds code and message as text. Success is decided by comparing code as a String, and code
     * is null if the reply has no status object.
     */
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
     * One expert; sc is the field of expertise, is_gold "1" marks a gold expert.
     */
    public static class Expert {

        /**
         * All six fields are Strings; none is converted or checked here.
         */
        private String id;
        private String name;
        private String city_name;
        /**
         * Shown as given; nothing here splits or limits it.
         */
        private String sc;
        /**
         * Compared as text: only "1" marks gold, and any other value, null included, means not
         * gold.
         */
        private String is_gold;
        private String w_head_img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getSc() {
            return sc;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public String getIs_gold() {
            return is_gold;
        }

        public void setIs_gold(String is_gold) {
            this.is_gold = is_gold;
        }

        public String getW_head_img() {
            return w_head_img;
        }

        public void setW_head_img(String w_head_img) {
            this.w_head_img = w_head_img;
        }
    }
}
