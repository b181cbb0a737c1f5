/*
 * Wraps one institution's detail reply: status gives the code and message, and data holds the
 * single Mechanism, which is null when the reply has no data key.
 */
package m.qch.yxwk.models;

/**
 * Reply of one institution's detail (getJg with id).
 */
public class MechanismData {

    private StatusBean status;
    private Mechanism data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public Mechanism getData() {
        return data;
    }

    public void setData(Mechanism data) {
        this.data = data;
    }

    /**
     * A separate type from MechanismList.StatusBean, although shaped the same.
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
