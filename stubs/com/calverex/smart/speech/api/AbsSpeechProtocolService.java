// Stand-in for the vendor speech module's service: the AI assistant switch and the speech display type.
package com.calverex.smart.speech.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSpeechProtocolService extends MicroService {

    public interface SpeechDisplayType {
        String getType();
    }

    public abstract void enableAIAssistant();

    public abstract void disableAIAssistant();

    public abstract SpeechDisplayType currentSpeechDisplayTypeFromCache();

    public abstract Boolean isSupportOldSpeech();
}
