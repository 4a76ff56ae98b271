/*
 * Shows a bottom sheet listing reasons for reporting the person in the given EtyFriendInfo, and
 * passes the chosen reason to a ReportListener. The first entry is a header built from that
 * person's nickname, followed by fixed reasons. Every entry is rendered as HTML, so font tags
 * color parts of the text. Tapping the header does nothing; tapping a reason calls the listener
 * with a zero-based reason index and then dismisses.
 */
package com.cyvabex.yplay.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.recyclerview.adapter.BaseRecyclerAdapter;
import com.cyvabex.yplay.customview.recyclerview.adapter.CommonAdapter;
import com.cyvabex.yplay.customview.recyclerview.decoration.DividerItemDecoration;
import com.cyvabex.yplay.customview.recyclerview.delegate.ViewHolder;
import com.cyvabex.yplay.model.EtyFriendInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends Dialog {

    /**
     * initViews reads friendInfo.getInfo().getNickName() to build the header during onCreate, so
     * the info passed in must carry a nickname.
     */
    EtyFriendInfo friendInfo;

    /**
     * Optional. Item taps skip it when it is null but still close the dialog.
     */
    ReportListener callback;

    RecyclerView recyclerView;
    TextView cancelButton;
    CommonAdapter<String> adapter;
    List<String> reasons;

    public ReportDialog(Context context, EtyFriendInfo info) {
        super(context, R.style.CustomDialogBgDark);
        friendInfo = info;
    }

    public void setCallback(ReportListener _listener) {
        this.callback = _listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_report, null);
        initViews(view);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomDialog_Animation;
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    private void initViews(View root) {
        recyclerView = root.findViewById(R.id.recycler_view);
        cancelButton = root.findViewById(R.id.txt_btn_cancel);

        // Rebuilt on each onCreate. Index 0 is the header row, and 1 to 5 are the selectable
        // reasons.
        reasons = new ArrayList<String>();
        reasons.add("举报 <font color='#38C3FF'>" + friendInfo.getInfo().getNickName() + "</font> 的原因");
        reasons.add("色情暴力");
        reasons.add("政治敏感");
        reasons.add("骚扰漫骂");
        reasons.add("欺诈骗钱");
        reasons.add("<font color='#000000'>只是不想看到TA</font>");

        adapter = new CommonAdapter<String>(getContext(), R.layout.dialog_report_item, reasons) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                TextView text = (TextView) holder.getView(R.id.txt_report_reason);
                // The header row gets a darker grey than the reasons. Colors from font tags in the
                // item text are laid over this by Html.fromHtml.
                if(position == 0) {
                    text.setTextColor(Color.parseColor("#7F7F7F"));
                } else {
                    text.setTextColor(Color.parseColor("#B9B9B9"));

                }
                text.setText(Html.fromHtml(item));

            }
        };


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.bg_grey_f2,
                R.dimen.comn_divider, 1));
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(v -> {
            dismiss();
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the header and is ignored, so the dialog stays open. Other
                // positions shift down by one: tapping the third row (position 2, 政治敏感) sends
                // index 1. The reason string is passed as stored, so the last one still contains
                // its font markup.
                if(position != 0) {
                    if(callback != null) {
                        callback.onReasonSelected(position - 1, reasons.get(position));
                    }
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public interface ReportListener {
        void onReasonSelected(int index, String reason);
    }
}
