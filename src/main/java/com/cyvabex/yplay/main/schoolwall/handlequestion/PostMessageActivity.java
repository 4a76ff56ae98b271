/*
 * Hosts a three-page pager for composing a school wall post: page 0 is the text fragment, page 1
 * the image fragment and page 2 the video fragment, each given the school wall info read from the
 * launching intent. Selecting a page, by swipe or by one of the three tab clicks, hides the
 * keyboard, slides the bottom indicator and hands preview between the image and video pages
 * through switchFragment. selectedPosition records which page last started its preview, and
 * lastPosition the page selected before, so the image page can skip a repeated restart.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.adapter.FragmentListPagerAdapter;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片/短视频问题
 */
@Route(path = "/yplay/post_message")
public class PostMessageActivity extends BaseNewActivity {
    /* 底部指标 */
    @BindView(R.id.layout_bottom)
    View mBottomView;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    FragmentListPagerAdapter adapter;
    PostImageFragment imageFragment;
    PostVideoFragment videoFragment;
    PostTextFragment textFragment;
    EtySchoolWall schoolWall;
    /**
     * selectedPosition is the page whose preview switchFragment last started (1 or 2);
     * lastPosition is the page that was selected before the current one.
     */
    private int selectedPosition, lastPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_message;
    }

    @Override
    public void initViews() {
        schoolWall = getIntent().getParcelableExtra("school_wall_info");
        List<Fragment> fragmentList = new ArrayList<>();
        textFragment = new PostTextFragment();
        textFragment.setSchoolWall(schoolWall);
        imageFragment = new PostImageFragment();
        imageFragment.setSchoolWall(schoolWall);
        videoFragment = new PostVideoFragment();
        videoFragment.setSchoolWall(schoolWall);
        fragmentList.add(textFragment);
        fragmentList.add(imageFragment);
        fragmentList.add(videoFragment);
        adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page attached, so the fragment
        // references used by the listener below stay live.
        mViewPager.setOffscreenPageLimit(3);
        // Opens on the video page. Both trackers start at 2 to match, because this call comes
        // before the listener is added, so onPageSelected does not run for it.
        mViewPager.setCurrentItem(2);
        lastPosition = 2;
        selectedPosition = 2;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                KeyboardUtils.hideKeyboard(PostMessageActivity.this);

                updateBottomIndicator(i);

                if (i == 0) {
                    textFragment.refreshToolbar();
                } else if (i == 1) {
                    imageFragment.updateToolbarStatus();
                    // The restart is skipped only when returning from the text page while the
                    // image page already holds the preview. For example, going 1 → 0 → 1 leaves
                    // lastPosition 0 and selectedPosition 1, so there is no switch; going 2 → 1
                    // has selectedPosition 2, so the switch runs.
                    if (lastPosition != 0 || selectedPosition != 1) {
                        switchFragment(1);
                    }
                } else if (i == 2) {
                    switchFragment(2);
                    videoFragment.updateToolbarStatus();
                }
                lastPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Stops the outgoing page's preview before starting the incoming one, then records the new
     * owner. Types other than 1 or 2 change nothing.
     */
    public void switchFragment(int type) {
        if (type == 1) {
            videoFragment.stopPreview();
            imageFragment.startPreview();
            selectedPosition = 1;
        } else if (type == 2) {
            imageFragment.stopPreview();
            videoFragment.startPreview();
            selectedPosition = 2;
        }
    }

    /**
     * Shifts the indicator 60 dp per page, counting back from the video page: page 0 → 120 dp,
     * page 1 → 60 dp, page 2 → 0. Any other index also resets it to 0.
     */
    private void updateBottomIndicator(int i) {
        int translationX = 0;
        switch (i) {
            case 0:
                translationX = DensityUtils.dp2px(this, 120);
                break;
            case 1:
                translationX = DensityUtils.dp2px(this, 60);
                break;
            case 2:
                translationX = 0;
                break;
            default:
                break;
        }
        mBottomView.setTranslationX(translationX);
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this exit animation replaces the default one.
        overridePendingTransition(0, R.anim.anim_next_out);
    }

    @OnClick(R.id.txt_text)
    void onClickTxt() {
        // The pager field is set to null once the bindings are cleared, so a click arriving after
        // that does nothing.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.txt_photo)
    void onClickPic() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    @OnClick(R.id.txt_video)
    void onClickVideo() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(2);
        }
    }


    @OnClick(R.id.txt_btn_cancel)
    void onClickCancel(View v) {
        finish();
    }
}
