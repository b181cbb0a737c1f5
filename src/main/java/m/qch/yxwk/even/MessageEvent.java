package m.qch.yxwk.even;

/**
 * EventBus message: the name of one MessageEventEnum constant, compared by its subscribers.
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public enum MessageEventEnum {
        RefreshLoginSucess,//登录成功
        RefreshCity,//切换城市
        RefreshDownloadSucess,//下载成功
        RefreshCollectSucess//收藏变化
    }
}
