/*
 * Lets the user type a new school name and submit it to the server with the grade and school type
 * passed in as intent extras. onCreate reads those extras into fields, and onAdd and
 * handleUpdateResult use them later. A text watcher keeps the add button enabled only while the
 * field has text. A tap runs onAdd, then submitSchool, then handleUpdateResult on success. That
 * last step opens DepartmentList for type 3, or routes through ARouter otherwise. The route
 * depends on whether the source extra equals 10.
 */
package com.cyvabex.yplay.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.net.HttpClient;
import com.cyvabex.yplay.net.HttpCallback;
import com.cyvabex.yplay.model.BaseRespond;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.NetworkUtils;
import com.cyvabex.yplay.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class SchoolAdd extends BaseActivity {

	@BindView(R.id.sl_search_edit)
	EditText editSchool;
	@BindView(R.id.btn_add)
	Button btnAdd;
	/**
	 * These three stay 0 when the activity starts without extras, because Bundle.getInt returns 0
	 * for a missing key.
	 */
	private int grade;
	private int schoolType;
	private int fromClassSetting;

	@OnClick(R.id.back_select_school)
	public void onQuit() {
		finish();
	}

	@OnClick(R.id.sl_back)
	public void onBack() {
		finish();
	}

	@OnClick(R.id.btn_add)
	public void onAdd() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// flag is 1 when opened from the class/school setting page
			int source = 0;
			if (fromClassSetting == 10) {
				source = 1;
			}
			// The school id comes from the type rather than from any list. For example, schoolType
			// 2 sends 9999998, and a missing type (0) sends -1. Leading and trailing spaces are
			// trimmed from the name before it is sent.
			submitSchool(schoolIdForType(schoolType), grade, editSchool.getText().toString().trim(), source);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_add);
		ButterKnife.bind(this);
		getWindow().setStatusBarColor(getResources().getColor(R.color.edit_text_color2));
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			grade = bundle.getInt("yplay_school_grade");
			schoolType = bundle.getInt("yplay_school_type");
			fromClassSetting = bundle.getInt("activity_setting_class_school");
		}
		addSearchWatcher();
	}

	private void addSearchWatcher() {
		editSchool.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The check uses the raw, untrimmed length, so a field holding only spaces still
				// enables the button.
				if(s.length() > 0){
					btnAdd.setEnabled(true);
					btnAdd.setTextColor(getResources().getColor(R.color.white));
				}else {
					btnAdd.setEnabled(false);
					btnAdd.setTextColor(getResources().getColor(R.color.text_color_gray2));
				}
			}
		});
	}
	/**
	 * Sends a single form request built from the arguments plus uin, token and ver, which are read
	 * through SpUtils under the keys shown.
	 */
	private void submitSchool(int schoolId, int mGrade,  String schoolName, int flag){
        LogUtils.debug("schoolId = {}, mGrade = {}, schoolname = {}, flag = {}", schoolId, mGrade, schoolName, flag);
		Map<String, Object> params = new HashMap<>();
		params.put("schoolId",  schoolId);
		params.put("mGrade", mGrade);
		params.put("schoolName", schoolName);
		params.put("flag",  flag);
		params.put("uin", SpUtils.get(this, "yplay_uin", 0));
		params.put("token", SpUtils.get(this, "yplay_token", "yplay"));
		params.put("ver", SpUtils.get(this, "yplay_ver", 0));
		HttpClient.request("https://api.app.example/api/user/updateschoolinfo", params, new HttpCallback() {
			// Only a successful response reaches handleUpdateResult. Both failure callbacks show
			// server_error, and onError also appends the numeric error.
			@Override
			public void onSuccess(String result) {
				handleUpdateResult(result);
			}

			@Override
			public void onError(int errNo) {
				Toast.makeText(SchoolAdd.this, getString(R.string.server_error) + errNo, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure() {
				Toast.makeText(SchoolAdd.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * A response code of 0 counts as success. Any other code is appended to the server_error
	 * toast, and the user stays on this screen.
	 */
	private void handleUpdateResult(String result) {
        LogUtils.debug("result = {}", result);
		BaseRespond respond = GsonUtils.fromJson2(result, BaseRespond.class);
		if (respond.getCode() == 0) {
			if (fromClassSetting == 10) {
				// The type 3 branch is the same under both sources. Only the ARouter route chosen
				// for other types depends on fromClassSetting.
				if (schoolType == 3) {
					Intent intent = new Intent(this, DepartmentList.class);
					// For type 3 this passes 9999999, and it forwards the source marker unchanged.
					intent.putExtra("schoolId", schoolIdForType(schoolType));
					intent.putExtra("activity_setting_class_school", fromClassSetting);
					startActivity(intent);
				} else {
					com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/setting").navigation();
				}
			} else {
				if (schoolType == 3) {
					Intent intent = new Intent(this, DepartmentList.class);
					intent.putExtra("schoolId", schoolIdForType(schoolType));
					intent.putExtra("activity_setting_class_school", fromClassSetting);
					startActivity(intent);
				} else {
					// Outside the setting flow, types 1 and 2 continue to the login user-info
					// route.
					com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/login_user_info").navigation();
				}
			}
		} else {
			Toast.makeText(SchoolAdd.this, getString(R.string.server_error) + respond.getCode(), Toast.LENGTH_SHORT).show();
		}
	}
	// Maps a school type to its reserved school id, or -1 for unknown types.
	private int schoolIdForType(int type){
		// Any type other than 1, 2 or 3 keeps this -1.
		int schoolId = -1;
		if (1 == type) {
			schoolId = 9999997;
		} else if (2 == type) {
			schoolId = 9999998;
		} else if (3 == type) {
			schoolId = 9999999;
		}
		return schoolId;
	}
}
