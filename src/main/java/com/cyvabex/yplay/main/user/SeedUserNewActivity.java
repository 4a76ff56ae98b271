/*
 * Welcome screen at router path "/yplay/user_seed_welcome". It spins a star image, moves an earth
 * image back and forth in an endless loop, and fills a radar view with avatars fetched from the
 * server. The request runs inside an Observable that emits the raw response string only when the
 * post succeeds. That Observable is composed with RxUtils.ioToMainTransformer and scoped with
 * autoDisposable. The observer parses the response into an angel list for the radar view. Back is
 * ignored, and the enter button is the only exit.
 */
package com.cyvabex.yplay.main.user;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.RadarNewView;
import com.cyvabex.yplay.model.BaseResponse;
import com.cyvabex.yplay.model.EtyAngelInfo;
import com.cyvabex.yplay.network.ApiClient;
import com.cyvabex.yplay.network.ApiUrls;
import com.cyvabex.yplay.network.RequestCallback;
import com.cyvabex.yplay.utils.ErrorHandler;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.RxUtils;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Map;

@Route(path = "/yplay/user_seed_welcome")
public class SeedUserNewActivity extends BaseNewActivity {

    @BindView(R.id.img_earth)
    ImageView mImgEarth;
    @BindView(R.id.img_stars)
    ImageView mImgStars;
    @BindView(R.id.radar_view)
    RadarNewView mRadarView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_seed_user_new;
    }

    @Override
    public void initViews() {

        immersionBar.init();

        // A linear interpolator keeps the rotation at a constant speed, with no easing at the
        // ends.
        Animation futureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_roun_rotate);
        LinearInterpolator futureLin = new LinearInterpolator();
        futureAnim.setInterpolator(futureLin);
        if (futureAnim != null) {
            mImgStars.startAnimation(futureAnim);
        }

        // The two translate animations start each other from onAnimationEnd: in ends, out starts,
        // out ends, in starts again. Each is loaded once, so both listeners refer to the same two
        // objects.
        Animation transFromNormal = AnimationUtils.loadAnimation(this, R.anim.anim_roun_trans_in);
        Animation transToNormal = AnimationUtils.loadAnimation(this, R.anim.anim_roun_trans_out);
        transFromNormal.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mImgEarth.startAnimation(transToNormal);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        transToNormal.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mImgEarth.startAnimation(transFromNormal);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Starting the in-animation here sets off the loop on the earth image.
        mImgEarth.startAnimation(transFromNormal);

        Observable.create(emitter -> {
            // Each request uses the user params. It adds boardId only when a current school wall
            // is set; otherwise the request goes out without it.
            Map<String, Object> params = MediaHelper.getUserParams();
            if (SchoolWallManager.getCurrentWall() != null) {
                params.put("boardId", SchoolWallManager.getCurrentWall().getBoardId());
            }
            ApiClient.sendPost(ApiUrls.angelListUrl(),
                    params,
                    new RequestCallback() {
                        @Override
                        public void onSuccess(String rs) {
                            // Only success emits. The failure and no-network callbacks emit
                            // nothing, so in those cases the observer gets no value and the radar
                            // view keeps its avatars.
                            emitter.onNext(rs);
                        }

                        @Override
                        public void onFailure(String rs) {

                        }

                        @Override
                        public void onNoNetwork() {

                        }
                    });
        })
                .compose(RxUtils.ioToMainTransformer())
                .as(autoDisposable())
                .subscribe(new ErrorHandlingObserver() {
                    public void handleResponse(String result) {
                        LogUtils.debug(className, "result:" + result);
                        // TypeToken keeps the generic type BaseResponse<EtyAngelInfo>, so Gson
                        // builds the payload as EtyAngelInfo rather than a plain map.
                        Type type = new TypeToken<BaseResponse<EtyAngelInfo>>() {
                        }.getType();
                        BaseResponse<EtyAngelInfo> response = GsonUtils.getGson().fromJson(result, type);
                        // A result that Gson parses to null, such as an empty string, or a
                        // response with no payload, returns without touching the radar view.
                        if (response == null || response.getPayload() == null) {
                            return;
                        }
                        mRadarView.setAvatars(response.getPayload().getAngelList());
                    }

                    @Override
                    public void handleError(ErrorHandler.ApiException rs) {

                    }

                    // Every emitted value is the String passed to emitter.onNext in onSuccess, so
                    // this cast holds.
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }
                });
    }

    @OnClick(R.id.txt_btn_enter)
    void onClickEnter(View view) {
        finish();
    }

    /**
     * Back is swallowed without calling super, so the screen stays until enter is pressed.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
}
