/*
 * Callback run when DialogConfirm's OK button or KeyBoard's action key closes that view.
 */
package vn.brironor.vip52lahd;

public interface ChildScrListener {
    void onChildScrDismiss();
}
