/*
 * Shared constants: the API base address, the app's storage folders on external storage and the
 * page size used for paging.
 */
package m.qch.yxwk;

import android.os.Environment;

public class Constants {
    public static final String BaseUrl = "http://api.shop.example/index.php?";
    /**
     * The paths are built once, when the class loads, from the external storage root. Each ends
     * with a slash so a file name can be added directly.
     */
    public static final String CachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxwk/cache/";//获取缓存路径
    public static final String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxwk/video/";//获取视频路径
    public static final String wordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxwk/word/";//获取储存word文档路径
    public static final String photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxwk/photo/";//获取储存图片路径
    //分页通用
    public static final int CurPage = 20;
}
