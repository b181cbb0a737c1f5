package m.qch.yxwk.models;

/**
 * One banner page: image, link and title of an ad. Built in code, not parsed; the click handlers
 * read the fields directly.
 */
public class BannerData {

    public String imageUrl;
    public String href;
    public String title;
    public int viewType;

    public BannerData(String imageUrl, String href, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.href = href;
        this.title = title;
        this.viewType = viewType;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
