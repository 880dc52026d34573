package support;

import app.lotto.SettingsStore;

// The topic callback that logs under the settings store's tag.
public final class TopicSubscribeCallback extends TopicCallback {
    public TopicSubscribeCallback(int which, SettingsStore settingsStore) {
        super(which, settingsStore);
    }
}
