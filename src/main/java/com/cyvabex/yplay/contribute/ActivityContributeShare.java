/*
 * Shows a shareable card for a contribution: its title, an image, a "from" line with the stored
 * nickname, and up to three voters parsed from JSON. onCreate binds the views, reads three string
 * extras from the intent and passes them to bindData. bindData fills the texts, sizes the ListView
 * to the number of rows, and installs an adapter that draws each ranked voter. Each share button
 * first renders shareLayout to an image file at the path from ShareUtils, then hands that path to
 * a share target. The download button only saves the image and shows a toast.
 */
package com.cyvabex.yplay.contribute;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.cyvabex.yplay.model.SubmitQueryDetailRespond;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.FormatUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.ShareUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.List;

public class ActivityContributeShare extends BaseActivity {

    @BindView(R.id.share_contribute_img_icon)
    ImageView imgIcon;
    @BindView(R.id.share_contribute_text_title)
    TextView titleText;
    @BindView(R.id.share_contribute_text_num)
    TextView numText;
    @BindView(R.id.share_contribute_list)
    ListView listView;
    @BindView(R.id.share_contribute_text_from)
    TextView fromName;
    /**
     * The view that is rendered into the shared image, so the title, icon, count, list and from
     * line inside it all appear in the picture.
     */
    @BindView(R.id.share_contribute_layout)
    LinearLayout shareLayout;

    @BindView(R.id.share_contribute_btn_wechat)
    TextView shareWechat;
    @BindView(R.id.share_contribute_btn_qq)
    TextView shareQQ;
    @BindView(R.id.share_contribute_btn_wshare)
    TextView shareMoments;
    @BindView(R.id.share_contribute_btn_qzone)
    TextView shareQzone;
    @BindView(R.id.share_contribute_btn_download)
    TextView shareDownload;

    /**
     * Saving runs before the share call, so the file at the path holds the current rendering of
     * shareLayout when it is handed on.
     */
    @OnClick(R.id.share_contribute_btn_qq)
    void shareQQ() {
        String path = ShareUtils.getShareImagePath();
        ShareUtils.saveViewImage(shareLayout, path);
        ShareUtils.shareToQQ(this, path);
    }

    @OnClick(R.id.share_contribute_btn_qzone)
    void shareQzone() {
        String path = ShareUtils.getShareImagePath();
        ShareUtils.saveViewImage(shareLayout, path);
        ShareUtils.shareToQzone(this, path);
    }

    @OnClick(R.id.share_contribute_btn_wechat)
    void shareWechat() {
        String path = ShareUtils.getShareImagePath();
        ShareUtils.saveViewImage(shareLayout, path);
        ShareUtils.shareToWechat(this, path);
    }

    @OnClick(R.id.share_contribute_btn_wshare)
    void shareMoments() {
        String path = ShareUtils.getShareImagePath();
        ShareUtils.saveViewImage(shareLayout, path);
        ShareUtils.shareToMoments(this, path);
    }

    /**
     * Uses the same path and rendering as the share buttons but stops after saving, then confirms
     * with a short toast.
     */
    @OnClick(R.id.share_contribute_btn_download)
    void shareDownload() {
        String path = ShareUtils.getShareImagePath();
        ShareUtils.saveViewImage(shareLayout, path);
        ToastUtils.show(this, "保存成功", Toast.LENGTH_SHORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_share);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Each extra defaults to an empty string, which bindData treats as "skip this part".
        Bundle bundle = intent.getExtras();
        String contributeTitle = bundle.getString("contribute_title", "");
        String contributeImged = bundle.getString("contribute_img", "");
        String contributeListInfo = bundle.getString("contribute_list", "");
        bindData(contributeTitle, contributeImged, contributeListInfo);
    }

