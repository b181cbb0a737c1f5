/*
 * Holds one institution as the server sends it. The same type serves the list reply
 * (MechanismList) and the detail reply (MechanismData); any fields a reply leaves out stay null.
 * All ten fields are Strings, so numbers such as the star level must be parsed by whoever reads
 * them.
 */
package m.qch.yxwk.models;

/**
 * One institution; level is its star count as text.
 */
public class Mechanism {

    private String id;
    private String name;
    private String miaoshu;
    private String w_logo;
    /**
     * Parse before using it as a number; a null or non-numeric value makes Integer.parseInt throw.
     */
    private String level;
    private String link_name;
    /**
     * Kept as text, so leading zeros and separators survive unchanged.
     */
    private String link_tel;
    private String province_name;
    private String city_name;
    /**
     * HTML, so it must be rendered as markup, not set as plain text.
     */
    private String content;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLink_name() {
        return link_name;
    }

    public void setLink_name(String link_name) {
        this.link_name = link_name;
    }

    public String getLink_tel() {
        return link_tel;
    }

    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
