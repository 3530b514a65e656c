/*
 * Builds the login and registration screen as one stage, with the username, password and
 * repeat-password fields, the buttons and the links, and sends the login, register and
 * username-check messages. The constructor builds and lays out every actor and hides the form
 * (alpha 0); openStage then slides the logo left and fades the form in. Two flags track the mode:
 * clickButtonReg and clickButtonLogin switch between login and register by animating the buttons
 * down or up by one field height. finishTween blocks the gated buttons until that animation
 * completes. The keyboard callbacks chain username → password → repeat password and write local or
 * server validation messages into label_bug.
 */
package vn.brironor.vip52lahd.stagegame;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.io.IOException;

import vn.brironor.vip52lahd.ChildScrListener;
import vn.brironor.vip52lahd.MainGame;
import vn.brironor.vip52lahd.clientserver.SendData;
import vn.brironor.vip52lahd.manager.ResourceManager;
import vn.brironor.vip52lahd.network.Message;
import vn.brironor.vip52lahd.network.NetworkUtil;
import vn.brironor.vip52lahd.screen.MainScreen;
import vn.brironor.vip52lahd.stagegame.base.GameStage;
import vn.brironor.vip52lahd.statics.BaseInfo;
import vn.brironor.vip52lahd.statics.Res;
import vn.brironor.vip52lahd.utils.MyButton;
import vn.brironor.vip52lahd.utils.MyTextField;

public class LoginStage extends GameStage {

    /**
     * True while the form is in login mode (the start state). clickButtonReg clears it at once;
     * the fromRegisterToLogin tween's completion callback sets it again.
     */
    private boolean fromRegisterToLogin = true;
    /**
     * Set true only when the login-to-register animation completes, so register-mode behaviour (a
     * second click on Register, the password keyboard chaining on) waits for the tween to finish.
     */
    private boolean fromLoginToRegister = false;
    /**
     * Cleared when a mode switch starts and set again by the tween's COMPLETE callback; most
     * buttons and links ignore clicks while it is false.
     */
    private boolean finishTween = true;
    /**
     * Outer group holding the form group and the logo; it is also passed to the keyboard's onShow
     * calls.
     */
    private Group groupLogin = new Group();
    /**
     * Form group, created fully transparent and faded in by openStage.
     */
    private Group groupLG = new Group();
    private Image logo;
    private Sprite sp_sangtren, sp_sangduoi, sp_sanglogo;
    private Label lblversion;
    private MyTextField txtUsername, txtPassword, txtRePassword;
    private MyButton btnLogin, btnRegister, btnFB, btnPlaynow, btnPhone, btnSetting;
    private Label btnForgetPass, btnUpdate, btnInvite, label_bug;
    /**
     * Vertical step between stacked fields: field height plus 10 (53 + 10 = 63 after the
     * constructor sizes them); also the distance the buttons move between modes.
     */
    private float hEdittext;
    /**
     * Rest coordinates in login mode, computed once in the constructor and used as fixed start and
     * end points by both mode tweens, so repeated switches never drift.
     */
    float x_txtRePassword;
    float y_txtRePassword;
    float x_txtPhoneNumber;
    float y_txtPhoneNumber;
    float x_btnLogin;
    float y_btnLogin;
    float x_btnRegister;
    float y_btnRegister;
    float x_btnForgetPass;
    float y_btnForgetPass;
    float x_btnUpdate;
    float y_btnUpdate;
    float x_btnInvite;
    float y_btnInvite;

