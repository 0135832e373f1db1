// Stand-in for the iFlytek speech evaluation SDK: the session's callbacks, on the main thread.
package com.iflytek.cloud;

import android.os.Bundle;

public interface EvaluatorListener {
    void onBeginOfSpeech();

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);
}
