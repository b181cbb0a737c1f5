package m.qch.yxwk.models;

/**
 * One category tab: parsed from getTip or built in code.
 */
public class Tip {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
