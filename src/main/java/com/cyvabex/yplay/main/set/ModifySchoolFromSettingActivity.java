/*
 * Lets the user pick a school of the type given in the intent, either from a paged list of nearby
 * schools or from a name search, and then saves it or moves on to choosing a department. initViews
 * reads the extras, builds the list and its listeners, registers for events and calls
 * checkLocation, which starts the first nearby load and, when coordinates are missing, asks for a
 * location and reloads once a fix arrives. loadSchools and searchSchools both fill the single
 * schools list that the adapter renders. pageNum, searching and listVersion decide which scrolls
 * and responses may still change that list. Any ReloadEvent, including the one this screen posts
 * after a save started from settings, finishes the activity.
 */
package com.cyvabex.yplay.main.set;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.LocationHelper;
import com.cyvabex.yplay.action.PermissionHelper;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.api.RetrofitClient;
import com.cyvabex.yplay.api.UserApi;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.callback.KeyboardVisibilityHelper;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.customview.LoadMoreScrollListener;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.event.ReloadEvent;
import com.cyvabex.yplay.main.dialog.AddSchoolDialog;
import com.cyvabex.yplay.main.set.school.SchoolAdapter;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtySchoolInfoBean;
import com.cyvabex.yplay.model.EtySchoolInfos;
import com.cyvabex.yplay.utils.ClickThrottle;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.KeyboardUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/yplay/modify_setting_school")
public class ModifySchoolFromSettingActivity extends BaseNewActivity {


