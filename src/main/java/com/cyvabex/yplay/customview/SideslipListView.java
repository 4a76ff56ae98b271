/*
 * Lets each row of a ListView slide left to uncover a menu, keeping at most one row open. Each row
 * is expected to be a ViewGroup whose child 0 is the content, widened to screen width, and whose
 * child 1 is the menu; the menu's layout width sets how far the content may slide. The intercept
 * pass decides when a gesture becomes a slide, and onTouchEvent then shifts the content's left
 * margin and snaps it open or shut on release. Openings and taps in the menu area go to
 * SlipItemListener, and both passes share downX, downPosition, currentItem and isOpen.
 */
package com.cyvabex.yplay.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvabex.yplay.utils.DensityUtils;

public class SideslipListView extends ListView {
    private Context context;
    /**
     * Set on a down in the open row's menu area when a listener exists. The next up consumes it,
     * and a cancel clears it.
     */
    private boolean menuTapPending = false;
    private boolean isOpen;//是否打开
    private boolean clickable;//是否可以点击
    private int menuWidth;//menu宽度
    private ViewGroup currentItem;//当前滑动的ListView item
    private int downX;//按下点坐标
    private int downY;
    private int downPosition;//按下点位置

    /**
     * Layout params of the current row's content child, shared so that the move, up and close
     * handlers all change the same leftMargin.
     */
    private LinearLayout.LayoutParams itemParams;

    private SlipItemListener slipListener;

    public SideslipListView(Context context) {
        super(context);
        initContext(context);
    }

    public SideslipListView(Context context, AttributeSet attrs){
        super(context, attrs);
        initContext(context);
    }

    public SideslipListView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    /**
     * 保存上下文
     * @param context
     */
    private void initContext(Context context){
        this.context = context;
    }

