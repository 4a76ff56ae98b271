/*
 * Shows a welcome screen with the signed-in user's avatar and nickname. The back button cannot
 * dismiss it, and only the enter button closes it. The avatar comes from the user's extra info key
 * "secondHeadImgUrl", or from the profile head image URL when that is empty. Glide loads it sized
 * to the width of a reference drawable.
 */
package com.cyvabex.yplay.main.user;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.utils.AndroidUtils;

public class SeedUserActivity extends BaseActivity {

  @BindView(R.id.img_avatar)
  ImageView mAvatar;

  @BindView(R.id.txt_nick_name)
  TextView mTxtNickname;

  Point avatarSize;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_seed_user);

    ButterKnife.bind(this);

    ImmersionBar.with(this)
            .init();

    // The drawable is read only for its size. Its width becomes the Glide override, so the avatar
    // is decoded at that size.
    avatarSize = AndroidUtils.getDrawableSize(this, R.drawable.pic_seed_user_avatar);

    String avatarUrl = UserManager.getInstance().getUserExtInfo("secondHeadImgUrl");
    // TextUtils.isEmpty is true for both null and "", so either case falls back to the profile
    // head image URL.
    if (TextUtils.isEmpty(avatarUrl)) {
      avatarUrl = UserManager.getInstance().getUserInfo().getInfo().getHeadImgUrl();
    }

    GlideHelper.with(this)
            .load(avatarUrl.trim())
            .placeholder(R.drawable.default_avatar_seed)
            .transform(new AvatarTransformation(this))
            .override(avatarSize.x)
            .into(mAvatar);

    mTxtNickname.setText(UserManager.getInstance().getUserInfo().getInfo().getNickName());

  }

  /**
   * Overridden without calling super, so pressing Back leaves this screen open.
   */
  @Override
  public void onBackPressed() {
    // do nothing
  }

  @OnClick(R.id.txt_btn_enter)
  void onClickEnter(View view) {

    finish();
  }
}
