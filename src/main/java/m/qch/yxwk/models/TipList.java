/*
 * Holds the parsed getTip reply: a status with a code and a message, and the category tabs in
 * data, each a Tip with an id and a name.
 */
package m.qch.yxwk.models;

import java.util.List;

/**
 * Reply of the ad categories (getTip).
 */
public class TipList {

    private StatusBean status;
    private List<Tip> data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<Tip> getData() {
        return data;
    }

    public void setData(List<Tip> data) {
        this.data = data;
    }

    /**
     * Status of the reply. Code is kept as a String, so callers compare it as text, not as a
     * number; msg carries the server's message.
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
