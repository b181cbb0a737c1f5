/*
 * Holds one institution notice, used both by the list reply and by the detail reply; a field the
 * reply omits stays null.
 */
package m.qch.yxwk.models;

/**
 * One institution notice; content is HTML.
 */
public class MechanismNotice {

    /**
     * Text, so compare it with equals.
     */
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
