/*
 * Describes one item in detail, using the same string-only catalogue fields as the download
 * entries plus a few more: an is_sc flag, yl_html beside yl_content, an is_load marker and a list
 * of images that each carry a width and height. Unlike the list entries, some fields start with a
 * value instead of null. price_two and price_three start as "0.00", is_load and yl_time as empty
 * strings, and each Bimfo's width and height as empty strings. All other fields, price_one and img
 * among them, start as null. The accessors only store and return values.
 */
package m.qch.yxwk.models;

import java.util.List;

public class EK {
    private String id;
    private String title;
    private String cate_id;
    private String fm_img;
    private String link_url;
    private String zd_price;
    private String price_one;
    /**
     * A fresh EK returns "0.00" from getPrice_two without any setter call. Passing null to
     * setPrice_two replaces it with null, so the default covers only the never-set case.
     */
    private String price_two = "0.00";
    private String price_three = "0.00";
    private String storage_num;
    private String content;//简介
    private String is_sy;//试用状态
    private String px;
    private String file_type;
    private String add_time;
    private String mod_time;
    private String w_fm_img;
    private String w_link_url;
    private String load_url;
    /**
     * type is a free string; nothing here restricts it to a set of values.
     */
    private String type;
    private String is_sc;
    private String parent_name;
    private String cate_name;
    private String parent_id;
    private String yl_content;
    /**
     * Kept apart from yl_content; setting one does not fill or clear the other.
     */
    private String yl_html;

    /**
     * Can come before the field's declaration because Java resolves fields by class, not by
     * position. yl_time is already "" when the constructor finishes, so this returns "" until set.
     */
    public String getYl_time() {
        return yl_time;
    }

    public void setYl_time(String yl_time) {
        this.yl_time = yl_time;
    }

    private String file_size;
    /**
     * Starts as "" rather than null, so getIs_load() on a new object is safe to call equals on.
     */
    private String is_load = "";
    private String total_sc_num;
    private String total_dj_num;
    private String page_size;
    /**
     * Null until setImg is called, and getImg returns the stored list itself, not a copy.
     */
    private List<Img> img;

    private String yl_time = "";

    /**
     * Callers must check for null before looping over the images.
     */
    public List<Img> getImg() {
        return img;
    }

    public void setImg(List<Img> img) {
        this.img = img;
    }

    public String getIs_load() {
        return is_load;
    }

    public void setIs_load(String is_load) {
        this.is_load = is_load;
    }


    public String getYl_content() {
        return yl_content;
    }

    public void setYl_content(String yl_content) {
        this.yl_content = yl_content;
    }

    public String getYl_html() {
        return yl_html;
    }

    public void setYl_html(String yl_html) {
        this.yl_html = yl_html;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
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

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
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

    /**
     * is_sc exists only on this detailed item, not on the download entries.
     */
    public String getIs_sc() {
        return is_sc;
    }

    public void setIs_sc(String is_sc) {
        this.is_sc = is_sc;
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

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * One image: an id, a path and a Bimfo holding its size. bimfo itself is null until set, so
     * getBimfo().getWidth() needs a null check on bimfo even though width defaults to "".
     */
    public static class Img {

        private String id;
        private String path;
        private Bimfo bimfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Bimfo getBimfo() {
            return bimfo;
        }

        public void setBimfo(Bimfo bimfo) {
            this.bimfo = bimfo;
        }

        /**
         * Width and height are strings that default to "", and Integer.parseInt("") throws
         * NumberFormatException, so test for an empty value before parsing.
         */
        public static class Bimfo{
            private String width = "";
            private String height = "";

            /**
             * The getters come before the fields they read in no set order; swapping the height
             * and width methods changes nothing.
             */
            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }
        }
    }
}
