/*
 * Binds a list of experience entries, each a question with its answer, into RecyclerView rows for
 * one label. The caller sets the label info and the entry list through the chainable setters, then
 * attaches the adapter. Every position reports view type 1, so each row is a WallAnswerHolder
 * filled by bindAnswerHolder, and the first row also shows the label block through
 * bindAnswerHolderHeader. Row and like taps go to the two PositionClickListener fields with the
 * bound position, and tapping an answer picture opens a PicShowDialog at that picture. The label
 * info must be set before row 0 binds, because the header reads it.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.customview.recyclerview.adapter.CommonAdapter;
import com.cyvabex.yplay.customview.recyclerview.delegate.ViewHolder;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.image.VerticalImageSpan;
import com.cyvabex.yplay.main.dialog.PicShowDialog;
import com.cyvabex.yplay.model.EtyExpLabelAnswerInfo;
import com.cyvabex.yplay.model.EtyWallUserInfo;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = LabelAnswerAdapter.class.getName();
    Context context;
    /**
     * Label-level data (name, total count, operators, wall info) read only when the first row
     * binds; null until setLabelAnswerInfo is called.
     */
    EtyExpLabelAnswerInfo labelAnswerInfo;
    /**
     * Entries in display order: position n shows entry n, and a null list gives zero rows.
     */
    List<EtyExpLabelAnswerInfo.ExpInfo> expInfos;

    PositionClickListener onLikeClickListener;
    PositionClickListener onItemClickListener;

    /**
     * Admin avatar edge in pixels, converted once from 26dp so each strip bind can reuse it.
     */
    int avatarSize;

    public LabelAnswerAdapter(Context context) {
        this.context = context;
        avatarSize = DensityUtils.dp2px(context, 26F);
    }

    /**
     * Returns this so the setters can be chained. Neither setter notifies the RecyclerView, so new
     * data shows only after a notify call or after the adapter is attached again.
     */
    public LabelAnswerAdapter setLabelAnswerInfo(EtyExpLabelAnswerInfo labelAnswerInfo) {
        this.labelAnswerInfo = labelAnswerInfo;
        return this;
    }

    public LabelAnswerAdapter setExpInfos(List<EtyExpLabelAnswerInfo.ExpInfo> expInfos) {
        this.expInfos = expInfos;
        return this;
    }

    public void setOnItemClickListener(PositionClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLikeClickListener(PositionClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 builds the label top holder and 1 builds an answer row. Any other type leaves
        // null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0: {
                // Inflating with a null parent means the root's layout_* attributes from the XML
                // are not applied to this view.
                viewHolder = new LabelTopHolder(LayoutInflater.from(context).inflate(R.layout.label_recycler_item_top, null));
                break;
            }
            case 1: {
                viewHolder = new WallAnswerHolder(LayoutInflater.from(context).inflate(R.layout.label_recycler_item_answer, parent, false), context);
                break;
            }
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                bindTopHolder((LabelTopHolder) viewHolder);
                break;
            case 1:
                bindAnswerHolder((WallAnswerHolder) viewHolder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the label header views and a horizontal strip of admin avatars, driven by its own
     * CommonAdapter of image URLs.
     */
    class LabelTopHolder extends RecyclerView.ViewHolder {

        TextView boardName;
        TextView labelName;
        TextView totalCount;
        RecyclerView adminRecycler;

        CommonAdapter<String> adminAdapter;


        public LabelTopHolder(View itemView) {
            super(itemView);

            labelName = itemView.findViewById(R.id.txt_label);
            adminRecycler = itemView.findViewById(R.id.recycler_view_admins);


            DFLinearLayoutManager gridLayoutManager = new DFLinearLayoutManager(context);
            gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            adminRecycler.setLayoutManager(gridLayoutManager);
            adminAdapter = new CommonAdapter<String>(YplayApplication.getAppContext(), R.layout.pic_avatar_label_item, null) {

                @Override
                protected void convert(ViewHolder holder, String o, int position) {
                    LogUtils.debug(TAG, "[convert]  position:" + position);
                    TextView textView = (TextView) holder.getView(R.id.txt_view);
                    ImageView imageView = (ImageView) holder.getView(R.id.imageView);
                    ImageView imgBg = (ImageView) holder.getView(R.id.img_bg);
                    // 最后一项显示整理人数
                    if (position == adminAdapter.getItemCount() - 1) {
                        textView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        imgBg.setVisibility(View.GONE);
                        textView.setText(adminAdapter.getItemCount() - 1 + "人整理");

                    } else {
                        int resId = R.drawable.bg_avatar_angel;//天使
                        // Position 0 gets the main background frame, and the other avatar
                        // positions get the regular one.
                        if (position == 0) {
                            LogUtils.debug(TAG, "position is 0 ,set main");
                            resId = R.drawable.bg_avatar_angel_main;
                        }
                        textView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imgBg.setVisibility(View.VISIBLE);
                        imgBg.setImageResource(resId);
                        // mContext is the context handed to CommonAdapter, which here is the
                        // application context.
                        GlideHelper.with(mContext).load(o).override(avatarSize).placeholder(R.drawable.default_avatar_20)
                                .transform(new AvatarTransformation(mContext, 1, R.color.avatar_slide))
                                .into(imageView);
                    }
                }
            };
            adminRecycler.setAdapter(adminAdapter);
        }

        /**
         * Replaces the strip's whole data list and redraws every item.
         */
        public void setAdmins(List<String> admins) {
            LogUtils.debug(TAG, "set tag...");
            if (adminAdapter != null) {
                LogUtils.debug(TAG, "set tag...11");
                adminAdapter.setData(admins);
                adminAdapter.notifyDataSetChanged();
            }
        }
    }

    private void bindTopHolder(LabelTopHolder holder) {
        holder.labelName.setText(labelAnswerInfo.getLabel().getLabelName());
        holder.boardName.setText(labelAnswerInfo.getWallInfo().getBoardName());
        holder.totalCount.setText(labelAnswerInfo.getTotalCnt() + " 条经验");

        List<String> admins = new ArrayList<>();
        // Collects only the operators' head image URLs, keeping their order.
        for (EtyWallUserInfo userInfo : labelAnswerInfo.getOperators()) {
            admins.add(userInfo.getHeadImgUrl());
        }
        LogUtils.debug(TAG, "admin avatar size:" + admins.size());
        holder.setAdmins(admins);
    }

    private void bindAnswerHolder(WallAnswerHolder holder, int position) {
        EtyExpLabelAnswerInfo.ExpInfo expInfo = getExpInfo(position);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.avatarImage.getLayoutParams();
        // maigin is 10dp in pixels. At a density of 2 it is 20, so the first row's avatar gets
        // margins 40, -100, 20, 20 (left, top, right, bottom) and moves up by 100 pixels. Later
        // rows get 40, 20, 20, 20.
        int maigin = DensityUtils.dp2px(context, 10F);
        // Only the first row shows the label block. Other rows hide it explicitly, because a
        // recycled first-row holder would otherwise keep showing it.
        if (position == 0) { //第一个
            holder.labelLayout.setVisibility(View.VISIBLE);
            layoutParams.setMargins(maigin * 2, -5 * maigin, maigin, maigin);
            bindAnswerHolderHeader(holder);
        } else {
            holder.labelLayout.setVisibility(View.GONE);
            layoutParams.setMargins(maigin * 2, maigin, maigin, maigin);
        }

        // Setting the params again makes the changed margins take effect.
        holder.avatarImage.setLayoutParams(layoutParams);

        //设置问题文本，有图片时附加图标和图片数
        if (expInfo.getQuestion().getImgUrls() != null && expInfo.getQuestion().getImgUrls().size() > 0) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(expInfo.getQuestion().getqContent());
            // For content "abc" with 2 images, beginPosition is 3 and the placeholder "1" sits at
            // index 3. The span over [3, 4) draws the picture icon in its place, and appending "2"
            // gives abc, the icon, then 2.
            int beginPosition = stringBuilder.length();
            stringBuilder.append("1");

            Drawable drawableImg = context.getResources().getDrawable(R.drawable.sign_notice_pic);
            drawableImg.setBounds(0, 0, drawableImg.getIntrinsicWidth(), drawableImg.getIntrinsicHeight());

            VerticalImageSpan imgSpaniImg = new VerticalImageSpan(drawableImg, 1);
            // INCLUSIVE_EXCLUSIVE keeps the span from growing over text appended after it, so the
            // image count stays plain text.
            stringBuilder.setSpan(imgSpaniImg, beginPosition, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.append("" + expInfo.getQuestion().getImgUrls().size());
            holder.questionText.setText(stringBuilder);
        } else {
            holder.questionText.setText(expInfo.getQuestion().getqContent());
        }

        // While resId stays 0, the avatar loads from headUrl. Any nonzero value loads that
        // drawable resource instead.
        int resId = 0;

        String headUrl = expInfo.getAnswer().getOwnerInfo().getHeadImgUrl();
        if (expInfo.getQuestion().isAnonymous() && expInfo.getAnswer().getOwnerInfo().getUin() == expInfo.getQuestion().getOwnerInfo().getUin()) { //自己回复自己的匿名，也不展现
            holder.nickName.setText("匿名同学");
            // The mark is cleared and not just left alone, because a reused holder would otherwise
            // keep the previous row's school text.
            holder.markText.setText("");
            resId = R.drawable.default_avatar_anonym;
        } else {
            holder.nickName.setText(expInfo.getAnswer().getOwnerInfo().getNickName());
            holder.markText.setText(MediaHelper.getWallUserSchool(expInfo.getAnswer().getOwnerInfo()));
        }

        holder.timeText.setText(TimeUtils.formatDateTime(expInfo.getAnswer().getAnswerTs()) + " 神回复");
        holder.answerContentText.setText(expInfo.getAnswer().getAnswerContent());
        holder.likeCount.setText("" + expInfo.getAnswer().getLikeCnt());
        // The like view's selected state shows whether the current user has liked this answer.
        holder.likeCount.setSelected(expInfo.getAnswer().isLike());



        // Both branches are cast to Object so that a single load call accepts either the URL or
        // the resource id.
        GlideHelper.with(context).load(resId == 0 ? (Object) headUrl : (Object) Integer.valueOf(resId)).placeholder(R.drawable.default_avatar_comment)
                .transform(new AvatarTransformation(context))
                .into(holder.avatarImage);
        if (expInfo.getAnswer().getAnswerImageUrls() == null || expInfo.getAnswer().getAnswerImageUrls().size() == 0) {
            holder.answerPicsView.setVisibility(View.GONE);
        }else{
            holder.answerPicsView.setVisibility(View.VISIBLE);
            holder.answerPicsView.setPics(expInfo.getAnswer().getAnswerImageUrls());
        }

        // These listeners are set again on every bind and capture this bind's position, replacing
        // whatever the holder's previous row had set.
        holder.itemView.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPositionClick(v, position);
            }
        });

        holder.likeCount.setOnClickListener((v) -> {
            if (onLikeClickListener != null) {
                onLikeClickListener.onPositionClick(v, position);
            }
        });

        // position1 is the index of the tapped picture within this answer, and the dialog opens on
        // that page.
        holder.answerPicsView.setPicClickListener((v, position1) -> {
            LogUtils.debug(TAG, "pic click... position:" + position1);
            new PicShowDialog(context).setImages(expInfo.getAnswer().getAnswerImageUrls()).setStartIndex(position1).show();
        });

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams)holder.bottomView.getLayoutParams();
        // The last row gets a 50dp bottom margin. Other rows reset it to 0, because holders are
        // recycled between positions.
        if (position == getItemCount() - 1) { // 最后一个
            bottomLayoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(context, 50F));
        } else {
            bottomLayoutParams.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Fills the first row's label block with the label name, the total count, and the operators
     * with wall info. The empty click listener makes the block clickable, so taps on it are
     * consumed there and do not reach the row's click listener.
     */
    private void bindAnswerHolderHeader(WallAnswerHolder holder) {
        holder.labelText.setText(labelAnswerInfo.getLabel().getLabelName());
        holder.labelCountText.setText("共" + labelAnswerInfo.getTotalCnt() + "条");
        holder.setAdmins(labelAnswerInfo.getOperators(), labelAnswerInfo.getWallInfo());
        holder.labelLayout.setOnClickListener((v) -> {
        });
    }

    // 所有条目都使用回答布局，标签信息显示在第一个回答中
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 1;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and NullPointerException
     * if no list was set.
     */
    public EtyExpLabelAnswerInfo.ExpInfo getExpInfo(int position) {
        return expInfos.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows, so nothing binds before setExpInfos is called.
        return (expInfos == null || expInfos == null) ? 0 : expInfos.size();
    }


}
