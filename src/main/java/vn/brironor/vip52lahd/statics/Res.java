package vn.brironor.vip52lahd.statics;

public class Res {
    public static final String version = "1.0.0";
    /** The game server, set by -Dserver.host and -Dserver.port. */
    public static String host = System.getProperty("server.host", "localhost");
    public static int port = Integer.getInteger("server.port", 5252);
}
