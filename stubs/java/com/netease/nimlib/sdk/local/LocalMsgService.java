// Part of the in-memory NetEase IM SDK stand-in: MsgService and MsgServiceObserve over sessions kept
// in memory. There is no network: a sent message is stored in its session and handed to the
// receive-message observers of this process, a custom notification to the notification observers.
package com.netease.nimlib.sdk.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalMsgService implements MsgService, MsgServiceObserve {
    public static final LocalMsgService INSTANCE = new LocalMsgService();

    private static final Comparator<IMMessage> BY_TIME = new Comparator<IMMessage>() {
        @Override
        public int compare(IMMessage a, IMMessage b) {
            return Long.compare(a.getTime(), b.getTime());
        }
    };

    private final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
    private final ObserverList<List<IMMessage>> receiveObservers = new ObserverList<>();
    private final ObserverList<CustomNotification> notificationObservers = new ObserverList<>();
    private MsgAttachmentParser attachmentParser;

    private LocalMsgService() {
    }

    private static String key(IMMessage message) {
        return message.getSessionType() + "/" + message.getSessionId();
    }

    MsgAttachmentParser getAttachmentParser() {
        return attachmentParser;
    }

    private synchronized void store(IMMessage message) {
        List<IMMessage> list = sessions.get(key(message));
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(key(message), list);
        }
        removeByUuid(list, message.getUuid());
        list.add(message);
        Collections.sort(list, BY_TIME);
    }

    private static void removeByUuid(List<IMMessage> list, String uuid) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUuid().equals(uuid)) {
                list.remove(i);
            }
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (message == null) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        String account = LocalAuthService.INSTANCE.getAccount();
        if (account == null) {
            message.setStatus(MsgStatusEnum.fail);
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        if (message instanceof LocalMessage) {
            LocalMessage local = (LocalMessage) message;
            local.setFromAccount(account);
            if (local.getTime() <= 0 || !resend) {
                local.setTime(System.currentTimeMillis());
            }
        }
        message.setStatus(MsgStatusEnum.success);
        store(message);
        // The SDK does not report a client's own sent messages as received, but here the receive
        // observers get every sent message, already marked success.
        receiveObservers.notify(Collections.singletonList(message));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (notification == null) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        String account = LocalAuthService.INSTANCE.getAccount();
        if (account == null) {
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        notification.setFromAccount(account);
        notification.setTime(System.currentTimeMillis());
        // The notification goes to this process's own observers, not to the target account as in
        // the SDK, and its target is never read.
        notificationObservers.notify(notification);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (message == null) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        if (message instanceof LocalMessage) {
            LocalMessage local = (LocalMessage) message;
            local.setTime(time);
            if (local.getFromAccount() == null) {
                local.setFromAccount(LocalAuthService.INSTANCE.getAccount());
            }
        }
        store(message);
        if (notify) {
            receiveObservers.notify(Collections.singletonList(message));
        }
        return LocalFuture.success(null);
    }

    /**
     * QUERY_OLD gives up to limit messages older than the anchor's time (all of them when the
     * anchor's time is 0), the newest ones; QUERY_NEW gives the oldest ones after it. The result is
     * in time order when asc is true, newest first otherwise.
     */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor,
                                                                          QueryDirectionEnum direction,
                                                                          int limit, boolean asc) {
        if (anchor == null) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        List<IMMessage> all = sessions.get(key(anchor));
        List<IMMessage> picked = new ArrayList<>();
        if (all != null) {
            long t = anchor.getTime();
            if (direction == QueryDirectionEnum.QUERY_NEW) {
                for (IMMessage m : all) {
                    if (m.getTime() > t && picked.size() < limit) {
                        picked.add(m);
                    }
                }
            } else {
                for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                    IMMessage m = all.get(i);
                    if (t <= 0 || m.getTime() < t) {
                        picked.add(0, m);
                    }
                }
            }
        }
        if (!asc) {
            Collections.reverse(picked);
        }
        return LocalFuture.success(picked);
    }

    /**
     * Up to limit messages of the type, from every session, older than the anchor (all of them when
     * the anchor is null): the newest ones, in time order.
     */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor,
                                                                              int limit) {
        List<IMMessage> picked = new ArrayList<>();
        for (List<IMMessage> list : sessions.values()) {
            for (IMMessage m : list) {
                if (m.getMsgType() == type && (anchor == null || m.getTime() < anchor.getTime())) {
                    picked.add(m);
                }
            }
        }
        Collections.sort(picked, BY_TIME);
        return LocalFuture.success(new ArrayList<>(picked.subList(Math.max(0, picked.size() - limit), picked.size())));
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        if (message == null) {
            return;
        }
        List<IMMessage> list = sessions.get(key(message));
        if (list != null) {
            removeByUuid(list, message.getUuid());
        }
    }

    @Override
    public synchronized void clearAllUnreadCount() {
        for (List<IMMessage> list : sessions.values()) {
            for (IMMessage m : list) {
                if (m.getStatus() == MsgStatusEnum.unread) {
                    m.setStatus(MsgStatusEnum.read);
                }
            }
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.attachmentParser = parser;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notificationObservers.register(observer, register);
    }
}
