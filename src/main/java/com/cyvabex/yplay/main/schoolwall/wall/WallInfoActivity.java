/*
 * Shows the member list of the current school wall and lets the user invite friends to it or act
 * on a tapped member through dialogs. The activity implements WallInfoView: it builds the screen,
 * passes taps to WallInfoPresenter and redraws the list when the presenter calls back. The
 * presenter is added as a lifecycle observer, and its requests are bound to this activity's
 * lifecycle. The invite button is visible only while SchoolWallManager.isOwnWall accepts the
 * current wall, and that check runs again each time a loaded list arrives.
 */
package com.cyvabex.yplay.main.schoolwall.wall;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.main.dialog.AngelAssignmentDialog;
import com.cyvabex.yplay.main.dialog.AngelOutDialog;
import com.cyvabex.yplay.main.schoolwall.adapter.WallMemberAdapter;
import com.cyvabex.yplay.model.EtyUserInfo;
import com.cyvabex.yplay.utils.ClickThrottle;

import java.util.List;

/**
 * ARouter route path under which other screens open this activity.
 */
@Route(path = "/yplay/wall_info")
public class WallInfoActivity extends BaseNewActivity implements WallInfoView {

    /**
     * Created in initViews; every adapter position sent to it is used as an index into its own
     * member list.
     */
    WallInfoPresenter presenter;

    WallMemberAdapter adapter;

    /**
     * Created on first use and then reused; its listener is replaced on each show so it captures
     * the latest tapped position.
     */
    AngelOutDialog outConfirmDialog;

    /**
     * Created lazily and reused like outConfirmDialog, with a fresh listener bound to the tapped
     * position on every show.
     */
    AngelAssignmentDialog manageDialog;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.txt_btn_invite)
    TextView mTxtInviteAngel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wall_info;
    }

    @Override
    public void initViews() {
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        mTxtTitle.setText("\u5929\u4f7f\u56e2");
        // Sets the button from the wall SchoolWallManager holds now, before any data loads;
        // showAdmins repeats the check later.
        updateInviteVisibility();


        presenter = new WallInfoPresenter(this);
        getLifecycle().addObserver(presenter);
        // Starts the member request before the adapter below exists; showAdmins and clearAdmins
        // both skip their work while the adapter is null.
        presenter.refresh();


        mRecyclerView.setLayoutManager(new DFLinearLayoutManager(this));
        adapter = new WallMemberAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // Forwards the raw adapter position, so the adapter rows and the presenter's users list
        // must stay in the same order.
        adapter.setClickListener((View view, int position) -> {
            presenter.onAdminClicked(position);
        });
    }

    @OnClick(R.id.txt_btn_invite)
    void onClickInvite(View view) {
        // ClickThrottle filters repeated taps on top of the debouncing listener the binding
        // attaches.
        if (ClickThrottle.isClickAllowed()) {
            presenter.openFriendPicker(this);
        }
    }

    @OnClick(R.id.btn_title_left)
    void onClickBack(View view) {
        finish();
    }

    private void updateInviteVisibility() {
        if (SchoolWallManager.getCurrentWall() != null
                && SchoolWallManager.isOwnWall(SchoolWallManager.getCurrentWall())) {
            mTxtInviteAngel.setVisibility(View.VISIBLE);
        } else {
            mTxtInviteAngel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAdmins(List<EtyUserInfo.UserInfoBean> users) {
        if (adapter != null) {
            adapter.setUsers(users);
            adapter.notifyDataSetChanged();
            // The presenter updates the current wall's admin and owner state just before calling
            // here, so visibility is checked again against that state.
            updateInviteVisibility();
        }
    }

    @Override
    public void showOwnerTip() {
        // One-button dialog whose positive action does nothing beyond closing it.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("主天使转让身份之后才可卸任")
                .setPositiveButton("确定", (dialog, which) -> {

                })
                .show();
    }

    @Override
    public void showManageDialog(int position) {
        if (manageDialog == null) {
            manageDialog = new AngelAssignmentDialog(this);
        }

        // Message codes 0 and 1 map to removal and owner transfer for the captured position; any
        // other code is ignored.
        manageDialog.setListener((Message msg) -> {
            switch (msg.what) {
                case 0://移除
                    presenter.removeAdmin(position);
                    break;
                case 1://转让主天使
                    presenter.assignOwner(position);
                    break;
            }
        });

        manageDialog.show();
    }

    @Override
    public void showOutConfirmDialog(int position) {
        if (outConfirmDialog == null) {
            outConfirmDialog = new AngelOutDialog(this);
        }

        // Any message from this dialog triggers removal, whatever its what value.
        outConfirmDialog.setListener((Message msg) -> {
            presenter.removeAdmin(position);
        });

        outConfirmDialog.show();
    }

    @Override
    public void clearAdmins() {
        if (adapter != null) {
            adapter.setUsers(null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemRemoved(int position) {
        if (adapter != null) {
            // Animates removal of the row, then rebinds every row from that position onward so
            // their positions match the shortened list, and also rebinds row 0.
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2564: request code used when opening the friend picker
        if (requestCode == 2564) {
            // Handles this request code whatever the result code; the presenter ignores a null
            // intent.
            presenter.handleFriendResult(data);
        }
    }
}
