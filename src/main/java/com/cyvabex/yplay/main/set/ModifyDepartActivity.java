/*
 * Shows the departments of one school and saves the one the user picks as the user's school and
 * department. initViews reads the school from the intent, builds the list and adapter, registers
 * with EventBus and then requests the departments, whose response fills the same list the adapter
 * was given. A tap on a row sends the choice through UserManager.updateSchoolInfo. On result 0
 * from settings, the activity counts one edit and posts ReloadEvent, which it also receives itself
 * in onUserInfoEdit, so that post is what closes this screen; otherwise it opens the login
 * user-info route. The EventBus registration in initViews must be matched by the unregister in
 * onDestroy.
 */
package com.cyvabex.yplay.main.set;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.UserApi;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.event.ReloadEvent;
import com.cyvabex.yplay.main.set.school.DepartAdapter;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyDepartInfoBean;
import com.cyvabex.yplay.model.EtyDepartInfos;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen by this path; callers supply school_year, school_id, school_name and
 * school_type, and may add school_from_setting.
 */
@Route(path = "/yplay/modify_depart")
public class ModifyDepartActivity extends BaseNewActivity{

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    DepartAdapter departAdapter;
    /**
     * Created in initViews and handed to the adapter before any data exists; loadDeparts later
     * appends into it and then calls notifyDataSetChanged.
     */
    List<EtyDepartInfoBean> departs;

    private int schoolId;
    private String schoolName;
    private int schoolType;
    private String schoolYear;

    /**
     * Decides the path after a successful save: true returns to settings by posting ReloadEvent,
     * false continues to the login user-info screen.
     */
    private boolean fromSettings;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_depart;
    }

    @Override
    public void initViews() {
        immersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        schoolYear = getIntent().getStringExtra("school_year");
        // Missing extras fall back to 0 for the id and 1 for the type, and to null for the name
        // and year strings.
        schoolId = getIntent().getIntExtra("school_id", 0);
        schoolName = getIntent().getStringExtra("school_name");
        schoolType = getIntent().getIntExtra("school_type", 1);
        // Without this extra, fromSettings keeps its default of false.
        if(getIntent().hasExtra("school_from_setting")){
            //edit info
            fromSettings = getIntent().getBooleanExtra("school_from_setting",false);
        }
        LogUtils.debug(className,"isFromSettin...:"+fromSettings);

        // Must exist before initView runs, because initView passes it to the adapter.
        departs = new ArrayList<>();
        initView();
        //注册eventbus
        EventBus.getDefault().register(this);

        // Called once per screen, after registration, so a ReloadEvent posted from a later click
        // still reaches this activity.
        loadDeparts();
    }

    private void initView() {
        mTxtTitle.setText("编辑学院");

        mRecyclerView.setLayoutManager(new DFLinearLayoutManager(this));
        departAdapter = new DepartAdapter(this);
        departAdapter.setDeparts(departs);
        mRecyclerView.setAdapter(departAdapter);
        departAdapter.setListener(new PositionClickListener() {
            @Override
            public void onPositionClick(View view, int position) {
                // Clicks rejected by ClickThrottle do nothing, so a fast double tap sends one
                // update, not two.
                if(ClickThrottle.isClickAllowed()) {
                    EtyDepartInfoBean depart = departAdapter.getDepart(position);
                    // A null bean for the tapped position is only logged and no update is sent.
                    if(depart != null){
                        int departId = depart.getDeptId();
                        String departName = depart.getDeptName();
                        // fromSettings is passed along with the school fields and the chosen
                        // department id and name.
                        UserManager.getInstance().updateSchoolInfo(schoolType, schoolId, schoolName, departId, departName,schoolYear,fromSettings,new MessageCallback() {
                            @Override
                            public void onMessage(Message msg) {
                                // Only result 0 is handled; any other message code is ignored,
                                // leaving the user on this list.
                                switch (msg.what) {
                                    case 0:
                                        LogUtils.debug(className,"isFromSetting...:"+fromSettings);
                                        // Reads the field at callback time; it is set only in
                                        // initViews.
                                        if(fromSettings) {
                                            //直接回到设置页
                                            MediaHelper.consumeModCount(3, UserManager.getInstance().getUserInfo());
                                            EventBus.getDefault().post(new ReloadEvent());
                                        }else {
                                            //回到登录页，重新加载用户信息即可
                                            ARouter.getInstance().build("/yplay/login_user_info").navigation();
                                        }
                                        break;
                                }
                            }
                        });
                    }else {
                        LogUtils.error(className,"click item position:"+position+"  bean is null");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so this finished activity stops receiving ReloadEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread even if the event was posted
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEdit(ReloadEvent event){
        //结束本页
        finish();
    }

    @OnClick(R.id.btn_title_left)
    void onClickBack(View view){
        //关闭该界面
        finish();
    }


    private void loadDeparts() {
        // The shared user parameters are extended with schoolId, which is 0 when the intent had no
        // school_id.
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("schoolId",schoolId);
        // ioToMainTransformer runs the request off the main thread and delivers onNext on the main
        // thread, where the adapter may be touched.
        RetrofitClient.getRetrofit()
                .create(UserApi.class)
                .getDepartmentsBySchool(params)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<BaseResponse<EtyDepartInfos>>() {
                    @Override
                    public void onNext(BaseResponse<EtyDepartInfos> result) {
                        super.onNext(result);
                        LogUtils.debug(className,"result:"+result);

                        // Code 0 means success; any other code is only logged and the list stays
                        // empty.
                        if(result.getCode() == 0){
                            // Appends rather than replaces; rows are not duplicated only because
                            // loadDeparts runs once per screen.
                            departs.addAll(result.getPayload().getDepts());
                            departAdapter.notifyDataSetChanged();
                        }else {
                            LogUtils.debug(className, "[getSchoolDepart] failed, msg:" + result.getMsg());
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        // Network and API errors are only logged; the user sees an empty list with
                        // no message.
                        LogUtils.error(className, "[getSchoolDepart]error,", e);
                    }
                });
    }
}
