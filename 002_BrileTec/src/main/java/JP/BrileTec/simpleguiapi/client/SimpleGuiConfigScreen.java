/*
 * Lays out a tabbed settings screen from a SimpleGuiDefinition. method_25426 places one button per
 * tab, then the entries of selectedTab from scroll onward as widgets from createWidget, then
 * reset, done and cancel buttons; each handler that changes selectedTab, scroll or capturing then
 * calls method_41843. While capturing holds a class_304, method_25404 gives it the pressed key
 * instead of passing the event on. Done runs the save callback, and method_25419, which the cancel
 * button calls, runs the cancel callback; both then pass parent to method_1507.
 */
package JP.BrileTec.simpleguiapi.client;

import JP.BrileTec.simpleguiapi.api.SimpleGuiDefinition;
import JP.BrileTec.simpleguiapi.api.SimpleGuiTab;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * 按定义生成的分页配置界面：页签按钮、当前页签的条目（可滚动）和底部按钮。
 */
@Environment(EnvType.CLIENT)
public class SimpleGuiConfigScreen extends class_437 {
    private static final int TAB_WIDTH = 80;
    private static final int ROW_HEIGHT = 24;
    private static final int WIDGET_WIDTH = 150;

    private final class_437 parent;
    private final SimpleGuiDefinition definition;
    private final Function<String, class_2561> labelResolver;
    private final List<Label> labels = new ArrayList<>();
    private SimpleGuiTab selectedTab;
    private int scroll;
    private class_304 capturing;

    /**
     * 创建配置界面；所有文本都经由 labelResolver 解析。
     */
    public SimpleGuiConfigScreen(class_437 parent, SimpleGuiDefinition definition, Function<String, class_2561> labelResolver) {
        super(labelResolver.apply(definition.titleKey()));
        this.parent = parent;
        this.definition = definition;
        this.labelResolver = labelResolver;
        // getFirst throws NoSuchElementException for a definition without tabs, so at least one
        // tab is required.
        this.selectedTab = definition.tabs().getFirst();
    }

    @Override
    protected void method_25426() {
        labels.clear();
        // Tabs per row from field_22789: 330 gives (330 - 8) / 80 = 4, and never fewer than 1.
        int perRow = Math.max(1, (field_22789 - 8) / TAB_WIDTH);
        int left = (field_22789 - perRow * TAB_WIDTH) / 2;
        List<SimpleGuiTab> tabs = definition.tabs();
        for (int i = 0; i < tabs.size(); i++) {
            SimpleGuiTab tab = tabs.get(i);
            class_4185 button = method_37063(class_4185.method_46430(labelResolver.apply(tab.key()), pressed -> {
                selectedTab = tab;
                scroll = 0;
                method_41843();
            }).method_46434(left + i % perRow * TAB_WIDTH + 2, 18 + i / perRow * 22, TAB_WIDTH - 4, 20).method_46431());
            button.field_22763 = tab != selectedTab;
        }

        // 页签行下方放当前页签的条目，只放底部按钮以上放得下的行数
        int top = 22 + ((tabs.size() + perRow - 1) / perRow) * 22;
        List<SimpleGuiDefinition.Entry> entries = visibleEntries();
        // Rows fitting between top and 44 above field_22790, at least 1: 240 with top 44 gives
        // (240 - 44 - 44) / 24 = 6.
        int rows = Math.max(1, (field_22790 - 44 - top) / ROW_HEIGHT);
        // Keeps scroll within 0 to entries minus rows: 10 entries and 6 rows allow 0 to 4; with
        // fewer entries than rows the outer max gives 0.
        scroll = Math.max(0, Math.min(scroll, entries.size() - rows));
        for (int i = scroll; i < Math.min(entries.size(), scroll + rows); i++) {
            int y = top + (i - scroll) * ROW_HEIGHT;
            labels.add(new Label(labelResolver.apply(entries.get(i).key()), y + 6));
            method_37063(createWidget(entries.get(i), field_22789 - WIDGET_WIDTH - 10, y));
        }

        int bottom = field_22790 - 26;
        method_37063(class_4185.method_46430(labelResolver.apply(definition.resetButtonKey()), pressed -> {
            definition.callbacks().reset().run();
            method_41843();
        }).method_46434(field_22789 / 2 - 154, bottom, 100, 20).method_46431());
        method_37063(class_4185.method_46430(labelResolver.apply("gui.done"), pressed -> {
            definition.callbacks().save().run();
            // Goes to parent directly rather than through method_25419, so the cancel callback
            // does not run after save.
            field_22787.method_1507(parent);
        }).method_46434(field_22789 / 2 - 50, bottom, 100, 20).method_46431());
        method_37063(class_4185.method_46430(labelResolver.apply("gui.cancel"), pressed -> method_25419())
            .method_46434(field_22789 / 2 + 54, bottom, 100, 20).method_46431());
    }

