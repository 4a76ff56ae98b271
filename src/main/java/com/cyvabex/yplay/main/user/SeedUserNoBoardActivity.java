/*
 * Welcome screen at router path "/yplay/user_no_board_welcome". It shows the user's avatar, chosen
 * and loaded the same way as in SeedUserActivity. It offers two exits: enter just finishes, and
 * the angel button does more before finishing. It opens a chat with a cached friend using a
 * message built from the user's school name, then applies as an angel for the current wall's
 * board. Back is ignored.
 */
package com.cyvabex.yplay.main.user;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.AngelRepository;
import com.cyvabex.yplay.action.FriendHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.utils.AndroidUtils;
import com.cyvabex.yplay.utils.ClickThrottle;

@Route(path = "/yplay/user_no_board_welcome")
public class SeedUserNoBoardActivity extends BaseActivity {

  @BindView(R.id.img_avatar)
  ImageView mAvatar;

  Point avatarSize;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_seed_user);

    ButterKnife.bind(this);

    ImmersionBar.with(this)
        .init();

    // The reference drawable's width becomes the Glide override size for the avatar.
    avatarSize = AndroidUtils.getDrawableSize(this, R.drawable.pic_seed_user_avatar);

    String avatarUrl = UserManager.getInstance().getUserExtInfo("secondHeadImgUrl");
    // A null or empty extra URL falls back to the profile head image URL.
    if (TextUtils.isEmpty(avatarUrl)) {
      avatarUrl = UserManager.getInstance().getUserInfo().getInfo().getHeadImgUrl();
    }

    GlideHelper.with(this)
        .load(avatarUrl.trim())
        .placeholder(R.drawable.default_avatar_seed)
        .transform(new AvatarTransformation(this))
        .override(avatarSize.x)
        .into(mAvatar);
  }

  /**
   * Not calling super keeps Back from closing the screen.
   */
  @Override
  public void onBackPressed() {
    // do nothing
  }

  @OnClick(R.id.txt_btn_enter)
  void onClickEnter(View view) {
    finish();
  }

  @OnClick(R.id.txt_btn_tobe_angel)
  void onClickTobeAngel(View view) {
    // The action runs only when ClickThrottle.isClickAllowed returns true. Otherwise the click
    // does nothing and the screen stays open.
    if (ClickThrottle.isClickAllowed()) {
      FriendHelper.openChatWithCachedFriend("你好~我想成为" + UserManager.getInstance().getUserInfo().getInfo().getSchoolName() + "的天使");
      // This line needs a current school wall: getCurrentWall() is dereferenced directly, with no
      // null check.
      AngelRepository.applyAngel(Integer.valueOf(SchoolWallManager.getCurrentWall().getBoardId()).intValue());
      finish();
    }
  }
}
