/*
 * A command byte plus a payload. A message built from the command alone is filled through writer
 * and sent via getData; one built from a received payload is read through reader. reader is null
 * on the first kind, and getData is empty on the second.
 */
package vn.brironor.vip52lahd.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Message {

    public final byte command;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private final DataOutputStream writer = new DataOutputStream(data);
    private DataInputStream reader;

    public Message(byte command) {
        this.command = command;
    }

    public Message(byte command, byte[] payload) {
        this(command);
        reader = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public DataOutputStream writer() {
        return writer;
    }

    public DataInputStream reader() {
        return reader;
    }

    public byte[] getData() {
        return data.toByteArray();
    }
}
