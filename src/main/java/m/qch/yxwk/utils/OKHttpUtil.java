/*
 * Wraps OkGo calls for the app's server API. Almost every endpoint method follows the same steps:
 * fill a TreeMap with parameters, add a timestamp in seconds, compute sign from the map and SECRET
 * with SignUtil.getSign, add sign, then post to BASE_URL plus a route string. The tag passed along
 * is the one the StringCallback sees. Which parameters enter the map before getSign differs per
 * method, and those added afterwards travel unsigned. Empty-string arguments are mostly left out
 * rather than sent empty, and several methods read the current user from UserInfoUtil.
 */
package m.qch.yxwk.utils;

import android.util.Log;

import com.common.lib.okgo.OkGo;
import com.common.lib.okgo.callback.StringCallback;
import com.common.utils.SignUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * okGo请求二次封装
 */

public class OKHttpUtil {
    /**
     * Read from the yxwk.baseUrl system property when it is set. The default ends in a question
     * mark, so each route string, such as m=user&c=login&a=login, becomes the query of the request
     * URL.
     */
    private static final String BASE_URL = System.getProperty("yxwk.baseUrl", "https://api.shop.example/index.php?");
    // 签名密钥
    private static final String SECRET = "YOUR_SIGN_SECRET";

    /**
     * Private, so the class is only used through its static methods.
     */
    private OKHttpUtil() {
    }

    /**
     * get 请求
     *
     * @param url      请求路径
     * @param callback
     */
    public static void get(String url, StringCallback callback) {
        // Takes a full URL, not a route, so BASE_URL is not prefixed, and every request made this
        // way shares the fixed tag "tag".
        OkGo.<String>get(url)
                .tag("tag")
                .execute(callback);
    }

    /**
     * get 请求
     *
     * @param params 参数
     * @param tag    标签，用于记录请求类型，钩子函数中返回
     */
    public static void get(String url, Map<String, String> params, Object tag, StringCallback callback) {
        // Prefixes BASE_URL and sends params exactly as given; any timestamp or sign must already
        // be in the map.
        OkGo.<String>get(BASE_URL + url)
                .tag(tag)
                .params(params, true)
                .execute(callback);
    }

    /**
     * post 请求
     *
     * @param params 参数
     * @param tag    标签，用于记录请求类型，钩子函数中返回
     */

    public static void post(String url, Map<String, String> params, Object tag, StringCallback callback) {
        // The one sending path for all the endpoint methods below. They differ only in what goes
        // into params and which tag they pass.
        OkGo.<String>post(BASE_URL + url)
                .tag(tag)
                .params(params, false)
                .isMultipart(false)
                .execute(callback);
    }

    /**
     * m=dev&c=sms&a=send
     * 发送短信接口
     *
     * @param telephone 手机号
     * @param type      短信类型
     */
    public static void sms(String telephone, String type, String msg, StringCallback callback) {
        // A TreeMap keeps its keys in sorted order, so the map handed to getSign, and later to
        // OkGo, iterates alphabetically whatever order the puts happen in.
        Map<String, String> params = new TreeMap<>();
        params.put("telephone", telephone);
        params.put("type", type);
        params.put("msg", msg);
        // Integer division drops the milliseconds: 1234567890123 ms becomes 1234567890 s.
        long time = System.currentTimeMillis() / 1000;// 获取秒级时间戳
        params.put("timestamp", time + "");
        // telephone, type, msg and timestamp are all in the signed set here.
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        post("m=dev&c=sms&a=send", params, "sms", callback);
    }

    /**
     * 登陆接口
     *
     * @param telephone 手机号
     * @param basePass  密码
     */
    public static void login(String telephone, String basePass, String ip, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("telephone", telephone);
        params.put("base_pass", basePass);
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        // ip goes in after getSign, so it is sent but not covered by sign.
        params.put("ip", ip);
        post("m=user&c=login&a=login", params, "login", callback);
    }

    /**
     * 快速登陆
     *
     * @param telephone 手机号
     * @param code      验证码
     */
    public static void smsLogin(String telephone, String code, String ip, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("telephone", telephone);
        params.put("code", code);
        params.put("zc_from", "6");// 注册来源
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        // ip is left out when empty and, as in login, is added after signing. zc_from, by
        // contrast, is put in before getSign and is signed.
        if (!"".equals(ip)) {
            params.put("ip", ip);
        }
        post("m=user&c=register&a=speed", params, "smsLogin", callback);
    }

