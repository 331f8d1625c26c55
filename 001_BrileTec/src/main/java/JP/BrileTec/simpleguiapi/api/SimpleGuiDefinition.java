/*
 * Describes a whole config screen as data: text keys for the title and fixed texts, tabs, entries
 * tied to tabs by tab id, and the save, reset and cancel callbacks. The Builder collects tabs and
 * entries in call order, and build freezes them into unmodifiable lists; SimpleGuiConfigScreen
 * reads the result and turns each Entry into a slider or button.
 */
package JP.BrileTec.simpleguiapi.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.client.KeyMapping;

public record SimpleGuiDefinition(
    String titleKey,
    List<SimpleGuiTab> tabs,
    List<Entry> entries,
    SimpleGuiCallbacks callbacks,
    String resetButtonKey,
    String keyCaptureHintKey,
    String onValueKey,
    String offValueKey,
    String pressKeyValueKey
) {
    public static Builder builder(String titleKey) {
        return new Builder(titleKey);
    }

    /**
     * Sealed so the screen's switch over entries covers every kind without a default; a new kind
     * needs a case there too.
     */
    public sealed interface Entry permits DoubleSetting, ActionSetting, KeyBindSetting {
        String tabId();

        String key();
    }

    /**
     * Shown as a slider: getter seeds its position and setter gets each snapped value, so min must
     * be below max, step above zero, and format must take one double.
     */
    public record DoubleSetting(
        String tabId,
        String key,
        DoubleSupplier getter,
        DoubleConsumer setter,
        double step,
        double min,
        double max,
        String format
    ) implements Entry {
    }

    /**
     * After action runs, the screen lays itself out again, so widgets showing state the action
     * changed are refreshed.
     */
    public record ActionSetting(String tabId, String key, String buttonKey, Runnable action) implements Entry {
    }

    /**
     * The screen compares keyMapping by identity to know which button is waiting for a key.
     */
    public record KeyBindSetting(String tabId, String key, KeyMapping keyMapping) implements Entry {
    }

    public static final class Builder {
        private final String titleKey;
        private final List<SimpleGuiTab> tabs = new ArrayList<>();
        private final List<Entry> entries = new ArrayList<>();
        private SimpleGuiCallbacks callbacks;
        private String resetButtonKey;
        private String keyCaptureHintKey;
        private String onValueKey;
        private String offValueKey;
        private String pressKeyValueKey;

        private Builder(String titleKey) {
            this.titleKey = titleKey;
        }

        public Builder addTab(SimpleGuiTab tab) {
            tabs.add(tab);
            return this;
        }

        public Builder addEntry(Entry entry) {
            entries.add(entry);
            return this;
        }

        public Builder callbacks(SimpleGuiCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder resetButtonKey(String resetButtonKey) {
            this.resetButtonKey = resetButtonKey;
            return this;
        }

        public Builder keyCaptureHintKey(String keyCaptureHintKey) {
            this.keyCaptureHintKey = keyCaptureHintKey;
            return this;
        }

        public Builder onValueKey(String onValueKey) {
            this.onValueKey = onValueKey;
            return this;
        }

        public Builder offValueKey(String offValueKey) {
            this.offValueKey = offValueKey;
            return this;
        }

        public Builder pressKeyValueKey(String pressKeyValueKey) {
            this.pressKeyValueKey = pressKeyValueKey;
            return this;
        }

        /**
         * List.copyOf makes both lists unmodifiable and rejects null tabs or entries; later
         * builder calls do not change a definition already built.
         */
        public SimpleGuiDefinition build() {
            return new SimpleGuiDefinition(titleKey, List.copyOf(tabs), List.copyOf(entries), callbacks,
                resetButtonKey, keyCaptureHintKey, onValueKey, offValueKey, pressKeyValueKey);
        }
    }
}
