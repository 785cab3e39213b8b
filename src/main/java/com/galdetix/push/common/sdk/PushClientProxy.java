/*
 * Fans each push operation out to a list of IPushApi clients, so callers can drive several push
 * providers through one object. The list comes either from PushClientFactory in a fixed order or
 * from the caller. Each forwarding method visits the clients in list order and skips null entries.
 * Only init runs off the caller's thread, through ThreadPoolManager, so it returns before any
 * client has been initialised.
 */
package com.galdetix.push.common.sdk;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.logging.ThreadPoolManager;

public class PushClientProxy implements IPushApi {
    /**
     * Holds the clients in the order calls are forwarded to them. getClients() returns this list
     * itself, so changes made through it affect later forwarding.
     */
    private List<IPushApi> clients;

    public PushClientProxy() {
        if (clients == null) {
            clients = new ArrayList<>();
        }

        try {
            // The three factory calls share one try block, so if one throws, the clients after it
            // are never added while those before it stay. For example, a failing GT client leaves
            // only the JPush client.
            clients.add(PushClientFactory.createJPushClient());
            clients.add(PushClientFactory.createGTPushClient());
            clients.add(PushClientFactory.createUMPushClient());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the given clients into a new list. A null apiList makes addAll throw, which is caught
     * here and leaves the proxy with no clients.
     */
    public PushClientProxy(List<IPushApi> apiList) {
        if (clients == null) {
            clients = new ArrayList<>();
        }

        try {
            clients.addAll(apiList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasClients() {
        return clients != null && clients.size() > 0;
    }

    /**
     * StatisticSubmitter iterates this list to read each client's registration ID and type.
     */
    public List<IPushApi> getClients() {
        return clients;
    }

    /**
     * Hands the loop to a pool thread, so clients are initialised in order but only after this
     * method returns. The try block covers only the scheduling step, not exceptions thrown inside
     * the Runnable.
     */
    @Override
    public void init(final Context context) {
        try {
            if (hasClients()) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (IPushApi iPushApi : clients) {
                            if (iPushApi != null) iPushApi.init(context);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronous fan-out. An exception from one client ends the loop, so clients later in the
     * list are not reached, but the exception does not reach the caller.
     */
    @Override
    public void clearAllNotifications(Context context) {
        try {
            if (hasClients()) {
                for (IPushApi iPushApi : clients) {
                    if (iPushApi != null) iPushApi.clearAllNotifications(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearNotificationById(Context context, int notificationId) {
        try {
            if (hasClients()) {
                for (IPushApi iPushApi : clients) {
                    if (iPushApi != null) iPushApi.clearNotificationById(context, notificationId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLatestNotificationNumber(Context context, int number) {
        try {
            if (hasClients()) {
                for (IPushApi iPushApi : clients) {
                    if (iPushApi != null) iPushApi.setLatestNotificationNumber(context, number);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns null. Code that needs a provider type reads it from the individual clients,
     * as isPushStopped does.
     */
    @Override
    public PushClientType getPushClientType() {
        return null;
    }

    @Override
    public void setDebug(boolean debug) {
        try {
            if (hasClients()) {
                for (IPushApi iPushApi : clients) {
                    if (iPushApi != null) iPushApi.setDebug(debug);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The tag and alias methods forward without a try block. An exception from one client
     * therefore skips the remaining clients and propagates to the caller. The sequence value is
     * passed unchanged to every client.
     */
    @Override
    public void setTags(Context context, int sequence, Set<String> tags) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.setTags(context, sequence, tags);
            }
        }
    }

    @Override
    public void addTags(Context context, int sequence, Set<String> tags) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.addTags(context, sequence, tags);
            }
        }
    }

    @Override
    public void deleteTags(Context context, int sequence, Set<String> tags) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.deleteTags(context, sequence, tags);
            }
        }
    }

    @Override
    public void cleanTags(Context context, int sequence) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.cleanTags(context, sequence);
            }
        }
    }

    @Override
    public void getAllTags(Context context, int sequence) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.getAllTags(context, sequence);
            }
        }
    }

    @Override
    public void checkTagBindState(Context context, int sequence, String tag) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.checkTagBindState(context, sequence, tag);
            }
        }
    }

    @Override
    public void setAlias(Context context, int sequence, String alias) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.setAlias(context, sequence, alias);
            }
        }
    }

    @Override
    public void getAlias(Context context, int sequence) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.getAlias(context, sequence);
            }
        }
    }

    @Override
    public void deleteAlias(Context context, String alias, int sequence) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.deleteAlias(context, alias, sequence);
            }
        }
    }

    /**
     * Always returns null. StatisticSubmitter reads registration IDs from each client in
     * getClients() instead.
     */
    @Override
    public String getRegistrationID(Context context) {
        return null;
    }

    @Override
    public void startPush(Context context) {
        try {
            if (hasClients()) {
                for (IPushApi iPushApi : clients) {
                    if (iPushApi != null) iPushApi.startPush(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPush(Context context) {
        try {
            if (hasClients()) {
                for (IPushApi iPushApi : clients) {
                    if (iPushApi != null) iPushApi.stopPush(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if some non-null client reports exactly this type and says it is stopped.
     * With no matching client, or if a call throws before a match is found, the result is false. A
     * null clientType matches clients whose own type is null.
     */
    @Override
    public boolean isPushStopped(Context context, PushClientType clientType) {
        try {
            if (hasClients()) {
                for (IPushApi iPushApi : clients) {
                    if (iPushApi != null && iPushApi.getPushClientType() == clientType && iPushApi.isPushStopped(context, clientType)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The badge, feedback and channel calls have no try block either, so a throwing client ends
     * the loop and the exception reaches the caller.
     */
    @Override
    public void setBadgeNumber(Context context, int badgeNumber) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.setBadgeNumber(context, badgeNumber);
            }
        }
    }

    @Override
    public void sendFeedbackMessage(Context context, String pushId, String channel, int msgType) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.sendFeedbackMessage(context, pushId, channel, msgType);
            }
        }
    }

    @Override
    public void setChannel(Context context, String channel) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) iPushApi.setChannel(context, channel);
            }
        }
    }
}