    /**
     * 获取用户资料
     */
    public static void getUserInfo(StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        // Calls getId() on getUser() without a null check, so a current user must exist before
        // this runs. Only id and timestamp are signed; is_upload is added afterwards.
        params.put("id", UserInfoUtil.getInstance().getUser().getId());
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        params.put("is_upload", "1");
        post("m=wenku&c=select&a=userInfo", params, "getUserInfo", callback);
    }

    /**
     * 验证手机号是否存在
     */
    public static void existTel(String telephone, StringCallback callback) {
        // Needs no current user; telephone and timestamp form the signed set.
        Map<String, String> params = new TreeMap<>();
        params.put("telephone", telephone);
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        post("m=user&c=select&a=Existtel", params, "existTel", callback);
    }

    /**
     * 修改密码(登录状态)
     */
    public static void modifyLoginPassword(String oldPassword, String newPassword, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("member_id", UserInfoUtil.getInstance().getUser().getId());
        params.put("old_pass", oldPassword);
        params.put("new_pass", newPassword);
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        // token is attached after signing, so only member_id, old_pass, new_pass and timestamp are
        // signed. getUser() must be non-null for both reads.
        params.put("token", UserInfoUtil.getInstance().getUser().getToken());
        post("m=user&c=update&a=pass", params, "modifyLoginPassword", callback);
    }

    /**
     * 忘记密码修改密码
     */
    public static void modifyPassword(String telephone, String newPassword, String code, StringCallback callback) {
        // Needs no current user; the code argument is signed together with telephone, new_pass and
        // timestamp.
        Map<String, String> params = new TreeMap<>();
        params.put("telephone", telephone);
        params.put("new_pass", newPassword);
        params.put("code", code);
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        post("m=user&c=update&a=Compelpass", params, "modifyPassword", callback);
    }

    /**
     * 获取客户端最新版本
     */
    public static void getVersionInfo(StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        // Only timestamp is signed, and app_type and cx_type follow as fixed values. With an empty
        // tag, the callback cannot tell this request apart by its tag.
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        params.put("app_type", "1");
        params.put("cx_type", "1");
        post("m=app&c=versions&a=get", params, "", callback);
    }

    /**
     * 获取地址信息
     */
    public static void getAddress(StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        // Same pattern as getVersionInfo: only timestamp is signed, the fixed is_app is added
        // afterwards, and the tag is empty.
        params.put("is_app", "1");
        post("m=wenku&c=jg&a=city", params, "", callback);
    }

    /**
     * 获取文库分类
     *
     * @param id 上级id
     */
    public static void catelist(String id, String status, String page, String curPage, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        // From here on only timestamp is signed. parent_id, page and cur_page are each dropped
        // when empty, while status is always sent, even as an empty string.
        params.put("sign", sign);

        if (!"".equals(id)) {
            params.put("parent_id", id);
        }
        if (!"".equals(page)) {
            params.put("page", page);
        }
        if (!"".equals(curPage)) {
            params.put("cur_page", curPage);
        }
        params.put("status", status);
        // Logs the whole map, including sign, at error level.
        Log.e("获取文库分类", params.toString());

        post("m=Wenku&c=Select&a=catelist", params, "catelist", callback);
    }

    /**
     * 文库列表
     *
     * @param cateId 分类id
     */
    public static void wklist(String cateId, String title, String id, String is_sy, String page, String curPage, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);

        if (!"".equals(cateId)) {
            params.put("cate_id", cateId);
        }
        if (!"".equals(title)) {
            params.put("title", title);
        }
        if (!"".equals(id)) {
            params.put("id", id);
        }
        if (!"".equals(is_sy)) {
            // Any non-empty is_sy sends the fixed value "1", whatever was passed: an argument of
            // "0" still sends is_sy=1.
            params.put("is_sy", "1");
        }
        params.put("is_cate", "1");
        // Unlike the other user-dependent methods, this one checks for a current user. Without one
        // it omits both member_id and is_sc instead of failing.
        if (UserInfoUtil.getInstance().getUser() != null) {
            params.put("member_id", UserInfoUtil.getInstance().getUser().getId());
            params.put("is_sc", "1");
        }

        if (!"".equals(page)) {
            params.put("page", page);
        }
        if (!"".equals(curPage)) {
            params.put("cur_page", curPage);
        }
        params.put("is_count", "true");
        Log.e("params", params.toString());

