package com.cyvabex.yplay.action;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.event.PositionEvents;
import com.cyvabex.yplay.greendao.NotifyMsg;
import com.cyvabex.yplay.greendao.NotifyMsgDao;
import com.cyvabex.yplay.utils.ErrorHandler;

import org.greenrobot.eventbus.EventBus;

import d.a.l;
import d.a.n;
import d.a.o;

import java.util.List;

public class NotifyMsgHelper {

    public static void markNotifyMsgsRead() {
        // The unread query and the update run on the subscribeOn thread. The event is posted on
        // the observeOn thread.
        final NotifyMsgDao msgDao = YplayApplication.getInstance().getDaoSession().getNotifyMsgDao();
        l.create(new o<Boolean>() {
            @Override
            public void a(n<Boolean> e) throws Exception {
                List<NotifyMsg> msgs = msgDao
                        .queryBuilder().where(NotifyMsgDao.Properties.IsRead.eq(0)).list();
                for (NotifyMsg msg : msgs) {
                    msg.setIsRead(1);
                }
                // All rows are written in one transaction. An empty list writes nothing, but the
                // event is still posted.
                msgDao.updateInTx(msgs);
                e.a(true);
            }
        }).subscribeOn(d.a.i.a_2.b()).observeOn(d.a.a.b.a_2.a()).subscribe(new ErrorHandlingObserver() {
            @Override
            public void handleError(ErrorHandler.ApiException e) {
            }
            @Override
            public void onNext(Object o) {
                // handleError is empty, so on any error no event is posted.
                postIndexEvent((Boolean)o);
            }

            public void postIndexEvent( Boolean isDelete ) {
                // The count is 0 because every unread message was just marked read. This is the
                // same event type countUnreadNotifyMsgs posts with the real count.
                PositionEvents.IndexEvent event = new PositionEvents.IndexEvent(0);
                EventBus.getDefault().c(event);
            }
        });
    }

    public static void countUnreadNotifyMsgs() {
        final NotifyMsgDao msgDao = YplayApplication.getInstance().getDaoSession().getNotifyMsgDao();
        l.create(new o<Integer>() {
            @Override
            public void a(n<Integer> e) throws Exception {
                if (e.a()) {
                    return;
                }
                long total = msgDao.queryBuilder()
                        .where(NotifyMsgDao.Properties.IsRead.eq(0)).buildCount().count();
                // The count is narrowed to int for the event.
                e.a((int) total);
            }
        }).subscribeOn(d.a.i.a_2.b()).observeOn(d.a.a.b.a_2.a()).subscribe(new ErrorHandlingObserver() {
            @Override
            public void handleError(ErrorHandler.ApiException e) {
            }
            @Override
            public void onNext(Object o) { postUnreadCount((Integer)o); }

            public void postUnreadCount( Integer count ) {
                PositionEvents.IndexEvent event = new PositionEvents.IndexEvent(count);
                EventBus.getDefault().c(event);
            }
        });
    }
}
