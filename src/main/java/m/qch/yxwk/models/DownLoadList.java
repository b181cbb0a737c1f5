/*
 * Holds one list response: a count, a status pair of code and message, a current-time string and a
 * list of download entries, each entry a flat set of string fields with a getter and setter for
 * each. Nothing here checks or converts values. Every field, count and the prices included, is a
 * String, so a caller that needs a number must parse it and handle null or malformed text itself.
 * The outer class keeps the entry list by reference: getData hands back the same List object that
 * setData stored, so a change made through either one is seen by both. All fields start as null
 * until set.
 */
package m.qch.yxwk.models;

import java.util.List;

public class DownLoadList {

    /**
     * Kept as text rather than an int, and nothing in this class ties it to data.size(), so the
     * two may differ; parse it and catch NumberFormatException if arithmetic is needed.
     */
    private String count;
    /**
     * Null until setStatus is called, so a chained getStatus().getCode() throws
     * NullPointerException on an object whose status was never filled.
     */
    private StatusBean status;
    /**
     * Stored as the raw string with no parsing or time zone attached; any date handling belongs to
     * the caller.
     */
    private String currentTime;
    /**
     * Null, not empty, when never set; code that loops over getData() must tell "no list" apart
     * from "empty list".
     */
    private List<DownLoad> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Returns the stored reference itself, not a copy, so adding or removing entries here changes
     * this object's list.
     */
    public List<DownLoad> getData() {
        return data;
    }

    public void setData(List<DownLoad> data) {
        this.data = data;
    }

    /**
     * Pairs a status code with a message, both as strings; compare the code with equals rather
     * than ==, because two equal strings need not be the same object.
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
     * One download entry whose 35 fields are all Strings, each with a plain getter and setter. The
     * getters keep the underscore in the name (getCate_id, getFm_img), so each bean property name
     * matches its field name exactly.
     */
    public static class DownLoad {

        /**
         * aid and id are separate fields; nothing in this class links or compares them.
         */
        private String aid;
        private String id;
        private String title;
        private String cate_id;
        private String fm_img;
        private String link_url;
        /**
         * The four price fields have no defaults here and stay null until set, unlike EK, where
         * price_two and price_three start as "0.00".
         */
        private String zd_price;
        private String price_one;
        private String price_two;
        private String price_three;
        private String storage_num;
        private String content;
        private String is_sy;
        private String px;
        private String file_type;
        private String yl_content;
        private String file_size;
        private String page_size;
        private String sc_js;
        private String dj_js;
        /**
         * All the time fields are kept as raw strings and never parsed here.
         */
        private String yl_time;
        private String dj_num;
        private String sc_num;
        private String add_time;
        private String mod_time;
        private String xz_time;
        /**
         * The total counters sit beside dj_num and sc_num as independent strings; nothing here
         * adds one to the other or keeps them in step.
         */
        private String total_sc_num;
        private String total_dj_num;
        /**
         * The w_ image and link fields are stored apart from fm_img and link_url; setting one pair
         * leaves the other untouched.
         */
        private String w_fm_img;
        private String w_link_url;
        private String load_url;
        private String type;
        private String parent_name;
        private String cate_name;
        private String parent_id;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getFm_img() {
            return fm_img;
        }

        public void setFm_img(String fm_img) {
            this.fm_img = fm_img;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getZd_price() {
            return zd_price;
        }

        public void setZd_price(String zd_price) {
            this.zd_price = zd_price;
        }

        public String getPrice_one() {
            return price_one;
        }

        public void setPrice_one(String price_one) {
            this.price_one = price_one;
        }

        public String getPrice_two() {
            return price_two;
        }

        public void setPrice_two(String price_two) {
            this.price_two = price_two;
        }

        public String getPrice_three() {
            return price_three;
        }

        public void setPrice_three(String price_three) {
            this.price_three = price_three;
        }

        public String getStorage_num() {
            return storage_num;
        }

        public void setStorage_num(String storage_num) {
            this.storage_num = storage_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_sy() {
            return is_sy;
        }

        public void setIs_sy(String is_sy) {
            this.is_sy = is_sy;
        }

        public String getPx() {
            return px;
        }

        public void setPx(String px) {
            this.px = px;
        }

        public String getFile_type() {
            return file_type;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public String getYl_content() {
            return yl_content;
        }

        public void setYl_content(String yl_content) {
            this.yl_content = yl_content;
        }

        public String getFile_size() {
            return file_size;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public String getPage_size() {
            return page_size;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public String getSc_js() {
            return sc_js;
        }

        public void setSc_js(String sc_js) {
            this.sc_js = sc_js;
        }

        public String getDj_js() {
            return dj_js;
        }

        public void setDj_js(String dj_js) {
            this.dj_js = dj_js;
        }

        public String getYl_time() {
            return yl_time;
        }

        public void setYl_time(String yl_time) {
            this.yl_time = yl_time;
        }

        public String getDj_num() {
            return dj_num;
        }

        public void setDj_num(String dj_num) {
            this.dj_num = dj_num;
        }

        public String getSc_num() {
            return sc_num;
        }

        public void setSc_num(String sc_num) {
            this.sc_num = sc_num;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getMod_time() {
            return mod_time;
        }

        public void setMod_time(String mod_time) {
            this.mod_time = mod_time;
        }

        public String getXz_time() {
            return xz_time;
        }

        public void setXz_time(String xz_time) {
            this.xz_time = xz_time;
        }

        public String getTotal_sc_num() {
            return total_sc_num;
        }

        public void setTotal_sc_num(String total_sc_num) {
            this.total_sc_num = total_sc_num;
        }

        public String getTotal_dj_num() {
            return total_dj_num;
        }

        public void setTotal_dj_num(String total_dj_num) {
            this.total_dj_num = total_dj_num;
        }

        public String getW_fm_img() {
            return w_fm_img;
        }

        public void setW_fm_img(String w_fm_img) {
            this.w_fm_img = w_fm_img;
        }

        public String getW_link_url() {
            return w_link_url;
        }

        public void setW_link_url(String w_link_url) {
            this.w_link_url = w_link_url;
        }

        /**
         * Returns load_url exactly as stored, null if it was never set.
         */
        public String getLoad_url() {
            return load_url;
        }

        public void setLoad_url(String load_url) {
            this.load_url = load_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParent_name() {
            return parent_name;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        /**
         * parent_id, parent_name, cate_id and cate_name are set one by one, so nothing keeps a
         * name in step with its id.
         */
        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }
    }
}
