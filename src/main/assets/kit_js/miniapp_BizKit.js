// BizKit: the app's business services. Each API name maps to "NativeModule.method";
// "({})" marks a method that takes a params object, sent empty when the caller gives none.
(window.__nativeRegisterKits = window.__nativeRegisterKits || {}).BizKit = {
  version: '1.0.0',
  apis: {
    createAIAssistant: 'TUNIAIAssistantManager.createAIAssistant',
    enableAIAssistant: 'TUNIAIAssistantManager.enableAIAssistant',
    disableAIAssistant: 'TUNIAIAssistantManager.disableAIAssistant',
    sendAIAssistant: 'TUNIAIAssistantManager.sendAIAssistant({})',
    getAIAssistantHistory: 'TUNIAIAssistantManager.getAIAssistantHistory({})',
    getSingleAIAssistant: 'TUNIAIAssistantManager.getSingleAIAssistant({})',
    insertAIAssistantInfo: 'TUNIAIAssistantManager.insertAIAssistantInfo({})',
    updateAIAssistantInfo: 'TUNIAIAssistantManager.updateAIAssistantInfo({})',
    deleteAIAssistant: 'TUNIAIAssistantManager.deleteAIAssistant({})',
    getSpeechDisplayType: 'TUNIAIAssistantManager.getSpeechDisplayType',
    extApiCanIUse: 'TUNIOpenExtApiManager.extApiCanIUse({})',
    extApiInvoke: 'TUNIOpenExtApiManager.extApiInvoke({})'
  }
};
