// Stand-in for the outside ad SDK (package com.bfy.adlibrary), not the real one; written from the app's calls.
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void onClose();
}
