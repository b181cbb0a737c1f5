package m.qch.yxwk.models;

import java.io.Serializable;

/**
 * One image of a downloaded picture document. Serializable, as a list of them travels in an
 * Intent extra. Width and height start empty like EK.Img.Bimfo, so an image without a size is
 * shown unscaled.
 */
public class DownloadDetailPhoto implements Serializable {

    private String id;
    private String path;
    private String width = "";
    private String height = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
