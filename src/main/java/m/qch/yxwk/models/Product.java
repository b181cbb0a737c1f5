/*
 * Holds one product as the server sends it. Every field is a String and stays null when its key is
 * missing, so display code must handle null.
 */
package m.qch.yxwk.models;

/**
 * One product of the product list; content is HTML.
 */
public class Product {

    /**
     * Text, so compare it with equals, not ==.
     */
    private String id;
    private String product_name;
    private String miaoshu;
    private String w_logo;
    /**
     * HTML, so it has to be rendered as markup, not shown as plain text.
     */
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getW_logo() {
        return w_logo;
    }

    public void setW_logo(String w_logo) {
        this.w_logo = w_logo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
