// Stand-in for the Pgyer update service: the check always finds that no newer version exists.
package com.pgyersdk.update;

import android.util.Log;

public class PgyUpdateManager {

    public static class Builder {

        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean canRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean delete) {
            return this;
        }

        public void register() {
            Log.i("PgyUpdateManager", "no newer version");
        }
    }
}
