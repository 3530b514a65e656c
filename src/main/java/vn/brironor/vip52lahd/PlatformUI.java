/*
 * Platform hooks the game calls for the country, phone permission and calls, loginFaceBook, the
 * device id, analytics events and network status.
 */
package vn.brironor.vip52lahd;

public interface PlatformUI {
    String getUserCountry();

    boolean checkPhonePermission();

    void requestPhonePermission();

    void loginFaceBook();

    void onCallPhone(String phoneNumber);

    String getImei();

    void sendEvent(String category, String action);

    void trackScreen(String screenName);

    boolean onCheckNetwork();
}
