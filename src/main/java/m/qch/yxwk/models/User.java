/*
 * Holds one account's profile and session data as 33 string fields, each with a getter and setter,
 * plus a toString that prints most of them. Every field is initialised: all to the empty string
 * except live, which starts as "0". A newly built User therefore never returns null from a getter
 * until some setter is given null. Values are kept as given, with no trimming, no checks and no
 * parsing of times, flags or numbers.
 */
package m.qch.yxwk.models;

public class User {

    /**
     * Empty-string defaults mean "no value" shows up as "" rather than null. After a setter has
     * been given null it can be either, so test with isEmpty as well as for null.
     */
    private String id = "";
    private String telephone = "";
    private String nickname = "";
    private String headimg = "";
    private String base_pass = "";
    private String pay_pass = "";
    private String member_group = "";
    private String member_name = "";
    private String member_sex = "";
    private String member_birthday = "";
    private String member_qq = "";
    private String member_weixin = "";
    private String member_mail = "";
    private String superior_id = "";
    private String unionid = "";
    /**
     * openid and openid2 are stored independently; setting one leaves the other as it was.
     */
    private String openid2 = "";
    private String openid = "";
    private String zc_from = "";
    private String status = "";
    private String add_time = "";
    private String mod_time = "";
    /**
     * is_del is a string flag; compare it with equals, not ==.
     */
    private String is_del = "";
    private String video_openid = "";
    private String video_nickname = "";
    private String video_time = "";
    private String token = "";
    private String group_name = "";
    private String yqm = "";//邀请码
    /**
     * The only field that does not start empty: a new User reports live as "0".
     */
    private String live = "0";
    /**
     * wk_type, sy_num and load_url are ordinary fields but are not among those toString prints.
     */
    private String wk_type = "";
    private String sy_num = "";
    private String load_url = "";

    /**
     * e_time is declared apart from the others but behaves the same way: it starts as "" and is
     * not printed by toString.
     */
    private String e_time = "";

    public String getE_time() {
        return e_time;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }

    public String getLoad_url() {
        return load_url;
    }

    public void setLoad_url(String load_url) {
        this.load_url = load_url;
    }

    public String getSy_num() {
        return sy_num;
    }

    public void setSy_num(String sy_num) {
        this.sy_num = sy_num;
    }

    public String getWk_type() {
        return wk_type;
    }

    public void setWk_type(String wk_type) {
        this.wk_type = wk_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getBase_pass() {
        return base_pass;
    }

    public void setBase_pass(String base_pass) {
        this.base_pass = base_pass;
    }

    public String getPay_pass() {
        return pay_pass;
    }

    public void setPay_pass(String pay_pass) {
        this.pay_pass = pay_pass;
    }

    public String getMember_group() {
        return member_group;
    }

    public void setMember_group(String member_group) {
        this.member_group = member_group;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public void setMember_birthday(String member_birthday) {
        this.member_birthday = member_birthday;
    }

    public String getMember_qq() {
        return member_qq;
    }

    public void setMember_qq(String member_qq) {
        this.member_qq = member_qq;
    }

    public String getMember_weixin() {
        return member_weixin;
    }

    public void setMember_weixin(String member_weixin) {
        this.member_weixin = member_weixin;
    }

    public String getMember_mail() {
        return member_mail;
    }

    public void setMember_mail(String member_mail) {
        this.member_mail = member_mail;
    }

    public String getSuperior_id() {
        return superior_id;
    }

    public void setSuperior_id(String superior_id) {
        this.superior_id = superior_id;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenid2() {
        return openid2;
    }

    public void setOpenid2(String openid2) {
        this.openid2 = openid2;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getZc_from() {
        return zc_from;
    }

    public void setZc_from(String zc_from) {
        this.zc_from = zc_from;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getVideo_openid() {
        return video_openid;
    }

    public void setVideo_openid(String video_openid) {
        this.video_openid = video_openid;
    }

    public String getVideo_nickname() {
        return video_nickname;
    }

    public void setVideo_nickname(String video_nickname) {
        this.video_nickname = video_nickname;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getYqm() {
        return yqm;
    }

    public void setYqm(String yqm) {
        this.yqm = yqm;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    /**
     * Joins 29 fields, in declaration order from id to live, with +, each value in single quotes.
     * For example, new User() after setId("7") gives a string that begins "User{id='7',
     * telephone='', nickname=''" and ends "live='0'}". A field set to null prints as 'null',
     * because string concatenation turns null into "null". wk_type, sy_num, load_url and e_time
     * are not included, so add them here if they should show up.
     */
    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", telephone='" + telephone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headimg='" + headimg + '\'' +
                ", base_pass='" + base_pass + '\'' +
                ", pay_pass='" + pay_pass + '\'' +
                ", member_group='" + member_group + '\'' +
                ", member_name='" + member_name + '\'' +
                ", member_sex='" + member_sex + '\'' +
                ", member_birthday='" + member_birthday + '\'' +
                ", member_qq='" + member_qq + '\'' +
                ", member_weixin='" + member_weixin + '\'' +
                ", member_mail='" + member_mail + '\'' +
                ", superior_id='" + superior_id + '\'' +
                ", unionid='" + unionid + '\'' +
                ", openid2='" + openid2 + '\'' +
                ", openid='" + openid + '\'' +
                ", zc_from='" + zc_from + '\'' +
                ", status='" + status + '\'' +
                ", add_time='" + add_time + '\'' +
                ", mod_time='" + mod_time + '\'' +
                ", is_del='" + is_del + '\'' +
                ", video_openid='" + video_openid + '\'' +
                ", video_nickname='" + video_nickname + '\'' +
                ", video_time='" + video_time + '\'' +
                ", token='" + token + '\'' +
                ", group_name='" + group_name + '\'' +
                ", yqm='" + yqm + '\'' +
                ", live='" + live + '\'' +
                '}';
    }
}
