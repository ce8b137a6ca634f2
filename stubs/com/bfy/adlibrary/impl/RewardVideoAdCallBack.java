// Stand-in for the outside ad SDK (package com.bfy.adlibrary), not the real one; written from the app's calls.
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean show);

    void onCloseRewardVideo(boolean watched);

    void onGetReward(boolean verify, int amount, String name, int errorCode, String errorMsg);

    void onErrorRewardVideo(boolean show, String message, int code, boolean timeout);
}
