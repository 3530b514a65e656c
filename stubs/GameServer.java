/*
 * Stand-in for the game server, not the real one: java stubs/GameServer.java [port] (default 5252).
 * Accounts are kept in memory; each request is printed. A frame is: byte command, int length, payload.
 */
import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves each TCP client on its own thread. A reply frame echoes the request's command byte, and
 * it is built in memory first so its length can be written ahead of it. Accounts registered on one
 * connection reach logins on other connections through the shared concurrent map. Any IOException,
 * such as end of stream, ends that client.
 */
public class GameServer {

    static final Map<String, String> accounts = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        try (ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 5252)) {
            System.out.println("Listening on " + server.getLocalPort());
            while (true) {
                Socket client = server.accept();
                new Thread(() -> serve(client)).start();
            }
        }
    }

    static void serve(Socket client) {
        try (client) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                byte command = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                DataInputStream p = new DataInputStream(new ByteArrayInputStream(payload));
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                DataOutputStream r = new DataOutputStream(reply);
                String user = command == 2 || command == 3 ? "-" : p.readUTF();
                switch (command) {
                    case 0: // login: user, pass, version, provider
                        r.writeUTF(p.readUTF().equals(accounts.get(user)) ? "Chào mừng " + user + "!" : "Sai tên đăng nhập hoặc mật khẩu!");
                        break;
                    case -1: // Facebook login: token, version, provider, imei
                        user += ", " + p.readUTF() + ", " + p.readInt() + ", " + p.readUTF();
                        r.writeUTF("Đăng nhập Facebook thành công!");
                        break;
                    case -69: // user-name check
                        r.writeByte(user.length() < 6 || user.length() > 15 ? -3
                                : !user.matches("[A-Za-z0-9]+") ? -1 : accounts.containsKey(user) ? -2 : 1);
                        break;
                    case 1: // register: user, pass, phone, imei
                        r.writeUTF(accounts.putIfAbsent(user, p.readUTF()) == null ? "Đăng ký thành công!" : "Tên đăng nhập này đã được sử dụng");
                        break;
                    case 4: // forgot password: user
                        r.writeUTF(accounts.containsKey(user) ? "Mật khẩu đã được gửi cho " + user : "Tên đăng nhập không tồn tại");
                        break;
                    default: // 2 update version, 3 introduce a friend: provider
                        r.writeUTF("Đã nhận yêu cầu " + command + " của nhà cung cấp " + p.readInt());
                }
                System.out.println("request " + command + " from " + user);
                out.writeByte(command);
                out.writeInt(reply.size());
                reply.writeTo(out);
                out.flush();
            }
        } catch (IOException ex) {
            System.out.println("connection closed");
        }
    }
}
