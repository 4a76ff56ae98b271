/*
 * Lists the user's friends grouped by region, shows a group header at the start of each group, and
 * can show a selection marker on each row. The constructor scans the list once to record where
 * each group starts, and getItemCount hands that data to a SectionListener on its first call.
 * bindItem fills avatar, name, header and marker. The marker's behaviour depends on selectMode,
 * selectedIds and disabledIds, which are set through chained setters.
 */
package com.cyvabex.yplay.main.friend.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.callback.PositionClickListener;
import com.cyvabex.yplay.greendao.FriendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFriendAdapter extends RecyclerView.Adapter {

    private static final String TAG = MyFriendAdapter.class.getName();

    private Context context;

    List<FriendInfo> friends; //好友列表

    /**
     * Maps each region to the index of the first friend in its group.
     */
    private Map<String, Integer> sectionIndexMap;

    /**
     * Group titles in the order the groups appear.
     */
    private List<String> sectionTitles;

    /**
     * Becomes true on the first getItemCount call, so section data is handed out at most once.
     */
    private boolean sectionsNotified;

    private SectionListener sectionListener;

    /**
     * 0 hides the marker. 2 allows selection only of same-school friends not in disabledIds. Any
     * other value shows the marker and marks friends in selectedIds.
     */
    int selectMode;

    /**
     * Matched against each friend's getType value; null or empty means nothing is selected.
     */
    List<Integer> selectedIds; // 选中好友的ids

    List<Integer> disabledIds; // 不可选的好友ids

    PositionClickListener itemClickListener;

    public MyFriendAdapter(Context context, List<FriendInfo> friends) {

        this.context = context;
        // friends must not be null, since the loop below and getItemCount call size() on it.
        this.friends = friends;

        this.sectionIndexMap = new HashMap<>();
        this.sectionTitles = new ArrayList<>();
        // 遍历集合筛选出来
        for (int i = 0; i < friends.size(); i++) {
            String name = friends.get(i).getRegion();
            String preName = i-1 >= 0 ? friends.get(i-1).getRegion() : "";
            // A new group starts wherever a region differs from the one before it. For regions A,
            // A, B, C, C this gives the map {A:0, B:2, C:3} and the titles [A, B, C]. If a region
            // shows up again later, the map keeps the later start while the title is added a
            // second time.
            if (!preName.equals(name)) {
                String title = friends.get(i).getRegion();
                sectionIndexMap.put(title, i);
                sectionTitles.add(title);
            }
        }

    }
    /**
     * Each of these setters returns this for chaining, and bindItem reads the stored value on
     * every bind.
     */
    public MyFriendAdapter setMode(int mode) {
        selectMode = mode;
        return this;
    }

    public MyFriendAdapter setSelectedIds(List<Integer> ids) {
        this.selectedIds = ids;
        return this;
    }

    public MyFriendAdapter setDisabledIds(List<Integer> ids) {
        this.disabledIds = ids;
        return this;
    }

    public void setItemClickListener(PositionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    public MyFriendViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the layout's root params are lost, so full-width params are set by
        // hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_friend, null);
        // 子项宽布满屏幕
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new MyFriendViewHolder(view);
    }

    public void bindItem(@NonNull MyFriendViewHolder holder, final int position) {
        FriendInfo friend = friends.get(position);
        String url = friend.getRemark(); // 获取头像
        // Resetting first keeps a recycled row from showing the previous friend's avatar while
        // Glide loads.
        holder.avatarImage.setImageResource(R.drawable.default_avatar);
        if (!TextUtils.isEmpty(url)) {
            GlideHelper.with(context)
                    .load(url)
                    .override(context.getResources()
                            .getDimensionPixelSize(R.dimen.item_my_friends_width))
                    .into(holder.avatarImage);
        } else {
            holder.avatarImage.setImageResource(R.drawable.default_avatar);
        }
        String name = friend.getNickname();
        holder.nameText.setText(name);

        // Position 0 always starts a group, so its header is shown with the first friend's region.
        if (position == 0) {
            // 获取该分组名称
            String sectionTitle = friends.get(0).getRegion();
            // 显示
            holder.alphaText.setText(sectionTitle);
            holder.alphaText.setVisibility(View.VISIBLE);
        }

        // 相邻元素分组名称不相同，显示元素分组
        if (position >= 1) {
            // 当前元素的分组
            String currentSectionName = friends.get(position).getRegion();
            // 上一位置的元素分组
            String lastSectionName = friends.get(position-1).getRegion();
            // 与上一个不一样，设置新的分组首字母并显示
            if (!lastSectionName.equals(currentSectionName)) {
                holder.alphaText.setText(currentSectionName);
                holder.alphaText.setVisibility(View.VISIBLE);
            } else {
                // Hiding is needed because a recycled row may have shown a header before.
                holder.alphaText.setVisibility(View.GONE);
            }
        } else {
            // 位置为 0，必然是新的分组，显示第一位置所属的组
            holder.alphaText.setText(friend.getRegion());
        }

        // The lambda keeps the position of this bind.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onPositionClick(view, position);
            }
        });

        // 模式 0：不显示选择框
        if (selectMode == 0) {
            holder.selectImage.setVisibility(View.GONE);
        } else if (selectMode == 2) { // 模式 2：仅同校且未被禁用的好友可选
            holder.selectImage.setVisibility(View.VISIBLE);
            // Cleared first so that only a match in selectedIds below turns it on.
            holder.selectImage.setSelected(false);
            // Compares the friend's getLevel with the current user's school id, so mode 2 needs
            // UserManager's user info to be loaded.
            if (friend.getLevel() != UserManager.getInstance().getUserInfo().getInfo().getSchoolId()) {
                // 非同级学校
                holder.selectImage.setEnabled(false);
            } else {
                // 同级学校
                if (disabledIds != null && disabledIds.size() > 0 && disabledIds.contains(friend.getType())) {
                    // A friend in disabledIds stays unselectable even if it is also in
                    // selectedIds.
                    holder.selectImage.setEnabled(false);
                } else {
                    if (selectedIds != null && selectedIds.size() > 0 && selectedIds.contains(friend.getType())) {
                        holder.selectImage.setEnabled(true);
                        holder.selectImage.setSelected(true);
                    } else {
                        holder.selectImage.setEnabled(true);
                        holder.selectImage.setSelected(false);

                    }
                }
            }
        } else { // 其他模式：按选中状态显示
            holder.selectImage.setVisibility(View.VISIBLE);
            if (selectedIds != null && selectedIds.size()>0 && selectedIds.contains(friend.getType())) {
                holder.selectImage.setSelected(true);
            } else {
                holder.selectImage.setSelected(false);
            }
        }
    }

    public FriendInfo getFriend(int position) {
        // Returns null only when friends is null; otherwise get throws for an out-of-range
        // position.
        return friends == null ? null : friends.get(position);
    }

    @Override
    public int getItemCount() {
        // The listener is called only on the first count request, and the flag is set even without
        // a listener, so setSectionListener must come before the RecyclerView first asks for the
        // count.
        if (!sectionsNotified) {
            if (sectionListener != null) {
                sectionListener.onSectionsReady(sectionIndexMap, sectionTitles);
            }
            sectionsNotified = true; //只需要执行一次
        }
        return friends.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MyFriendViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setSectionListener(SectionListener sectionListener) {
        this.sectionListener = sectionListener;
    }

    public interface SectionListener {
        /**
         * Receives the group start indexes and titles built in the constructor; called from
         * getItemCount.
         */
        void onSectionsReady(Map<String, Integer> sectionIndexMap, List<String> sectionTitles);
    }
}
