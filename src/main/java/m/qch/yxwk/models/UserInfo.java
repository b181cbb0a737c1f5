/*
 * Holds the parsed userInfo reply: a status with a code and a message beside the user record in
 * data.
 */
package m.qch.yxwk.models;

/**
 * Reply of the user info (userInfo); data is the stored User.
 */
public class UserInfo {

    private StatusBean status;
    private User data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }

    /**
     * A nested status type of its own, shaped like TipList's but a separate class, so the two
     * replies share no status type; code stays a String.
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
