/*
 * Finds the header, avatar, name and select views of a friend row once, when the holder is
 * created, so that MyFriendAdapter.bindItem can fill them on every bind without looking them up
 * again.
 */
package com.cyvabex.yplay.main.friend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.R;

public class MyFriendViewHolder extends RecyclerView.ViewHolder {

    TextView alphaText;

    ImageView avatarImage;

    TextView nameText;

    public ImageView selectImage;

    public MyFriendViewHolder(View itemView) {
        super(itemView);
        alphaText = (TextView) itemView.findViewById(R.id.item_my_friend_first_alpha);
        avatarImage = (ImageView) itemView.findViewById(R.id.item_my_friend_img);
        nameText = (TextView) itemView.findViewById(R.id.item_my_friend_name);
        selectImage = (ImageView) itemView.findViewById(R.id.img_select);
    }
}
