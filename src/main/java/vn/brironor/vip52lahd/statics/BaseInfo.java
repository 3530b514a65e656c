package vn.brironor.vip52lahd.statics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class BaseInfo {

    private static BaseInfo instance;

    public boolean isLogin, isPurchase, isNhacNen, isAmThanh, isNhanLoiMoiChoi, isTuDongSS;
    public final AlertInfo alertInfo = new AlertInfo();
    public Music bkgMusic;

    public static BaseInfo gI() {
        if (instance == null)
            instance = new BaseInfo();
        return instance;
    }

    /** Loops the background music while isNhacNen, stops it otherwise. */
    public void startBkgAudio() {
        if (bkgMusic == null)
            bkgMusic = Gdx.audio.newMusic(Gdx.files.internal("sound/nhacnen.wav"));
        bkgMusic.setLooping(true);
        if (isNhacNen)
            bkgMusic.play();
        else
            bkgMusic.stop();
    }

    /** The last text the server sent; cleared when a new login starts. */
    public static class AlertInfo {
        public String content = "";

        public void reset() {
            content = "";
        }
    }
}
