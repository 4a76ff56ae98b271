/*
 * Downloads a file over HTTP with OkHttp and shows the progress as a filling wedge inside a ring,
 * centered on the screen size rather than the view size. startLoading runs the request on OkHttp's
 * background thread, which writes to a .tmp file beside the target path and renames it when done.
 * Progress percentages and failures (-1) travel as the what field of Handler messages to the
 * thread that created the view. There the view redraws and calls OnLoadingCompleteListener. The
 * downloading flag, set by startLoading, is cleared on completion, failure or stopLoading, and the
 * read loop stops once it is cleared.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoLoadingView extends View {

    private Paint borderPaint;  //外圈画笔
    private Paint progressPaint;    //内圈画笔

    private Context context;
    private int width;  //屏幕宽度
    private int height; //屏幕高度
    /**
     * Both diameters start in dp and are turned into pixels in init.
     */
    private int innerDiameter = 50;   //内圈直径
    private int outerDiameter = 60;   //外圈直径
    private int color = 0xFFFFFFFF; //颜色

    private OkHttpClient httpClient;

    private Handler handler;
    private OnLoadingCompleteListener loadingListener;

    private String filePath = null;
    private float progress = 0;   //进度值
    private boolean downloading = false;

    public VideoLoadingView(Context context) {
        super(context);
        init(context);
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        progress = 0;
        borderPaint = new Paint();
        borderPaint.reset();
        borderPaint.setColor(color);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(DensityUtils.dip2px(context, 1));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAlpha(200);

        progressPaint = new Paint();
        progressPaint.reset();
        progressPaint.setColor(color);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAlpha(200);

        width = DensityUtils.getScreenWidth(context);
        height = DensityUtils.getScreenHeight(context);
        innerDiameter = DensityUtils.dip2px(context, innerDiameter);
        outerDiameter = DensityUtils.dip2px(context, outerDiameter);

        httpClient = new OkHttpClient();

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // what carries a percentage from 0 to 100, and -1 marks a failure from the network
                // callback.
                if(msg.what != -1) {
                    setProcessValue(msg.what);
                    if(msg.what >= 100){
                        // The listener is called here without a null check, so it is expected to
                        // be set before startLoading.
                        loadingListener.onLoadingComplete(filePath);
                        downloading = false;
                    }
                } else {
                    downloading = false;
                    loadingListener.onLoadingFailed();
                }

                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //先画外围圆圈框
        RectF outerRectF = new RectF(width/2 - outerDiameter/2, height/2 - outerDiameter/2, width/2 + outerDiameter/2, height/2 + outerDiameter/2);
        canvas.drawArc(outerRectF, -90,360,false,borderPaint);
        //再画中间进度条
        RectF innerRectF = new RectF(width/2 - innerDiameter/2, height/2 - innerDiameter/2, width/2 + innerDiameter/2, height/2 + innerDiameter/2);
        // The sweep is progress times 3.6 degrees from 12 o'clock, so 25 gives a filled 90 degree
        // wedge.
        canvas.drawArc(innerRectF, -90,progress/100f*360f,true,progressPaint);
        super.onDraw(canvas);
    }

    /**
     * Only clears the flag. The running download stops writing after its next read and sends no
     * message to the listener.
     */
    public void stopLoading(){
        downloading = false;
    }

    public boolean isLoading(){
        return downloading;
    }

    public void startLoading(final String path, String url){
        // An empty path or URL is ignored without any callback.
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(path))
            return;
        downloading = true;
        filePath = path;
        setProcessValue(0);
        Request request = new Request.Builder().get().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.error("okhttp download video onFailure:", e.getMessage());
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                OutputStream os = null;
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        handler.sendEmptyMessage(-1);
                        return;
                    }
                    byte[] buf = new byte[2048];
                    int len = 0;
                    is = response.body().byteStream();
                    // OkHttp reports -1 here when the server sends no length.
                    long total = response.body().contentLength();

                    //先下载到临时文件，完成后再改名
                    String tempPath = path.substring(0, path.length() - 4) + ".tmp";
                    File file = new File(tempPath);
                    if(!file.exists()) {
                        // mkdirs creates every missing directory level.
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    os = new FileOutputStream(file);

                    long max = 0;
                    int progress = 0;
                    // Ends at the end of the stream or once stopLoading has cleared the flag.
                    while ((len = is.read(buf)) != -1 && downloading) {
                        os.write(buf, 0, len);
                        max += len;
                        // 1,500 of 3,000 bytes gives 50. An unknown length (-1 in OkHttp) gives
                        // negative values, which setProcessValue ignores; completion is then
                        // reported once the stream ends.
                        progress = (int)(max*1.0f/total*100);
                        // With a known length, the rename to the final path happens inside the
                        // loop as soon as the count reaches 100.
                        if(progress >= 100)
                            file.renameTo(new File(path));
                        // Each 2048-byte chunk posts its percentage, so the same value is often
                        // sent many times, and each one triggers a redraw.
                        handler.sendEmptyMessage(progress);
                    }
                    os.flush();
                    // With an unknown length the loop never reaches 100, so the rename and
                    // completion happen here once the stream has ended.
                    if (total < 0 && len == -1) {
                        file.renameTo(new File(path));
                        handler.sendEmptyMessage(100);
                    }
                } catch (Exception e){
                    LogUtils.error("okhttp download video Exception:", e.getMessage());
                    // Any exception during the write, including file errors, reaches the listener
                    // as a failure.
                    handler.sendEmptyMessage(-1);
                } finally {
                    if (is != null) is.close();
                    if (os != null) os.close();
                }
            }
        });
    }

    /**
     * 设置进度值，范围从0到100
     * @param value
     */
    public void setProcessValue(int value){
        // Values outside 0 to 100, such as the -1 failure code or negative values from an unknown
        // length, leave the drawing unchanged.
        if(value < 0 || value > 100)
            return;
        progress = value;
        // Using postInvalidate lets this be called from the download thread as well as the UI
        // thread.
        postInvalidate();
    }

    public void setOnLoadingCompleteListener(OnLoadingCompleteListener loadingListener){
        this.loadingListener = loadingListener;
    }

    public interface OnLoadingCompleteListener{
        void onLoadingComplete(String filePath);
        void onLoadingFailed();
    }
}
