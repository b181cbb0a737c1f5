/*
 * Mirrors a reply whose data is a JSON array of ads. In Tab1AdList the ads sit under a numbered
 * key inside an object instead, so the two reply shapes need separate classes. status carries the
 * result code and message.
 */
package m.qch.yxwk.models;

import java.util.List;

/**
 * Reply of the ads of one position (getList type 15): data is a list.
 */
public class BannerAdList {

    private StatusBean status;
    /**
     * Null when the reply has no data key, and an empty list when the position holds no ads.
     */
    private List<DataBean> data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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
     * One ad: image, link and title.
     */
    public static class DataBean {

        /**
         * app_img, href and name are the same three fields as Tab1AdList's ad, so either kind of
         * ad can be turned into a BannerData the same way.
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
