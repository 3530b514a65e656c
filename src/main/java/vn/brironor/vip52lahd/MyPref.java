/*
 * Typed access to one libGDX Preferences store holding the login name, the password and four
 * boolean settings. Every setter flushes at once, so each change is written out right away.
 * Getters fall back to empty text, to true for nhacnen, amthanh and nhanloimoi, and to false for
 * tudongss.
 */
package vn.brironor.vip52lahd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class MyPref {

    /**
     * The field initializer needs Gdx.app, so MyPref can only be built once libGDX is running, as
     * it is in MainGame.create.
     */
    private final Preferences pref = Gdx.app.getPreferences("vip52lahd");

    public String getUsername() {
        return pref.getString("username", "");
    }

    public void putUsername(String username) {
        pref.putString("username", username).flush();
    }

    public String getPassword() {
        return pref.getString("password", "");
    }

    public void putPassword(String password) {
        pref.putString("password", password).flush();
    }

    public boolean getNhacnen() {
        return pref.getBoolean("nhacnen", true);
    }

    public void putNhacnen(boolean value) {
        pref.putBoolean("nhacnen", value).flush();
    }

    public boolean getAmthanh() {
        return pref.getBoolean("amthanh", true);
    }

    public void putAmthanh(boolean value) {
        pref.putBoolean("amthanh", value).flush();
    }

    public boolean getNhanloimoi() {
        return pref.getBoolean("nhanloimoi", true);
    }

    public void putNhanloimoi(boolean value) {
        pref.putBoolean("nhanloimoi", value).flush();
    }

    public boolean getTuDongSS() {
        return pref.getBoolean("tudongss", false);
    }

    public void putTuDongSS(boolean value) {
        pref.putBoolean("tudongss", value).flush();
    }
}
