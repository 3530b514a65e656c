/*
 * Drives the whole login UI headless. Each test runs its UI steps on the render thread through
 * onGdx, taps actors with synthetic touch events, types through the on-screen keyboard, and acts
 * as the server on a local socket. GL is a mock whose answers let textures and fonts load without
 * a GPU, preferences are seeded before start, and private LoginStage fields are read by
 * reflection. receive and utf check the frames the game sends, and reply answers in the same byte,
 * length, payload layout that NetworkUtil uses.
 */
package vn.brironor.vip52lahd;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.IntBuffer;
import java.util.concurrent.*;

import org.junit.*;

import vn.brironor.vip52lahd.clientserver.SendData;
import vn.brironor.vip52lahd.screen.MainScreen;
import vn.brironor.vip52lahd.stagegame.LoginStage;
import vn.brironor.vip52lahd.statics.*;
import vn.brironor.vip52lahd.utils.MyTextField;

/** MainGame headless, saved player1/secret1 and music off (below user.home: target/), a server socket of its own. */
public class LoginStageTest {

    /**
     * The waiting dialog's text; finding it means a request is in flight.
     */
    private static final String WAIT = "Đang xử lý, vui lòng chờ...";
    private final PlatformUI ui = mock(PlatformUI.class);
    private final Music music = mock(Music.class);
    private MainGame game;
    private HeadlessApplication app;
    private ServerSocket server;
    private Socket client;

