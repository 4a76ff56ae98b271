/*
 * Shows the friends stored locally for the signed-in uin and, in the two pick modes, lets the user
 * toggle them and hand them back. initViews reads the mode and uin list from the intent, queries
 * the table and gives the list and both id lists to MyFriendAdapter. Row taps come back through
 * onFriendClicked, which edits selectedIds; the right title button then turns that selection into
 * the result. The side index scrolls using the letter-to-position map that the adapter reports.
 */
package com.cyvabex.yplay.main.friend;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.SideView;
import com.cyvabex.yplay.greendao.FriendInfo;
import com.cyvabex.yplay.greendao.FriendInfoDao;
import com.cyvabex.yplay.main.friend.adapter.MyFriendAdapter;
import com.cyvabex.yplay.model.EtyAtFriendInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's friends from the local FriendInfo table, grouped by sort key with a side
 * letter index. friend_action_type 0 only lists them (a tap opens the friend's page); 1 picks
 * friends to @ and 2 picks same-school friends to invite as angels. Both pick modes return the
 * chosen friends as the EtyAtFriendInfo list extra "friends". friend_uin_list holds the friends
 * already chosen (mode 1) or already invited (mode 2), as EtyAtFriendInfo items or uins.
 */
@Route(path = "/yplay/friend_list")
public class ActivityMyFriends extends BaseNewActivity {

    @BindView(R.id.amf_friend_null)
    ImageView friendNull;
    @BindView(R.id.amf_list_view)
    RecyclerView amfListView;
    @BindView(R.id.amf_side_veiw)
    SideView amfSideView;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_title_right)
    TextView mTxtTitleRight;

    private int actionType;
    private List<FriendInfo> friends;
    /**
     * Uins currently ticked; onFriendClicked edits this list in place and onClickTitleRight reads
     * it.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    /**
     * Uins already invited in mode 2; onFriendClicked refuses to tick them.
     */
    private List<Integer> disabledIds = new ArrayList<>();
    /**
     * Section letter to adapter position, supplied by the adapter's section listener; it stays
     * null until the adapter reports.
     */
    private Map<String, Integer> sectionIndexMap;
    private MyFriendAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_friend_list;
    }

    @Override
    public void initViews() {
        actionType = getIntent().getIntExtra("friend_action_type", 0);
        List<Integer> uins = readUinList(getIntent().getExtras());
        // In mode 2 the passed uins can't be picked again, while in modes 0 and 1 they start out
        // ticked.
        if (actionType == 2) {
            disabledIds = uins;
        } else {
            selectedIds = uins;
        }
        mTxtTitle.setText(actionType == 0 ? "我的好友" : (actionType == 1 ? "@好友" : "邀请好友"));
        // The right title button confirms a pick, so it is hidden in plain list mode 0.
        mTxtTitleRight.setVisibility(actionType == 0 ? View.GONE : View.VISIBLE);

        FriendInfoDao dao = YplayApplication.getInstance().getDaoSession().getFriendInfoDao();
        // The owner uin is compared as a string, and ordering by SortKey keeps each letter's rows
        // together for the side index.
        friends = dao.queryBuilder()
                .where(FriendInfoDao.Properties.OwnerUin.eq(String.valueOf(UserManager.getInstance().getUin2())))
                .orderAsc(FriendInfoDao.Properties.SortKey).list();

        boolean empty = friends == null || friends.isEmpty();
        friendNull.setVisibility(empty ? View.VISIBLE : View.GONE);
        amfSideView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // An empty list replaces null so that the adapter and onClickTitleRight can iterate
        // without a null check.
        if (empty) {
            friends = new ArrayList<>();
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        amfListView.setLayoutManager(layoutManager);
        adapter = new MyFriendAdapter(this, friends).setMode(actionType)
                .setSelectedIds(selectedIds).setDisabledIds(disabledIds);
        adapter.setSectionListener((indexMap, titles) -> sectionIndexMap = indexMap);
        adapter.setItemClickListener((v, pos) -> onFriendClicked(pos));
        amfListView.setAdapter(adapter);

        amfSideView.setOnTouchingLetterChangedListener(letter -> {
            // Letters with no section, and touches before the adapter has reported its map, are
            // ignored; offset 0 puts the section's first row at the top.
            if (sectionIndexMap != null && sectionIndexMap.get(letter) != null) {
                layoutManager.scrollToPositionWithOffset(sectionIndexMap.get(letter), 0);
            }
        });
    }

    /** Uins from friend_uin_list, which callers pass as EtyAtFriendInfo items or as Integers. */
    private static List<Integer> readUinList(Bundle extras) {
        List<Integer> uins = new ArrayList<>();
        Object list = extras == null ? null : extras.get("friend_uin_list");
        // An extra that is not a List, and any item that is neither EtyAtFriendInfo nor Integer,
        // is skipped, so a missing extra yields an empty list.
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (item instanceof EtyAtFriendInfo) {
                    uins.add(((EtyAtFriendInfo) item).getUin());
                } else if (item instanceof Integer) {
                    uins.add((Integer) item);
                }
            }
        }
        return uins;
    }

    private void onFriendClicked(int position) {
        FriendInfo friend = adapter.getFriend(position);
        if (actionType == 0) {
            // The value passed as the friend uin is getType(), the same value that the selection
            // lists hold.
            ARouter.getInstance().build("/yplay/friend_info")
                    .withString("yplay_friend_name", friend.getNickname())
                    .withInt("yplay_friend_uin", friend.getType())
                    .navigation();
            return;
        }
        // Mode 2 lets only same-school friends who are not invited yet be chosen, as the adapter
        // shows it.
        if (actionType == 2 && (disabledIds.contains(friend.getType())
                || friend.getLevel() != UserManager.getInstance().getUserInfo().getInfo().getSchoolId())) {
            return;
        }
        // Boxing makes remove drop the value rather than the item at that index, and remove
        // returns false when the value is absent; so for a friend whose getType() is 57, one tap
        // adds 57 and a second tap removes it.
        if (!selectedIds.remove(Integer.valueOf(friend.getType()))) {
            selectedIds.add(friend.getType());
        }
        adapter.notifyItemChanged(position);
    }

    @OnClick(R.id.txt_title_right)
    void onClickTitleRight(View view) {
        ArrayList<EtyAtFriendInfo> picked = new ArrayList<>();
        // Walking friends rather than selectedIds keeps the result in SortKey order and leaves out
        // any uin that has no row in the local table.
        for (FriendInfo friend : friends) {
            if (selectedIds.contains(friend.getType())) {
                EtyAtFriendInfo info = new EtyAtFriendInfo();
                info.setUin(friend.getType());
                info.setUsername(friend.getNickname());
                info.setAvatar(friend.getRemark());
                picked.add(info);
            }
        }
        // Sent as a Parcelable list under "friends", with getRemark() in the avatar field.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("friends", picked));
        finish();
    }

    @OnClick(R.id.btn_title_left)
    void back(View view) {
        finish();
    }
}
