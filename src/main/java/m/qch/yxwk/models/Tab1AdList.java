/*
 * Mirrors the home ads reply, where data is a JSON object, not a list. Gson maps its key "22" to a
 * list of ads through SerializedName. Any other keys in the object have no matching field, so Gson
 * skips them. status gives the result code and message.
 */
package m.qch.yxwk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the home ads (getList type 14): data is an object whose key "22" holds the ads of that
 * position.
 */
public class Tab1AdList {

    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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
     * Only position "22" is read; ads under any other key are dropped while parsing.
     */
    public static class DataBean {

        // A key that starts with a digit can't be a field name.
        @SerializedName("22")
        private List<_$22Bean> _$22;

        /**
         * Returns null when the reply has no "22" key, even if other positions carry ads.
         */
        public List<_$22Bean> get_$22() {
            return _$22;
        }

        public void set_$22(List<_$22Bean> _$22) {
            this._$22 = _$22;
        }

        /**
         * One ad: image, link and title.
         */
        public static class _$22Bean {

            /**
             * The same three fields as BannerAdList.DataBean, but a distinct type, so a list of
             * one cannot be passed as a list of the other.
             */
            private String app_img;
            private String href;
            private String name;

            public String getApp_img() {
                return app_img;
            }

            public void setApp_img(String app_img) {
                this.app_img = app_img;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
