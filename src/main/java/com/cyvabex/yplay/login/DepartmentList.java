/*
 * Lists the departments of a school passed in through the launching Intent and saves the one the
 * user taps to the server. onCreate reads the extras and binds the views; when a network is
 * available it calls loadDepartments, which fills depts for DeptAdapter. A tap calls
 * saveDepartment, which updates the cached user info on success. It then either posts
 * UserInfoChangedEvent, which this activity receives on the main thread and answers by finishing,
 * or navigates to the user-info route.
 */
package com.cyvabex.yplay.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.MesureListView;
import com.cyvabex.yplay.event.UserInfoChangedEvent;
import com.cyvabex.yplay.model.BaseRespond;
import com.cyvabex.yplay.model.DepartmentInfoBean;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.ToastUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.NetworkUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.http.HttpClient;
import com.cyvabex.yplay.http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepartmentList extends BaseActivity {

      @OnClick(R.id.sl_back)
  public void back(){
    finish();
  }

  @BindView(R.id.tips)
  TextView mTips;
  @BindView(R.id.sl_school_list)
  MesureListView mSchoolListView;
  @BindView(R.id.sl_search_result)
  TextView resultTip;
  @BindView(R.id.emptyview)
  View emptyView;

  /**
   * These values come from the Intent extras and stay 0 or null when no extras were passed. A
   * settingFlag of 10 changes back handling, adds flag=1 to the save request and chooses what
   * happens after a successful save.
   */
  private int schoolId;
  /**
   * Backing list for DeptAdapter, filled only by loadDepartments. List positions index straight
   * into it.
   */
  List<DepartmentInfoBean.PayloadBean.DeptsBean> depts;
  DeptAdapter deptAdapter;
  int settingFlag;
  private int grade;
  private String schoolName;

  @SuppressLint("HandlerLeak")
  private Handler resultTipHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      Log.d("DepartmentList", "msg.what = " + msg.what);
      switch (msg.what) {
        case 1:
          resultTip.setVisibility(View.GONE);
          break;
        case 2:
          resultTip.setVisibility(View.VISIBLE);
          break;
        default:
          break;
      }
    }
  };

  @Override
  @SuppressLint("ClickableViewAccessibility")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_department_list);
    ButterKnife.bind(this);
    getWindow().setStatusBarColor(getResources().getColor(R.color.login_dept_bg_color));
    Bundle extras = getIntent().getExtras();
    if(extras != null){
      schoolId = extras.getInt("schoolId");
      grade = extras.getInt("mGrade");
      schoolName = extras.getString("schoolName");
      settingFlag = extras.getInt("activity_setting_class_school");
    }

    LogUtils.log("DepartmentList","schoolId:"+schoolId);
    depts = new ArrayList<>();
    deptAdapter = new DeptAdapter();
    mSchoolListView.setAdapter(deptAdapter);
    mSchoolListView.setEmptyView(emptyView);
    mSchoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Connectivity is rechecked on each tap. A save is attempted only while a network is
        // available; otherwise a toast appears and nothing changes.
        if (NetworkUtils.isNetworkAvailable(DepartmentList.this)) {
          DepartmentInfoBean.PayloadBean.DeptsBean deptsBean = depts.get(i);
          saveDepartment(deptsBean.getDeptId(), deptsBean.getDeptName());
        } else {
          Toast.makeText(DepartmentList.this, R.string.base_no_internet, Toast.LENGTH_SHORT).show();
        }
      }
    });
    if (NetworkUtils.isNetworkAvailable(this)) {
      loadDepartments();
    }else{
      // With no adapter the list view counts as empty and shows emptyView.
      mSchoolListView.setAdapter(null);
      Toast.makeText(this, R.string.base_no_internet, Toast.LENGTH_SHORT).show();
    }
    EventBus.getDefault().register(this);
  }

  @Override
  public void onBackPressed() {
    // Back is ignored unless settingFlag is 10, so on other paths the user leaves only through
    // sl_back, which calls finish().
    if (settingFlag == 10){
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserInfoEdit(UserInfoChangedEvent event) {
    finish();
  }

  //加载部门信息
  private void loadDepartments() {
    Map<String, Object> params = new HashMap<>();
    params.put("schoolId", schoolId);
    params.put("uin", SpUtils.get(DepartmentList.this,"yplay_uin", Integer.valueOf(0)));
    params.put("token", SpUtils.get(DepartmentList.this,"yplay_token", "yplay"));
    params.put("ver", SpUtils.get(DepartmentList.this,"yplay_ver", Integer.valueOf(0)));
    HttpClient.request("http://api.example/api/account/getdeptsbyschool", params, new HttpCallback() {
      @Override
      public void onStart() {
      }
      @Override
      public void onFinish() {

      }

      @Override
      public void onProgress(int progress) {
      }

      @Override
      public void onSuccess(String result) {
        LogUtils.debug("result = {}", result);
        DepartmentInfoBean departmentInfoBean = GsonUtils.fromJson2(result, DepartmentInfoBean.class);
        // Code 0 means success. Any other code clears the adapter and shows the server-error text
        // followed by the code.
        if (departmentInfoBean.getCode() == 0) {
          List<DepartmentInfoBean.PayloadBean.DeptsBean> deptsList = departmentInfoBean.getPayload().getDepts();
          if (deptsList != null && deptsList.size() > 0) {
            // Results are appended, not replaced. depts starts empty in onCreate and this method
            // is called only from there, so this path adds no duplicates.
            depts.addAll(deptsList);
            deptAdapter.notifyDataSetChanged();
          } else {
            mSchoolListView.setAdapter(null);
          }
        } else {
          mSchoolListView.setAdapter(null);
          Toast.makeText(DepartmentList.this,getString(R.string.server_error) + " , 错误码为" + departmentInfoBean.getCode(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onError() {
        Toast.makeText(DepartmentList.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
      }
    });
  }

  //选择部门（保存部门信息）
  private void saveDepartment(final int deptId, final String deptName) {
    Map<String, Object> params = MediaHelper.getUserParams();
    params.put("schoolId", schoolId);
    params.put("mGrade", grade);
    params.put("deptId", deptId);
    params.put("deptName", deptName);
    if (settingFlag == 10){
      //设置中
      params.put("flag",1);
    }
    // The school name is sent only when schoolId equals 9999999; requests for other ids carry no
    // schoolName.
    if (schoolId == 9999999){
      params.put("schoolName",schoolName);
    }

    HttpClient.request("http://api.example/api/user/updateschoolinfo", params, new HttpCallback() {
      @Override
      public void onStart() {
      }

      @Override
      public void onFinish() {

      }

      @Override
      public void onProgress(int progress) {

      }

      @Override
      public void onSuccess(String result) {
        LogUtils.log("DepartmentList", "choice  school info:" + result);
        BaseRespond baseRespond = GsonUtils.fromJson2(result, BaseRespond.class);
        if (baseRespond.getCode() == 0) {
          //本地缓存学校信息
          EtyUserInfo.UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo().getInfo();
          userInfoBean.setSchoolId(schoolId);
          userInfoBean.setSchoolType(3);
          userInfoBean.setSchoolName(schoolName);
          userInfoBean.setGrade(DepartmentList.this.grade);
          userInfoBean.setDeptId(deptId);
          userInfoBean.setDeptName(deptName);

          // On the settings path, consumeModCount is called with 3 and the cached user info, then
          // UserInfoChangedEvent is posted; onUserInfoEdit in this activity receives it and
          // finishes. Otherwise the user-info screen is opened by its route.
          if (settingFlag == 10){
            MediaHelper.consumeModCount(3,UserManager.getInstance().getUserInfo());
            EventBus.getDefault().post(new UserInfoChangedEvent());

          }else {
            ARouter.getInstance().build("/yplay/login_user_info").navigation();
          }

        } else {
            // A non-zero code shows the server's msg text and leaves the cached user info
            // unchanged.
            ToastUtils.showToast(DepartmentList.this,baseRespond.getMsg());
        }

      }

      @Override
      public void onError() {
        Toast.makeText(DepartmentList.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
      }
    });
  }




  class DeptAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return depts.size();
    }

    @Override
    public Object getItem(int i) {
      return depts.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      // A recycled row reuses the DeptViewHolder stored in its tag, which avoids another
      // findViewById. A new row is inflated only when the passed view is null.
      DeptViewHolder holder;
      if (view == null) {
        view = View.inflate(DepartmentList.this, R.layout.item_dept, null);
        holder = new DeptViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.item_title);
        view.setTag(holder);
      } else {
        holder = (DeptViewHolder) view.getTag();
      }
      DepartmentInfoBean.PayloadBean.DeptsBean deptsBean = depts.get(i);
      holder.titleView.setText(deptsBean.getDeptName());
      return view;
    }

  }

  static class DeptViewHolder {
    TextView titleView;
  }

}
