/*
 * Lets the user pick a school of the type passed in the intent, from a paged list of nearby
 * schools or from a name search. The list shown is the single `schoolList` instance shared with
 * the adapter, so every reload clears or appends to it in place and then notifies the adapter.
 * `pageNum`, `listVersion` and `searching` decide which responses may still change that list.
 * Tapping a row copies the school name into the search box, and the Next button stays enabled only
 * while the box text equals that name exactly. Confirming either opens the department screen (type
 * 3) or saves the school through `UserManager`.
 */
package com.cyvabex.yplay.main.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.callback.PositionClickListener;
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ModifySchoolActivity extends BaseNewActivity {

    /**
     * View fields are assigned by ModifySchoolActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_empty)
    View mViewEmpty;
    @BindView(R.id.txt_btn_next)
    TextView mTxtBtnNext;

    /**
     * Stays false unless the intent carries the extra; it decides whether a successful update
     * posts ReloadEvent or opens the user-info screen, and it is forwarded to the department
     * screen and AddSchoolDialog.
     */
    private boolean fromSetting;
    /**
     * Defaults to 1 when the extra is missing; a value of 3 makes confirm navigate onward instead
     * of saving the school here.
     */
    private int schoolType;
    private String schoolYear;
    /**
     * Set by searchSchools and not cleared anywhere in this class, so after the first search every
     * later location callback returns early.
     */
    private boolean searching = false;

    /**
     * The adapter holds this exact list, so it is only cleared or appended to, never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    List<EtySchoolInfoBean> schoolList;
    SchoolAdapter adapter;
    LoadMoreScrollListener loadMoreListener;

    /**
     * 1-based page of nearby schools; set to 1 before each rebuild and incremented by load-more
     * just before the request.
     */
    int pageNum = 1;
    /** Bumped when a location fix rebuilds the list, so responses to earlier requests are dropped. */
    private int listVersion = 0;

    /**
     * Set only by a row tap; Next is enabled only while the search text equals this school's name.
     */
    private EtySchoolInfoBean selectedSchool;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_school;
    }

    @Override
    public void initViews() {
        immersionBar.statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        // With no extra, the type becomes 1 and the year stays null, and both are still sent in
        // requests and navigation.
        schoolType = getIntent().getIntExtra("school_type", 1);
        schoolYear = getIntent().getStringExtra("school_year");
        if (getIntent().hasExtra("school_from_setting")) {
            fromSetting = getIntent().getBooleanExtra("school_from_setting", false);
        }

        LogUtils.debug(className, "isFromSetting...:"+fromSetting+"  type:"+schoolType+"   year:"+schoolYear);

        // Must exist before initRecyclerView, which hands this instance to the adapter.
        schoolList = new ArrayList<>();
        initRecyclerView();

        // Paired with unregister in onDestroy; a ReloadEvent closes this screen.
        EventBus.getDefault().register(this);

        // Runs last because it reads the adapter and the load-more listener created above.
        loadSchoolsWithLocation();
    }

    private void initRecyclerView() {
        DFLinearLayoutManager layoutManager = new DFLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SchoolAdapter(this);
        adapter.setSchools(schoolList);
        mRecyclerView.setAdapter(adapter);
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Returns false even after handling search, so the keyboard action keeps
                        // its default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            KeyboardUtils.hideKeyboard(ModifySchoolActivity.this);
                            searchSchools();
                        }
                        return false;
                    }
                });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Exact, case-sensitive match: picking "North High" and then deleting one letter
                // disables Next, and typing the letter back enables it again.
                if(selectedSchool!=null && mEdtSearch.getText().toString().equals(selectedSchool.getSchool())) {
                    mTxtBtnNext.setEnabled(true);
                }
                else {
                    mTxtBtnNext.setEnabled(false);
                }
            }
        });

        adapter.setListener(new PositionClickListener() {
            @Override
            public void onPositionClick(View view, int position) {
                selectedSchool = adapter.getSchool(position);
                // Setting the text fires afterTextChanged, which enables Next because the text now
                // matches selectedSchool.
                mEdtSearch.setText(selectedSchool.getSchool());
            }
        });

        loadMoreListener = new LoadMoreScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                LogUtils.debug(className, "start to load more...");
                // After the first page of 15, reaching the end requests page 2, whose rows
                // loadSchools appends below rows 0–14.
                pageNum++;
                loadSchools();
            }
        };

        mRecyclerView.addOnScrollListener(loadMoreListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters after super.onDestroy, so ReloadEvent posts are still delivered until the
        // activity is fully torn down.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEdit(ReloadEvent reloadEvent) {
        // Also reached when this activity posts ReloadEvent itself after a successful update from
        // settings, which closes the screen.
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @OnClick(R.id.btn_title_left)
    void onClickBack(View view) {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @OnClick(R.id.img_clear)
    void onClickCancel(View view) {
        // Emptying the box also disables Next through the text watcher.
        mEdtSearch.setText("");

        schoolList.clear();
        adapter.notifyDataSetChanged();
        mViewEmpty.setVisibility(View.GONE);
        // The listener is reset and then removed before being re-added, so it is never registered
        // twice, whether or not a search removed it earlier.
        loadMoreListener.reset();
        mRecyclerView.removeOnScrollListener(loadMoreListener);
        mRecyclerView.addOnScrollListener(loadMoreListener);
        mRecyclerView.setVisibility(View.VISIBLE);
        pageNum = 1;
        // Reloads page 1 of nearby schools with the last known coordinates.
        loadSchools();
    }

    @OnClick(R.id.txt_btn_next)
    void onClickConfirm(View view) {
        // Returns before doing anything if ClickThrottle rejects the click.
        if(!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Without a tapped school nothing happens.
        if(selectedSchool!=null) {
            if(schoolType==3) { // 跳转院系页面
                ARouter.getInstance().build("/yplay/modify_depart")
                        .withInt("school_id", selectedSchool.getSchoolId())
                        .withInt("school_type", schoolType)
                        .withString("school_name", selectedSchool.getSchool())
                        .withString("school_year", schoolYear)
                        .withBoolean("school_from_setting", fromSetting)
                        .navigation();
            } else { // 更新学校
                // Sends 0 and an empty string for the two values after the school name; only a
                // reply with what == 0 leads to further action.
                UserManager.getInstance().updateSchoolInfo(schoolType, selectedSchool.getSchoolId(), selectedSchool.getSchool(), 0, "", schoolYear, fromSetting, new MessageCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                            {
                                if(fromSetting) { // 来自设置页面
                                    MediaHelper.consumeModCount(3, UserManager.getInstance().getUserInfo());
                                    // This activity's own onUserInfoEdit subscriber receives the
                                    // event and finishes the screen.
                                    EventBus.getDefault().post(new ReloadEvent());
                                }
                                else {
                                    ARouter.getInstance().build("/yplay/login_user_info").navigation();
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.txt_btn_add_school)
    void onClickAddSchool(View view) {
        if(ClickThrottle.isClickAllowed()) {
            new AddSchoolDialog(this, schoolType, schoolYear, fromSetting).show();
        }
    }

    private void loadSchools() {
        // Adds the current coordinates to the shared user params, even if they are still 0;
        // pageSize 15 fixes the size of each load-more step.
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("schoolType", schoolType);
        params.put("latitude", LocationHelper.getLatitude());
        params.put("longitude", LocationHelper.getLongitude());
        params.put("pageNum", pageNum);
        params.put("pageSize", 15);
        // Captures the version at request time so the response can tell whether a location fix
        // rebuilt the list in the meantime.
        final int version = listVersion;

        RetrofitClient.getRetrofit().create(UserApi.class).getNearestSchools(params).compose(RxUtils.ioToMainTransformer()).subscribe(new ErrorHandlingObserver() {
            @Override
            public void onNext(Object value) {
                handleResponse((BaseResponse) value);
            }

            public void handleResponse(BaseResponse<EtySchoolInfos> value) {
                super.onNext(value);
                LogUtils.debug(className, "result:"+value);
                // A stale page is dropped entirely, so rows fetched without a location fix cannot
                // mix into the rebuilt list.
                if(version != listVersion) {
                    return;
                }
                if(value.getCode()==0) {
                    // Appends rather than replaces, so successive pages build one growing list.
                    schoolList.addAll(value.getPayload().getSchools());
                    adapter.notifyDataSetChanged();
                }
                else {
                    // On a non-zero code the list and pageNum are left as they are.
                    LogUtils.debug(className, "[getSchoolList] failed, msg:"+value.getMsg());
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException e) {
                LogUtils.error(className, "[getSchoolList]error,", e);
            }
        });

    }

    private void searchSchools() {
        // Empty input shows a toast and leaves the current list and scroll listener unchanged.
        if(TextUtils.isEmpty(mEdtSearch.getText().toString())) {
            ToastUtils.showToast(this, "请输入学校名");
            return;
        }
        Map<String, Object> params = MediaHelper.getUserParams();
        params.put("schoolType", schoolType);
        params.put("pageNum", 1);
        // Fetches one page of up to 100 matches; results are not paged, because the load-more
        // listener is removed below.
        params.put("pageSize", 100);
        params.put("schoolName", mEdtSearch.getText().toString());

        // Set before the request, so a location fix arriving while the search is in flight cannot
        // clear the results.
        searching = true;
        // Removing load-more stops scrolling from appending nearby-school pages to the search
        // results.
        mRecyclerView.removeOnScrollListener(loadMoreListener);
        schoolList.clear();
        adapter.notifyDataSetChanged();
        RetrofitClient.getRetrofit().create(UserApi.class).searchSchools(params).compose(RxUtils.ioToMainTransformer()).subscribe(new ErrorHandlingObserver() {
            @Override
            public void onNext(Object value) {
                handleResponse((BaseResponse) value);
            }

            public void handleResponse(BaseResponse<EtySchoolInfos> value) {
                super.onNext(value);
                LogUtils.debug(className, "result:"+value);
                if(value.getCode()==0) {
                    // A null or empty result hides the list and shows the empty view;
                    // onClickCancel restores both.
                    if(value.getPayload().getSchools() == null || value.getPayload().getSchools().size()==0) {
                        mViewEmpty.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    else {
                        mViewEmpty.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        schoolList.addAll(value.getPayload().getSchools());
                        adapter.notifyDataSetChanged();
                    }

                }
                else {
                    LogUtils.debug(className, "[getSearchSchollList] failed, msg:"+value.getMsg());
                }
            }

            @Override
            public void handleError(ErrorHandler.ApiException e) {
                LogUtils.error(className, "[getSearchSchollList]error,", e);
            }
        });

    }

    private void loadSchoolsWithLocation() {
        // A 0 in either coordinate is treated as no fix: page 1 is loaded at once with those
        // coordinates and a location request starts in parallel.
        if(LocationHelper.getLatitude()==0 || LocationHelper.getLongitude()==0) {

            schoolList.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            loadSchools();

            LocationHelper.requestLocation(new MessageCallback() {
                @Override
                public void onMessage(Message msg) {
                    // location results are ignored once the user has searched
                    if (searching) {
                        return;
                    }
                    switch (msg.what) {
                        // Passes this same callback on, so a later reply re-enters this switch.
                        case 110:
                            PermissionHelper.requestLocationPermissions(ModifySchoolActivity.this, this);
                            break;
                        case 100:
                            pageNum = 1;
                            // Bumping the version makes loadSchools drop any reply still pending
                            // from the pre-fix request.
                            listVersion++;
                            schoolList.clear();
                            adapter.notifyDataSetChanged();
                            loadSchools();
                            break;
                        case 120:
                            // Repeats the location request with the same callback.
                            LocationHelper.requestLocation(this);
                            break;
                        case 111:
                            // The dialog either opens system location settings or reloads without
                            // a fix.
                            showLocationDialog();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        else {
            // With a fix already known, the list is rebuilt right away and no location request is
            // made.
            schoolList.clear();
            pageNum = 1;
            loadSchools();
        }
    }

    private void showLocationDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.laz_open_local)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // 402 is the request code that onActivityResult matches to retry.
                        startActivityForResult(intent, 402);
                    }
                }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        schoolList.clear();
                        adapter.notifyDataSetChanged();
                        pageNum = 1;
                        // Cancelling reloads page 1 with whatever coordinates are already stored.
                        loadSchools();
                    }
                }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 402:
                // Runs for any result code, so coming back from settings always re-checks the
                // location and reloads.
                loadSchoolsWithLocation();
                break;
            default:
                break;

        }
    }

}
