/*
 * Works on stored notification messages off the main thread. Both methods query rows with IsRead
 * equal to 0 on the io scheduler, then post a PositionEvents.IndexEvent through EventBus on the
 * main thread. Errors reach handleError, which is empty, so a failed query posts no event.
 */
package com.cyvabex.yplay.action;

import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.api.ErrorHandlingObserver;
import com.cyvabex.yplay.event.PositionEvents;
import com.cyvabex.yplay.greendao.NotifyMsg;
import com.cyvabex.yplay.greendao.NotifyMsgDao;
import com.cyvabex.yplay.utils.ErrorHandler;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class NotifyMsgHelper {

    public static void markNotifyMsgsRead() {
        final NotifyMsgDao msgDao = YplayApplication.getInstance().getDaoSession().getNotifyMsgDao();
        // All unread rows are set to 1 and written back in one transaction by updateInTx; an empty
        // list still emits true.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                List<NotifyMsg> msgs = msgDao
                        .queryBuilder().where(NotifyMsgDao.Properties.IsRead.eq(0)).list();
                for (NotifyMsg msg : msgs) {
                    msg.setIsRead(1);
                }
                msgDao.updateInTx(msgs);
                e.onNext(true);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver() {
            @Override
            public void handleError(ErrorHandler.ApiException e) {
            }
            @Override
            public void onNext(Object o) {
                // The emitted Boolean is ignored; the event carries 0 because every unread row has
                // just been marked read.
                postIndexEvent((Boolean)o);
            }

            public void postIndexEvent( Boolean isDelete ) {
                PositionEvents.IndexEvent event = new PositionEvents.IndexEvent(0);
                EventBus.getDefault().post(event);
            }
        });
    }

    public static void countUnreadNotifyMsgs() {
        final NotifyMsgDao msgDao = YplayApplication.getInstance().getDaoSession().getNotifyMsgDao();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // A subscription that is already disposed skips the count query entirely.
                if (e.isDisposed()) {
                    return;
                }
                long total = msgDao.queryBuilder()
                        .where(NotifyMsgDao.Properties.IsRead.eq(0)).buildCount().count();
                // The long count is narrowed to int for the event; e.g. 3 unread rows post
                // IndexEvent(3).
                e.onNext((int) total);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver() {
            @Override
            public void handleError(ErrorHandler.ApiException e) {
            }
            @Override
            public void onNext(Object o) { postUnreadCount((Integer)o); }

            public void postUnreadCount( Integer count ) {
                PositionEvents.IndexEvent event = new PositionEvents.IndexEvent(count);
                EventBus.getDefault().post(event);
            }
        });
    }
}
