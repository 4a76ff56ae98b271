/*
 * Lays out a radar-style group of user avatars. The first user's picture goes into a center image
 * view from the inflated layout, and every later user becomes a RadarItemView child placed around
 * it. setAvatars is the only entry point. It hands out users round-robin over eight areas, each
 * with four fixed offsets from the center, so at most 32 surrounding items are ever added. The
 * offsets, the area cursor currentSeq, the placed-user map and the alternate flag are fields kept
 * across calls; every constructor fills areaPoints through initViews before setAvatars can index
 * it.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.model.AngelInfo;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 和Radarview 的主要区别是头像不是绘制出来的，中心头像由布局文件加载，外面的头像由子View加载
 */
public class RadarNewView extends FrameLayout {
    private static final String TAG = RadarNewView.class.getName();
    /**
     * Eight arrays indexed by area number minus one, filled in initViews in the order area1 to
     * area8.
     */
    List<Point[]> areaPoints;
    /**
     * Placed users keyed by area number 1 to 8. Each list's size is the next free slot index in
     * that area's point array, and it is capped at four.
     */
    Map<Integer, List<AngelInfo>> avatarsByArea;
    /**
     * Offsets in pixels from the view center, with positive x to the right and positive y
     * downward, because setAvatars uses them as margins on a centered child. These initializers
     * run after the super constructor, so getContext() already returns the constructor's context.
     * Each area has exactly four points, which matches the limit of four users per area.
     */
    Point[] area1Points = {new Point(DensityUtils.dp2px(getContext(), 92), DensityUtils.dp2px(getContext(), 3)), new Point(DensityUtils.dp2px(getContext(), 65), DensityUtils.dp2px(getContext(), 50)),
            new Point(DensityUtils.dp2px(getContext(), 133), DensityUtils.dp2px(getContext(), 40)), new Point(DensityUtils.dp2px(getContext(), 140), DensityUtils.dp2px(getContext(), 125))};
    Point[] area2Points = {new Point(DensityUtils.dp2px(getContext(), 3), DensityUtils.dp2px(getContext(), 76)), new Point(DensityUtils.dp2px(getContext(), 39), DensityUtils.dp2px(getContext(), 131)),
            new Point(DensityUtils.dp2px(getContext(), 0), DensityUtils.dp2px(getContext(), 180)), new Point(DensityUtils.dp2px(getContext(), 49), DensityUtils.dp2px(getContext(), 190))};
    Point[] area3Points = {new Point(DensityUtils.dp2px(getContext(), -30), DensityUtils.dp2px(getContext(), 135)), new Point(DensityUtils.dp2px(getContext(), -80), DensityUtils.dp2px(getContext(), 120)),
            new Point(DensityUtils.dp2px(getContext(), -110), DensityUtils.dp2px(getContext(), 175)), new Point(DensityUtils.dp2px(getContext(), -50), DensityUtils.dp2px(getContext(), 60))};
    Point[] area4Points = {new Point(DensityUtils.dp2px(getContext(), -160), DensityUtils.dp2px(getContext(), 30)), new Point(DensityUtils.dp2px(getContext(), -100), DensityUtils.dp2px(getContext(), 35)),
            new Point(DensityUtils.dp2px(getContext(), -150), DensityUtils.dp2px(getContext(), 90)), new Point(DensityUtils.dp2px(getContext(), -160), DensityUtils.dp2px(getContext(), 140))};
    Point[] area5Points = {new Point(DensityUtils.dp2px(getContext(), -100), DensityUtils.dp2px(getContext(), -30)), new Point(DensityUtils.dp2px(getContext(), -160), DensityUtils.dp2px(getContext(), -40)),
            new Point(DensityUtils.dp2px(getContext(), -120), DensityUtils.dp2px(getContext(), -100)), new Point(DensityUtils.dp2px(getContext(), -175), DensityUtils.dp2px(getContext(), -140))};
    Point[] area6Points = {new Point(DensityUtils.dp2px(getContext(), -30), DensityUtils.dp2px(getContext(), -105)), new Point(DensityUtils.dp2px(getContext(), -50), DensityUtils.dp2px(getContext(), -170)),
            new Point(DensityUtils.dp2px(getContext(), -85), DensityUtils.dp2px(getContext(), -135)), new Point(DensityUtils.dp2px(getContext(), -125), DensityUtils.dp2px(getContext(), -190))};
    Point[] area7Points = {new Point(DensityUtils.dp2px(getContext(), 50), DensityUtils.dp2px(getContext(), -100)), new Point(DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), -145)),
            new Point(DensityUtils.dp2px(getContext(), 50), DensityUtils.dp2px(getContext(), -200)), new Point(DensityUtils.dp2px(getContext(), 80), DensityUtils.dp2px(getContext(), -170))};
    Point[] area8Points = {new Point(DensityUtils.dp2px(getContext(), 70), DensityUtils.dp2px(getContext(), -50)), new Point(DensityUtils.dp2px(getContext(), 120), DensityUtils.dp2px(getContext(), -55)),
            new Point(DensityUtils.dp2px(getContext(), 110), DensityUtils.dp2px(getContext(), -100)), new Point(DensityUtils.dp2px(getContext(), 130), DensityUtils.dp2px(getContext(), -190))};
    /**
     * Sequence number of the next user to place, mapped to an area by getCurrentArea. It only
     * advances when a user is actually placed.
     */
    private int currentSeq = 1;
    private int[] areaOrder = new int[]{1, 5, 3, 7, 2, 6, 4, 8};
    private List<EtyUserInfo.UserInfoBean> avatarUsers;
    /**
     * Base unit of 10dp. The center avatar is decoded at six times this, which is 60dp.
     */
    private int avatarSize = DensityUtils.dp2px(getContext(), 10);
    /**
     * Extra downward shift added to every surrounding item's top margin.
     */
    private int verticalOffset = DensityUtils.sp2px(getContext(), 10);
    private ImageView centerAvatar;
    /**
     * Flipped after each placed item and kept between calls, so consecutive RadarItemViews are
     * built with opposite values.
     */
    private boolean alternate =false;

    public RadarNewView(@NonNull Context context) {
        this(context, null);
    }

    public RadarNewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarNewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Inflating here means centerAvatar and areaPoints exist before any setAvatars call.
        initViews();
    }

    private void initViews() {
        // Attaching to this FrameLayout puts the layout's views, including img_avatar, under it as
        // the first children, before any surrounding item is added.
        LayoutInflater.from(getContext()).inflate(R.layout.radar_view, this, true);
        centerAvatar = findViewById(R.id.img_avatar);
        areaPoints = new ArrayList<>();
        areaPoints.add(area1Points);
        areaPoints.add(area2Points);
        areaPoints.add(area3Points);
        areaPoints.add(area4Points);
        areaPoints.add(area5Points);
        areaPoints.add(area6Points);
        areaPoints.add(area7Points);
        areaPoints.add(area8Points);
    }

    /**
     * Takes the first user as the center and spreads the rest over the areas. A null or empty list
     * leaves the view untouched.
     */
    public void setAvatars(List<EtyUserInfo.UserInfoBean> users) {
        this.avatarUsers = users;

        if (avatarUsers == null || avatarUsers.size() == 0) {
            return;
        }
        if (avatarsByArea == null) {
            avatarsByArea = new HashMap<>();
        }
        // Decodes at six avatar units (60dp), center-cropped and then passed through
        // AvatarTransformation. The placeholder shows until the load finishes.
        GlideHelper.with(getContext())
                .load(users.get(0).getHeadImgUrl())
                .placeholder(R.drawable.default_avatar)
                .override(avatarSize * 6)
                .transforms(new Transformation[]{new CenterCrop(), new AvatarTransformation(getContext())})
                .into(centerAvatar);
        // The same list object was stored, so this also removes the center user from the caller's
        // list. The loop below then covers only surrounding users.
        this.avatarUsers.remove(0);

        // Restarts the round-robin at area 1. avatarsByArea is not cleared here, so slots used by
        // an earlier call still count toward each area's four.
        currentSeq = 1;
        //用户依次分布到8个区域
        for (EtyUserInfo.UserInfoBean bean : this.avatarUsers) {

            // Example: the 9th surrounding user has currentSeq 9, which gives area 1. It takes
            // that area's second point because area 1 already holds one entry.
            int currentArea = getCurrentArea();
            if (avatarsByArea.get(currentArea) == null) {
                List<AngelInfo> infos = new ArrayList<>();
                avatarsByArea.put(currentArea, infos);
            }
            int total = avatarsByArea.get(currentArea).size();
            // When the area already holds four users, the user is skipped and currentSeq stays
            // put. Every later user then lands on the same full area and is skipped too; with a
            // fresh map this starts at the 33rd surrounding user.
            if (total < 4) {
                AngelInfo info = new AngelInfo();
                //绑定位置数据
                info.setPoint(areaPoints.get(currentArea - 1)[total]);
                info.setAvatarUrl(bean.getHeadImgUrl());
                info.setNickName(bean.getNickName());
                avatarsByArea.get(currentArea).add(info);
                RadarItemView itemView = new RadarItemView(getContext(),alternate);
                LayoutParams itemLayoutParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With center gravity in a FrameLayout, the left and top margins shift the child
                // from its centered position. A point of (92dp, 3dp) puts the item 92dp right of
                // center and 3dp plus verticalOffset below it; negative points shift it left or
                // up.
                itemLayoutParam.gravity = Gravity.CENTER;
                itemLayoutParam.setMargins(info.getPoint().x,info.getPoint().y+verticalOffset,0,0);
                itemView.setName(info.getNickName()).loadAvatar(info.getAvatarUrl());
                itemView.setLayoutParams(itemLayoutParam);
                this.addView(itemView);
                alternate = !alternate;
                currentSeq++;
            }
        }
    }

    /**
     * Maps currentSeq onto areas 1 to 8 cyclically: 8 gives 8, 9 gives 1 and 16 gives 8. The
     * result is both the map key and one more than the areaPoints index.
     */
    private int getCurrentArea() {
        int result = currentSeq % 8;
        result = result == 0 ? 8 : result;
        return result;
    }
}
