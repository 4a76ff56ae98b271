/*
 * Shows a list of picture URLs as rounded thumbnails in a RecyclerView, each with a remove button.
 * The owner supplies the list through setPics and sets the two listeners. A tap on an image or on
 * its remove button calls the matching listener with the holder's current adapter position. Every
 * thumbnail is cropped and sized to the dimensions of the default question picture, which also
 * serves as the placeholder.
 */
package com.cyvabex.yplay.main.schoolwall.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.customview.ProcessImageView;
import com.cyvabex.yplay.image.RoundedCornerTransform;
import com.cyvabex.yplay.utils.AndroidUtils;

import java.util.List;

public class PicAddAdapter extends RecyclerView.Adapter {

    private static final String TAG = PicAddAdapter.class.getName();
    Context context;

    public PositionClickListener onItemClickListener;
    public PositionClickListener onRemoveClickListener;

    List<String> pics;
    /**
     * Pixel size of the default_pic_question drawable. Every thumbnail load is overridden to this
     * size.
     */
    private Point imageSize;

    public PicAddAdapter(Context context) {
        this.context = context;
        imageSize = AndroidUtils.getDrawableSize(context, R.drawable.default_pic_question);
    }

    /**
     * Stores the list as given and does not notify, so the shown rows change only after a notify
     * call.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setOnItemClickListener(PositionClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRemoveClickListener(PositionClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPicViewHolder((PicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }


    public PicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so viewType is not consulted. Inflating with no parent drops the
        // root's XML layout params.
        return new PicViewHolder(LayoutInflater.from(context).inflate(R.layout.pic_add_item, null));
    }

    public void bindPicViewHolder(PicViewHolder holder, int position) {
        // CenterCrop runs before the rounded-corner transform with radius 10, so the corners are
        // cut from the already cropped image.
        GlideHelper.with(context).load(getPic(position))
                .placeholder(R.drawable.default_pic_question)
                .override(imageSize.x, imageSize.y)
                .transforms(new Transformation[] {new CenterCrop(), new RoundedCornerTransform(context, 10)})
                .into(holder.imageView);
        holder.imageView.setProgress(100);
    }

    public String getPic(int position) {
        // Returns null when no list is set. A position outside the list throws.
        return pics == null ? null : pics.get(position);
    }

    @Override
    public int getItemCount() {
        return pics == null ? 0 : pics.size();
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {

        public ProcessImageView imageView;
        ImageView removeButton;

        public PicViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            removeButton = itemView.findViewById(R.id.btn_remove);

            // getAdapterPosition is read at click time, so it reflects inserts and removals made
            // since binding. It returns RecyclerView.NO_POSITION (-1) while the holder has no
            // current position.
            imageView.setOnClickListener((v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onPositionClick(imageView, getAdapterPosition());
                }
            });

            removeButton.setOnClickListener((v) -> {
                if (onRemoveClickListener != null) {
                    onRemoveClickListener.onPositionClick(removeButton, getAdapterPosition());
                }
            });
        }
    }
}
