/*
 * Drives a face-verification handshake with a remote service and builds the launch input for the
 * verification screen. Steps share the mutable fields: requestToken sets orderNo and nonce and
 * fetches an access token, and requestNonceTicket uses that token to fetch a ticket, stores it and
 * reports it to the listener. requestFaceId sends orderNo, nonce and user id with the person's
 * name and ID number. buildVerifyBundle then signs appId, userId, nonce, version and ticket and
 * packs them with the faceId into a Bundle. A new requestToken replaces the order number and nonce
 * that later steps read, so the steps must be run in this order.
 */
package com.dalvedor.phwr.auth.summary;

import android.os.Bundle;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.R;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.FaceVerifyManager;
import unnamed.HashUtils;
import unnamed.HttpClient;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import java.util.Collections;
import java.util.Arrays;
import unnamed.Logger;
import unnamed.Persistable;
import unnamed.RequestBody;
import unnamed.RequestCallback;
import unnamed.VerifyConfig;

public final class TencentCloudRequest {
    public String appId;
    public String license;
    public String nonce;
    public String orderNo;
    public RequestListener requestListener;
    public String ticket;
    public String userId;
    public String version;

    /**
     * Used only for the ticket fetch; the token and face-ID requests go through their model
     * classes.
     */
    public final HttpClient httpClient;

    /**
     * Preference key that overrides the default ticket endpoint.
     */
    public static final String TICKET_URL_KEY = "face_ticket_url";
    public static final String DEFAULT_TICKET_URL = "https://miniprogram-kyc.tencentcloudapi.com/api/oauth2/api_ticket";

    public interface RequestListener {
        void onSuccess(String ticket);
        void onFailed(String message);
    }

    public static final class NonceTicketResponse implements Persistable {
        private List<NonceTicket> tickets;

        public final List<NonceTicket> getTickets() {
            return tickets;
        }
    }

    public static final class NonceTicket implements Persistable {
        private int expire_in;
        private String value;

        public final String getValue() {
            return value;
        }
    }

