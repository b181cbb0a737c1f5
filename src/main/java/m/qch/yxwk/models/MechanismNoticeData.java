/*
 * Wraps one notice's detail reply: status gives the code and message, and data holds the single
 * MechanismNotice, which is null if the reply has no data key.
 */
package m.qch.yxwk.models;

/**
 * Reply of one notice's detail (getNotice with id).
 */
public class MechanismNoticeData {

    private StatusBean status;
    private MechanismNotice data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public MechanismNotice getData() {
        return data;
    }

    public void setData(MechanismNotice data) {
        this.data = data;
    }

    /**
     * A separate type from MechanismNoticeList.StatusBean, although shaped the same.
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
