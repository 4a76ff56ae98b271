/*
 * Holds the views of a message row, each found by id once when the holder is built, so binding
 * code can fill the avatar, title, content, time and anonymous-avatar text directly. The anonymous
 * layout, avatar background and divider are kept as plain View, so only View methods are reachable
 * on them without a cast.
 */
package com.cyvabex.yplay.main.notice.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    public ImageView       avatar;
    public TextView        title;
    public TextView        content;
    public TextView        time;
    public TextView        anonymityText;
    public View            anonymousLayout;
    public View            avatarBackground;
    public View            divider;

    public MessageViewHolder(View itemView) {
        super(itemView);

        avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
        title = (TextView) itemView.findViewById(R.id.txt_title);
        content = (TextView) itemView.findViewById(R.id.txt_content);
        time = (TextView) itemView.findViewById(R.id.txt_time);
        anonymityText = (TextView) itemView.findViewById(R.id.txt_avatar_anonymity);
        anonymousLayout = itemView.findViewById(R.id.layout_anonymous_avatar);
        avatarBackground = itemView.findViewById(R.id.bg_avatar);

        // findViewById returns null when the layout has no divider id.
        divider = itemView.findViewById(R.id.divider);
    }
}
