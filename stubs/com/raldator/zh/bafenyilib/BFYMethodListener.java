// Stand-in for the maker's app SDK (package com.raldator.zh.bafenyilib), not the real one; written from the app's calls.
package com.raldator.zh.bafenyilib;

import com.raldator.zh.bafenyilib.util.Enum;

public class BFYMethodListener {

    public interface ITenseCityCallback {
        void onShowResult(boolean show, boolean tencent, String message, String data);
    }

    public interface GetUpdateResult {
        void onResult(Enum.ShowUpdateType type);
    }
}