    /*
     * 此处只做以下处理：
     * 1.侧滑或移动超过阈值时拦截事件，交给onTouchEvent()处理；
     * 2.手指按在了其他item的时候，要关闭已经打开的item。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录手指按下点坐标
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                //获取按下点坐标所对应的item位置
                downPosition = pointToPosition(downX, downY);
                //按下点对应有效item时，做以下操作
                if (downPosition != INVALID_POSITION) {
                    //当有item处于打开状态时
                    if (isOpen) {
                        // The child index is the list position minus the first visible position;
                        // for example, position 12 with 10 first visible is child 2.
                        View choiceView = getChildAt(downPosition - getFirstVisiblePosition());
                        //当点击其他item时关闭已打开的item
                        if (!currentItem.equals((ViewGroup) choiceView)) {
                            closeItem();
                        }
                    }
                    // The pressed row becomes currentItem even right after another row was closed,
                    // and its menu width is read fresh for this gesture.
                    currentItem = (ViewGroup) getChildAt(downPosition - getFirstVisiblePosition());
                    menuWidth = currentItem.getChildAt(1).getLayoutParams().width;
                    itemParams = (LinearLayout.LayoutParams) currentItem.getChildAt(0).getLayoutParams();
                    // The content is forced to screen width, so that changing its left margin is
                    // what moves it.
                    itemParams.width = DensityUtils.getScreenWidth(context);
                    currentItem.getChildAt(0).setLayoutParams(itemParams);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //移动的距离阈值
                int slop = 4;
                //手指移动过程中的当前坐标
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                //如果是侧滑，拦截ListView的滑动，交给onTouchEvent()处理
                int diffX = moveX - downX;
                int diffY = moveY - downY;
                // Any move beyond 4dp in either direction is taken from the children, so vertical
                // drags reach onTouchEvent too. The list still scrolls because onTouchEvent passes
                // every event on to super.
                if (Math.abs(diffX) > DensityUtils.dip2px(context, slop) || Math.abs(diffY) > DensityUtils.dip2px(context, slop)) {
                    return true;
                }
                // Reached only for moves within the slop, where a mainly horizontal motion is
                // still intercepted.
                if (Math.abs(diffX) > Math.abs(diffY)){
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture must not report a menu tap, so the flag is cleared before
                // the shared release handling snaps the row.
                menuTapPending = false;
                onTouchUp(ev);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }


    private void onTouchDown(MotionEvent ev) {
        downX = (int) ev.getX();
        downY = (int) ev.getY();
        // Relies on downPosition from the intercept pass of the same gesture, since this handler
        // does not look the position up itself.
        currentItem = (ViewGroup) getChildAt(downPosition - getFirstVisiblePosition());
        if (currentItem != null) {
            if (isOpen) {
                View choiceView = getChildAt(downPosition - getFirstVisiblePosition());
                //当点击其他item时关闭已打开的item
                if (!currentItem.equals((ViewGroup) choiceView)) {
                    closeItem();
                } else if ((DensityUtils.getScreenWidth(context) - downX) <= DensityUtils.dip2px(context, 70)) {
                    //点击了menu区域
                    if (null != slipListener) {
                        menuTapPending = true;
                    }
                }
            }
            // Read again on every down, so each gesture uses the row's current menu width.
            menuWidth = currentItem.getChildAt(1).getLayoutParams().width;
            itemParams = (LinearLayout.LayoutParams) currentItem.getChildAt(0).getLayoutParams();
            itemParams.width = DensityUtils.getScreenWidth(context);
            currentItem.getChildAt(0).setLayoutParams(itemParams);
        }
    }

    private void onTouchMove(MotionEvent ev) {
        if (currentItem != null) {
            int moveX = (int) ev.getX();
            int moveY = (int) ev.getY();
            int diffX = moveX - downX;
            //如果是侧滑
            if (Math.abs(diffX) > Math.abs(moveY - downY)) {
                //如果往左侧滑
                if (!isOpen && moveX < downX) {
                    //向左侧滑大于menu宽度，item左边缘定格在最大距离
                    if (-diffX >= menuWidth) {
                        diffX = -menuWidth;
                    }
                    itemParams.leftMargin = diffX;
                    currentItem.getChildAt(0).setLayoutParams(itemParams);
                    clickable = false;
                    //如果往右侧滑
                } else if (isOpen && moveX > downX) {
                    //向右侧滑大于menu宽度，item回到初始位置
                    if (diffX >= menuWidth) {
                        diffX = menuWidth;
                    }
                    // An open row sits at -menuWidth. A rightward drag of 80 with a menu of 200
                    // gives a margin of -120, and a drag of 200 or more brings it to 0.
                    itemParams.leftMargin = diffX - menuWidth;
                    currentItem.getChildAt(0).setLayoutParams(itemParams);
                    clickable = false;
                }
            }
        }
    }

    private void onTouchUp(MotionEvent ev) {
        if (currentItem != null) {
            //如果向左滑动超过menu的一半距离，定格在menu完全展示的位置
            if (-itemParams.leftMargin >= menuWidth / 2) {
                itemParams.leftMargin = -menuWidth;
                isOpen = true;
                currentItem.getChildAt(0).setLayoutParams(itemParams);
                // Fires on every release that leaves the row open, including a plain tap on a row
                // that is already open.
                if (null != slipListener) {
                    //  item被打开
                    slipListener.onItemOpened(currentItem, downPosition);
                }
            } else {
                //否则回到原点，即关闭item
                closeItem();

            }

            // The menu tap is reported after the snap, so the row is already in its final position
            // when the listener runs.
            if (null != slipListener) {
                if (menuTapPending) {
                    slipListener.onMenuClicked(currentItem, downPosition);
                    menuTapPending = false;
                }
            }
        }
    }

    /**
     * 关闭item
     */
    public void closeItem() {
        // Works on the params and row saved by the last down, so a row must have been pressed
        // before this is called.
        itemParams.leftMargin = 0;
        currentItem.getChildAt(0).setLayoutParams(itemParams);
        isOpen = false;
    }

    public void setSlipItemListener(SlipItemListener listener) {
        slipListener = listener;
    }

    public interface SlipItemListener {

        // menu被点击时被调用
        void onMenuClicked(View view, int position);

        // item 打开时被调用
        void onItemOpened(View view, int position);
    }
}