    @Before
    public void startGame() throws Exception {
        when(ui.getUserCountry()).thenReturn("VN");
        when(ui.checkPhonePermission()).thenReturn(true);
        when(ui.onCheckNetwork()).thenReturn(true);
        when(ui.getImei()).thenReturn("imei-1");
        // Port 0 takes any free port, and Res.port points the game at it.
        server = new ServerSocket(0);
        Res.port = server.getLocalPort();
        // Set before start, so startBkgAudio uses the mock and loads no file.
        BaseInfo.gI().bkgMusic = music;
        // stubOnly keeps no record of the many GL calls.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, withSettings().stubOnly().defaultAnswer(invocation -> {
            // Any IntBuffer argument gets 1 in its first slot, so values returned through buffers
            // read as 1.
            for (Object argument : invocation.getArguments())
                if (argument instanceof IntBuffer)
                    ((IntBuffer) argument).put(0, 1);
            Class<?> type = invocation.getMethod().getReturnType();
            // Other calls give 1 for int, empty text for String, and Mockito's defaults otherwise.
            return type == int.class ? 1 : type == String.class ? "" : RETURNS_DEFAULTS.answer(invocation);
        }));
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // nanoTime gives each test a new directory, so none sees another's saved values.
        config.preferencesDirectory = "prefs/" + System.nanoTime();
        // Written before the game starts, so startup already reads them.
        new HeadlessPreferences("vip52lahd", config.preferencesDirectory).putString("username", "player1")
                .putString("password", "secret1").putBoolean("nhacnen", false).flush();
        game = new MainGame(ui);
        app = new HeadlessApplication(game, config);
        // settle lets the opening slides run to the end before any test step.
        settle();
    }

    @After
    public void stopGame() throws IOException {
        // Stops the render loop before closing the sockets the game may still be using.
        app.exit();
        if (client != null)
            client.close();
        server.close();
    }

    @Test
    public void startShowsTheLoginScreenWithWhatWasSaved() throws Exception {
        onGdx(() -> {
            assertEquals(50, field("logo").getX(), 0.01);
            assertEquals(1, text("txtUsername").getParent().getColor().a, 0.01);
            assertEquals("player1 secret1", credentials());
            assertNotNull(find("version 1.0.0"));
        });
        // Music was saved off, so startup stops it and never plays it.
        verify(music).stop();
        verify(music, never()).play();
    }

    @Test
    public void registerSlidesToRegisteringAndBackRestoresTheSavedCredentials() throws Exception {
        // Taken before the slide, which moves btnLogin down by 63.
        float loginY = field("btnLogin").getY();
        onGdx(() -> {
            tap("ĐĂNG KÝ");
            tap("QUAY LẠI"); // ignored while the slide is under way
            // Registering starts with both fields empty.
            assertEquals(" ", credentials());
            assertTrue(text("txtRePassword").isVisible());
        });
        settle();
        assertEquals(loginY - 63, field("btnLogin").getY(), 0.01);
        onGdx(() -> tap("QUAY LẠI"));
        settle();
        onGdx(() -> {
            assertEquals(loginY, field("btnLogin").getY(), 0.01);
            assertFalse(text("txtRePassword").isVisible());
            // Going back restores the saved pair.
            assertEquals("player1 secret1", credentials());
            assertNotNull(find("ĐĂNG NHẬP"));
        });
    }

    @Test
    public void onlySettingsWorksOutsideVietnam() throws Exception {
        // Outside VN, the other buttons are tapped yet open nothing: no register form, no waiting
        // text and no dialog with HỦY.
        when(ui.getUserCountry()).thenReturn("US");
        onGdx(() -> {
            for (String button : new String[] {"ĐĂNG NHẬP", "ĐĂNG KÝ", "TÀI KHOẢN FACEBOOK", "Quên mật khẩu?"})
                tap(button);
            tap(field("btnPhone"));
            assertFalse(text("txtRePassword").isVisible());
            assertNull(find(WAIT));
            assertNull(find("HỦY"));
            tap(field("btnSetting"));
            // Settings opens and shows music off, as saved.
            assertNotNull(find("Nhạc nền: TẮT"));
        });
        verify(ui, never()).loginFaceBook();
    }

    @Test
    public void loginSendsAndSavesTheCredentialsAndShowsTheReply() throws Exception {
        // Offline, login shows an alert; an empty password sends nothing either.
        when(ui.onCheckNetwork()).thenReturn(false);
        onGdx(() -> {
            fill("offline1", "secret1");
            tap("ĐĂNG NHẬP");
            assertNotNull(find("Thiết bị chưa có kết nốt mạng, vui lòng kiểm tra lại!"));
            fill("empty1", "");
            tap("ĐĂNG NHẬP");
            assertNull(find(WAIT));
        });
        when(ui.onCheckNetwork()).thenReturn(true);
        onGdx(() -> {
            fill("player2", "secret2");
            tap("ĐĂNG NHẬP");
            assertNotNull(find(WAIT));
        });
        // Login is command 0: name, password and version as texts, then providerID as an int.
        DataInputStream msg = receive(0);
        // utf reads exactly three texts, leaving the int next in the stream.
        assertEquals("player2 secret2 1.0.0 ", utf(msg, 3));
        assertEquals(MainGame.providerID, msg.readInt());
        reply(0, "Chào mừng player2!");
        awaitShown("Chào mừng player2!");
        onGdx(() -> assertNull(find(WAIT)));
        // The sent pair replaces the saved one.
        assertEquals("player2 secret2", game.myPref.getUsername() + " " + game.myPref.getPassword());
    }

    @Test
    public void registerSendsTheAccountAndShowsTheReply() throws Exception {
        toRegister();
        onGdx(() -> {
            fill("newuser1", "pass1234", "pass1234");
            tap("ĐĂNG KÝ");
        });
        // REGISTER carries the name, the password, an empty phone and the device id.
        assertEquals("newuser1 pass1234  imei-1 ", utf(receive(SendData.REGISTER), 4));
        reply(SendData.REGISTER, "Đăng ký thành công!");
        awaitShown("Đăng ký thành công!");
        assertEquals("newuser1", game.myPref.getUsername());
    }

    @Test
    public void facebookLoginSendsTheTokenAndImei() throws Exception {
        onGdx(() -> {
            tap("TÀI KHOẢN FACEBOOK");
            screen().loginStage.doLoginFB("token-1"); // as DesktopUI hands the token on
        });
        verify(ui).loginFaceBook();
        // Facebook login is command -1: token and version, then providerID, then the device id.
        DataInputStream msg = receive(-1);
        assertEquals("token-1 1.0.0 ", utf(msg, 2));
        assertEquals(MainGame.providerID, msg.readInt());
        assertEquals("imei-1 ", utf(msg, 1));
        reply(-1, "Đăng nhập Facebook thành công!");
        awaitShown("Đăng nhập Facebook thành công!");
    }

    @Test
    public void aFailedConnectionClosesTheWaitingDialogAndSaysSo() throws Exception {
        // With the server closed, new Socket fails inside connect.
        server.close();
        onGdx(() -> tap("ĐĂNG NHẬP"));
        awaitShown("Không kết nối được máy chủ, vui lòng thử lại sau!");
        onGdx(() -> assertNull(find(WAIT)));
    }

    @Test
    public void hotlineCallsOnlyWhenConfirmed() throws Exception {
        onGdx(() -> {
            tap(field("btnPhone"));
            // Cancel comes first, so onCallPhone runs just once, after OK.
            tap("HỦY");
            tap(field("btnPhone"));
            assertNotNull(find("Gọi điện đến tổng đài chăm sóc khách hàng 0900000000?"));
            tap("ĐỒNG Ý");
            assertNull(find("ĐỒNG Ý"));
        });
        verify(ui).onCallPhone("0900000000");
    }

    @Test
    public void registerShowsWhatIsWrongWithTheInput() throws Exception {
        toRegister();
        // Each row breaks one rule: name, password, retype, then the alert expected.
        String[][] cases = {
            {"", "pass1234", "pass1234", "Nhập vào tên đăng nhập"},
            {"newuser1", "", "pass1234", "Nhập vào mật khẩu"},
            {"newuser1", "pass1234", "", "Nhập vào nhập lại mật khẩu"},
            {"new_user", "pass1234", "pass1234", "Tên không được chứa ký tự đặc biệt!"},
            {"newus", "pass1234", "pass1234", "Tên phải nhiều hơn 5 và ít hơn 15 ký tự"},
            {"newuser1", "pass", "pass", "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự"},
            {"newuser1", "pass1234", "pass4321", "Mật khẩu không giống nhau"},
            {"newuser1", "newuser1", "newuser1", "Mật khẩu không được trùng tên đăng nhập!"},
            {"newuser1", "1234567", "1234567", "Mật khẩu quá đơn giản"},
            {"newuser1", "aaaaaa", "aaaaaa", "Mật khẩu quá đơn giản"},
        };
        for (String[] c : cases) {
            onGdx(() -> {
                fill(c[0], c[1], c[2]);
                tap("ĐĂNG KÝ");
                assertNotNull(c[3], find(c[3]));
                // OK closes each alert so the next tap reaches the form.
                tap("ĐỒNG Ý");
            });
        }
    }

    @Test
    public void settingsToggleAndSaveAtOnce() throws Exception {
        onGdx(() -> {
            tap(field("btnSetting"));
            // Starting from music off and the rest at their defaults, each tap flips one setting.
            for (String toggle : new String[] {"Nhạc nền: TẮT", "Âm thanh: BẬT", "Nhận lời mời chơi: BẬT", "Tự động sẵn sàng: TẮT"})
                tap(toggle);
            assertNotNull(find("Âm thanh: TẮT"));
            BaseInfo info = BaseInfo.gI();
            assertTrue(info.isNhacNen && !info.isAmThanh && !info.isNhanLoiMoiChoi && info.isTuDongSS);
            MyPref pref = game.myPref;
            assertTrue(pref.getNhacnen() && !pref.getAmthanh() && !pref.getNhanloimoi() && pref.getTuDongSS());
            tap("ĐÓNG");
            assertNull(find("ĐÓNG"));
        });
        // Turning music on plays it.
        verify(music).play();
    }

    @Test
    public void forgotPasswordSendsTheUserName() throws Exception {
        onGdx(() -> {
            tap("Quên mật khẩu?");
            tap("GỬI");
            assertNotNull(find("Nhập vào tên đăng nhập"));
            tap("ĐỒNG Ý");
            // The dialog's field is private, so it is found among the dialog's children.
            for (Actor actor : screen().dialogForgetPass.getChildren())
                if (actor instanceof MyTextField)
                    ((MyTextField) actor).setText("player1");
            tap("GỬI");
        });
        assertEquals("player1 ", utf(receive(SendData.FORGET_PASS), 1));
        reply(SendData.FORGET_PASS, "Mật khẩu đã được gửi");
        awaitShown("Mật khẩu đã được gửi");
    }

    @Test
    public void loginByTheKeyboardAlone() throws Exception {
        onGdx(() -> {
            // Both fields are emptied, and everything is typed by tapping keys.
            fill("", "");
            tap(field("txtUsername"));
            press("player3");
            press("Next");
            press("secret3");
            // The key with an empty label ends typing and hides the keyboard.
            tap(find(screen().keyboard, ""));
            assertNull(screen().keyboard.getStage());
            tap("ĐĂNG NHẬP");
        });
        // Next after the name sent a -69 check, which is read off before the login frame.
        receive(-69);
        assertEquals("player3 secret3 ", utf(receive(0), 2));
    }

    @Test
    public void nextAndDoneCheckTheFieldsWhileRegisteringAndTheServerTheUserName() throws Exception {
        toRegister();
        onGdx(() -> {
            tap(field("txtUsername"));
            press("ab");
            press("Next");
            // ab is two letters, too short, so Next stops at an alert.
            assertNotNull(find("Tên phải nhiều hơn 5 và ít hơn 15 ký tự"));
            tap(field("txtUsername"));
            press("cdefg");
            // The name is now abcdefg, seven letters, which passes the length rule and goes to the
            // server as -69.
            press("Next");
        });
        assertEquals("abcdefg ", utf(receive(-69), 1));
        // A hand-made -69 reply: length 1 and the single byte -2.
        client.getOutputStream().write(new byte[] {-69, 0, 0, 0, 1, -2}); // the name is taken
        awaitShown("Tên đăng nhập này đã được sử dụng");
        onGdx(() -> {
            press("123456");
            press("Next");
            assertNotNull(find("Mật khẩu quá đơn giản"));
            Actor groupLogin = field("groupLogin");
            // The group stays lifted while a field is bound; Done puts it back at 0.
            assertTrue(groupLogin.getY() > 0);
            press("1234567");
            press("Done");
            assertNotNull(find("Mật khẩu không trùng nhau!"));
            assertEquals(0, groupLogin.getY(), 0);
            tap(field("txtRePassword"));
            // Xóa, then Done, on the retype field leaves label_bug empty.
            press("Xóa");
            press("Done");
            assertEquals("", ((Label) field("label_bug")).getText().toString());
        });
    }

    private MainScreen screen() {
        return (MainScreen) game.getScreen();
    }

    /** Runs body on the render thread; what it throws fails the test. */
    private void onGdx(Runnable body) throws Exception {
        // get rethrows a failure as ExecutionException, and the 20-second limit turns a stuck
        // render thread into a failure.
        FutureTask<Void> task = new FutureTask<>(body, null);
        app.postRunnable(task);
        task.get(20, TimeUnit.SECONDS);
    }

    private void settle() throws Exception {
        // Three frames of delta 1, each rendered on the render thread.
        for (int i = 0; i < 3; i++)
            onGdx(() -> screen().render(1));
    }

    private void toRegister() throws Exception {
        onGdx(() -> tap("ĐĂNG KÝ"));
        settle();
    }

    private Actor field(String name) {
        try {
            // getDeclaredField reaches LoginStage's private fields; a wrong name fails as
            // AssertionError.
            Field field = LoginStage.class.getDeclaredField(name);
            field.setAccessible(true);
            return (Actor) field.get(screen().loginStage);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    private String credentials() {
        return text("txtUsername").getText() + " " + text("txtPassword").getText();
    }

    private MyTextField text(String name) {
        return (MyTextField) field(name);
    }

    private void fill(String... texts) {
        String[] names = {"txtUsername", "txtPassword", "txtRePassword"};
        for (int i = 0; i < texts.length; i++)
            text(names[i]).setText(texts[i]);
    }

    private static Label find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            // Hidden actors and their children are skipped, so a hidden dialog's labels aren't
            // found; the first match in depth-first order wins.
            Label label = !actor.isVisible() ? null : actor instanceof Label ? (Label) actor
                    : actor instanceof Group ? find((Group) actor, text) : null;
            if (label != null && label.textEquals(text))
                return label;
        }
        return null;
    }

    private Label find(String text) {
        return find(screen().loginStage.getRoot(), text);
    }

    private static void tap(Actor actor) {
        // The touch lands at the actor's centre, in stage coordinates.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // touchDown then touchUp on the same actor count as one click for a ClickListener.
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
    }

    private void tap(String text) {
        tap(find(text));
    }

    /** The keyboard's key labelled keys, or else each letter of keys. */
    private void press(String keys) {
        // press("Next") taps the Next key; press("ab") finds no key labelled ab, so it taps a,
        // then b.
        for (String key : find(screen().keyboard, keys) != null ? new String[] {keys} : keys.split(""))
            tap(find(screen().keyboard, key));
    }

    private void awaitShown(String text) throws Exception {
        boolean[] shown = new boolean[1];
        // Up to 100 checks 50 ms apart, about five seconds, each run on the render thread.
        for (int i = 0; i < 100 && !shown[0]; i++) {
            Thread.sleep(50);
            onGdx(() -> shown[0] = find(text) != null);
        }
        assertTrue("not shown: " + text, shown[0]);
    }

    private DataInputStream receive(int command) throws IOException {
        // The game's connection is accepted on first use and reused after that; the 5-second
        // timeouts fail a missing frame instead of hanging.
        if (client == null) {
            server.setSoTimeout(5000);
            client = server.accept();
            client.setSoTimeout(5000);
        }
        DataInputStream in = new DataInputStream(client.getInputStream());
        // Checks the command byte and returns only the payload.
        assertEquals(command, in.readByte());
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return new DataInputStream(new ByteArrayInputStream(payload));
    }

    private static String utf(DataInputStream msg, int count) throws IOException {
        String texts = "";
        // Each text is followed by one space: a and b give "a b ".
        for (int i = 0; i < count; i++)
            texts += msg.readUTF() + " ";
        return texts;
    }

    private void reply(int command, String text) throws IOException {
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        out.writeByte(command);
        // The byte count plus writeUTF's two-byte prefix; this equals writeUTF's length here, as
        // these texts hold no NUL or characters outside the BMP.
        out.writeInt(text.getBytes("UTF-8").length + 2);
        out.writeUTF(text);
    }
}
