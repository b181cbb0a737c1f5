package m.qch.yxwk;

import androidx.core.content.FileProvider;

/**
 * Empty subclass that behaves as FileProvider; its paths come from manifest metadata.
 */
public class AppProvider extends FileProvider {
}
