/*
 * Brings up the app's third-party services in two stages. initSdks takes the Application: it sets
 * logging and crash reporting, and registers route tables before ARouter.init. In the main process
 * only, it also adds IM offline notifications, map style and download resumption, while stats and
 * the WNS client start in every process. initOnActivity takes an Activity and serves the logged-in
 * user: a pending database rebuild, contact sync, a profile row, conversation refresh, MTA and log
 * cleanup. Its IM step is an async chain, fetchImSignature to onImSignature to loginIm to profile
 * update and initPush, where each link is started from a callback of the one before.
 */
package com.cyvabex.yplay.action;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.TokenResult;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashCallback;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.wns.client.inte.WnsAppInfo;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.events.ConversationManager;
import com.cyvabex.yplay.greendao.ContactsInfo;
import com.cyvabex.yplay.greendao.ContactsInfoDao;
import com.cyvabex.yplay.greendao.MyInfoDao;
import com.cyvabex.yplay.greendao.ReadProgress;
import com.cyvabex.yplay.listener.Callback;
import com.cyvabex.yplay.listener.HttpClient;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.ImSignatureRespond;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.service.ContactsService;
import com.cyvabex.yplay.service.LogDeleteService;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.PushConfig;
import com.cyvabex.yplay.utils.SpUtils;

import java.util.List;
import java.util.Map;

/**
 * All members are static and the class keeps no fields beyond TAG; the state it reads and writes
 * lives in YplayApplication, UserManager, PushConfig and shared preferences.
 */
public class AppInitializer {

    private static final String TAG = AppInitializer.class.getName();

