/*
 * Uploads images and videos to a Tencent COS bucket named "yplay" and reports each outcome to a
 * MessageCallback. Image uploads go through compressAndUpload, which checks that the file exists,
 * compresses it with Luban and passes the compressed file to uploadFile. Video uploads skip
 * compression and go straight to uploadQuestionVideo. Both paths share one lazily built
 * CosXmlService held by the singleton, whose credential provider signs a fresh key time window
 * each time it is asked for credentials. Callbacks receive code 200 with a percentage during
 * upload, 0 with an EtyCosFileInfo on success, and 1 with a message on every failure path shown
 * here.
 */
package com.cyvabex.yplay.action;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.BasicQCloudCredentials;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.model.EtyCosFileInfo;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CosUploader {
    private static final String logTag = CosUploader.class.getName();
    /**
     * Created eagerly when the class loads; with the private constructor, this is the only
     * instance, and callers reach it through getInstance.
     */
    private static CosUploader instance = new CosUploader();

    /**
     * Stays null until the first getCosService call, which builds it; every later upload reuses
     * it. Upload code goes through getCosService rather than reading this field directly.
     */
    CosXmlService cosService;
    private final AtomicInteger uploadCount = new AtomicInteger();
    long signDuration = 36000L; // 密钥有效期 36000 秒

    private CosUploader() {

    }

    public static CosUploader getInstance() {
        return instance;
    }

    private CosXmlService getCosService() {
        // Only the first call builds the config, the credential provider and the service; later
        // calls return the cached service.
        if (cosService == null) {
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .setAppidAndRegion("YOUR_APP_ID", "ap-shanghai")
                    .setDebuggable(true)
                    .builder();
            QCloudCredentialProvider credentialProvider = new QCloudCredentialProvider() {
                @Override
                public QCloudCredentials getCredentials() throws QCloudClientException {
                    // Each credentials request computes a new window that starts at the current
                    // second.
                    long current = System.currentTimeMillis() / 1000;
                    String tmpSecretId = "YOUR_SECRET_ID"; // 请替换成您的 SecretId
                    String tmpSecretKey = "YOUR_SECRET_KEY"; // 请替换成您的 SecretKey
                    // The window is "start;end" in epoch seconds: at 1000000 seconds with the
                    // 36000 duration, it is "1000000;1036000".
                    String tmpKeyTime = current + ";" + (signDuration + current);

                    // The key time string is signed with the secret key, and the encoded signature
                    // is passed to BasicQCloudCredentials in place of the key. A null result from
                    // computeSignKey is passed on as null.
                    String tmpSignKey = computeSignKey(tmpSecretKey, tmpKeyTime);

                    // 返回结果
                    BasicQCloudCredentials credentials = new BasicQCloudCredentials(tmpSecretId, tmpSignKey, tmpKeyTime);
                    return credentials;
                }

                // Runs HmacSigner.hmacSha1 over the key time with the given key and turns the
                // bytes from ByteEncoder.encode into a String using the platform charset. Returns
                // null when signing yields null.
                private String computeSignKey(String signKey, String keyTime) {
                    byte[] binaryData = HmacSigner.hmacSha1(keyTime, signKey);
                    if (binaryData == null) {
                        return null;
                    }
                    String result = new String(ByteEncoder.encode(binaryData));
                    return result;
                }

                @Override
                public void refresh() throws QCloudClientException {

                }
            };
            // YplayApplication.getContext() must already be available when the first upload
            // happens.
            cosService = new CosXmlService(YplayApplication.getContext(), serviceConfig, credentialProvider);
        }
        return cosService;
    }


    public void uploadQuestionImage(String file, MessageCallback callback) {
        // Images in this folder are always compressed before upload, and the callback gets the
        // same codes as compressAndUpload.
        compressAndUpload(new File(file), "questionimgs", callback);
    }

    /**
     * 参数里file一定是文件，不是folder
     *
     * @param file
     * @param callback
     */
    public void compressAndUpload(File file, String folder, MessageCallback callback) {
        // file must be non-null; its absolute path is logged before the existence check.
        LogUtils.debug(logTag, "start to uploadFile... file:" + file.getAbsolutePath());
        // 方法1：压缩成文件
        if (!file.exists()) {
            //如果是flie folder为空就没法传了
            LogUtils.debug(logTag, "file not exist:" + file.getAbsolutePath());
            // A missing file stops here with code 1, and nothing is compressed or uploaded.
            MessageDispatcher.sendMessage(callback, 1, "file not exist");
        } else {
            // Luban runs asynchronously: this method returns right after launch, and the result
            // arrives through the listener. ignoreBy(100) sets Luban's size threshold in
            // kilobytes, and output goes to MediaHelper's compress directory.
            Luban.with(YplayApplication.getContext())
                    .load(file)
                    .ignoreBy(100)
                    .setTargetDir(MediaHelper.getCompressDir())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            LogUtils.debug(logTag, "compress start ....");
                        }

                        @Override
                        public void onSuccess(File file) {
                            LogUtils.debug(logTag, "compress succ... file:" + file.getAbsolutePath());
                            // This parameter is Luban's output file and shadows the outer one, so
                            // the compressed copy is what gets uploaded.
                            uploadFile(file, folder, callback);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.error(logTag, "compress failed,", e);
                            // Compression errors are logged with the throwable, but the callback
                            // only receives a fixed text with code 1.
                            MessageDispatcher.sendMessage(callback, 1, "compress failed");
                        }
                    }).launch();
        }

    }

    private void uploadFile(File file, String folder, MessageCallback callback) {
        // The suffix runs from the last '.' in the file name and keeps the dot. For uin 42 the third
        // upload becomes questionimgs/42_1500000000000_3.jpg: the count keeps two uploads of one
        // millisecond apart.
        int dotIndex = file.getName().lastIndexOf(".");
        // A name without a dot gets no suffix, so the object key ends at the counter.
        String suffix = dotIndex < 0 ? "" : file.getName().substring(dotIndex);
        // Needs a logged-in user, because the uin is read from UserManager's user info.
        String fileName = UserManager.getInstance().getUserInfo().getUin() + "_" + System.currentTimeMillis()
                + "_" + uploadCount.incrementAndGet() + suffix;
        // File.separator serves as the key delimiter, which is '/' on Android.
        String cosPath = folder + File.separator + fileName;
        PutObjectRequest putObjectRequest = new PutObjectRequest("yplay", cosPath, file.getAbsolutePath());
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Multiplying before dividing keeps precision in long arithmetic: 512 of 2048
                // bytes gives 51200 / 2048 = 25.
                int progress = (int) (100 * complete / target);
                LogUtils.debug(logTag, "upload progress:" + progress);
                MessageDispatcher.sendMessage(callback, 200, progress);
            }
        });
        // putObjectAsync returns at once and the listener reports later. fileName is captured so
        // that the callback can receive the generated key.
        getCosService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                LogUtils.debug(logTag, "[uploadFile] succ, file accessUrl:" + result.accessUrl);
                // accessUrl is normalised by MediaHelper.ensureHttpPrefix and paired with the
                // generated file name.
                MessageDispatcher.sendMessage(callback, 0, new EtyCosFileInfo(MediaHelper.ensureHttpPrefix(result.accessUrl), fileName));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                String errorMsg = "[uploadFile] client error,";
                LogUtils.debug(logTag, errorMsg, clientException);
                LogUtils.debug(logTag, "[uploadFile] server error,", serviceException);
                // Only the service exception's message reaches the callback. A purely client-side
                // failure logs its exception and sends an empty message with code 1.
                MessageDispatcher.sendMessage(callback, 1, serviceException == null ? "" : serviceException.getMessage());
            }
        });
    }

    /**
     * Unlike image uploads, the file is sent uncompressed and the caller chooses the object name,
     * so reusing a name targets the same key under questionVideos.
     */
    public void uploadQuestionVideo(File file, String fileName, MessageCallback callback) {
        String cosPath = "questionVideos" + File.separator + fileName;
        PutObjectRequest putObjectRequest = new PutObjectRequest("yplay", cosPath, file.getAbsolutePath());
        // Progress and results are reported with the same codes and the same percentage formula as
        // uploadFile.
        putObjectRequest.setProgressListener((complete, target) -> {
            int progress = (int) (100 * complete / target);
                LogUtils.debug(logTag, "upload progress:" + progress);
                MessageDispatcher.sendMessage(callback, 200, progress);
        });
        getCosService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                LogUtils.debug(logTag, "[uploadFile] succ, file accessUrl:" + result.accessUrl);
                MessageDispatcher.sendMessage(callback, 0, new EtyCosFileInfo(MediaHelper.ensureHttpPrefix(result.accessUrl), fileName));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                String errorMsg = "[uploadFile] client error,";
                LogUtils.debug(logTag, errorMsg, clientException);
                LogUtils.debug(logTag, "[uploadFile] server error,", serviceException);
                MessageDispatcher.sendMessage(callback, 1, serviceException == null ? "" : serviceException.getMessage());
            }
        });
    }
}
