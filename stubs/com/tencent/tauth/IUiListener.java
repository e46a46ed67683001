/*
 * One callback for each way a call can end.
 */
package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (a sign-in and share service that is not served): hears how a QQ call
 * ended.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
