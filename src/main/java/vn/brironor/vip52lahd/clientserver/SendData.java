/*
 * Builds outgoing messages without sending them; callers pass the result to NetworkUtil.connect.
 * Each builder goes through create, which writes its values in argument order, so the server has
 * to read them back in that same order.
 */
package vn.brironor.vip52lahd.clientserver;

import java.io.IOException;

import vn.brironor.vip52lahd.network.Message;

public class SendData {

    public static final byte REGISTER = 1;
    public static final byte UPDATE_VERSION = 2;
    public static final byte INTRODUCE_FRIEND = 3;
    public static final byte FORGET_PASS = 4;

    /**
     * Four texts in this order, each written as a two-byte length followed by its bytes; the phone
     * may be empty.
     */
    public static Message onGetMessageRegister(String username, String password, String phone, String imei) {
        return create(REGISTER, username, password, phone, imei);
    }

    public static Message onGetMessageUpdateVersionNew(int providerID) {
        return create(UPDATE_VERSION, providerID);
    }

    public static Message onGetMessageIntroduceFriend(int providerID) {
        return create(INTRODUCE_FRIEND, providerID);
    }

    public static Message onGetMessageForgetPass(String username) {
        return create(FORGET_PASS, username);
    }

    /** A message of command whose payload holds each value: a String as UTF, an Integer as int. */
    private static Message create(byte command, Object... values) {
        Message msg = new Message(command);
        try {
            for (Object value : values) {
                if (value instanceof String)
                    msg.writer().writeUTF((String) value);
                else
                    msg.writer().writeInt((Integer) value);
            }
        } catch (IOException ex) {
            // writeUTF throws UTFDataFormatException for a text over 65535 encoded bytes; the
            // message then keeps only the values written before it.
            ex.printStackTrace();
        }
        return msg;
    }
}