    private void bindData(String contributeTitle, String contributeImg, String contributeList) {
        //标题数据
        titleText.setText(contributeTitle);
        //来自
        String from = "来自<font color= '#57A8FF'>" + (String) SpUtils.get(ActivityContributeShare.this, "yplay_nick_name", "") + "</font>的分享";
        fromName.setText(Html.fromHtml(from));
        //设置投稿图片
        if (!TextUtils.isEmpty(contributeImg)) {
            GlideHelper.with(this)
                    .load(contributeImg)
                    .override(this.getResources().getDimensionPixelSize(R.dimen.item_my_friends_width))
                    .into(imgIcon);
        }
        //设置列表
        if (!TextUtils.isEmpty(contributeList)) {
            // Only a response code of 0 goes on; any other code leaves the count text and the list
            // as the layout defines them.
            SubmitQueryDetailRespond submitQueryDetailRespond = GsonUtils.fromJson2(contributeList, SubmitQueryDetailRespond.class);
            if (submitQueryDetailRespond.getCode() == 0) {
                List<SubmitQueryDetailRespond.PayloadBean.InfosBean> infos = submitQueryDetailRespond.getPayload().getInfos();
                if (infos != null && infos.size() >= 0) {
                    int total = submitQueryDetailRespond.getPayload().getTotal();
                    String text = null;
                    // A total of zero or less shows a plain message; for example, a total of 5
                    // shows "5" in the highlight color, followed by the rest of the sentence.
                    if (total <= 0) {
                        text = "暂无同校同年级同学投票";
                    } else {
                        text = "<font color= '#57A8FF'>" + total + "</font> 位同学心目中的答案";
                    }
                    numText.setText(Html.fromHtml(text));
                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    // 高度设置
                    if (infos.size() == 0) {
                        listView.setVisibility(View.GONE);
                    } else if (infos.size() == 1) {
                        params.height = DensityUtils.dip2px(ActivityContributeShare.this, 120.0F);
                    } else if (infos.size() == 2) {
                        params.height = DensityUtils.dip2px(ActivityContributeShare.this, 240.0F);
                    } else {
                        params.height = DensityUtils.dip2px(ActivityContributeShare.this, 360.0F);
                    }
                    // The params are set back on the list so the new height takes effect in
                    // layout.
                    listView.setLayoutParams(params);
                    setRankAdapter(infos, listView);
                }
            }
        }
    }

    //排行榜列表适配器
    private void setRankAdapter(List<SubmitQueryDetailRespond.PayloadBean.InfosBean> infos, ListView listView) {
        listView.setAdapter(new BaseAdapter() {

            @Override
            public boolean isEnabled(int position) {
                return false;
            }

            @Override
            public int getCount() {
                // The count is capped at three rows; for example, 10 infos give 3 rows and 2 infos
                // give 2.
                return Math.min(infos.size(), 3);
            }

            @Override
            public Object getItem(int position) {
                return infos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // Because getCount is at most 3, positions passed in are 0 to 2 and the else
                // branch draws each row.
                if (position >= 3) {
                    convertView = null;
                } else {
                    // The first use of a row inflates it and caches its child views in a
                    // ViewHolder tag; recycled rows read the holder back from the tag.
                    if (convertView == null) {
                        convertView = View.inflate(ActivityContributeShare.this, R.layout.item_contribute_share, null);
                        viewHolder = new ViewHolder();
                        viewHolder.orderImg = (ImageView) convertView.findViewById(R.id.contribute_item_order_img);
                        viewHolder.shareImg = (ImageView) convertView.findViewById(R.id.contribute_item_share_img);
                        viewHolder.usernameText = (TextView) convertView.findViewById(R.id.contribute_share_username);
                        viewHolder.gradeText = (TextView) convertView.findViewById(R.id.contribute_share_grade);
                        viewHolder.diamondText = (TextView) convertView.findViewById(R.id.contribute_share_diamond);

                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }

                    SubmitQueryDetailRespond.PayloadBean.InfosBean info = infos.get(position);

                    // An empty avatar URL sets the default avatar explicitly, which also replaces
                    // any image left over from a recycled row.
                    if (!TextUtils.isEmpty(info.getHeadImgUrl())) {
                        GlideHelper.with(ActivityContributeShare.this)
                                .load(info.getHeadImgUrl())
                                .override(ActivityContributeShare.this.getResources()
                                        .getDimensionPixelSize(R.dimen.item_my_friends_width)).into(viewHolder.shareImg);
                    } else {
                        viewHolder.shareImg.setImageResource(R.drawable.default_avatar);
                    }
                    //性别
                    String gender = null;
                    // A gender of 1 selects the first label and any other value selects the
                    // second; the label is appended directly after the grade text from
                    // FormatUtils.
                    if (info.getGender() == 1) {
                        gender = "男生";
                    } else {
                        gender = "女生";
                    }
                    //用户名
                    viewHolder.usernameText.setText(info.getNickName());
                    //年级
                    viewHolder.gradeText.setText(FormatUtils.getGradeText(info.getSchoolType(), info.getGrade())
                            + gender);
                    //用户票数
                    viewHolder.diamondText.setText(String.valueOf(info.getVotedCnt()));

                    //排行榜钻石顺序数图标
                    switch (position) {
                        case 0:
                            viewHolder.orderImg.setImageResource(R.drawable.rank_diamond1);
                            break;
                        case 1:
                            viewHolder.orderImg.setImageResource(R.drawable.rank_diamond2);
                            break;
                        case 2:
                            viewHolder.orderImg.setImageResource(R.drawable.rank_diamond3);
                            break;
                    }
                }
                return convertView;
            }
        });
    }

    //listview item ViewHolder
    private static class ViewHolder {
        ImageView orderImg;
        ImageView shareImg;
        TextView usernameText;
        TextView gradeText;
        TextView diamondText;
    }
}
