// Stand-in for the vendor speech module: no voice is heard or spoken. It keeps the AI assistant switch;
// the display type is "AI_ASSISTANT" while the assistant is on and "SPEECH" once it was turned off, and
// nothing is cached before either. This app has no old speech module.
package com.calverex.smart.speech.api;

public class LocalSpeechProtocolService extends AbsSpeechProtocolService {
    private volatile String displayType;

    @Override
    public void enableAIAssistant() {
        displayType = "AI_ASSISTANT";
    }

    @Override
    public void disableAIAssistant() {
        displayType = "SPEECH";
    }

    @Override
    public SpeechDisplayType currentSpeechDisplayTypeFromCache() {
        String type = displayType;
        return type == null ? null : () -> type;
    }

    @Override
    public Boolean isSupportOldSpeech() {
        return false;
    }
}
