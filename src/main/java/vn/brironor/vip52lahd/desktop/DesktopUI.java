/*
 * Most hooks print to standard output or give fixed answers. The country comes from the JVM
 * locale, the device id from the host name, and the network state from the local interfaces.
 * loginFaceBook takes its token from the fb.token system property and passes it to the login stage
 * on the render thread.
 */
package vn.brironor.vip52lahd.desktop;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

import vn.brironor.vip52lahd.MainGame;
import vn.brironor.vip52lahd.PlatformUI;
import vn.brironor.vip52lahd.screen.MainScreen;

/** Stand-in for the phone's platform calls: Facebook sign-in, calls, IMEI, permissions and analytics. */
public class DesktopUI implements PlatformUI {

    @Override
    public String getUserCountry() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public boolean checkPhonePermission() {
        return true;
    }

    @Override
    public void requestPhonePermission() {
        System.out.println("No permission to ask for");
    }

    @Override
    public void loginFaceBook() {
        final String token = System.getProperty("fb.token");
        if (token == null) {
            System.out.println("Facebook sign-in is unavailable: set -Dfb.token");
            return;
        }
        // postRunnable moves the call onto the render thread; the casts hold while the current
        // screen is the MainScreen that MainGame.create sets.
        Gdx.app.postRunnable(() -> ((MainScreen) ((MainGame) Gdx.app.getApplicationListener()).getScreen()).loginStage.doLoginFB(token));
    }

    @Override
    public void onCallPhone(String phoneNumber) {
        System.out.println("Call " + phoneNumber);
    }

    @Override
    public String getImei() {
        try {
            // If the host name can't be resolved, the id is the fixed text desktop.
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException ex) {
            return "desktop";
        }
    }

    @Override
    public void sendEvent(String category, String action) {
        System.out.println("Event: " + category + ": " + action);
    }

    @Override
    public void trackScreen(String screenName) {
        System.out.println("Screen: " + screenName);
    }

    @Override
    public boolean onCheckNetwork() {
        try {
            // True as soon as one interface is up and not loopback; an error while listing the
            // interfaces is printed and gives false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
                if (ni.isUp() && !ni.isLoopback())
                    return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
