/*
 * Caches the avatar, title, content, time and accept/reject text views of an invite row, looked up
 * once by id from the inflated item view so an adapter can fill them without repeated lookups.
 */
package com.cyvabex.yplay.main.notice.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.R;

public class InviteViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;
    public TextView  title;
    public TextView  content;
    public TextView  time;
    public TextView  acceptText;
    public TextView  rejectText;

    /**
     * findViewById returns null for an id missing from the row layout, so that field stays null.
     */
    public InviteViewHolder(View itemView) {
        super(itemView);

        avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
        title = (TextView) itemView.findViewById(R.id.txt_title);
        content = (TextView) itemView.findViewById(R.id.txt_content);
        time = (TextView) itemView.findViewById(R.id.txt_time);
        acceptText = (TextView) itemView.findViewById(R.id.txt_invite_accept);
        rejectText = (TextView) itemView.findViewById(R.id.txt_invite_reject);
    }
}
