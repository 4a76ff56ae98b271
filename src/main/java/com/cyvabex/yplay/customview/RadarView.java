/*
 * Draws the same radar layout as pixels on one canvas: a centered background image, the first
 * user's circular avatar in the middle, and up to four avatars with nicknames in each of eight
 * areas around it. setAvatars assigns users to fixed offsets and starts one Glide load per placed
 * user. Each load callback turns the image into a circle, stores it in avatarBitmaps by URL and
 * bumps loadedCount. A Runnable posted from the constructor redraws every 400 ms until loadedCount
 * shows all surrounding users are done, then redraws once more and stops. onMeasure must run
 * before onDraw, because it decodes the default and background bitmaps that drawing reads.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.model.AngelInfo;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadarView extends View {
    private static final String TAG = RadarView.class.getName();
    private Paint paint,textPaint;
    List<Point[]> areaPoints;
    /**
     * Area number 1 to 8 mapped to placed users. Each list's size is the next free slot and stays
     * at most four; onDraw reads the map on every frame.
     */
    Map<Integer, List<AngelInfo>> avatarsByArea;
    /**
     * Circular bitmaps keyed by avatar URL, created on the first successful surrounding load.
     * Users with no entry are drawn with defaultBitmap, and two users with the same URL share one
     * entry.
     */
    Map<String,Bitmap> avatarBitmaps;
    Bitmap defaultBitmap;
    /**
     * Center avatar. onMeasure sets it to the default image, and the center load callback replaces
     * it with the circular bitmap.
     */
    Bitmap avatarBitmap;
    Bitmap centerBgBitmap;
    /**
     * Offsets in pixels from the view center to an avatar's top-left corner. The initializers run
     * after the super constructor, so getContext() is ready. Each area has four points, matching
     * the per-area limit.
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
    private int currentSeq = 1;
    private int[] areaOrder = new int[]{1, 5, 3, 7, 2, 6, 4, 8};
    // view宽度
    private int viewWidth = 0;
    private int viewHeight = 0;
    // 用户头像列表
    private List<EtyUserInfo.UserInfoBean> avatarUsers;
    /**
     * Base unit of 10dp: the center avatar is six units wide, and surrounding avatars are 2.4 or
     * 3.4 units.
     */
    private int avatarSize = DensityUtils.dp2px(getContext(), 10);
    /**
     * Used both as textPaint's size and to lift each nickname half a text size above its avatar.
     */
    private int textSize = DensityUtils.sp2px(getContext(), 10);
    /**
     * Counts finished surrounding loads, whether they succeeded or failed, plus users that got no
     * position. It is compared with
     * avatarUsers.size(), which no longer includes the center user.
     */
    private int loadedCount = 0;
    /**
     * Reset at the start of every draw, so for a given map iteration order the same avatars get
     * the same size each frame.
     */
    private boolean alternate = false;

    public RadarView(@NonNull Context context) {
        this(context, null);
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initPaints();
        // Starts the polling redraw. While avatarUsers is null, refreshTask keeps rescheduling
        // itself, because 0 is never greater than 0 and its final-step increment needs a list.
        RadarView.this.post(refreshTask);
    }

    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#ACA4AD"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        // Filled in area order, so areaPoints.get(area - 1) returns that area's four points.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the spec size is kept, whatever the mode. All drawing is centered on half of these
        // values.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Each measure pass re-decodes both resources and sets avatarBitmap back to the default
        // image.
        defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.default_avatar);
        avatarBitmap = defaultBitmap;
        centerBgBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.sign_seed_center_bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The call order sets the stacking: background first, then the center avatar over it, then
        // surrounding avatars and names on top.
        drawCenterBackground(canvas);
        drawCenterAvatar(canvas);
        drawAvatars(canvas);
    }

    private void drawCenterBackground(Canvas canvas) {
        // Draws the background at its own pixel size, centered on the view. For a 1080px-wide view
        // and a 400px-wide bitmap, left is 340 and right is 740.
        Rect destRect = new Rect(viewWidth/2 - centerBgBitmap.getWidth()/2,viewHeight/2 - centerBgBitmap.getHeight()/2,viewWidth/2 + centerBgBitmap.getWidth()/2,viewHeight/2 + centerBgBitmap.getHeight()/2);
        canvas.drawBitmap(centerBgBitmap,null,destRect,paint);
    }

    private void drawCenterAvatar(Canvas canvas) {
        // A square six avatar units wide around the center. At 10dp per unit that is 60dp, 30dp on
        // each side.
        Rect destRect = new Rect(viewWidth/2 - avatarSize*3,viewHeight/2 - avatarSize*3,viewWidth/2 + avatarSize*3,viewHeight/2 + avatarSize*3);
        canvas.drawBitmap(avatarBitmap,null,destRect,paint);
    }

    private void drawAvatars(Canvas canvas) {
        // Nothing surrounds the center until setAvatars has filled the map.
        if (avatarsByArea == null || avatarsByArea.keySet().size() == 0) {
            return;
        }
        alternate = false;
        // HashMap order decides which avatars get the large size and which the small one, because
        // alternate flips across area boundaries instead of restarting per area.
        for (Map.Entry<Integer, List<AngelInfo>> entry : avatarsByArea.entrySet()) {

            for (AngelInfo info : entry.getValue()) {
                // Alternates between 34dp and 24dp squares (3.4 and 2.4 times 10dp). The cast
                // truncates the pixel value.
                int size = (int) (alternate?avatarSize * 3.4:avatarSize * 2.4);
                Bitmap bitmap = defaultBitmap;
                if (avatarBitmaps != null && avatarBitmaps.get(info.getAvatarUrl()) != null){
                    bitmap = avatarBitmaps.get(info.getAvatarUrl());
                }
                // The point is the avatar's top-left corner relative to the center. A point of
                // (92dp, 3dp) starts the avatar 92dp right and 3dp below center, and it extends
                // right and down by size.
                Rect destRect = new Rect(viewWidth/2 + info.getPoint().x,viewHeight/2 + info.getPoint().y,viewWidth/2 + info.getPoint().x + size,viewHeight/2 + info.getPoint().y + size);
                canvas.drawBitmap(bitmap,null,destRect,paint);
                alternate = !alternate;
                if (!TextUtils.isEmpty(info.getNickName())){
                    // textPaint is center-aligned, so x is the avatar's horizontal middle. y is
                    // the baseline, half a text size above the avatar's top edge.
                    canvas.drawText(info.getNickName(),viewWidth/2 + info.getPoint().x + size/2,viewHeight/2 + info.getPoint().y - textSize/2,textPaint);
                }else {
                    continue;
                }
            }
        }
    }

    /**
     * Sets the first user as the center and places the rest. The passed list loses its first
     * element, because the same list object is stored and then trimmed. A null or empty list is
     * only stored before returning; refreshTask then keeps polling for null, or finishes after one
     * more pass for an empty list.
     */
    public void setAvatars(List<EtyUserInfo.UserInfoBean> users) {
        this.avatarUsers = users;

        if (avatarUsers == null || avatarUsers.size() == 0) {
            return;
        }
        if (avatarsByArea == null) {
            avatarsByArea = new HashMap<>();
        }
        // The center load only replaces avatarBitmap and invalidates. A non-bitmap drawable is
        // ignored and the default image stays.
        GlideHelper.with(getContext())
                .load(users.get(0).getHeadImgUrl())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        if (resource instanceof BitmapDrawable){
                            Bitmap bitmap = ((BitmapDrawable)resource).getBitmap();
                            if(bitmap != null){
                                avatarBitmap = toCircleBitmap(bitmap);
                                RadarView.this.invalidate();
                            }
                        }
                    }
                });
        // From here avatarUsers holds just the surrounding users, which is the count refreshTask
        // waits for.
        this.avatarUsers.remove(0);

        // The area map is not cleared here, so entries from an earlier call still fill slots.
        currentSeq = 1;
        //用户依次分布到8个区域
        for (EtyUserInfo.UserInfoBean bean : this.avatarUsers) {

            int currentArea = getCurrentArea();
            if (avatarsByArea.get(currentArea) == null) {
                List<AngelInfo> infos = new ArrayList<>();
                avatarsByArea.put(currentArea, infos);
            }
            int total = avatarsByArea.get(currentArea).size();
            // A full area skips the user without advancing currentSeq. All later users then hit
            // the same full area and are counted as done at once; from a fresh map this starts
            // with the 33rd surrounding user.
            if (total < 4) {
                AngelInfo info = new AngelInfo();
                //绑定位置数据
                info.setPoint(areaPoints.get(currentArea - 1)[total]);
                info.setAvatarUrl(bean.getHeadImgUrl());
                info.setNickName(bean.getNickName());
                avatarsByArea.get(currentArea).add(info);
                currentSeq++;
                // Each placed user gets its own load. The callbacks don't invalidate, so a loaded
                // avatar appears on refreshTask's next pass.
                GlideHelper.with(getContext())
                        .load(bean.getHeadImgUrl())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                if (resource instanceof BitmapDrawable){
                                    BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                    if(avatarBitmaps == null){
                                        avatarBitmaps = new HashMap<>();
                                    }
                                    // Keyed by URL so drawAvatars can look the bitmap up from
                                    // AngelInfo. A non-bitmap drawable is not stored but is still
                                    // counted.
                                    avatarBitmaps.put(bean.getHeadImgUrl(), toCircleBitmap(bitmapDrawable.getBitmap()));
                                }
                                loadedCount++;

                                LogUtils.debug(TAG, "onResourceReady...:" + bean.getHeadImgUrl());
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                LogUtils.debug(TAG, "loadFailed...");
                                // Failures count as done too, so the poll still ends and the
                                // avatar stays on defaultBitmap.
                                loadedCount++;
                            }
                        });
            } else {
                // Users left without a slot count as done straight away, so loadedCount can reach
                // avatarUsers.size().
                loadedCount++;
            }
        }
    }

    /**
     * Maps currentSeq onto areas 1 to 8 cyclically: 8 stays 8 and 9 becomes 1. The result is both
     * the map key and one more than the areaPoints index.
     */
    private int getCurrentArea() {
        int result = currentSeq % 8;
        result = result == 0 ? 8 : result;
        return result;
    }

    /**
     * Redraw loop: each run invalidates and reschedules itself 400 ms later. Example with five
     * surrounding users: once all five callbacks have run, loadedCount is 5, equal to the size.
     * That run redraws, schedules one more and raises the count to 6; the next run sees 6 > 5 and
     * stops without rescheduling.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (loadedCount > (avatarUsers == null ? 0 : avatarUsers.size())){
                return;
            }
            RadarView.this.invalidate();
            RadarView.this.postDelayed(refreshTask, 400);
            if (avatarUsers != null && loadedCount == avatarUsers.size()) {
                loadedCount ++;
            }
        }
    };

    /**
     * Crops the bitmap to a square of side min(width, height), masks it to a circle and adds a 4px
     * ring. Landscape input is cut evenly from both sides, so 200x100 keeps x 50 to 150. Portrait
     * input keeps the top square, so 100x200 keeps y 0 to 100.
     */
    private Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = null;
        Rect srcRect = null;
        Rect dstRect = null;
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= height) {
            // Integer division happens before widening to float, so an odd side of 101 gives a
            // radius of 50.
            roundPx = width / 2;
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();

        srcRect = new Rect((int) left, (int) top, (int) right,
                (int) bottom);
        dstRect = new Rect((int) dst_left, (int) dst_top, (int) dst_right,
                (int) dst_bottom);
        RectF rectF = new RectF(dstRect);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#5A5BB0"));
        paint.setStrokeWidth(4.0f);
        // With the corner radius at half the side, this rounded rectangle is a full filled disc
        // that acts as the mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps bitmap pixels only where the disc was drawn. The corners stay transparent
        // from drawARGB.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        paint.reset();
        paint.setColor(Color.parseColor("#5A5BB0"));

        //参数一为绘制类型，STROKE空心，FILL实心
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setAntiAlias(true);
        // Draws a centered ring with a radius of half the side minus 2, so the 4px stroke stays
        // inside the bitmap's edge.
        canvas.drawCircle(height / 2, height / 2, height / 2 - 2, paint);
        return output;
    }

}
