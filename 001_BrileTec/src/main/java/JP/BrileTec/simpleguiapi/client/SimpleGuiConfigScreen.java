/*
 * Builds a tabbed settings screen from a SimpleGuiDefinition: tab buttons, the selected tab's
 * entries as sliders or buttons in a scrollable window, and reset, Done and cancel buttons. Each
 * change of tab, scroll, action result or key capture calls rebuildWidgets, which lays everything
 * out again through init from selectedTab, scroll and capturing. Done runs the save callback and
 * closing runs the cancel callback, each then returning to the parent screen; sliders push values
 * to their setters as they move.
 */
package JP.BrileTec.simpleguiapi.client;

import JP.BrileTec.simpleguiapi.api.SimpleGuiDefinition;
import JP.BrileTec.simpleguiapi.api.SimpleGuiTab;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class SimpleGuiConfigScreen extends Screen {
    private static final int TAB_WIDTH = 80;
    private static final int ROW_HEIGHT = 24;
    private static final int WIDGET_WIDTH = 150;

    private final Screen parent;
    private final SimpleGuiDefinition definition;
    private final Function<String, Component> labelResolver;
    private final List<Label> labels = new ArrayList<>();
    private SimpleGuiTab selectedTab;
    private int scroll;
    private KeyMapping capturing;

    public SimpleGuiConfigScreen(Screen parent, SimpleGuiDefinition definition, Function<String, Component> labelResolver) {
        super(labelResolver.apply(definition.titleKey()));
        this.parent = parent;
        this.definition = definition;
        this.labelResolver = labelResolver;
        // getFirst throws NoSuchElementException for a definition without tabs, so at least one
        // tab is required.
        this.selectedTab = definition.tabs().getFirst();
    }

    @Override
    protected void init() {
        // init runs again on every rebuildWidgets call, so the previous layout's labels are
        // dropped first.
        labels.clear();
        // Tabs per row: width 330 gives (330 - 8) / 80 = 4, and never fewer than 1 on a narrow
        // screen.
        int perRow = Math.max(1, (width - 8) / TAB_WIDTH);
        int left = (width - perRow * TAB_WIDTH) / 2;
        List<SimpleGuiTab> tabs = definition.tabs();
        for (int i = 0; i < tabs.size(); i++) {
            SimpleGuiTab tab = tabs.get(i);
            Button button = addRenderableWidget(Button.builder(labelResolver.apply(tab.key()), pressed -> {
                selectedTab = tab;
                scroll = 0;
                rebuildWidgets();
            }).bounds(left + i % perRow * TAB_WIDTH + 2, 18 + i / perRow * 22, TAB_WIDTH - 4, 20).build());
            button.active = tab != selectedTab;
        }

        // Entries of the selected tab below the tab rows, as many as fit above the bottom buttons
        int top = 22 + ((tabs.size() + perRow - 1) / perRow) * 22;
        List<SimpleGuiDefinition.Entry> entries = visibleEntries();
        int rows = Math.max(1, (height - 44 - top) / ROW_HEIGHT);
        // Keeps scroll within 0 to entries minus rows: 10 entries and 6 rows allow 0 to 4; with
        // fewer entries than rows the bound is negative and the outer max gives 0.
        scroll = Math.max(0, Math.min(scroll, entries.size() - rows));
        for (int i = scroll; i < Math.min(entries.size(), scroll + rows); i++) {
            int y = top + (i - scroll) * ROW_HEIGHT;
            labels.add(new Label(labelResolver.apply(entries.get(i).key()), y + 6));
            addRenderableWidget(createWidget(entries.get(i), width - WIDGET_WIDTH - 10, y));
        }

        int bottom = height - 26;
        // Reset runs before the relayout so sliders and key buttons, which read current values
        // when created, show the reset state.
        addRenderableWidget(Button.builder(labelResolver.apply(definition.resetButtonKey()), pressed -> {
            definition.callbacks().reset().run();
            rebuildWidgets();
        }).bounds(width / 2 - 154, bottom, 100, 20).build());
        addRenderableWidget(Button.builder(labelResolver.apply("gui.done"), pressed -> {
            definition.callbacks().save().run();
            // Returns straight to the parent instead of through onClose, so the cancel callback
            // does not run after a save.
            minecraft.setScreen(parent);
        }).bounds(width / 2 - 50, bottom, 100, 20).build());
        addRenderableWidget(Button.builder(labelResolver.apply("gui.cancel"), pressed -> onClose())
            .bounds(width / 2 + 54, bottom, 100, 20).build());
    }

    private List<SimpleGuiDefinition.Entry> visibleEntries() {
        // The all-tab shows every entry in definition order; otherwise only entries whose tabId
        // equals the tab's id, so an entry naming no existing tab shows only on an all-tab.
        return definition.entries().stream()
            .filter(entry -> selectedTab.all() || entry.tabId().equals(selectedTab.id()))
            .toList();
    }

    private AbstractWidget createWidget(SimpleGuiDefinition.Entry entry, int x, int y) {
        return switch (entry) {
            case SimpleGuiDefinition.DoubleSetting setting -> new SettingSlider(x, y, setting);
            case SimpleGuiDefinition.ActionSetting action -> Button.builder(labelResolver.apply(action.buttonKey()), pressed -> {
                action.action().run();
                rebuildWidgets();
            }).bounds(x, y, WIDGET_WIDTH, 20).build();
            case SimpleGuiDefinition.KeyBindSetting keyBind -> Button.builder(
                capturing == keyBind.keyMapping()
                    ? labelResolver.apply(definition.pressKeyValueKey())
                    : keyBind.keyMapping().getTranslatedKeyMessage(),
                pressed -> {
                    capturing = keyBind.keyMapping();
                    rebuildWidgets();
                }).bounds(x, y, WIDGET_WIDTH, 20).build();
        };
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 6, 0xFFFFFF);
        for (Label label : labels) {
            graphics.drawString(font, label.text(), 10, label.y(), 0xFFFFFF);
        }
        if (capturing != null) {
            graphics.drawCenteredString(font, labelResolver.apply(definition.keyCaptureHintKey()), width / 2, height - 40, 0xFFFF55);
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (capturing == null) {
            return super.keyPressed(event);
        }
        // The next key pressed becomes the mapping's key, saved with the game's options
        capturing.setKey(InputConstants.Type.KEYSYM.getOrCreate(event.key()));
        // Any key, Esc included, is assigned while capturing; resetMapping then rebuilds the
        // game's key lookup so the new key takes effect.
        KeyMapping.resetMapping();
        minecraft.options.save();
        capturing = null;
        rebuildWidgets();
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // signum makes each event move one row whatever its size; scrolling up lowers scroll, and
        // init clamps overshoot at either end.
        scroll -= (int) Math.signum(scrollY);
        rebuildWidgets();
        return true;
    }

    @Override
    public void onClose() {
        definition.callbacks().cancel().run();
        minecraft.setScreen(parent);
    }

    private record Label(Component text, int y) {
    }

    private static final class SettingSlider extends AbstractSliderButton {
        private final SimpleGuiDefinition.DoubleSetting setting;

        private SettingSlider(int x, int y, SimpleGuiDefinition.DoubleSetting setting) {
            // Starting position is the getter's value as a fraction of the range: 0.5 with min 0
            // and max 2 gives 0.25.
            super(x, y, WIDGET_WIDTH, 20, Component.literal(""),
                (setting.getter().getAsDouble() - setting.min()) / (setting.max() - setting.min()));
            this.setting = setting;
            updateMessage();
        }

        // The slider's position as a value from min to max, snapped to the step
        private double settingValue() {
            // Fraction to whole steps: value 0.26, min 0, max 2, step 0.1 gives round(5.2) = 5, so
            // 0 + 5 * 0.1 = 0.5.
            double steps = Math.round(value * (setting.max() - setting.min()) / setting.step());
            // The clamp catches a last step past max: max 1 and step 0.4 at value 1 gives
            // round(2.5) = 3, so 1.2 becomes 1.
            return Math.max(setting.min(), Math.min(setting.max(), setting.min() + steps * setting.step()));
        }

        @Override
        protected void updateMessage() {
            // Locale.ROOT keeps '.' as the decimal sign in every language; format must take one
            // double, such as %.1f.
            setMessage(Component.literal(String.format(Locale.ROOT, setting.format(), settingValue())));
        }

        @Override
        protected void applyValue() {
            setting.setter().accept(settingValue());
        }
    }
}
