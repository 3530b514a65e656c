/*
 * Keeps one socket to Res.host and Res.port. connect opens it on first use with a reader thread,
 * then writes the message, and the reader posts each decoded frame to readData on the libGDX
 * thread. A failure drops the socket, so the next connect opens a new one; readData must be set
 * first, as MainScreen's constructor does.
 */
package vn.brironor.vip52lahd.network;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import vn.brironor.vip52lahd.clientserver.ReadData;
import vn.brironor.vip52lahd.statics.Res;

/** The connection to the game server; a frame is: byte command, int length, payload. */
public class NetworkUtil {

    private static NetworkUtil instance;

    public ReadData readData;
    private Socket socket;
    private DataOutputStream out;

    public static NetworkUtil GI() {
        if (instance == null)
            instance = new NetworkUtil();
        return instance;
    }

    /** Connects once, then sends msg; replies are read on their own thread and handed to the render thread. */
    public synchronized void connect(Message msg) {
        try {
            if (socket == null) {
                // The reader thread gets its own socket reference, so a later reconnect can't
                // switch the socket under it.
                final Socket s = socket = new Socket(Res.host, Res.port);
                final Application app = Gdx.app;
                out = new DataOutputStream(s.getOutputStream());
                new Thread(() -> read(s, app), "NetworkUtil").start();
            }
            byte[] data = msg.getData();
            out.writeByte(msg.command);
            // For example, FORGET_PASS for player1 goes out as byte 4, then int 9, then 0, 7 and
            // the seven letters.
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        } catch (IOException ex) {
            close(socket);
            readData.onConnectFail();
        }
    }

    private void read(Socket s, Application app) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte command = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                final Message msg = new Message(command, payload);
                app.postRunnable(() -> readData.onMessage(msg));
            }
        } catch (IOException ex) {
            // Only the reader of the current socket reports. If connect's error path already
            // dropped that socket, close returns false and no second alert follows.
            if (close(s))
                app.postRunnable(() -> readData.onConnectFail());
        }
    }

    private synchronized boolean close(Socket s) {
        try {
            if (s != null)
                s.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // A stale socket is closed, but it must not clear a newer one.
        if (s != socket)
            return false;
        socket = null;
        return true;
    }
}
