/*
 * Holds the views of one answer card on the school wall and runs a nested horizontal RecyclerView
 * of admin avatars inside the card's label area. The constructor finds the views, builds a
 * CommonAdapter for the avatars and attaches it. setAdmins later stores the wall and replaces the
 * avatar list. Every avatar position except the last shows an avatar, with a background chosen by
 * whether that user owns the wall, and the last position shows a count of the others as text. The
 * schoolWall field is read by the adapter's convert during binding, which is why setAdmins assigns
 * it before notifying.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.customview.PicsView;
import com.cyvabex.yplay.customview.recyclerview.adapter.CommonAdapter;
import com.cyvabex.yplay.customview.recyclerview.delegate.ViewHolder;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.model.EtyWallUserInfo;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.List;

public class WallAnswerHolder extends RecyclerView.ViewHolder {

    private static final String TAG = WallAnswerHolder.class.getName();

    TextView questionText;
    ImageView avatarImage;
    TextView nickName;
    TextView timeText;
    TextView markText;
    public TextView likeCount;
    TextView answerContentText;
    PicsView answerPicsView;
    View bottomView;
    View labelLayout;
    TextView labelText;
    TextView labelCountText;
    RecyclerView adminsRecyclerView;

    /**
     * Read inside convert to pick each avatar's background, and set by setAdmins.
     */
    EtySchoolWall schoolWall;

    /**
     * Its data starts as null and is replaced through setAdmins.
     */
    CommonAdapter<EtyWallUserInfo> adminAdapter;

    public WallAnswerHolder(View itemView, Context context) {
        super(itemView);

        questionText = (TextView)itemView.findViewById(R.id.txt_question);
        avatarImage = (ImageView)itemView.findViewById(R.id.img_avatar);
        nickName = (TextView)itemView.findViewById(R.id.txt_nick_name);
        timeText = (TextView)itemView.findViewById(R.id.txt_time);
        markText = (TextView)itemView.findViewById(R.id.txt_mark);
        likeCount = (TextView)itemView.findViewById(R.id.txt_like_count);
        answerContentText = (TextView)itemView.findViewById(R.id.txt_answer_content);
        answerPicsView = itemView.findViewById(R.id.pics_answer_view);
        bottomView = itemView.findViewById(R.id.bottom_view);
        labelLayout = itemView.findViewById(R.id.layout_label_top);
        // These three views are looked up inside labelLayout rather than itemView, so their ids
        // resolve within that sub-layout.
        labelText = (TextView)labelLayout.findViewById(R.id.txt_label);
        labelCountText = (TextView)labelLayout.findViewById(R.id.txt_label_count);
        adminsRecyclerView = (RecyclerView)labelLayout.findViewById(R.id.recycler_view_admins);

        // 26dp in pixels, worked out once and captured by the anonymous adapter as the avatar load
        // size.
        int avatarSize = DensityUtils.dp2px(YplayApplication.getContext(), 26.0F);

        DFLinearLayoutManager layoutManager = new DFLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        adminsRecyclerView.setLayoutManager(layoutManager);

        this.adminAdapter = new CommonAdapter<EtyWallUserInfo>(YplayApplication.getContext(), R.layout.pic_avatar_label_item, null) {
            @Override
            protected void convert(ViewHolder holder, EtyWallUserInfo wallUserInfo, int position) {

                TextView labelText = (TextView) holder.getView(R.id.txt_view);
                ImageView imageView = (ImageView) holder.getView(R.id.imageView);
                ImageView imgBgView = (ImageView) holder.getView(R.id.img_bg);

                LogUtils.debug(WallAnswerHolder.TAG, "position:" + position + "   itemCount:" + adminAdapter.getItemCount());

                // The last item is a count label, not an avatar. With 4 items, positions 0 to 2
                // show avatars and position 3 shows "3人整理".
                if (position != WallAnswerHolder.this.adminAdapter.getItemCount() - 1) {
                    // The wall owner gets bg_avatar_angel_main and every other admin gets
                    // bg_avatar_angel.
                    int imageBgResId = SchoolWallManager.isWallOwnerUin(schoolWall, wallUserInfo.getUin()) ? R.drawable.bg_avatar_angel_main : R.drawable.bg_avatar_angel;
                    // Visibility is set in both branches because recycled item views can move
                    // between avatar positions and the label position.
                    labelText.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imgBgView.setVisibility(View.VISIBLE);
                    imgBgView.setImageResource(imageBgResId);

                    // uses the adapter's own context, not the holder's
                    GlideHelper.with(this.context).load(wallUserInfo.getHeadImgUrl())
                            .override(avatarSize)
                            .placeholder(R.drawable.default_avatar_20)
                            .transform(new AvatarTransformation(this.context))
                            .into(imageView);
                } else {
                    labelText.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    imgBgView.setVisibility(View.GONE);

                    // The count leaves out the label slot itself, so it is the item count minus
                    // one.
                    labelText.setText((WallAnswerHolder.this.adminAdapter.getItemCount() - 1) + "人整理");
                }
            }

        };

        adminsRecyclerView.setAdapter(adminAdapter);
    }

    public void setAdmins(List<EtyWallUserInfo> admins, EtySchoolWall schoolWall) {
        // Assigned before the adapter is notified, so convert sees this wall when it picks
        // backgrounds.
        this.schoolWall = schoolWall;

        if (this.adminAdapter != null) {
            this.adminAdapter.setData(admins);
            this.adminAdapter.notifyDataSetChanged();
        }

    }

}
