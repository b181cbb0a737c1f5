/*
 * Mirrors the category reply: status reports the outcome and data lists the categories. Each
 * EKType carries a name, a cover image path and a type code that decides which screen a menu entry
 * leads to. All values are text and null when their keys are missing.
 */
package m.qch.yxwk.models;

import java.util.List;

/**
 * Reply of the categories (catelist).
 */
public class EKTypeList {

    private StatusBean status;
    private List<EKType> data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<EKType> getData() {
        return data;
    }

    public void setData(List<EKType> data) {
        this.data = data;
    }

    /**
     * code and msg are Strings; a missing status object leaves the whole field null, not just its
     * values.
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
     * One category; type picks the screen the home menu opens ("0" documents ... "5" ads).
     */
    public static class EKType {

        /**
         * id is kept as a String and has to be compared with equals.
         */
        private String id;
        private String name;
        /**
         * Matched as text, so "0" and a numeric 0 differ; a null or unlisted value matches no
         * screen.
         */
        private String type;
        private String fm_img;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFm_img() {
            return fm_img;
        }

        public void setFm_img(String fm_img) {
            this.fm_img = fm_img;
        }
    }
}