    /**
     * 初始化app中sdk
     * 这个方法是初始化外部sdk
     * @param application 上下文
     */
    public static void initSdks(Application application){

        com.cyvabex.yplay.utils.LogUtils.setLevel(3);

        // 初始化腾讯bugly
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", true);

        // Route tables are handed to ARouter's LogisticsCenter before ARouter.init runs; if
        // reflection fails, the error is only logged and init goes ahead without them.
        registerRoutes();
        ARouter.init(application);

        // 初始化im sdk（主进程）
        if(MsfSdkUtils.isMainProcess(application)) {
            // The listener is set only in the main process, so offline notifications are shown
            // from that process alone.
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // A notification whose group option is anything other than ReceiveAndNotify is
                    // dropped without being shown.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        //消息被设置为需要提醒
                        notification.doNotify(application, R.mipmap.ic_launcher_yplay);
                    }
                }
            });
            // The school wall is saved before getCurrent is read, so the WNS switch passed to
            // ApiClient reflects the value left by that save.
            MapStyleHelper.saveSchoolWall((EtySchoolWall) null);
            ApiClient.setUseWns(MapStyleHelper.getCurrent());
            // 开启未完成任务
            VideoDownloader.getInstance().resumeUnfinished();
        }

        // 初始化MTA（各个进程都初始化）
        initStat(application,true);
        // 网络sdk初始化
        WnsAppInfo appInfo = new WnsAppInfo()
                .setAppId(203682)
                .setAppVersion("1.0.0")
                .setChannelId("yyb");
        // This sits outside the main-process branch, so WNS is initialised in every process that
        // runs this method, like MTA above.
        WnsClientFactory.getThirdPartyWnsService().initAndStartWns(application, appInfo);
    }

    /**
     * Hands ARouter the route tables that its processor wrote, as its register plugin does in a
     * Gradle build (a Maven build has no such plugin, and the JVM has no dex files to scan).
     */
    private static void registerRoutes() {
        // register is not public on LogisticsCenter, so it is looked up and made accessible by
        // reflection, then invoked statically with a null receiver.
        try {
            java.lang.reflect.Method register = com.alibaba.android.arouter.core.LogisticsCenter.class
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // Each table name is appended to the routes package, e.g. ARouter$$Root$$app becomes
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
            for (String table : new String[]{"ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi", "ARouter$$Root$$app"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + table);
            }
        } catch (ReflectiveOperationException e) {
            // A failure on any table, including a missing class, ends the loop at that table;
            // tables registered before it stay registered.
            com.cyvabex.yplay.utils.LogUtils.error("AppInitializer", "route tables not registered", e);
        }
    }

    /**
     * checkDbUpgrade runs first so that the contact and profile queries after it read the rebuilt
     * database. The uin from UserManager feeds the profile row, the IM identifier and the MTA user
     * id.
     */
    public static void initOnActivity(Activity activity){
        // 检测db是否需要升级
        checkDbUpgrade();
        // 获取通讯录
        startContactsSync(activity);
        // 初始化个人信息，插入数据库
        insertMyInfo(activity);
        // 拉取更新最新会话的最新信息
        ConversationManager.getInstance().refreshConversations();
        ConversationManager.getInstance().refreshLatestMessages();
        // 获取im签名
        fetchImSignature(activity);
        // 初始化统计
        initMta(activity);
        // 开始删除过期资料
        activity.startService(new Intent(activity, LogDeleteService.class));
    }

    /**
     * 检测数据库版本并升级
     */
    private static void checkDbUpgrade(){
        // 获取旧版本和新版本信息
        int oldVersion = (Integer)SpUtils.get(YplayApplication.getContext(), "db_old_ver", -1);
        // Both versions default to -1 when nothing is stored, which fails the range test below.
        int newVersion = (Integer)SpUtils.get(YplayApplication.getContext(), "db_new_ver", -1);
        LogUtils.error("oldVer = {}, newVer = {}", oldVersion, newVersion);
        // 1. 旧数据库版本在1到7之间时升级
        if(oldVersion > 0 && oldVersion < 8){
            // 重新生成升级后的数据库
            YplayApplication.rebuildDatabase(YplayApplication.getInstance().getDaoSession());

            // 设置初始化版本为1
            YplayApplication.setInitVersion(1);

            // 2. 记录为未升级状态
            SpUtils.put(YplayApplication.getContext(), "db_old_ver", -1);
            // Resetting both keys to -1 makes later calls skip the rebuild; e.g. a stored old
            // version of 5 triggers one rebuild, after which the stored -1 fails the
            // greater-than-zero test.
            SpUtils.put(YplayApplication.getContext(), "db_new_ver", -1);
        }
    }

    /**
     * 开始同步通讯录
     */
    private static void startContactsSync(Activity activity){
        // 存在状态为1的通讯录记录时启动通讯录服务
        List<ContactsInfo> infos = YplayApplication.getInstance().getDaoSession().getContactsInfoDao().queryBuilder()
                .where(ContactsInfoDao.Properties.Status.eq(1)).list();
        // The service starts only when at least one contact row has status 1; an empty result
        // starts nothing.
        if(infos != null && infos.size() > 0) {
            activity.startService(new Intent(activity, ContactsService.class));
        }
    }

    /**
     * 插入个人信息到数据库
     */
    private static void insertMyInfo(Activity activity){
        // 插入到myInfo数据表
        int uin = UserManager.getInstance().getUin2();
        // A uin of 0 means there is no user to record, so nothing is inserted.
        if(uin != 0){
            MyInfoDao myInfoDao = YplayApplication.getInstance().getDaoSession().getMyInfoDao();
            // unique() expects at most one row per uin; the insert below runs only when none
            // exists, which keeps it that way.
            ReadProgress myInfo = myInfoDao.queryBuilder().where(MyInfoDao.Properties.Uin.eq(uin)).build().unique();
            if(myInfo == null){
                // The new row has a null key, the uin, and zeros for the other five values.
                myInfoDao.insert(new ReadProgress(null, uin, 0, 0, 0, 0, 0));
                com.cyvabex.yplay.utils.LogUtils.log("插入数据库");
            }
        }
    }

    private static void fetchImSignature(Activity activity){
        // The shared user params are extended with the uin as IM identifier before the request is
        // sent.
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("identifier", UserManager.getInstance().getUin2());
        HttpClient.request("https://im-api.example/api/im/geneusersig", params, new Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code) {
            }

            // The response body arrives through onError, and only this callback passes it on.
            // Start, failure, finish and cancel do nothing, so without this path the IM login
            // chain never starts.
            @Override
            public void onError(String result) {
                onImSignature(activity, result);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 处理返回im签名
     * @param json json数据
     */
    private static void onImSignature(Activity activity, String json){
        ImSignatureRespond data = GsonUtils.fromJson2(json, ImSignatureRespond.class);
        // Integer.valueOf throws on a non-numeric code. Only code 0 proceeds, and an empty
        // signature then stops the chain before login.
        if(Integer.valueOf(data.getCode()) == 0){
            String sig = data.getPayload().getSig();
            int expireTime = data.getPayload().getExpireAt();
            // 签名不写入日志
            LogUtils.error("im签名 = {}, expireTime = {}", TextUtils.isEmpty(sig) ? "empty" : "***", expireTime);
            if(!TextUtils.isEmpty(sig)){
                // The uin is read again from UserManager instead of being taken from the response.
                loginIm(activity, String.valueOf(UserManager.getInstance().getUin2()), sig);
            }
        }
    }

    /**
     * 登录im
     */
    private static void loginIm(Activity activity, String uin, String sig){

        // 登录Im
        TIMManager.getInstance().login(String.valueOf(uin), sig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LogUtils.debug(TAG, "登录错误---" + s + ",错误码---" + i);
                // A login failure records 6208 in PushConfig.initState; nothing here retries the
                // login.
                PushConfig.initState = 6208;
            }
            @Override
            public void onSuccess() {
                LogUtils.debug(TAG, "IMSDK---登录成功");
                // The nickname and avatar URL are copied from the stored user info into the IM
                // profile.
                TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
                // 设置昵称
                param.setNickname(UserManager.getInstance().getUserInfo().getInfo().getNickName());
                // 设置头像
                param.setFaceUrl(UserManager.getInstance().getUserInfo().getInfo().getHeadImgUrl());
                // 调用修改个人资料方法
                TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.debug(TAG, "modify profile error:" + msg);
                    }
                    @Override
                    public void onSuccess() {
                        LogUtils.debug(TAG, "modify profile succ ....");
                    }
                });

                // Push registration starts as soon as login succeeds and does not wait for the
                // profile update's result.
                initPush(activity);
            }
        });
    }

    /**
     * 初始化mta
     */
    private static void initStat(Application application, boolean isDebug) {

        // initSdks passes true, so from there only debug logging is switched on; the else branch
        // with automatic exception capture and periodic sending is not reached.
        if(isDebug){
            StatConfig.setDebugEnable(true);
        }else{
            // 关闭debug日志
            StatConfig.setDebugEnable(false);

            // 非debug模式下开启自动异常捕获
            StatConfig.setAutoExceptionCaught(true);

            // 周期发送
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
        }
        // 设置java异常上报
        StatCrashReporter.getStatCrashReporter(application).setJavaCrashHandlerStatus(true);
        // 设置native异常上报
        StatCrashReporter.getStatCrashReporter(application).setJniNativeCrashStatus(true);
        // 注册异常捕获回调
        StatCrashReporter.getStatCrashReporter(application).addCrashCallback(new StatCrashCallback() {
            // Both crash callbacks only write the crash details to the log.
            @Override
            public void onJniNativeCrash(String tombstone) {
                // native crash发生的时候执行
                com.cyvabex.yplay.utils.LogUtils.error("Test", "Native crash happened, tombstone message:" + tombstone);
            }

            @Override
            public void onJavaCrash(Thread thread, Throwable throwable) {
                // java异常发生的时候执行
                com.cyvabex.yplay.utils.LogUtils.error("Test", "Java crash happened, thread: " + thread + ",Throwable:" + throwable.toString());
            }
        });
    }

    /**
     * 请求读取手机状态权限，并初始化mta
     */
    private static void initMta(Activity activity){

        // 设置自定义唯一标识
        StatConfig.setCustomUserId(activity, ""+ UserManager.getInstance().getUin2());

        // 6.0动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            // checkSelfPermission returns 0 when the permission is granted, so any other value
            // triggers a request with request code 1.
            int isPermission = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (isPermission != 0) {
                // The request is asynchronous; MTA below starts without waiting for the user's
                // answer.
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }

        // 手动启动MTA
        try {
            // A start failure is only logged, and the lifecycle registration below still runs.
            StatService.startStatService(activity, PushConfig.pushAppCode, "3.4.7");
            LogUtils.error(TAG, "MTA初始化成功");
        } catch (MtaSDkException e) {
            // MTA初始化失败
            LogUtils.error(TAG, "MTA初始化失败,", e);
        }

        // 注册Activity生命周期统计
        StatService.registerActivityLifecycleCallbacks(YplayApplication.getInstance());

    }

    /**
     * 初始化push
     * @param activity activity
     */
    private static void initPush(Activity activity){

        // 小米相关
        String brand = Build.MANUFACTURER;
        // Brand names are matched case-sensitively. Xiaomi registration also requires the main
        // process, while the HUAWEI branch has no such check.
        if(brand.equals("Xiaomi") && isMainProcess(activity)){
            // 初始化push
            MiPushClient.registerPush(activity.getApplicationContext(), PushConfig.pushAppIdOne, PushConfig.pushAppKeyOne);
        }

        // 华为相关
        else if(brand.equals("HUAWEI")){
            LogUtils.log("initHuaPush：");
            // The HMS connect and token fetch only log their result codes; the token is not stored
            // here.
            HMSAgent.connect(activity, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    LogUtils.error("HMS connect end: {}" + rst);
                    HMSAgent.Push.getToken(new GetTokenHandler() {
                        @Override
                        public void onResult(int rst, TokenResult token) {
                            LogUtils.error("get token: end = {}" + rst);
                        }
                    });
                }
            });
        }

        // 魅族相关
        if (MzSystemUtils.isBrandMeizu()) {
            // Meizu is tested in a separate if, so this can run even when one of the branches
            // above has matched.
            PushManager.register(activity, PushConfig.pushAppIdTwo, PushConfig.pushAppSecret);
        }
    }

    /**
     * 判断当前进程是不是主进程
     *
     * @param activity activity
     * @return true表示当前进程是主进程
     */
    private static boolean isMainProcess(Activity activity) {
        ActivityManager am = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = activity.getPackageName();
        int myPid = android.os.Process.myPid();
        // Returns true only for an entry with this process's pid and a process name equal to the
        // package name; a secondary process named, for example, package:push returns false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
