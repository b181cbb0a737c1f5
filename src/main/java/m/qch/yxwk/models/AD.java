/*
 * Holds one ad as the server sends it. Every field is a String and stays null when the reply
 * leaves its key out, so display code has to handle null.
 */
package m.qch.yxwk.models;

/**
 * One ad of the ad list; content is HTML.
 */
public class AD {

    /**
     * id is text, so compare it with equals, not ==.
     */
    private String id;
    private String title;
    private String miaoshu;
    private String w_fm_img;
    private String content;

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

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getW_fm_img() {
        return w_fm_img;
    }

    public void setW_fm_img(String w_fm_img) {
        this.w_fm_img = w_fm_img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