    public LoginStage(final MainScreen screen) {
        super(screen);

        groupLogin.addActor(groupLG);
        addActor(groupLogin);

        // The logo starts centred on screen; openStage later moves it to x = 50 at the same
        // height.
        logo = new Image(ResourceManager.shared().atlasMain.findRegion("logo"));
        logo.setOrigin(logo.getWidth() / 2, logo.getHeight() / 2);
        logo.setPosition(MainGame._WIDTH / 2 - logo.getWidth() / 2, MainGame._HEIGHT / 2 - logo.getHeight() / 2);

        groupLogin.addActor(logo);

        sp_sangtren = new Sprite(ResourceManager.shared().sangtren);
        // Placed at HEIGHT minus half its height, so the top half of this sprite hangs above the
        // screen edge; the bottom sprite below mirrors this at y = -height/2.
        sp_sangtren.setPosition(0, MainGame._HEIGHT - sp_sangtren.getHeight() / 2);
        sp_sangduoi = new Sprite(ResourceManager.shared().sangduoi);
        sp_sangduoi.setPosition(0, -sp_sangduoi.getHeight() / 2);
        sp_sanglogo = new Sprite(ResourceManager.shared().atlasMain.findRegion("xoaylogo"));
        // Centres the glow sprite on the logo's centre, using the logo's centred starting
        // position.
        sp_sanglogo.setPosition(logo.getX() + logo.getWidth() / 2 - sp_sanglogo.getWidth() / 2, logo.getY() + logo.getHeight() / 2 - sp_sanglogo.getHeight() / 2);
        // endless rotation of the logo glow
        Timeline.createSequence()
                .push(Tween.set(sp_sanglogo, 4).target(0))
                .beginParallel()
                .push(Tween.to(sp_sanglogo, 4, 5).target(360))
                .repeat(Tween.INFINITY, 0)
                .end()
                .start(tweenManager);

        lblversion = new Label("version 1.0.0", ResourceManager.shared().skinMain);
        lblversion.setPosition(10, 10);
        // Keeps the label's own RGB and only lowers alpha to 0.75.
        lblversion.setColor(lblversion.getColor().r, lblversion.getColor().g, lblversion.getColor().b, 0.75f);

        txtUsername = new MyTextField("", ResourceManager.shared().skinMain);
        txtUsername.setMessageText("  Tên đăng nhập");
        // Prefills the username from stored preferences only when one was saved, leaving the hint
        // text visible otherwise.
        if (screen.game.myPref.getUsername().length() > 0)
            txtUsername.setText(screen.game.myPref.getUsername());
        // Adds 15 px left and right padding to both the normal and the focused background of the
        // username field's style.
        txtUsername.getStyle().background.setLeftWidth(15);
        txtUsername.getStyle().focusedBackground.setLeftWidth(15);
        txtUsername.getStyle().background.setRightWidth(15);
        txtUsername.getStyle().focusedBackground.setRightWidth(15);

        // Clicking the field opens the on-screen keyboard chain that starts in clickUserName.
        txtUsername.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                clickUserName();
            }

        });

        // The password fields come from ResourceManager.shared() rather than being created here;
        // the configuration below applies to those instances.
        txtPassword = ResourceManager.shared().txtPassword;
        txtPassword.setPasswordCharacter('*');
        txtPassword.setPasswordMode(true);
        txtPassword.setMessageText("  Mật khẩu");
        if (screen.game.myPref.getPassword().length() > 0)
            txtPassword.setText(screen.game.myPref.getPassword());
        txtPassword.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                clickPass();
            }

        });

        txtRePassword = ResourceManager.shared().txtRePassword;
        txtRePassword.setPasswordCharacter('*');
        txtRePassword.setPasswordMode(true);
        txtRePassword.setMessageText("  Nhập lại mật khẩu");
        // Hidden in login mode; clickButtonReg shows it and clickButtonLogin hides it again.
        txtRePassword.setVisible(false);
        txtRePassword.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                clickRePass();
            }

        });

        btnLogin = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_black"), "ĐĂNG NHẬP", ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {
            @Override
            public void processClicked() {
                // Acts only when the reported user country, lowercased, is "vn" and no mode
                // animation is running. In register mode this same button works as the back button
                // (its text is changed by clickButtonReg).
                if (screen.game.ui.getUserCountry().toLowerCase().equals("vn") && finishTween)
                    clickButtonLogin();
            }
        };
        btnRegister = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_black"), "ĐĂNG KÝ", ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {
            @Override
            public void processClicked() {
                // Same country and animation gate as the login button; clickButtonReg either
                // switches to register mode or submits the registration.
                if (screen.game.ui.getUserCountry().toLowerCase().equals("vn") && finishTween)
                    clickButtonReg();
            }
        };
        btnFB = new MyButton(ResourceManager.shared().atlasMain.findRegion("facebook"), "TÀI KHOẢN FACEBOOK", ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {
            @Override
            public void processClicked() {
                if (screen.game.ui.getUserCountry().toLowerCase().equals("vn") && finishTween) {
                    // Asks for the phone permission first; the Facebook login runs only on a click
                    // made after the permission is already granted.
                    if (!screen.game.ui.checkPhonePermission()) {
                        screen.game.ui.requestPhonePermission();
                    } else {
                        screen.game.ui.loginFaceBook();
                    }

                }

            }
        };
        btnPlaynow = new MyButton(ResourceManager.shared().atlasMain.findRegion("button3"), "CHƠI THỬ", ResourceManager.shared().font, Color.WHITE, 0.8f) {
            @Override
            public void processClicked() {

            }
        };
        btnPhone = new MyButton(ResourceManager.shared().atlasMain.findRegion("cskh1")) {
            @Override
            public void processClicked() {
                // Gated by country only, not by finishTween; the call is placed only from the
                // confirm dialog's dismiss callback.
                if (screen.game.ui.getUserCountry().toLowerCase().equals("vn"))
                    screen.dialogConfirm.onShow("Gọi điện đến tổng đài chăm sóc khách hàng 0900000000?",
                            new ChildScrListener() {
                                @Override
                                public void onChildScrDismiss() {
                                    screen.game.ui.onCallPhone("0900000000");
                                }
                            });
            }
        };
        btnPhone.setPosition(10, MainGame._HEIGHT - btnPhone.getHeight() - 10);

        btnSetting = new MyButton(ResourceManager.shared().atlasMain.findRegion("setting1")) {
            @Override
            public void processClicked() {
                // The settings button has no country or animation gate.
                screen.dialogSetting.onShow();
            }
        };
        btnSetting.setPosition(btnPhone.getX() + btnPhone.getWidth(), MainGame._HEIGHT - btnSetting.getHeight() - 10);

        // A clickable Label rather than a button; the listeners below give it button behaviour.
        btnForgetPass = new Label("Quên mật khẩu?", new Label.LabelStyle(ResourceManager.shared().font, Color.CYAN));
        btnForgetPass.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Opens the forgot-password dialog with argument 0 under the usual country and
                // animation gate.
                if (screen.game.ui.getUserCountry().toLowerCase().equals("vn") && finishTween)
                    screen.dialogForgetPass.onShow(0);
            }

        });

        btnUpdate = new Label("Cập nhật version", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        btnUpdate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (screen.game.ui.getUserCountry().toLowerCase().equals("vn") && finishTween) {
                    // Shows the waiting dialog before sending the update-version request; no
                    // network check is made here, unlike the invite link.
                    screen.dialogWaiting.onShow();
                    NetworkUtil.GI().connect(SendData.onGetMessageUpdateVersionNew(MainGame.providerID));

                }
            }

        });

        btnInvite = new Label("Giới thiệu bạn chơi", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        btnInvite.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (screen.game.ui.getUserCountry().toLowerCase().equals("vn") && finishTween) {
                    // checkNetWork shows its own error dialog when offline, so nothing else is
                    // needed in that case.
                    if (checkNetWork()) {
                        screen.dialogWaiting.onShow();
                        NetworkUtil.GI().connect(SendData.onGetMessageIntroduceFriend(MainGame.providerID));
                    }

                }
            }

        });

        // Red error line for validation and server messages: 375x70, wrapped and bottom-aligned,
        // so text stays next to the username field it sits above. It is shown only in register
        // mode.
        label_bug = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.RED));
        label_bug.setSize(375, 70);
        label_bug.setAlignment(Align.bottom);
        label_bug.setWrap(true);
        label_bug.setFontScale(0.8f);
        label_bug.setVisible(false);

        // All three fields share the username field's 372x53 size, which hEdittext below depends
        // on.
        txtUsername.setSize(372, 53);
        txtPassword.setSize(txtUsername.getWidth(), txtUsername.getHeight());
        txtRePassword.setSize(txtUsername.getWidth(), txtUsername.getHeight());

        hEdittext = txtUsername.getHeight() + 10;

        // Layout is anchored on the password field: 100 px from the right edge and 20 px above
        // mid-height. The username sits one hEdittext (63) above it, and the repeat-password field
        // one step below.
        txtPassword.setPosition(MainGame._WIDTH - txtPassword.getWidth() - 100, MainGame._HEIGHT / 2 + 20);
        txtUsername.setPosition(txtPassword.getX(), txtPassword.getY() + hEdittext);
        // Error label sits 5 px above the username field's top edge.
        label_bug.setPosition(txtUsername.getX(), txtUsername.getY() + txtUsername.getHeight() + 5);

        x_txtRePassword = txtPassword.getX();
        y_txtRePassword = txtPassword.getY() - hEdittext;
        txtRePassword.setPosition(x_txtRePassword, y_txtRePassword);

        // Next slot down from the repeat-password field, continuing the same 63 px step.
        x_txtPhoneNumber = txtRePassword.getX();
        y_txtPhoneNumber = txtRePassword.getY() - hEdittext;

        x_btnLogin = txtUsername.getX() - 10;
        // Login button sits one step plus 10 px below the password field and 10 px left of the
        // fields, so a register-mode drop of one step puts it just under the repeat-password
        // field.
        y_btnLogin = txtPassword.getY() - hEdittext - 10;
        btnLogin.setPosition(x_btnLogin, y_btnLogin);

        // Register button's right edge lands 20 px past the fields' right edge, on the same row as
        // Login.
        x_btnRegister = txtPassword.getX() + txtPassword.getWidth() - btnRegister.getWidth() + 20;
        y_btnRegister = y_btnLogin;
        btnRegister.setPosition(x_btnRegister, y_btnRegister);

        btnPlaynow.setPosition(btnLogin.getX(), btnLogin.getY() - btnPlaynow.getHeight() * 1.6f - 10);
        // The Facebook button sits 30 px plus its own height below the login row; the
        // forgot-password link is centred to its width just beneath it.
        btnFB.setPosition(btnLogin.getX() + 10, btnLogin.getY() - btnFB.getHeight() - 30);

        btnForgetPass.setWidth(btnFB.getWidth());
        btnForgetPass.setAlignment(Align.center);
        x_btnForgetPass = btnLogin.getX();
        y_btnForgetPass = btnFB.getY() - btnForgetPass.getHeight() - 5;
        btnForgetPass.setPosition(x_btnForgetPass, y_btnForgetPass);

        btnUpdate.setFontScale(0.9f);
        // Update link is right-aligned to the play-now button's right edge plus 20 px and shares a
        // row with the invite link.
        x_btnUpdate = btnPlaynow.getX() + btnPlaynow.getWidth() - btnUpdate.getWidth() + 20;
        y_btnUpdate = btnFB.getY() - btnUpdate.getHeight() - 5;

        x_btnInvite = btnFB.getX() + 5;
        y_btnInvite = y_btnUpdate;

        btnInvite.setFontScale(0.9f);
        btnInvite.setPosition(x_btnInvite, y_btnInvite);
        btnUpdate.setPosition(x_btnUpdate, y_btnUpdate);

        // Form starts fully transparent so it appears only when openStage fades it in.
        groupLG.setColor(1, 1, 1, 0);

        groupLG.addActor(lblversion);
        groupLG.addActor(txtUsername);
        groupLG.addActor(txtPassword);
        groupLG.addActor(txtRePassword);
        groupLG.addActor(btnLogin);
        groupLG.addActor(btnRegister);
        groupLG.addActor(btnForgetPass);
        groupLG.addActor(label_bug);
        groupLG.addActor(btnPhone);
        groupLG.addActor(btnSetting);

        groupLG.addActor(btnFB);

        // Audio and invite preferences are copied into the BaseInfo singleton before startBkgAudio
        // is called.
        BaseInfo.gI().isNhacNen = screen.game.myPref.getNhacnen();
        BaseInfo.gI().isAmThanh = screen.game.myPref.getAmthanh();
        BaseInfo.gI().isNhanLoiMoiChoi = screen.game.myPref.getNhanloimoi();
        BaseInfo.gI().isTuDongSS = screen.game.myPref.getTuDongSS();
        BaseInfo.gI().startBkgAudio();
    }

    /**
     * Animates into register mode over 0.3 s; clickButtonReg calls it after clearing finishTween
     * and before showing the repeat-password field.
     */
    public void fromLoginToRegister() {
        float time = 0.3f;
        float deltaH = hEdittext;

        // Hides the login-only controls and shows the error line before the buttons move.
        btnForgetPass.setVisible(false);
        btnInvite.setVisible(false);
        btnUpdate.setVisible(false);
        btnFB.setVisible(false);
        btnPlaynow.setVisible(false);
        label_bug.setVisible(true);

        // First snaps each moved button to its stored login coordinates and the repeat-password
        // field's tweened value to 0. Then, in parallel, it tweens the buttons to y minus one step
        // (for example y_btnLogin - 63) and that value to 1. Snapping first makes the motion
        // correct even if an earlier tween left them elsewhere.
        Timeline.createSequence().push(Tween.set(btnLogin, 1).target(x_btnLogin, y_btnLogin))
                .push(Tween.set(btnRegister, 1).target(x_btnRegister, y_btnRegister))
                .push(Tween.set(btnUpdate, 1).target(x_btnUpdate, y_btnUpdate))
                .push(Tween.set(btnInvite, 1).target(x_btnInvite, y_btnInvite))
                .push(Tween.set(txtRePassword, 5).target(0))
                .beginParallel().push(Tween.to(btnLogin, 1, time).target(x_btnLogin, y_btnLogin - deltaH))
                .push(Tween.to(btnRegister, 1, time).target(x_btnRegister, y_btnRegister - deltaH))
                .push(Tween.to(btnUpdate, 1, time).target(x_btnUpdate, y_btnUpdate - deltaH))
                .push(Tween.to(btnInvite, 1, time).target(x_btnInvite, y_btnInvite - deltaH))
                .push(Tween.to(txtRePassword, 5, time).target(1)).end()
                .setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // Only the COMPLETE event flips the mode flag and re-enables clicks; other
                        // callback types are ignored.
                        if (type == TweenCallback.COMPLETE) {
                            fromLoginToRegister = true;
                            finishTween = true;

                        }
                    }
                }).start(tweenManager);
    }

    /**
     * Inverse of fromLoginToRegister: it snaps the buttons to their lowered positions and tweens
     * them back to the stored coordinates over 0.3 s. The repeat-password field is not tweened
     * here; clickButtonLogin hides it directly.
     */
    public void fromRegisterToLogin() {
        float time = 0.3f;
        float deltaH = hEdittext;

        btnForgetPass.setVisible(true);
        btnInvite.setVisible(true);
        btnUpdate.setVisible(true);
        btnFB.setVisible(true);
        btnPlaynow.setVisible(true);
        label_bug.setVisible(false);

        // Starting from the lowered positions makes the return animation run the full step even if
        // it starts right after a cut-short switch.
        Timeline.createSequence()
                .push(Tween.set(btnLogin, 1).target(x_btnLogin, y_btnLogin - deltaH))
                .push(Tween.set(btnRegister, 1).target(x_btnRegister, y_btnRegister - deltaH))
                .push(Tween.set(btnUpdate, 1).target(x_btnUpdate, y_btnUpdate - deltaH))
                .push(Tween.set(btnInvite, 1).target(x_btnInvite, y_btnInvite - deltaH))
                .beginParallel().push(Tween.to(btnLogin, 1, time).target(x_btnLogin, y_btnLogin))
                .push(Tween.to(btnRegister, 1, time).target(x_btnRegister, y_btnRegister))
                .push(Tween.to(btnUpdate, 1, time).target(x_btnUpdate, y_btnUpdate))
                .push(Tween.to(btnInvite, 1, time).target(x_btnInvite, y_btnInvite)).end()
                .setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        if (type == TweenCallback.COMPLETE) {
                            fromRegisterToLogin = true;
                            finishTween = true;

                        }
                    }
                }).start(tweenManager);
    }

    /**
     * Clears the login flag (doLogin sets it true), resets purchase and alert state, then sends a
     * message of type -1 carrying token, client version, provider id and device IMEI, in that
     * order.
     */
    public void doLoginFB(String token) {
        BaseInfo.gI().isLogin = false;
        BaseInfo.gI().isPurchase = false;
        BaseInfo.gI().alertInfo.reset();
        Message msg = new Message((byte) -1);
        try {
            msg.writer().writeUTF(token);
            msg.writer().writeUTF(Res.version);
            msg.writer().writeInt(MainGame.providerID);
            msg.writer().writeUTF(screen.game.ui.getImei());

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);
    }

    /**
     * Sends the name alone in a message of type -69; the reply is handled by
     * onCheckUsername(byte).
     */
    public void onCheckUsername(String name) {
        Message msg = new Message((byte) -69);
        try {
            msg.writer().writeUTF(name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);
    }

    /**
     * Marks the session as a username login, then sends username, password, client version and
     * provider id in a message of type 0.
     */
    public void doLogin(String username, String password) {
        BaseInfo.gI().isLogin = true;
        BaseInfo.gI().isPurchase = false;
        BaseInfo.gI().alertInfo.reset();
        Message msg = new Message((byte) 0);
        try {
            msg.writer().writeUTF(username);
            msg.writer().writeUTF(password);
            msg.writer().writeUTF(Res.version);
            msg.writer().writeInt(MainGame.providerID);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);

    }

    /**
     * Register flow: without the phone permission it only requests it. Otherwise it runs the
     * checks in order and stops at the first failure; each failure ends in a confirm dialog.
     */
    protected void doRegister() {
        if (!screen.game.ui.checkPhonePermission()) {
            screen.game.ui.requestPhonePermission();
        } else {
            // Read from the fields at submit time, not from the values checked by the keyboard
            // callbacks.
            String _username = txtUsername.getText();
            String _password = txtPassword.getText();
            String _laipass = txtRePassword.getText();
            String info = "";
            if (_username.equals("")) {
                info = "Nhập vào tên đăng nhập";
            } else if (_password.equals(""))
                info = "Nhập vào mật khẩu";
            else if (_laipass.equals(""))
                info = "Nhập vào nhập lại mật khẩu";
            else if (checkName(_username) == -1) {
                info = "Tên không được chứa ký tự đặc biệt!";

            } else if (checkName(_username) == -3) {
                info = "Tên phải nhiều hơn 5 và ít hơn 15 ký tự";
                screen.dialogConfirm.onShow(info);

                return;
            } else if (checkName(_password) == -3) {
                info = "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự";
                screen.dialogConfirm.onShow(info);

                return;
            } else if (!_password.equals(_laipass))
                info = "Mật khẩu không giống nhau";
            else if (_username.equals(_password)) {
                info = "Mật khẩu không được trùng tên đăng nhập!";
            } else if (checkName(_password) == -4) {
                info = "Mật khẩu quá đơn giản";
                screen.dialogConfirm.onShow(info);
                return;
            }

            else if (checkPhoneNumber("") == false) {
                info = "Số điện thoại không hợp lệ, bạn hãy nhập số điện thoại đúng để nhận được QUYỀN LỢI tối đa!";
                screen.dialogConfirm.onShow(info);
                return;
            } else if (_password.equals(_laipass)) {
                // Credentials are saved to preferences before the request is sent, so the login
                // fields are prefilled with them on return.
                screen.game.myPref.putUsername(_username);
                screen.game.myPref.putPassword(_password);
                screen.dialogWaiting.onShow();
                screen.game.ui.sendEvent("Đăng ký", "Username: " + _username);
                NetworkUtil.GI()
                        .connect(
                                SendData.onGetMessageRegister(_username, _password, "",
                                        screen.game.ui.getImei()));
                return;
            }

            // Reached only by branches that set info without returning.
            screen.dialogConfirm.onShow(info);
        }

    }

    /**
     * Validates a name or password: -3 bad length, -1 special characters,
     * -4 too simple (all same characters or an ascending digit run), 1 otherwise.
     */
    public static int checkName(String username) {
        // Length is checked before characters, so a short string with a symbol returns -3, not -1
        // (for example "a!" → -3).
        if (username.length() > 15 || username.length() < 6) {
            return -3;
        } else {
            int index = 0;
            // Accepts only ASCII letters and digits; any other character, including accented
            // letters, returns -1 (for example "ab_cd1" → -1).
            for (index = 0; index < username.length(); index++) {
                char currch = username.charAt(index);
                if (('0' <= currch && currch <= '9') || ('A' <= currch && currch <= 'Z')
                        || ('a' <= currch && currch <= 'z')) {

                } else {
                    return -1;
                }
            }
            // isTrung stays true only when every character equals the next, for example "aaaaaa",
            // which skips to the final -4.
            boolean isTrung = true;
            for (index = 0; index < username.length() - 1; index++) {
                char currch = username.charAt(index);
                char nextch = username.charAt(index + 1);
                if (currch != nextch) {
                    isTrung = false;
                    break;
                }
            }
            if (!isTrung) {
                boolean isLT = false;
                // The ascending-digit test runs only when the first character is '0' or '1'.
                // "123456" and "012345" stay isLT and return -4, while "234567" returns 1.
                if (username.charAt(0) == '0' || username.charAt(0) == '1') {
                    isLT = true;
                    for (index = 0; index < username.length() - 1; index++) {
                        char currch = username.charAt(index);
                        char nextch = username.charAt(index + 1);
                        if ('0' <= currch && currch <= '9') {

                        } else {
                            isLT = false;
                            break;
                        }
                        if ('0' <= nextch && nextch <= '9') {

                        } else {
                            isLT = false;
                            break;
                        }

                        // Each digit must be exactly one less than the next; "124567" fails at 2→4
                        // and returns 1.
                        if (Integer.parseInt(currch + "") != Integer.parseInt(nextch + "") - 1) {
                            isLT = false;
                            break;
                        }
                    }
                }
                if (!isLT)
                    return 1;
            }
        }

        // Reached for all-same-character strings and for ascending digit runs starting with 0 or
        // 1.
        return -4;

    }

    public void clickButtonLogin() {
        // In register mode this button acts as "back": it animates to login, hides the repeat
        // field and restores any saved credentials.
        if (!fromRegisterToLogin) {
            btnLogin.setText("ĐĂNG NHẬP");
            finishTween = false;
            fromRegisterToLogin();
            txtRePassword.setVisible(false);
            fromLoginToRegister = false;
            if (screen.game.myPref.getUsername().length() > 0)
                txtUsername.setText(screen.game.myPref.getUsername());
            if (screen.game.myPref.getPassword().length() > 0)
                txtPassword.setText(screen.game.myPref.getPassword());
        } else {
            // In login mode it sends only when both fields are non-empty and the network check
            // passes; otherwise the click does nothing visible beyond checkNetWork's dialog.
            if (txtUsername.getText().length() > 0 && txtPassword.getText().length() > 0
                    && checkNetWork()) {
                screen.dialogWaiting.onShow();

                doLogin(txtUsername.getText(), txtPassword.getText());
                // Credentials are stored after the request is sent, whether or not the login later
                // succeeds.
                screen.game.myPref.putUsername(txtUsername.getText());
                screen.game.myPref.putPassword(txtPassword.getText());

            }
        }
    }

    private void clickButtonReg() {
        // The first click switches to register mode: it relabels the login button, clears all
        // three fields and the error line, and starts the animation. fromRegisterToLogin is
        // cleared at once, so the login button acts as back right away.
        if (!fromLoginToRegister) {
            btnLogin.setText("QUAY LẠI");
            txtUsername.setText("");
            txtPassword.setText("");
            txtRePassword.setText("");
            finishTween = false;
            fromLoginToRegister();
            txtRePassword.setVisible(true);
            fromRegisterToLogin = false;

            label_bug.setText("");
        } else if (checkNetWork()) {
            doRegister();
        }
    }

    @Override
    public void draw() {
        getBatch().begin();
        getBatch().end();
        super.draw();
    }

    @Override
    public void openStage() {
        super.openStage();

        // The logo moves to x = 50 over 1.5 s while the form waits 1.5 s and then fades to full
        // alpha over 1 s, so the form appears after the logo has moved.
        logo.addAction(Actions.moveTo(50, MainGame._HEIGHT / 2 - logo.getHeight() / 2, 1.5f));
        groupLG.addAction(Actions.sequence(Actions.delay(1.5f), Actions.alpha(1, 1)));

        screen.game.ui.trackScreen("LoginScreen");

    }

    /**
     * Kiem tra ket noi mang
     */
    private boolean checkNetWork() {
        // Shows the no-network dialog as a side effect when offline and returns false.
        boolean connected = true;
        if (!screen.game.ui.onCheckNetwork()) {
            screen.dialogConfirm.onShow("Thiết bị chưa có kết nốt mạng, vui lòng kiểm tra lại!");
            connected = false;
        }
        return connected;
    }

    /**
     * Opens the keyboard for the username field with a "Next" key; on dismiss it validates locally
     * and then moves to the password field.
     */
    private void clickUserName() {
        screen.keyboard.onAddKeyBoard();
        screen.keyboard.onSetTextField(txtUsername, true, "  Tên đăng nhập");
        screen.keyboard.onShow("Next", false, groupLogin, new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                // A local error is shown immediately; only a name that passes locally is sent to
                // the server for checking, and the error line is cleared.
                if (getInfoUsername(txtUsername.getText()).length() != 0) {
                    label_bug.setText(getInfoUsername(txtUsername.getText()));
                } else {
                    onCheckUsername(txtUsername.getText());
                    label_bug.setText("");
                }
                // Chains to the password keyboard whether or not the name was valid.
                clickPass();

            }
        });

    }

    private void clickPass() {
        screen.keyboard.onAddKeyBoard();
        screen.keyboard.onSetTextField(txtPassword, true, "  Mật khẩu");
        // In register mode the keyboard shows "Next", and its dismiss validates the password and
        // chains to the repeat field. In login mode the key label is empty and dismiss does
        // nothing.
        if (fromLoginToRegister) {
            screen.keyboard.onShow("Next", false, groupLogin, new ChildScrListener() {

                @Override
                public void onChildScrDismiss() {
                    // Rechecks the mode on dismiss, so a switch back to login while the keyboard
                    // was open stops the chain.
                    if (fromLoginToRegister) {
                        if (getInfoPass(txtPassword.getText(), txtUsername.getText()).length() != 0) {
                            label_bug.setText(getInfoPass(txtPassword.getText(), txtUsername.getText()));
                        } else
                            label_bug.setText(getInfoPass(txtPassword.getText(), txtUsername.getText()));
                        clickRePass();
                    }

                }
            });
        } else
            screen.keyboard.onShow("", false, groupLogin, new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {

                }
            });

    }

    /**
     * Last step of the chain: on dismiss it shows a mismatch error or clears the error line.
     */
    private void clickRePass() {
        screen.keyboard.onAddKeyBoard();
        screen.keyboard.onSetTextField(txtRePassword, true, "  Mật khẩu");
        screen.keyboard.onShow("Done", false, groupLogin, new ChildScrListener() {

            @Override
            public void onChildScrDismiss() {

                if (getInfoRePass(txtPassword.getText(), txtRePassword.getText()).length() != 0) {
                    label_bug.setText(getInfoRePass(txtPassword.getText(), txtRePassword.getText()));
                } else
                    label_bug.setText("");

            }
        });
    }

    /**
     * Maps the server's username-check result code to a message in the error line: -3 for length,
     * -2 for already used, -1 for special characters. Any other code leaves the line unchanged.
     */
    public void onCheckUsername(byte type) {
        switch (type) {
            case -3:
                label_bug.setText("Tên đăng nhập có độ dài không hợp lệ");
                break;

            case -2:
                label_bug.setText("Tên đăng nhập này đã được sử dụng");
                break;

            case -1:
                label_bug.setText("Tên đăng nhập không được chứa ký tự đặc biệt!");
                break;
        }

    }

    /**
     * Local username check used by the keyboard chain; an empty result means the name passed.
     * Unlike doRegister, it ignores -4 results.
     */
    private String getInfoUsername(String _username) {
        String info = "";
        if (_username.equals("")) {
            info = "Nhập vào tên đăng nhập";
        } else if (checkName(_username) == -1) {
            info = "Tên không được chứa ký tự đặc biệt!";

        } else if (checkName(_username) == -3) {
            info = "Tên phải nhiều hơn 5 và ít hơn 15 ký tự";
        }
        return info;

    }

    /**
     * Password check for the keyboard chain, covering length, equality with the username and the
     * too-simple rule; a -1 result from checkName is not reported here.
     */
    private String getInfoPass(String _pass, String _username) {
        String info = "";
        if (checkName(_pass) == -3) {
            info = "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự";
        } else if (_pass.equals(_username)) {
            info = "Mật khẩu không được trùng tên đăng nhập!";
        } else if (checkName(_pass) == -4) {
            info = "Mật khẩu quá đơn giản";
        }
        return info;
    }

    /**
     * Returns an empty string when the two passwords match, which clickRePass treats as valid.
     */
    private String getInfoRePass(String _pass, String _repass) {
        String info = "";

        if (!_pass.equals(_repass)) {
            info = "Mật khẩu không trùng nhau!";
        }

        return info;
    }

    public static boolean checkPhoneNumber(String phonenumber) {
        return true;
    }

    private void clickButtonPlayNow() {
        screen.dialogWaiting.onShow();
        doLoginFB(screen.game.ui.getImei());

    }

}
