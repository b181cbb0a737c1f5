/*
 * Mirrors the appointment list reply: status reports the outcome and data holds the bookable
 * people as AGC entries. Unlike ADList or EKList, it has no count field, so the reply gives no
 * total for paging. Each AGC keeps its values as Strings, and a value is null when the reply
 * leaves its key out.
 */
package m.qch.yxwk.models;

import java.util.List;

/**
 * Reply of the appointment list (zklist).
 */
public class AGCList {

    private StatusBean status;
    private List<AGC> data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<AGC> getData() {
        return data;
    }

    public void setData(List<AGC> data) {
        this.data = data;
    }

    /**
     * Holds code and message as text. Success must be found by comparing code as a String, and
     * code is null when the reply sends no status.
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
     * One bookable person; user_no is the number shown, is_gold "1" marks a gold one.
     */
    public static class AGC {

        /**
         * All six fields are Strings; numeric-looking values such as id are never converted here.
         */
        private String id;
        private String name;
        private String city_name;
        private String user_no;
        /**
         * Being text, the gold check is an equals against "1"; any other value, null included,
         * means not gold.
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

        public String getUser_no() {
            return user_no;
        }

        public void setUser_no(String user_no) {
            this.user_no = user_no;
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
