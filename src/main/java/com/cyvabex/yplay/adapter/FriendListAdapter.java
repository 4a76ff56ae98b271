/*
 * Binds a caller-owned list of FriendInfo rows, showing each row's sort-key letter only where the
 * key changes from the row above, and builds a letter-to-first-row index on request. Both the
 * header rule and the index assume the list is already grouped by sort key; the adapter never
 * sorts. The index reflects the list as it stands when setLetterIndexCallback is called and is not
 * kept, so it must be asked for again after the list changes.
 */
package com.cyvabex.yplay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.greendao.FriendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends ordered by sort key (first letter of the nickname), with the letter shown on the first
 * row of each letter; the letter index (letter → first row) goes to the LetterIndexCallback.
 */
public class FriendListAdapter extends BaseAdapter {

    private final Context context;
    private final List<FriendInfo> friends;

    public FriendListAdapter(Context context, List<FriendInfo> friends) {
        this.context = context;
        this.friends = friends;
    }

    public void setLetterIndexCallback(LetterIndexCallback callback) {
        // Example: keys A, A, B, D give positions {A=0, B=2, D=3} and letters [A, B, D]; a key
        // seen again later keeps its first position. letters holds first-seen order, which the
        // HashMap does not.
        Map<String, Integer> positions = new HashMap<>();
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            String letter = friends.get(i).getSortKey();
            if (!positions.containsKey(letter)) {
                positions.put(letter, i);
                letters.add(letter);
            }
        }
        callback.onLetterIndexReady(positions, letters);
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_friend, null);
            // Hidden only when the row is inflated; recycled rows already carry the hidden state.
            convertView.findViewById(R.id.img_select).setVisibility(View.GONE);
        }
        FriendInfo friend = friends.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.item_my_friend_first_alpha);
        letter.setText(friend.getSortKey());
        // Position 0 always shows its letter; any other row shows it only when its key differs
        // from the previous row's, compared with TextUtils.equals so null keys do not throw.
        letter.setVisibility(position == 0 || !TextUtils.equals(friend.getSortKey(), friends.get(position - 1).getSortKey())
                ? View.VISIBLE : View.GONE);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.item_my_friend_img);
        // The clear and the default image come before the load, so a recycled row never shows the
        // previous friend's avatar and a friend without a URL keeps the default.
        GlideHelper.with(context).clear(avatar);
        avatar.setImageResource(R.drawable.default_avatar);
        if (!TextUtils.isEmpty(friend.getHeadImgUrl())) {
            GlideHelper.with(context).load(friend.getHeadImgUrl()).into(avatar);
        }
        ((TextView) convertView.findViewById(R.id.item_my_friend_name)).setText(friend.getNickName());
        return convertView;
    }

    public interface LetterIndexCallback {
        void onLetterIndexReady(Map<String, Integer> letterPositions, List<String> letters);
    }
}
