/*
 * Builds login-service requests and sends them off the caller's thread. Each request method packs
 * its arguments into a record whose prefix is the client version, serialises it into a ByteStream,
 * and passes the bytes with a request-specific subtype to sendAsync. sendAsync starts a new thread
 * that calls ApiCallbacks. Results come back through this object's ResponseListener methods, which
 * forward them to the LoginListener given at construction, so listener callbacks run on that
 * worker thread.
 */
package com.evnovo.gc.login;

import com.evnovo.io.ByteStream;
import com.evnovo.records.SevenPartRecord;
import com.evnovo.records.TenFieldRecord;
import com.evnovo.ep_api.Message;
import com.evnovo.gc.login.rpc.ApiCallbacks;
import com.evnovo.gc.net.ClientConfig;

public class LoginManager implements ApiCallbacks.ResponseListener {

    /**
     * Both methods are called on the worker thread started by sendAsync, not on the thread that
     * made the request.
     */
    public interface LoginListener {

        void requestControllerDidFail(LoginManager requestController, String err);
        void requestControllerDidReceiveResponse(LoginManager requestController, Message resp);
    }

    LoginListener listener;

    private ApiCallbacks rpcClient;
    private String version;

    String account;
    String password;
    String deviceKey;
    String androidId;


    public LoginManager(ClientConfig config, LoginListener listener) {
        this.listener = listener;
        this.version = config.version;
        this.androidId = config.androidId;
        // The receiver name is the lgnBe and svr config values joined with no separator, and one
        // ApiCallbacks instance is reused for every request.
        this.rpcClient = new ApiCallbacks(config.lnkUrl, config.port, config.lgnBe+config.svr);
    }

    /**
     * Fills only prefix, first, second and third, so the record carries no device key or Android
     * ID.
     */
    public void requestAccount(String account, String password, String newPassword) {

        int subType = 15;

        SevenPartRecord sevenPartRecord = new SevenPartRecord();
        sevenPartRecord.prefix = version;
        sevenPartRecord.first = account;
        sevenPartRecord.second = password;
        sevenPartRecord.third = newPassword;

        ByteStream bs = new ByteStream(512);
        sevenPartRecord.write(bs);
        sendAsync(bs.bytes, subType);
    }

    public void requestAndroidLogins(String androidId) {
        System.out.println("get_android_logins ....android_id: " +androidId);
        System.out.println("get_android_logins ....version: " +this.version);
        SevenPartRecord sevenPartRecord = new SevenPartRecord();
        sevenPartRecord.prefix = version;
        sevenPartRecord.fifth = androidId;

        int subType = 19;

        ByteStream bs = new ByteStream(512);
        sevenPartRecord.write(bs);
        sendAsync(bs.bytes, subType);
    }

    public void requestLogin(String name, String password, String androidId, String deviceKey) {
        System.out.println("LoginManager, login ....");

        SevenPartRecord sevenPartRecord = new SevenPartRecord();
        sevenPartRecord.prefix = version;
        sevenPartRecord.first = name;
        sevenPartRecord.second = password;
        // Login puts the device key in fourth and the Android ID in fifth, the same fifth slot
        // requestAndroidLogins uses.
        sevenPartRecord.fourth = deviceKey;
        sevenPartRecord.fifth = androidId;

        int subType = 16;

        ByteStream bs = new ByteStream(512);
        sevenPartRecord.write(bs);
        sendAsync(bs.bytes, subType);
    }

    public void requestRegistration(String name,
                                    String password,
                                    String deviceKey,
                                    String androidId,
                                    String otherInfo,
                                    String email,
                                    String btag,
                                    String code) {

        TenFieldRecord tenFieldRecord = new TenFieldRecord();
        tenFieldRecord.prefix = version;
        tenFieldRecord.first = name;
        tenFieldRecord.second = password;
        tenFieldRecord.third = deviceKey;
        tenFieldRecord.fourth = androidId;
        tenFieldRecord.fifth = otherInfo;
        // Slots do not follow argument order: code goes in sixth, email in seventh and btag in
        // eighth.
        tenFieldRecord.sixth = code;
        tenFieldRecord.seventh = email;
        tenFieldRecord.eighth = btag;

        int subType = 17;

        ByteStream bs = new ByteStream(512);
        tenFieldRecord.write(bs);
        sendAsync(bs.bytes, subType);
    }

    public void requestPasswordChange(String name,
                                      String password,
                                      String deviceKey,
                                      String androidId,
                                      String oldPassword,
                                      String btag,
                                      String code) {

        TenFieldRecord tenFieldRecord = new TenFieldRecord();
        tenFieldRecord.prefix = version;
        tenFieldRecord.first = name;
        tenFieldRecord.second = password;
        tenFieldRecord.third = deviceKey;
        tenFieldRecord.fourth = androidId;
        // Unlike registration, btag goes in fifth and eighth carries the old password; code stays
        // in sixth.
        tenFieldRecord.eighth = oldPassword;
        tenFieldRecord.fifth = btag;
        tenFieldRecord.sixth = code;

        int subType = 18;

        ByteStream bs = new ByteStream(512);
        tenFieldRecord.write(bs);
        sendAsync(bs.bytes, subType);
    }

    private void sendAsync(byte[] bytes, int subType) {

        // Each request gets its own thread and, through ApiCallbacks, its own socket, so responses
        // to concurrent requests may arrive in any order.
        new Thread() {
            public void run() {
                // Every request here uses message type 3; only the subtype tells them apart.
                Message reqMsg = new Message(3, subType, bytes);
                rpcClient.call(reqMsg, LoginManager.this) ;
            }
        }.start();
    }

    @Override
    public void onFailure(String errMsg, int subType) {
        // The subtype is not passed on; the listener receives only the error text.
        listener.requestControllerDidFail(this, errMsg);
    }

    @Override
    public void onResponse(Message resp) {
        System.out.println("LoginManager, onServerRresponse");
        listener.requestControllerDidReceiveResponse(this, resp);
    }
}
