// Stand-in for Luban (top.zibin.luban), the image compressor: not served here.
package top.zibin.luban;

import java.io.File;

/** Called on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
