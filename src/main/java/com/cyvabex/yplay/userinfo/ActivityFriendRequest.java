package com.cyvabex.yplay.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.events.ConversationManager;

/**
 * 加好友请求: the friend requests and recommendations (main.friend.FragmentFriends, placed by the
 * layout) under a title bar; opened from the friend-request count on the messages page.
 */
public class ActivityFriendRequest extends BaseActivity {

    @BindView(R.id.layout_title_back2)
    ImageButton layoutTitleBack;
    @BindView(R.id.layout_title2)
    TextView layoutTitle;

    @OnClick(R.id.layout_title_back2)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_request);
        ButterKnife.bind(this);
        layoutTitle.setText("好友请求");
        ConversationManager.countFriendRequests(true);
    }
}
