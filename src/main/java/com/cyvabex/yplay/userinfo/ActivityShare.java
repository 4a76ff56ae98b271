/*
 * Builds a share card for the signed-in user and lets the user save it or hand it to a sharing
 * target. onCreate takes the user's uin and starts two independent requests. One fetches the
 * profile and fills the avatar, names, gender icon and school line; the other fetches gem
 * statistics and lists up to three entries with rank badges. Each share button renders the whole
 * card layout to a new image file before acting on it, and onCreate also asks for storage read and
 * write permission when either is missing.
 */
package com.cyvabex.yplay.userinfo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.RecyclerImageView;
import com.cyvabex.yplay.http.HttpCallback;
import com.cyvabex.yplay.http.HttpClient;
import com.cyvabex.yplay.model.UserInfoResponde;
import com.cyvabex.yplay.model.UsersDiamondInfoRespond;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.utils.ToastUtils;
import com.cyvabex.yplay.utils.FormatUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityShare extends BaseActivity {

    /**
     * Uin of the signed-in user; loadUserProfile compares against it to choose the own-profile or
     * other-user endpoint.
     */
    private int myUin;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.img_avatar)
    ImageView user_icon;
    @BindView(R.id.txt_nick_name)
    TextView nickName;
    @BindView(R.id.personal_user_name)
    TextView userName;
    @BindView(R.id.img_gender)
    ImageView sexImg;
    @BindView(R.id.personal_school)
    TextView schoolText;
    @BindView(R.id.share_text_from)
    TextView shareFrom;
    @BindView(R.id.share_btn_cancel)
    ImageButton shareCancel;
    @BindView(R.id.share_btn_qq)
    TextView shareQQ;
    @BindView(R.id.share_btn_qzone)
    TextView shareQzone;
    @BindView(R.id.share_btn_wechat)
    TextView shareWechat;
    @BindView(R.id.share_btn_wshare)
    TextView shareMoments;
    @BindView(R.id.share_btn_download)
    TextView shareDownload;
    @BindView(R.id.share_list_top3)
    ListView listView;

    @OnClick(R.id.share_btn_cancel)
    void cancelShare() {
        finish();
    }

    @OnClick(R.id.share_btn_qq)
    void shareQQ() {
        // Every share button follows the same order: render the card to a fresh file, then pass
        // only its path on.
        String path = ShareUtils.newImagePath();
        ShareUtils.saveViewAsImage(shareLayout, path);
        ShareUtils.shareToQQ(this, path);
    }

    @OnClick(R.id.share_btn_qzone)
    void shareQzone() {
        String path = ShareUtils.newImagePath();
        ShareUtils.saveViewAsImage(shareLayout, path);
        ShareUtils.shareToQzone(this, path);
    }

    @OnClick(R.id.share_btn_wechat)
    void shareWechat() {
        String path = ShareUtils.newImagePath();
        ShareUtils.saveViewAsImage(shareLayout, path);
        ShareUtils.shareToWechat(this, path);
    }

    @OnClick(R.id.share_btn_wshare)
    void shareMoments() {
        String path = ShareUtils.newImagePath();
        ShareUtils.saveViewAsImage(shareLayout, path);
        ShareUtils.shareToMoments(this, path);
    }

    @OnClick(R.id.share_btn_download)
    void shareDownload() {
        String path = ShareUtils.newImagePath();
        ShareUtils.saveViewAsImage(shareLayout, path);
        ToastUtils.show(this, "保存成功", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        int userId = UserManager.getInstance().getUserInfo().getUin();
        // myUin must be set before loadUserProfile runs, because an unset 0 would differ from
        // userId and send the other-user request. Here both values come from the same user info,
        // so the own-profile endpoint is used.
        myUin = UserManager.getInstance().getUserInfo().getUin();
        loadUserProfile(userId);
        // Requests page 1 with a page size of 3, matching the three ranked rows the list shows.
        loadGemStats(userId, 1, 3);
        requestStoragePermission();
    }

    private void loadUserProfile(int userUin) {
        // A uin of 0 skips the request entirely.
        if (userUin == 0) {
            return;
        }
        String apiName = "http://api.example/api/user/getmyprofile";
        if (userUin != myUin) {
            apiName = "http://api.example/api/user/getuserprofile";
        }
        Map<String, Object> params = new HashMap<>();
        // Only the other-user request names the target. Both requests carry the caller's uin,
        // token and version from preferences, which default to 0, a fixed token string and 0.
        if (userUin != myUin) {
            params.put("userUin", userUin);
        }
        params.put("uin", SpUtils.get(ActivityShare.this, "yplay_uin", 0));
        params.put("token", SpUtils.get(ActivityShare.this, "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(ActivityShare.this, "yplay_ver", 0));

        HttpClient.request(apiName, params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                UserInfoResponde responde = GsonUtils.fromJson2(result, UserInfoResponde.class);
                // Only a response code of 0 updates the screen; in that case the profile's phone
                // number is also written to preferences.
                if (responde.getCode() == 0) {
                    showUserInfo(responde.getPayload().getInfo());
                    String store_account = responde.getPayload().getInfo().getPhone();
                    SpUtils.put(ActivityShare.this, "yplay_phone_number", store_account);
                }
            }

            // Only a network error is reported to the user; failure codes are ignored.
            @Override
            public void onNetworkError() {
                String msg = ActivityShare.this.getString(R.string.network_error);
                Toast.makeText(ActivityShare.this, msg + ", 获取个人信息失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    private void showUserInfo(UserInfoResponde.PayloadBean.InfoBean info) {
        // A null info object leaves every view unchanged.
        if (info != null) {
            String headImgUrl = info.getHeadImgUrl();
            // With no avatar URL, the view keeps whatever image the layout provides.
            if (!TextUtils.isEmpty(headImgUrl)) {
                GlideHelper.with(ActivityShare.this).load(headImgUrl)
                        .override(getResources().getDimensionPixelSize(R.dimen.lui_header_img_width)).circleCrop().into(user_icon);
            }
            nickName.setText(info.getNickName());
            userName.setText(info.getUserName());

            // The caption uses the nickname stored in preferences, not the nickname from this
            // response.
            String name = (String) SpUtils.get(ActivityShare.this, "yplay_nick_name", "");
            String text = "来自<font color= '#57A8FF'>" + name + "</font>的分享";
            shareFrom.setText(Html.fromHtml(text));
            // Gender 1 shows the boy icon; any other value, including 0, shows the girl icon.
            if (info.getGender() == 1) {
                sexImg.setImageDrawable(getDrawable(R.drawable.myinfo_sex_boy));
            } else {
                sexImg.setImageDrawable(getDrawable(R.drawable.myinfo_sex_girl));
            }

            // For school type 3, the department is placed between school and grade unless the
            // school id is 9999999 or the department is empty. For example, school A, department B
            // and grade text G give "A • B • G"; otherwise the result is "A • G".
            if (info.getSchoolType() == 3) {
                if (info.getSchoolId() == 9999999) {//特殊高校
                    schoolText.setText(info.getSchoolName() + " • " + FormatUtils.getGradeText(info.getSchoolType(), info.getGrade()));
                } else if (TextUtils.isEmpty(info.getDeptName())) {
                    schoolText.setText(info.getSchoolName() + " • " + FormatUtils.getGradeText(info.getSchoolType(), info.getGrade()));
                } else {
                    schoolText.setText(info.getSchoolName()
                            + " • " + info.getDeptName()
                            + " • " + FormatUtils.getGradeText(info.getSchoolType(), info.getGrade()));
                }
            } else {
                schoolText.setText(info.getSchoolName() + " • " + FormatUtils.getGradeText(info.getSchoolType(), info.getGrade()));
            }
        }
    }

    private void loadGemStats(int userUin, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("userUin", userUin);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("uin", SpUtils.get(ActivityShare.this, "yplay_uin", 0));
        params.put("token", SpUtils.get(ActivityShare.this, "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(ActivityShare.this, "yplay_ver", 0));
        // Only success is handled; start, finish, network errors and failure codes leave the list
        // unfilled.
        HttpClient.request("http://api.example/api/user/getusergemstatinfo", params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                showDiamondStats(result);
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    private void showDiamondStats(String result) {
        UsersDiamondInfoRespond respond = GsonUtils.fromJson2(result, UsersDiamondInfoRespond.class);
        // A non-zero code, or a null or empty stats list, leaves the list view without an adapter.
        if (respond.getCode() == 0) {
            List<UsersDiamondInfoRespond.PayloadBean.StatsBean> stats = respond.getPayload().getStats();
            if (stats != null && stats.size() > 0) {
                showTopDiamonds(stats);
            }
        }
    }

    private void showTopDiamonds(final List<UsersDiamondInfoRespond.PayloadBean.StatsBean> stats) {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // At most three rows are shown: five stats give a count of 3, and two give 2.
                return stats.size() <= 3 ? stats.size() : 3;
            }

            @Override
            public Object getItem(int position) {
                return stats.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                DiamondViewHolder holder = null;
                // Row views are recycled. A new row inflates the layout and stores a holder of its
                // child views as the tag, while a reused row reads that holder back.
                if (convertView == null) {
                    convertView = View.inflate(ActivityShare.this, R.layout.item_diamond_new, null);
                    holder = new DiamondViewHolder();
                    holder.rankIcon = (ImageView) convertView.findViewById(R.id.afi_item_index);
                    holder.diamondIcon = (RecyclerImageView) convertView.findViewById(R.id.afi_item_img);
                    holder.rankText = (TextView) convertView.findViewById(R.id.afi_item_text);
                    convertView.setTag(holder);
                } else {
                    holder = (DiamondViewHolder) convertView.getTag();
                }

                UsersDiamondInfoRespond.PayloadBean.StatsBean bean = stats.get(position);
                // Positions 0, 1 and 2 get the first, second and third rank badge, and the count
                // cap keeps every shown row within these.
                if (position == 0) {
                    holder.rankIcon.setImageResource(R.drawable.diamond_top1);
                } else if (position == 1) {
                    holder.rankIcon.setImageResource(R.drawable.diamond_top2);
                } else if (position == 2) {
                    holder.rankIcon.setImageResource(R.drawable.diamond_top3);
                }
                String iconUrl = bean.getQiconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    GlideHelper.with(ActivityShare.this).load(iconUrl)
                            .override(ActivityShare.this.getResources().getDimensionPixelSize(R.dimen.item_diamonds_list_img_width)).into(holder.diamondIcon);
                } else {
                    // Without an icon URL the placeholder is set explicitly, so a recycled row
                    // does not keep the previous entry's image.
                    holder.diamondIcon.setImageResource(R.drawable.diamond_null);
                }
                holder.rankText.setText(bean.getQtext());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Caches a row's three child views so getView skips findViewById on reused rows.
     */
    private static class DiamondViewHolder {
        ImageView rankIcon;
        RecyclerImageView diamondIcon;
        TextView rankText;
    }

    private void requestStoragePermission() {
        // Requests both permissions if either one is not granted, using request code 0.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // If the user has declined write access before, a toast says so before the request is
            // made again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showToast(this,"您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 0);
        }
    }
}