    /**
     * The id is prefixed, so "42" becomes "userID42", and that prefixed value is what gets sent,
     * signed and logged. App id and license come from string resources, and version is fixed.
     */
    public TencentCloudRequest(String userId, RequestListener requestListener) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(requestListener, "requestListener");
        AppNavigator appNavigator = AppNavigator.INSTANCE;
        appId = appNavigator.getString(R.string.tencent_cloud_app_id);
        license = appNavigator.getString(R.string.tencent_cloud_license);
        this.userId = "userID" + userId;
        this.version = "1.0.0";
        this.requestListener = requestListener;
        this.httpClient = new HttpClient();
    }

    // 生成32位随机数字串
    public final String generateNonce() {
        String nonce = "";
        SecureRandom random = new SecureRandom();
        int i = 0;
        while (i < 32) {
            i++;
            nonce = nonce + random.nextInt(10);
        }
        return nonce;
    }

    /**
     * Sorts the five values in natural String order before joining them, so the hash does not
     * depend on argument order; for example, "b" and "a" join as "ab". The joined text is hashed
     * with SHA-1, and a null hash becomes "". Sorting compares elements, which is why
     * buildVerifyBundle passes "" in place of a null nonce or ticket.
     */
    public final String sign(String appId, String userId, String nonce, String version, String ticket) {
        List<String> list = Arrays.asList(new String[]{appId, userId, nonce, version, ticket});
        Collections.sort(list);
        StringBuffer stringBuffer = new StringBuffer();
        for (String part : list) {
            Logger.INSTANCE.info("TencentCloudRequest", part);
            stringBuffer.append(part);
        }
        String sha1 = HashUtils.INSTANCE.sha1(stringBuffer.toString());
        return sha1 == null ? "" : sha1;
    }

    /**
     * Adds app id, token, fixed type and version, and the prefixed user id as query parameters to
     * the configured endpoint.
     */
    public final String buildTicketUrl(String accessToken) {
        String base = getTicketUrl() + "?app_id=" + this.appId;
        String withToken = base + "&access_token=" + accessToken;
        String withVersion = withToken + "&type=NONCE&version=1.0.0";
        String url = withVersion + "&user_id=" + this.userId;
        Logger.INSTANCE.info("TencentCloudRequest", "NonceTicketUrl user_id = " + this.userId);
        return url;
    }

    /**
     * The ticket endpoint: setting "face_ticket_url" (ProductPrefs), by default the vendor's.
     */
    public static String getTicketUrl() {
        // An empty setting falls back to the default endpoint.
        String url = App.getInstance().getProductPrefs().getString(TICKET_URL_KEY);
        return url.isEmpty() ? DEFAULT_TICKET_URL : url;
    }

    /**
     * Asynchronous; the outcome arrives only through the listener, not as a return value.
     */
    public final void requestNonceTicket(String accessToken) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Logger.INSTANCE.info("TencentCloudRequest", "requestNonceTicket");
        this.httpClient.request(buildTicketUrl(accessToken)).enqueue(new RequestBody.Callback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RequestBody request, String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                Logger.INSTANCE.info("TencentCloudRequest", "requestNonceTicket ticketResponse = " + response);
                // Stays null if parsing throws, the ticket list is missing or empty, or the first
                // ticket has no value; onSuccess is still called in those cases, so the listener
                // must handle a null ticket. Only the first ticket is used.
                String value = null;
                try {
                    NonceTicketResponse nonceTicketResponse = new Gson().fromJson(response, NonceTicketResponse.class);
                    Collection<NonceTicket> collection = nonceTicketResponse.getTickets();
                    if (collection != null && !collection.isEmpty()) {
                        List<NonceTicket> tickets = nonceTicketResponse.getTickets();
                        NonceTicket nonceTicket = tickets == null ? null : tickets.get(0);
                        if (nonceTicket != null) {
                            value = nonceTicket.getValue();
                        }
                    }
                } catch (Exception ignored) {
                }
                // Stored before notifying the listener, so a listener that goes straight on to
                // buildVerifyBundle signs with this ticket.
                TencentCloudRequest.this.ticket = value;
                TencentCloudRequest.this.requestListener.onSuccess(value);
                Logger.INSTANCE.info("TencentCloudRequest", "requestNonceTicket onSuccess = " + TencentCloudRequest.this.ticket);
            }

            @Override
            public void onFailure(RequestBody request, RequestBody.Reason reason, int code, String message, IOException exception) {
                // Only the message is passed on; any earlier ticket is left unchanged.
                TencentCloudRequest.this.requestListener.onFailed(message);
                Logger.INSTANCE.info("TencentCloudRequest", "requestNonceTicket onFailed");
            }

            @Override
            public void onFinish(RequestBody request) {
            }
        });
    }

    /**
     * Reads orderNo and nonce set by requestToken; if that has not run yet, both go out as null.
     */
    public final void requestFaceId(String realname, String identityCardNo, RequestCallback requestCallback) {
        GetTencentCloudFaceID.Parameter parameter = new GetTencentCloudFaceID.Parameter();
        parameter.setOrderNo(this.orderNo);
        parameter.setUserId(this.userId);
        parameter.setNonce(this.nonce);
        parameter.setRealname(realname);
        parameter.setIdentityCardNo(identityCardNo);
        new GetTencentCloudFaceID().sendWithParameter(parameter, requestCallback);
    }

    public final void requestToken(RequestCallback requestCallback) {
        // "orderNO" followed by the current time in milliseconds, with a fresh 32-digit nonce;
        // both are reused by requestFaceId and buildVerifyBundle.
        this.orderNo = "orderNO" + System.currentTimeMillis();
        this.nonce = generateNonce();
        Logger.INSTANCE.info("TencentCloudRequest", "requestNonceTicket OrderNo = " + this.orderNo + ", Nonce = " + this.nonce);
        new GetTencentCloudToken().send(requestCallback);
    }

    /**
     * Null nonce, order number and ticket become "" so the signature and the Input get the same
     * values; compareType is "idCard" for a non-empty faceId and "none" for "".
     */
    public final Bundle buildVerifyBundle(String faceId) {
        Intrinsics.checkNotNullParameter(faceId, "faceId");
        String appIdValue = this.appId;
        String userIdValue = this.userId;
        String nonceValue = this.nonce;
        String nonceOrEmpty = nonceValue == null ? "" : nonceValue;
        String versionValue = this.version;
        String ticketValue = this.ticket;
        if (ticketValue == null) {
            ticketValue = "";
        }
        String sign = sign(appIdValue, userIdValue, nonceOrEmpty, versionValue, ticketValue);
        Bundle bundle = new Bundle();
        FaceVerifyManager.Input input = new FaceVerifyManager.Input(faceId, this.orderNo == null ? "" : this.orderNo, this.appId, this.version, this.nonce == null ? "" : this.nonce, this.userId, sign, VerifyConfig.Level.GRADE, this.license);
        bundle.putSerializable("inputData", input);
        bundle.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_cn");
        bundle.putBoolean("isAbroad", false);
        bundle.putString("colorMode", "white");
        bundle.putString("compareType", faceId.length() > 0 ? "idCard" : "none");
        bundle.putBoolean("isEnableLog", false);
        return bundle;
    }
}
