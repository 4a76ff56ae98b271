/*
 * Loads the current user's notices from the local NotifyMsg table in pages of ten, newest first,
 * parses each row's JSON content into an EtyNotifyBean, and pushes list changes to a NoticeView.
 * Two parallel lists keep each parsed bean next to its database row, so the accept and reject
 * paths can write a changed bean back to the same row. init must run before any other method: it
 * creates those lists and the DAO, loads the first page and registers for live notices, which
 * arrive through onNotifyReceived and go to the top.
 */
package com.cyvabex.yplay.main.notice;

import android.text.TextUtils;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.account.UserManager;
import com.cyvabex.yplay.action.AngelRepository;
import com.cyvabex.yplay.action.NotifyMsgHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BasePresenter;
import com.cyvabex.yplay.event.ToggleFlag;
import com.cyvabex.yplay.greendao.NotifyMsg;
import com.cyvabex.yplay.greendao.NotifyMsgDao;
import com.cyvabex.yplay.model.EtyNotifyBean;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticePresenter extends BasePresenter implements MessageDispatcher.MessageCallback {

    private NoticeView view;
    private NotifyMsgDao notifyMsgDao;
    /**
     * Index i of this list and index i of notifyMsgs refer to the same notice; each add or insert
     * below touches both.
     */
    private List<EtyNotifyBean> notifyBeans;
    private List<NotifyMsg> notifyMsgs;
    /**
     * Paging bound: the next query takes only rows strictly older than it, and each page moves it
     * to the oldest row read.
     */
    long lastMsgTime;

    public NoticePresenter(NoticeView view){

        this.view = view;

    }

    public void init(Object... objects) {

        notifyBeans = new ArrayList<>();
        notifyMsgs = new ArrayList<>();
        notifyMsgDao = YplayApplication.getInstance().getDaoSession().getNotifyMsgDao();
        NotifyMsgHelper.countUnreadNotifyMsgs();
        loadNotifies(false);
        MessageDispatcher.getInstance().addCallback(this);
    }


    public void onItemClick(int position){
        LogUtils.debug(className, "onClickItem...position:" + position);

        // msgType 18 opens the deletion detail screen. Other notices open their question when the
        // question and its wall info are present, with item_position -1.
        if(notifyBeans.get(position).getMsgType() == 18){
            com.alibaba.android.arouter.launcher.ARouter
                .getInstance()
                .build("/yplay/notice_delete")
                .withParcelable("notice_info", notifyBeans.get(position))
                .navigation();
        } else if(notifyBeans.get(position).getQuestion() != null && notifyBeans.get(position).getQuestion().getWallInfo() != null){
            com.alibaba.android.arouter.launcher.ARouter
                .getInstance()
                .build("/yplay/question_detail")
                .withParcelable("school_question_info", notifyBeans.get(position).getQuestion())
                .withParcelable("school_wall_info", notifyBeans.get(position).getQuestion().getWallInfo())
                .withInt("item_position", -1)
                .navigation();
        } else {
            LogUtils.warn(className, "question is null or  boardInfo is null..., quesiton:" +  notifyBeans.get(position).getQuestion());
        }

    }

    @Override
    public void onNotifyReceived(NotifyMsg notifyMsg, EtyNotifyBean etyNotifyBean) {
        if(etyNotifyBean == null){

        } else {


            // The first notice into an empty list triggers a full refresh and sets lastMsgTime
            // from the bean's ts; later ones are inserted at index 0 of both lists.
            if(notifyBeans.size() == 0){
                notifyBeans.add(etyNotifyBean);
                notifyMsgs.add(notifyMsg);
                view.showNotifies(notifyBeans);
                lastMsgTime = Long.valueOf(etyNotifyBean.getTs());
            } else {
                notifyBeans.add(0, etyNotifyBean);
                notifyMsgs.add(0, notifyMsg);
                view.onItemInserted(0);
            }

            NotifyMsgHelper.countUnreadNotifyMsgs();


        }
    }

    public void loadMore(){

       loadNotifies(true );
    }

    private void loadNotifies(boolean loadMore){
        // Zero means no page has been read yet, so a fixed large bound replaces it and the first
        // query takes the newest rows below that bound.
        if (lastMsgTime == 0){
            lastMsgTime = 3000000000000L;
        }

        LogUtils.debug(className, "mLastMsgTime:" + lastMsgTime);

        List<NotifyMsg> dbList = notifyMsgDao.queryBuilder()
                .where(NotifyMsgDao.Properties.Uin.eq(UserManager.getInstance().getUserInfo().getUin()))
                .where(NotifyMsgDao.Properties.Ts.lt(lastMsgTime))
                .orderDesc(NotifyMsgDao.Properties.Ts)
                .limit(10) //10 once.
                .list();

        if (dbList == null || dbList.size() == 0) {
            return;
        }

        // Rows with ts 100 down to 91 leave the bound at 91, so the next query asks for ts below
        // 91. Rows whose JSON fails to parse are left out of the lists but still move the bound.
        lastMsgTime = dbList.get(dbList.size() - 1).getTs(); //取最后一个的时间戳

        LogUtils.debug(className, "load list size:" + dbList.size() + "   xxxx mLastMsgTime:" + lastMsgTime);
        int oldSize = notifyBeans.size();
        for (NotifyMsg msg : dbList) {
            EtyNotifyBean bean = GsonUtils.fromJson2(msg.getContent(), EtyNotifyBean.class);
            if (bean != null){
                bean.setMsgType(msg.getMsgType());
                if(TextUtils.isEmpty(bean.getTs())){
                    bean.setTs("" + (msg.getTs() / 1000));
                }
                notifyBeans.add(bean);
                notifyMsgs.add(msg);
            }
        }
        if(loadMore){
            // rangeEnd is inclusive: with 10 old items and 8 parsed rows this passes 10 and 17; if
            // no row parsed it passes 10 and 9, a count of zero.
            view.onItemRangeInserted(oldSize, notifyBeans.size() -1 );
        } else {
            view.showNotifies(notifyBeans);
        }

    }

    /**
     * 处理邀请
     */
    public void processNotice(int position) {

        // The bean and row are captured now. The reply handler finds the row again with indexOf,
        // because notices inserted at index 0 while the request runs shift positions.
        EtyNotifyBean notifyBean = notifyBeans.get(position);
        NotifyMsg notifyMsg = notifyMsgs.get(position);

        AngelRepository.acceptAngelInvite(notifyBean.getBoardId(), notifyBean.getMsgId(), message -> {
            switch (message.what) {
                case 0:
                    LogUtils.debug(className, "mList size:" + notifyBeans.size() + "    dbList size:" + notifyMsgs.size());

                    // A what of 0 sets type 1, saves the bean's JSON back into its row, refreshes
                    // that row, makes the user admin of the current wall and posts ToggleFlag.
                    notifyBean.setType(1);
                    notifyMsg.setContent(GsonUtils.toJson(notifyBean));
                    notifyMsgDao.update(notifyMsg);
                    view.onItemChanged(notifyBeans.indexOf(notifyBean));
                    SchoolWallManager.getCurrentWall().setAdmin(true);
                    EventBus.getDefault().post(new ToggleFlag());
                    break;

                case 1:
                    // A what of 1 with an Integer payload sets type 2; any other payload leaves
                    // the notice unchanged.
                    if (message.obj instanceof Integer) {
                        notifyBean.setType(2);
                        notifyMsg.setContent(GsonUtils.toJson(notifyBean));
                        notifyMsgDao.update(notifyMsg);
                        view.onItemChanged(notifyBeans.indexOf(notifyBean));
                    }
                    break;

                default:
                    break;
            }
        });

    }

    public void processNoticeWithOption(int position, int option) {

        EtyNotifyBean notifyBean = notifyBeans.get(position);
        NotifyMsg notifyMsg = notifyMsgs.get(position);
        AngelRepository.checkAngelApply(notifyBean.getBoardId(), notifyBean.getMsgId(), option, message -> {

            switch (message.what) {
                case 0:
                    // Option 1 stores type 1 and any other option stores type 2; the row is then
                    // saved and refreshed as in processNotice. A non-zero what changes nothing.
                    if(option == 1){
                        notifyBean.setType(1);
                    } else {
                        notifyBean.setType(2);
                    }
                    notifyMsg.setContent(GsonUtils.toJson(notifyBean));
                    notifyMsgDao.update(notifyMsg);
                    view.onItemChanged(notifyBeans.indexOf(notifyBean));
                    break;

                default:
                    break;
            }

        });
    }
}
