/*
 * Checks and requests groups of Android runtime permissions and reports the outcome as integer
 * codes through MessageDispatcher. Each public method fixes a permission array and a type.
 * requestPermissions either reports success at once or hands the array to AndPermission with
 * rationale and denial dialogs. toResultCode turns the type into the code that is sent, but it is
 * only ever called with true, so a denial sends nothing to the callback.
 */
package com.cyvabex.yplay.action;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.List;

public class PermissionHelper {

    private static final String TAG = PermissionHelper.class.getName();

    public static void requestCameraAndStorage(Activity activity, final MessageCallback callback){

        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(activity, callback, 3, permissions);
    }

    public static void requestCameraStorageAndAudio(Activity activity, final MessageCallback callback){

        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        // This shares type 3 with requestCameraAndStorage, so both report code 131 and the
        // callback cannot tell them apart.
        requestPermissions(activity, callback, 3, permissions);
    }

    public static void requestStoragePermissions(Activity activity, final MessageCallback callback){

        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(activity, callback, 4, permissions);
    }

    public static void requestLocationPermissions(Activity activity, final MessageCallback callback){

        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        requestPermissions(activity, callback, 2, permissions);
    }

    private static void requestPermissions(Activity activity, final MessageCallback callback,
                                           int type, String[] permissions){

        // 1. 判断有无权限
        int grantResult = 0;
        if(permissions != null){
            for (String permission : permissions){
                // Each check yields 0 for granted and -1 for denied, so the sum is 0 only when
                // every permission is held; e.g. camera granted and storage denied gives -1 and a
                // request follows. A null array leaves the sum at 0 and counts as granted.
                grantResult += ContextCompat.checkSelfPermission(YplayApplication.getContext(), permission);
            }
        }

        // 2. 有权限情况
        if(grantResult == 0){
            LogUtils.debug(TAG, "permission has got !!!");

            // 发送权限(权限获取成功)
            MessageDispatcher.sendMessage(callback, toResultCode(true, type));
            return;
        }

        // 3. 请求权限
        LogUtils.debug(TAG, "start to get permission..." + permissions);
        // onGranted sends the same success code as the fast path above, so callers get one code
        // whether or not a dialog was shown.
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>(){
                    @Override
                    public void onAction(List<String> data) {
                        LogUtils.debug(TAG, "get permission succ...");
                        // 发送权限(权限获取成功)
                        MessageDispatcher.sendMessage(callback, toResultCode(true, type));
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                LogUtils.debug(TAG, "get permission failed...");

                // The settings dialog appears only when a permission is marked as always denied.
                // Its comeback handler is empty, so returning from settings neither re-checks the
                // permissions nor reports anything.
                if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                    // 用自定义的提示语。
                    new AlertDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("没有权限，去设置里开启权限")
                            .setPositiveButton("继续", (dialog, which) ->
                                    AndPermission.with(activity)
                                            .runtime()
                                            .setting()
                                            .onComeback(() -> {

                                            })
                                            .start())
                            .setNegativeButton("取消", (dialog, which) -> {

                            })
                            .show();
                }
            }
        }).rationale(new Rationale<List<String>>() {
            @Override
            public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                // The rationale dialog lets the user resume the request with execute or stop it
                // with cancel; neither choice sends a message from here.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("我们需要权限才能更好的继续为你服务哦")
                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.execute();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.cancel();
                            }
                        })
                        .show();
            }
        }).start();
    }

    /**
     * 转换为返回码
     * @param result 返回结果
     * @param type 请求类型
     * @return 返回码
     */
    private static int toResultCode(boolean result, int type){
        int resultCode;
        // Maps the request type to a success or failure code; e.g. type 2 gives 120 on success and
        // 121 on failure, and an unknown type falls back to 100 or 101. No method in this class
        // passes type 1.
        switch (type){
            case 1:
                resultCode = result ? 111 : 110;
                break;
            case 2: // 定位权限
                resultCode = result ? 120 : 121;
                break;
            case 3: // 相机权限
                resultCode = result ? 131 : 130;
                break;
            case 4: // 读写权限
                resultCode = result ? 141 : 140;
                break;
            default:
                resultCode = result ? 100 : 101;
                break;
        }
        return resultCode;
    }
}