    private List<SimpleGuiDefinition.Entry> visibleEntries() {
        return definition.entries().stream()
            .filter(entry -> selectedTab.all() || entry.tabId().equals(selectedTab.id()))
            .toList();
    }

    private class_339 createWidget(SimpleGuiDefinition.Entry entry, int x, int y) {
        // No default is needed because Entry is sealed; a new entry kind must get a case here.
        return switch (entry) {
            case SimpleGuiDefinition.DoubleSetting setting -> new SettingSlider(x, y, setting);
            case SimpleGuiDefinition.ActionSetting action -> class_4185.method_46430(labelResolver.apply(action.buttonKey()), pressed -> {
                action.action().run();
                method_41843();
            }).method_46434(x, y, WIDGET_WIDTH, 20).method_46431();
            case SimpleGuiDefinition.KeyBindSetting keyBind -> class_4185.method_46430(
                capturing == keyBind.keyMapping()
                    ? labelResolver.apply(definition.pressKeyValueKey())
                    : keyBind.keyMapping().method_16007(),
                pressed -> {
                    capturing = keyBind.keyMapping();
                    method_41843();
                }).method_46434(x, y, WIDGET_WIDTH, 20).method_46431();
        };
    }

    /**
     * 绘制控件、标题、条目名称，以及等待按键时的提示。
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 6, 0xFFFFFF);
        for (Label label : labels) {
            graphics.method_27535(field_22793, label.text(), 10, label.y(), 0xFFFFFF);
        }
        if (capturing != null) {
            graphics.method_27534(field_22793, labelResolver.apply(definition.keyCaptureHintKey()), field_22789 / 2, field_22790 - 40, 0xFFFF55);
        }
    }

    /**
     * 等待按键时，把按下的键设为该绑定的按键；否则按原版处理（Esc 关闭）。
     */
    @Override
    public boolean method_25404(class_11908 event) {
        // While capturing, every key event is consumed below and none reaches super.method_25404.
        if (capturing == null) {
            return super.method_25404(event);
        }
        // 下一个按下的键成为该绑定的按键，并随游戏选项保存
        capturing.method_1422(class_3675.class_307.field_1668.method_1447(event.comp_4795()));
        class_304.method_1426();
        field_22787.field_1690.method_1640();
        // capturing is cleared before method_41843 so the key button no longer takes the
        // pressKeyValueKey text.
        capturing = null;
        method_41843();
        return true;
    }

    /**
     * 滚动条目列表。
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // signum makes each event move one row whatever its size; scrolling up lowers scroll, and
        // method_25426 clamps overshoot at either end.
        scroll -= (int) Math.signum(scrollY);
        method_41843();
        return true;
    }

    /**
     * 取消：执行取消回调并返回父界面。
     */
    @Override
    public void method_25419() {
        definition.callbacks().cancel().run();
        field_22787.method_1507(parent);
    }

    /**
     * 条目名称及其纵坐标。
     */
    @Environment(EnvType.CLIENT)
    private record Label(class_2561 text, int y) {
    }

    /**
     * DoubleSetting 的滑块：按步长取值，显示格式化后的数值。
     */
    @Environment(EnvType.CLIENT)
    private static final class SettingSlider extends class_357 {
        private final SimpleGuiDefinition.DoubleSetting setting;

        private SettingSlider(int x, int y, SimpleGuiDefinition.DoubleSetting setting) {
            // Starting position is the getter's value as a fraction of the range: 0.5 with min 0
            // and max 2 gives 0.25; min must differ from max.
            super(x, y, WIDGET_WIDTH, 20, class_2561.method_43470(""),
                (setting.getter().getAsDouble() - setting.min()) / (setting.max() - setting.min()));
            this.setting = setting;
            // Runs after setting is assigned, since method_25346 reads it through settingValue.
            method_25346();
        }

        // 滑块位置换算为 min 到 max 之间、按步长取整的值
        private double settingValue() {
            // Fraction to whole steps: field_22753 0.26, min 0, max 2, step 0.1 gives round(5.2) =
            // 5, so 0 + 5 * 0.1 = 0.5.
            double steps = Math.round(field_22753 * (setting.max() - setting.min()) / setting.step());
            // The clamp catches a last step past max: max 1 and step 0.4 at 1 gives round(2.5) =
            // 3, so 1.2 becomes 1.
            return Math.max(setting.min(), Math.min(setting.max(), setting.min() + steps * setting.step()));
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470(String.format(Locale.ROOT, setting.format(), settingValue())));
        }

        @Override
        protected void method_25344() {
            setting.setter().accept(settingValue());
        }
    }
}
