/*
 * Shows wall questions as fixed-size cards in a RecyclerView, each with its text, an avatar, an
 * optional picture and a location line that can include the distance from the user. The
 * constructor sizes the cards once from the screen, and the setters store the questions, the
 * user's location and the click listener, which each bind reads again. None of the setters
 * notifies the adapter, so their changes appear only when the caller triggers a refresh or rows
 * are rebound.
 */
package com.cyvabex.yplay.main.schoolwall.map;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.customview.DFTextViewMarquee;
import com.cyvabex.yplay.image.AvatarTransformation;
import com.cyvabex.yplay.image.RoundedCornerTransform;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.AppUtils;
import com.cyvabex.yplay.utils.DensityUtils;

import java.util.List;

public class MapQuestionAdapter extends RecyclerView.Adapter<MapQuestionAdapter.QuestionViewHolder> {

    private static final String TAG = MapQuestionAdapter.class.getName();

    Context context;
    PositionClickListener listener;
    List<EtyWallQuestion> questions;
    /**
     * User position used for the distance text; while it is null the location line shows only the
     * place tag.
     */
    private Location location;

    /**
     * Card size in pixels, computed once in the constructor, so later screen changes are not
     * picked up.
     */
    int itemWidth;
    int itemHeight;

    public MapQuestionAdapter(Context context) {
        this.context = context;
        // The cast truncates, for example a 1080 px wide screen gives 756 px and a 1920 px tall
        // screen gives 1056 px.
        itemWidth = (int) (DensityUtils.getScreenWidth(context) * 0.7);
        itemHeight = (int) (DensityUtils.getScreenHeight(context) * 0.55);
    }

    public void setListener(PositionClickListener listener) {
        this.listener = listener;
    }

    public void setQuestions(List<EtyWallQuestion> questions) {
        this.questions = questions;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @NonNull
    @Override
    public MapQuestionAdapter.QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                   int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_map_question, parent, false);
        // These params replace the size set in the layout file, so every card gets the same width
        // and height whatever its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MapQuestionAdapter.QuestionViewHolder holder, int position) {
        EtyWallQuestion question = getQuestion(position);
        // Null or empty content hides the text together with its shadow; the else branch restores
        // both because recycled holders keep the last visibility.
        if (TextUtils.isEmpty(question.getqContent())) {
            holder.contentText.setVisibility(View.GONE);
            holder.shadowLayout.setVisibility(View.GONE);
        } else {
            holder.shadowLayout.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(question.getqContent());
        }
        // Anonymous questions always get the fixed anonymous drawable, so the owner's image URL is
        // never loaded for them.
        if (question.isAnonymous()) {
            GlideHelper.with(context).load(R.drawable.default_avatar_anonym)
                    .transforms(new CenterCrop(), new AvatarTransformation(context, 1, R.color.white))
                    .into(holder.avatar);
        } else {
            GlideHelper.with(context).load(question.getOwnerInfo().getHeadImgUrl()).placeholder(R.drawable.default_avatar)
                    .transforms(new CenterCrop(), new AvatarTransformation(context, 1, R.color.white))
                    .into(holder.avatar);
        }
        // Type 0 shows the first entry of its image list, types 3 and 4 load a single image from
        // another getter, and any other type hides the image; every branch sets visibility because
        // holders are reused.
        if (question.getqType() == 0){
            if (question.getImgUrls()!=null && question.getImgUrls().size()>0) {
                holder.image.setVisibility(View.VISIBLE);
                GlideHelper.with(context).load(question.getImgUrls().get(0))
                        .transforms(new CenterCrop(), new RoundedCornerTransform(context,10))
                        .into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        } else if (question.getqType() == 3 || question.getqType() == 4) {
            holder.image.setVisibility(View.VISIBLE);
            GlideHelper.with(context).load(question.getqImgUrls())
                    .transforms(new CenterCrop(), new RoundedCornerTransform(context,10))
                    .into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(question.getPoiTag());
        if (location != null) {
            // Straight-line distance between the user and the question's coordinates, passed to
            // the formatter for the suffix.
            float distance = AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(),
                    location.getLongitude()), new LatLng(question.getLatitude(), question.getLongitude()));
            stringBuilder.append(" 距您").append(AppUtils.formatDistance(distance));
        }
        holder.locationText.setText(stringBuilder.toString());
        // The listener is read when the click happens, so one set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositionClick(v, position);
            }
        });
    }

    public EtyWallQuestion getQuestion(int position) {
        // Returns null only when no list has been set; an index outside the list still throws from
        // List.get.
        return questions == null? null : questions.get(position);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until a list is supplied.
        return questions == null? 0 : questions.size();
    }

    /**
     * Looks up the card's views once, when the card is inflated, so binding does not search the
     * view tree again.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        ImageView image;
        ImageView avatar;
        DFTextViewMarquee locationText;
        View shadowLayout;

        public QuestionViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.txt_content);
            image = view.findViewById(R.id.image_view);
            avatar = view.findViewById(R.id.img_avatar);
            locationText = view.findViewById(R.id.txt_location);
            shadowLayout = view.findViewById(R.id.layout_shadow);
        }
    }
}
