/*
 * Wraps one document's detail reply: status gives the code and message, and data holds the single
 * EK, which is null when the reply has no data key.
 */
package m.qch.yxwk.models;

/**
 * Reply of one document's detail (wklist with id).
 */
public class EKData {

    private StatusBean status;
    private EK data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public EK getData() {
        return data;
    }

    public void setData(EK data) {
        this.data = data;
    }

    /**
     * A separate type from EKList.StatusBean, although shaped the same.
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
