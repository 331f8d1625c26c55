/*
 * Holds a config screen's description as plain data: text keys for the title and fixed texts, the
 * tab list, entries tied to tabs by tab id, and the callbacks. Builder fields start out null or
 * empty and each setter returns the builder for chaining; build copies the collected lists, and
 * SimpleGuiConfigScreen later turns each entry into a widget.
 */
package JP.BrileTec.simpleguiapi.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;

/**
 * 配置界面的定义：标题、页签、条目、回调和各文本键。
 */
@Environment(EnvType.CLIENT)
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
    /**
     * 以标题文本键开始构建定义。
     */
    public static Builder builder(String titleKey) {
        return new Builder(titleKey);
    }

    /**
     * 属于某个页签的配置条目。
     */
    @Environment(EnvType.CLIENT)
    public sealed interface Entry permits DoubleSetting, ActionSetting, KeyBindSetting {
        /**
         * 所属页签 id。
         */
        String tabId();

        /**
         * 条目的文本键。
         */
        String key();
    }

    /**
     * 数值滑块条目。
     */
    @Environment(EnvType.CLIENT)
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
     * 点击后执行动作的按钮条目。
     */
    @Environment(EnvType.CLIENT)
    public record ActionSetting(String tabId, String key, String buttonKey, Runnable action) implements Entry {
    }

    /**
     * 按键绑定条目。
     */
    @Environment(EnvType.CLIENT)
    public record KeyBindSetting(String tabId, String key, class_304 keyMapping) implements Entry {
    }

    /**
     * 定义的构建器。
     */
    @Environment(EnvType.CLIENT)
    public static final class Builder {
        private final String titleKey;
        private final List<SimpleGuiTab> tabs = new ArrayList<>();
        private final List<Entry> entries = new ArrayList<>();
        /**
         * Stays null unless callbacks is called; the screen runs save, reset and cancel from it,
         * so all three must be set.
         */
        private SimpleGuiCallbacks callbacks;
        private String resetButtonKey;
        private String keyCaptureHintKey;
        private String onValueKey;
        private String offValueKey;
        private String pressKeyValueKey;

        private Builder(String titleKey) {
            this.titleKey = titleKey;
        }

        /**
         * 添加页签。
         */
        public Builder addTab(SimpleGuiTab tab) {
            // Tabs keep the order added, which is their button order; the first one added is
            // selected when the screen opens.
            tabs.add(tab);
            return this;
        }

        /**
         * 添加条目。
         */
        public Builder addEntry(Entry entry) {
            // Entries keep the order added, which is their row order. A DoubleSetting needs min
            // below max and step above zero for the slider math, and a format taking one double.
            entries.add(entry);
            return this;
        }

        /**
         * 设置回调。
         */
        public Builder callbacks(SimpleGuiCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * 设置“全部重置”按钮的文本键。
         */
        public Builder resetButtonKey(String resetButtonKey) {
            this.resetButtonKey = resetButtonKey;
            return this;
        }

        /**
         * 设置等待按键时的提示文本键。
         */
        public Builder keyCaptureHintKey(String keyCaptureHintKey) {
            // The screen draws this text in yellow only while capturing is set.
            this.keyCaptureHintKey = keyCaptureHintKey;
            return this;
        }

        /**
         * 设置“开”的文本键。
         */
        public Builder onValueKey(String onValueKey) {
            this.onValueKey = onValueKey;
            return this;
        }

        /**
         * 设置“关”的文本键。
         */
        public Builder offValueKey(String offValueKey) {
            this.offValueKey = offValueKey;
            return this;
        }

        /**
         * 设置“请按键”的文本键。
         */
        public Builder pressKeyValueKey(String pressKeyValueKey) {
            // Replaces the key name on the button of the mapping currently held in capturing.
            this.pressKeyValueKey = pressKeyValueKey;
            return this;
        }

        /**
         * 生成定义。
         */
        public SimpleGuiDefinition build() {
            // List.copyOf makes both lists unmodifiable and rejects null tabs or entries; later
            // builder calls do not change a definition already built.
            return new SimpleGuiDefinition(titleKey, List.copyOf(tabs), List.copyOf(entries), callbacks,
                resetButtonKey, keyCaptureHintKey, onValueKey, offValueKey, pressKeyValueKey);
        }
    }
}
