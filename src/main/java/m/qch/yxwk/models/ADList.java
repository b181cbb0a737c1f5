/*
 * Wraps one page of the ad list reply: status gives the result code and message, count the total
 * over all pages, and data the ads of this page.
 */
package m.qch.yxwk.models;

import java.util.List;

/**
 * Reply of the ad list (getAD): status, total count and one page of ads.
 */
public class ADList {

    /**
     * count is text and must be parsed before it is compared with the number of ads loaded; it is
     * null if the reply leaves it out.
     */
    private String count;
    private StatusBean status;
    private List<AD> data;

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

    public List<AD> getData() {
        return data;
    }

    public void setData(List<AD> data) {
        this.data = data;
    }

    /**
     * A separate type from the same-named nested classes of the other replies, although its shape
     * is the same.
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
}