        post("m=wenku&c=select&a=wklist", params, "wklist", callback);
    }

    /**
     * 获取首页广告列表
     *
     * @param type    广告类型
     * @param station 广告位
     */
    public static void getTab1ADList(String type, String station, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("type", type);
        params.put("station", station);
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        post("m=ad&c=select&a=getList", params, "", callback);
    }

    //收藏列表
    public static void getColleceList(String page, String curPage, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        // member_id is put in before getSign, so it is signed along with timestamp. is_cate and
        // the paging values are added afterwards. A current user must exist.
        params.put("member_id", UserInfoUtil.getInstance().getUser().getId());
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        params.put("is_cate", "1");
        if (!"".equals(page)) {
            params.put("page", page);
        }
        if (!"".equals(curPage)) {
            params.put("cur_page", curPage);
        }
        post("m=wenku&c=select&a=sclist", params, "getColleceList", callback);
    }

    //获取下载记录
    public static void getLoadList(String page, String curPage, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        // Same signed set as getColleceList: timestamp and member_id.
        params.put("member_id", UserInfoUtil.getInstance().getUser().getId());
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        if (!"".equals(page)) {
            params.put("page", page);
        }
        if (!"".equals(curPage)) {
            params.put("cur_page", curPage);
        }
        params.put("is_cate", "1");
        post("m=wenku&c=select&a=loadList", params, "getLoadList", callback);
    }

    /**
     * 收藏/取消收藏
     */
    public static void collect(String wkId, String status, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        params.put("member_id", UserInfoUtil.getInstance().getUser().getId());
        params.put("id", wkId);//文库id
        params.put("status", status);
        // All four of timestamp, member_id, id and status are signed. The empty tag leaves the
        // callback nothing to match on.
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        post("m=wenku&c=Update&a=setSc", params, "", callback);
    }

    /**
     * 文库详情
     */
    public static void zjlist(String id, String page, String curPage, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        // The id argument is sent under the key cate_id, not id.
        if (!"".equals(id)) {
            params.put("cate_id", id);
        }
        if (!"".equals(page)) {
            params.put("page", page);
        }
        if (!"".equals(curPage)) {
            params.put("cur_page", curPage);
        }
        Log.e("params", params.toString());

        post("m=wenku&c=select&a=zjlist", params, "zjlist", callback);
    }

    /**
     * 预约讲师
     */
    public static void saveYy(String toId, String linkName, String linkTel, String yyType, String yyTime, String companyName, String beizhu, String jgId, StringCallback callback) {
//        company_name  邀约单位/公司
//        beizhu        备注/有什么要求
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        params.put("member_id", UserInfoUtil.getInstance().getUser().getId());
        params.put("to_id", toId);
        params.put("link_name", linkName);//联系人
        params.put("link_tel", linkTel);//联系方式
        if (!"".equals(yyTime)) {
            params.put("yy_time", yyTime);//预约时间
        }
        // The signed set is timestamp, member_id, to_id, link_name, link_tel, plus yy_time when it
        // is given. type, company_name, beizhu and id are added after signing and stay unsigned.
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        params.put("type", yyType);
        if (!"".equals(companyName)) {
            params.put("company_name", companyName);
        }
        if (!"".equals(beizhu)) {
            params.put("beizhu", beizhu);
        }
        if (!"".equals(jgId)) {
            // jgId is sent under the key id.
            params.put("id", jgId);
        }
        Log.e("params", params.toString());
        post("m=wenku&c=update&a=saveYy", params, "saveYy", callback);
    }

    /**
     * 机构列表
     */
    public static void getJg(String tipId, String cateId, String name, String id, String status, String cityId, String is_sy, String page, String curPage, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        if (!"".equals(tipId)) {
            params.put("tip_id", tipId);
        }
        // name and status are always sent, even when empty, while every other filter is dropped
        // when empty.
        params.put("name", name);           //关键字查询
        params.put("status", status);
        if (!"".equals(is_sy)) {
            // A non-empty is_sy always sends "2" here, whereas wklist sends "1".
            params.put("is_sy", "2");
        }
        if (!"".equals(cityId)) {
            params.put("city_id", cityId);     //地区id
        }
        if (!"".equals(id)) {
            params.put("id", id);
        }
        if (!"".equals(cateId)) {
            params.put("cate_id", cateId);     //分类id
        }
        if (!"".equals(page)) {
            params.put("page", page);
        }
        if (!"".equals(curPage)) {
            params.put("cur_page", curPage);
        }
        params.put("is_count", "true");
        Log.e("params", params.toString());
        post("m=wenku&c=jg&a=getJg", params, "getJg", callback);
    }

    /**
     * 获取产品列表
     */
    public static void getProduct(String tipId, String productName, String is_tj, String cateId, String status, String id, String page, String curPage, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        if (!"".equals(tipId)) {
            params.put("tip_id", tipId);
        }
        if (!"".equals(productName)) {
            params.put("product_name", productName); //按名称查询
        }
        // status is sent unconditionally. is_tj is forwarded with the caller's own value, not a
        // fixed one.
        params.put("status", status);

        if (!"".equals(is_tj)) {
            params.put("is_tj", is_tj);
        }
        if (!"".equals(cateId)) {
            params.put("cate_id", cateId); //分类id
        }
        if (!"".equals(id)) {
            params.put("id", id);
        }
        // is_tip is always "1", whatever filters are set.
        params.put("is_tip", "1");
        if (!"".equals(page)) {
            params.put("page", page);
        }
        if (!"".equals(curPage)) {
            params.put("cur_page", curPage);
        }
        params.put("is_count", "true");
        Log.e("params", params.toString());

        post("m=wenku&c=product&a=product", params, "getProduct", callback);
    }

    /**
     * 获取标签
     */
    public static void getTip(String type, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);

        // type is added after getSign and is therefore not signed.
        params.put("type", type);
        Log.e("params", params.toString());
        post("m=wenku&c=product&a=tip", params, "getTip", callback);
    }

    /**
     * 职位列表
     */
    public static void getNotice(String is_set, String id, String page, String curPage, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);

        // is_set is always sent as given, even when empty. is_app is fixed at "1".
        params.put("is_set", is_set);
        if (!"".equals(id)) {
            params.put("id", id);
        }
        if (!"".equals(page)) {
            params.put("page", page);
        }
        if (!"".equals(curPage)) {
            params.put("cur_page", curPage);
        }
        params.put("is_app", "1");
        Log.e("params", params.toString());
        post("m=wenku&c=jg&a=jgNotice", params, "getNotice", callback);
    }

    /**
     * 证书列表
     */
    public static void zklist(String id, String page, String curPage, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        // As in zjlist, the id argument is sent as cate_id.
        if (!"".equals(id)) {
            params.put("cate_id", id);
        }
        if (!"".equals(page)) {
            params.put("page", page);
        }
        if (!"".equals(curPage)) {
            params.put("cur_page", curPage);
        }
        Log.e("params", params.toString());

        post("m=wenku&c=select&a=zklist", params, "zklist", callback);
    }

    /**
     * 广告列表
     */
    public static void getAD(String tipId, String title, String is_tj, String id, String cateId, String status, String page, String curPage, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        if (!"".equals(tipId)) {
            params.put("tip_id", tipId);
        }
        if (!"".equals(title)) {
            params.put("title", title); //按标题查询
        }
        params.put("status", status);

        if (!"".equals(is_tj)) {
            // The is_tj argument is sent under the key is_sy, with the caller's value.
            params.put("is_sy", is_tj);
        }
        if (!"".equals(id)) {
            params.put("id", id);
        }
        if (!"".equals(cateId)) {
            params.put("cate_id", cateId); //分类id
        }
        params.put("is_tip", "1");
        if (!"".equals(page)) {
            params.put("page", page);
        }
        if (!"".equals(curPage)) {
            params.put("cur_page", curPage);
        }
        params.put("is_count", "true");
        Log.e("params", params.toString());
        post("m=wenku&c=ad&a=ad", params, "getAD", callback);
    }

    public static void iscity(String city, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        // city is put in before getSign, so it is part of the signed set.
        params.put("city", city);
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        Log.e("params", params.toString());

        post("m=wenku&c=jg&a=iscity", params, "iscity", callback);
    }

    public static void saveDownloadLog(String id, StringCallback callback) {
        Map<String, String> params = new TreeMap<>();
        long time = System.currentTimeMillis() / 1000;// 秒级时间戳
        params.put("timestamp", time + "");
        // Needs a current user; member_id and wk_id are both signed together with timestamp.
        params.put("member_id", UserInfoUtil.getInstance().getUser().getId());
        params.put("wk_id", id);
        String sign = SignUtil.getSign(params, SECRET);
        params.put("sign", sign);
        Log.e("params", params.toString());

        post("m=wenku&c=update&a=saveLog", params, "saveDownloadLog", callback);
    }
}