    /**
     * Stays false unless the intent carries "school_from_setting". After a save it chooses between
     * posting a ReloadEvent and opening "/yplay/login_user_info". It is also passed on to the
     * department screen and to AddSchoolDialog.
     */
    private boolean fromSetting;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_empty)
    View mViewEmpty;
    /**
     * Shown only while the soft keyboard is up, through the listener registered in initViews6.
     */
    @BindView(R.id.txt_btn_cancel)
    View mCancelView;

    /**
     * The adapter holds this same list instance, so every update is made with clear or addAll
     * followed by notifyDataSetChanged. Assigning a new list would leave the adapter showing the
     * old one.
     */
    SchoolAdapter adapter;
    List<EtySchoolInfoBean> schools;
    LoadMoreScrollListener loadMoreListener;
    /**
     * The 1-based page of nearby results last requested. Load-more raises it before loading, and a
     * failed request lowers it again.
     */
    int pageNum = 1;
    /**
     * Defaults to 1 when the extra is absent. The value 3 sends a chosen school to the department
     * screen instead of saving it here.
     */
    private int schoolType;
    /**
     * May be null when the extra is absent; it is only passed through, never parsed.
     */
    private String schoolYear;

    /**
     * Set when a name search starts and cleared when the search is cancelled. While it is set,
     * location callbacks no longer reload the list and load-more is skipped.
     */
    private boolean searching = false;

    /**
     * Bumped when the nearby list is rebuilt, so responses to earlier requests are dropped.
     */
    private int listVersion = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_setting_school;
    }

    @Override
    public void initViews() {

        immersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        // The default of 1 applies when the caller sends no type.
        schoolType = getIntent().getIntExtra("school_type", 1);
        schoolYear = getIntent().getStringExtra("school_year");
        if (getIntent().hasExtra("school_from_setting")) {
            fromSetting = getIntent().getBooleanExtra("school_from_setting", false);
        }
        LogUtils.debug(className, "isFromSetting...:" + fromSetting);


        schools = new ArrayList<>();
        // Must run before checkLocation, because the load started there writes to the adapter
        // created here.
        this.initViews6();

        // Registered so a ReloadEvent from this or a later screen closes this one; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // 校验定位权限
        this.checkLocation();
    }

    private void initViews6() {
        mTxtTitle.setText("编辑学校");
        // 初始化输入框和列表
        DFLinearLayoutManager layoutMgr = new DFLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutMgr);
        adapter = new SchoolAdapter(this);
        adapter.setSchools(schools);
        mRecyclerView.setAdapter(adapter);

        KeyboardVisibilityHelper.observe(this, new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                mCancelView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                mCancelView.setVisibility(View.GONE);
            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(ModifySchoolFromSettingActivity.this);
                    searchSchools();
                }
                return false;
            }
        });
        adapter.setListener((v, position) -> {
            // The throttle stops rapid repeat taps from starting the save or the navigation twice.
            if (ClickThrottle.isClickAllowed()) {
                onSchoolSelected(adapter.getSchool(position));
            }
        });

        // 滑到底部自动加载更多
        loadMoreListener = new LoadMoreScrollListener(layoutMgr) {
            @Override
            public void onLoadMore() {
                LogUtils.debug(className, "start to load more...");
                // While search results are on screen, reaching the bottom must not append nearby
                // pages to them.
                if (searching) {
                    return;
                }
                // The page is raised before the request. If the request fails, handleError lowers
                // it again, so the next scroll asks for the same page.
                pageNum++;
                loadSchools();
            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEdit(ReloadEvent event) {
        KeyboardUtils.hideKeyboard(ModifySchoolFromSettingActivity.this);
        finish();
    }


    /**
     * Ignores a null school. For type 3 nothing is saved here: the id, name, type, year and flag
     * are handed to "/yplay/modify_depart". For the other types the school is saved through
     * UserManager, with 0 and "" as its last two school values.
     */
    private void onSchoolSelected(EtySchoolInfoBean school) {
        if (school == null) {
            return;
        }
        if (schoolType == 3) {
            // 选择大学
            ARouter.getInstance().build("/yplay/modify_depart").withInt("school_id", school.getSchoolId())
                    .withInt("school_type", schoolType).withString("school_name", school.getSchool())
                    .withString("school_year", schoolYear)
                    .withBoolean("school_from_setting", fromSetting).navigation();
        } else {
            UserManager.getInstance().updateSchoolInfo(schoolType, school.getSchoolId(), school.getSchool(), 0, "",
                    schoolYear, fromSetting, msg -> {
                        // Only a result with what == 0 is acted on; any other result leaves the
                        // screen unchanged.
                        switch (msg.what) {
                            case 0:
                                if (fromSetting) {
                                    MediaHelper.consumeModCount(3, UserManager.getInstance().getUserInfo());
                                    EventBus.getDefault().post(new ReloadEvent());
                                } else {
                                    ARouter.getInstance().build("/yplay/login_user_info").navigation();
                                }
                                break;
                        }
                    });
        }
    }

    @OnClick(R.id.btn_title_left)
    void onClickBack(View view) {
        KeyboardUtils.hideKeyboard(ModifySchoolFromSettingActivity.this);
        finish();
    }

    @OnClick(R.id.txt_btn_cancel)
    void onClickCancel(View view) {
        // Switches back from search results to the nearby list: clears the query and the searching
        // flag, empties the list, shows the list again, resets load-more and reloads page 1.
        mEdtSearch.setText("");
        searching = false;
        schools.clear();
        adapter.notifyDataSetChanged();
        mViewEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        loadMoreListener.reset();
        pageNum = 1;
        loadSchools();
    }

    @OnClick(R.id.txt_btn_add_school)
    void onClickAddSchool(View view) {
        if (ClickThrottle.isClickAllowed()) {
            new AddSchoolDialog(this, schoolType, schoolYear, fromSetting).show();
        }
    }


    /**
     * Asks for page pageNum of schools near the current LocationHelper coordinates, 15 per page.
     * The page and listVersion are captured at call time so the callbacks can tell whether the
     * list was rebuilt while the request was in flight.
     */
    private void loadSchools() {
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("schoolType", schoolType);
        params.put("latitude", LocationHelper.getLatitude());
        params.put("longitude", LocationHelper.getLongitude());
        params.put("pageNum", pageNum);
        params.put("pageSize", 15);
        final int requestedPage = pageNum;
        final int version = listVersion;
        RetrofitClient.getRetrofit().create(UserApi.class).getNearestSchools(params)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<BaseResponse<EtySchoolInfos>>() {
                    @Override
                    public void onNext(BaseResponse<EtySchoolInfos> result) {
                        super.onNext(result);
                        LogUtils.debug(className, "result:" + result);

                        // A response to a request made before a location fix rebuilt the list is
                        // dropped, so old pages do not mix into the new list.
                        if (version != listVersion) {
                            return;
                        }
                        if (result.getCode() == 0) {
                            // Results are appended, so pages build up across calls. Callers
                            // loading page 1 clear the list first.
                            schools.addAll(result.getPayload().getSchools());
                            adapter.notifyDataSetChanged();
                        } else {
                            LogUtils.debug(className, "[getSchoolList] failed, msg:" + result.getMsg());
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(className, "[getSchoolList]error,", e);
                        // Undoes the load-more increment only if the list was not rebuilt, the
                        // page was beyond the first and pageNum has not moved since. Example: a
                        // scroll sets pageNum to 3 and the request fails, so pageNum goes back to
                        // 2 and the next scroll asks for 3 again. If another scroll had already
                        // moved pageNum to 4, it is left alone.
                        if (version == listVersion && requestedPage > 1 && pageNum == requestedPage) {
                            pageNum--;
                        }
                    }
                });
    }

    /**
     * An empty query shows a toast and changes nothing. Otherwise one request fetches up to 100
     * matches by name, with no coordinates and no further pages.
     */
    private void searchSchools() {
        // 加载搜到的学校
        if (TextUtils.isEmpty(mEdtSearch.getText().toString())) {
            ToastUtils.showToast(this, "请输入学校名");
            return;
        }

        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("schoolType", schoolType);
        params.put("pageNum", 1);
        params.put("pageSize", 100);
        params.put("schoolName", mEdtSearch.getText().toString());
        // The flag is set before the request, so location callbacks and load-more leave the list
        // alone while the results are on their way.
        searching = true;
        schools.clear();
        adapter.notifyDataSetChanged();
        RetrofitClient.getRetrofit().create(UserApi.class).searchSchools(params)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ErrorHandlingObserver<BaseResponse<EtySchoolInfos>>() {
                    @Override
                    public void onNext(BaseResponse<EtySchoolInfos> result) {
                        super.onNext(result);
                        LogUtils.debug(className, "result:" + result);

                        if (result.getCode() == 0) {
                            // A null or empty result swaps the list for the empty view; results
                            // swap them back. A non-zero code only logs, which leaves an empty
                            // list and no empty view.
                            if (result.getPayload().getSchools() == null
                                    || result.getPayload().getSchools().size() == 0) {
                                mViewEmpty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                mViewEmpty.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                schools.addAll(result.getPayload().getSchools());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            LogUtils.debug(className, "[getSearchSchollList] failed, msg:" + result.getMsg());
                        }
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException e) {
                        LogUtils.error(className, "[getSearchSchollList]error,", e);
                    }
                });
    }

    /**
     * Called from initViews and after returning from the location settings screen. If either
     * coordinate is 0, it loads page 1 with those values anyway and asks LocationHelper for a fix,
     * handled by the callback below. Otherwise it reloads page 1 with the coordinates it already
     * has.
     */
    private void checkLocation() {
        // 尝试加载定位
        if ((LocationHelper.getLatitude() == 0) || (LocationHelper.getLongitude() == 0)) {
            schools.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            this.loadSchools();
            LocationHelper.requestLocation(new MessageCallback() {
                @Override
                public void onMessage(Message msg) {
                    // 拿到了定位结果，重置页面数，刷新学校列表
                    if (!searching) {
                        switch (msg.what) {
                            case 100: {
                                // Rebuilds the list from page 1. Bumping listVersion makes any
                                // response still pending from the first load be dropped.
                                pageNum = 1;
                                listVersion++;
                                schools.clear();
                                adapter.notifyDataSetChanged();
                                loadSchools();
                            }
                            break;
                            case 110: {
                                // Passes this same callback along, so the outcome of the
                                // permission request comes back into this switch.
                                PermissionHelper.requestLocationPermissions(ModifySchoolFromSettingActivity.this, this);
                            }
                            break;
                            case 111:
                                ModifySchoolFromSettingActivity.this.showLocationSettingsDialog();
                                break;
                            case 120:
                                // Asks again with the same callback, so the next result is handled
                                // here too.
                                LocationHelper.requestLocation(this);
                                break;
                        }
                    }
                }
            });
        } else {
            // Both coordinates are already known, so the list is reloaded from page 1 without
            // waiting for a fix.
            schools.clear();
            pageNum = 1;
            loadSchools();
        }
    }

    /**
     * Confirm opens the system location settings with request code 402, which makes
     * onActivityResult run checkLocation again; the neutral button only closes the dialog.
     */
    private void showLocationSettingsDialog() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this).setMessage(R.string.laz_open_local);
        dlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 到设置页面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 402);
            }
        });

        dlg.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode is not checked. checkLocation reads the coordinates again whatever the
        // settings screen returns.
        switch (requestCode) {
            case 402: {
                this.checkLocation();
                break;

            }
            default:
                break;
        }

    }


}
