/*
 * Builds the Mod Menu settings screen for the sound mixer. It copies the global
 * BetterSoundMixerConfig into an editable draft. It reads entity types and sound events from the
 * game registries and files each one under a tab by its bucket. It then describes every slider,
 * key binding and reset button for SimpleGuiConfigScreen. Sliders and reset buttons change only
 * the draft; the save callback copies the draft back, saves the config and pushes volumes again
 * for each sound source. Mob entries and the draft are rebuilt for every new screen, but sound
 * event entries are collected once and kept in a static cache.
 */
package JP.BrileTec.client;

import JP.BrileTec.config.BetterSoundMixerConfig;
import JP.BrileTec.simpleguiapi.api.SimpleGuiCallbacks;
import JP.BrileTec.simpleguiapi.api.SimpleGuiDefinition;
import JP.BrileTec.simpleguiapi.api.SimpleGuiTab;
import JP.BrileTec.simpleguiapi.client.SimpleGuiConfigScreen;
import JP.BrileTec.sound.NeutralMobRegistry;
import JP.BrileTec.sound.SoundCategoryBucket;
import JP.BrileTec.sound.SoundEventCategoryResolver;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Mod Menu entry point. Each screen it hands out gets its own draft and reads the current config
 * at the moment it is created.
 */
@Environment(EnvType.CLIENT)
public class BetterSoundMixerModMenu implements ModMenuApi {
    /**
     * Marks a label key as plain text. resolveLabel strips this prefix and shows the rest
     * untranslated, so the same key field can carry either a translation key or ready text.
     */
    private static final String LITERAL_KEY_PREFIX = "literal:";
    /**
     * Tab ids. tabIdForBucket and tabIdForSource return only these strings, and
     * clearDetailedSourceOverridesForTab matches against them with equals, so renaming one must
     * keep every use in step.
     */
    private static final String KEY_TAB = "keys";
    private static final String MONSTER_TAB = "monster";
    private static final String FRIENDLY_TAB = "friendly_mob";
    private static final String NEUTRAL_TAB = "neutral_mob";
    private static final String OTHER_MOB_TAB = "other_mob";
    private static final String PLAYER_TAB = "player";
    private static final String BGM_TAB = "bgm";
    private static final String RECORD_TAB = "record";
    private static final String AMBIENT_TAB = "ambient";
    private static final String OTHER_SOUND_TAB = "other_sound";

    /**
     * Filled on the first call to collectSoundEventEntries and never cleared here. Later screens
     * therefore reuse the same unmodifiable list, including the display names that were used for
     * sorting on that first call.
     */
    private static List<SoundEventEntry> cachedSoundEventEntries;

    /**
     * 返回 Mod Menu 使用的配置界面工厂。
     *
     * @return 当前方法执行后的结果值
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The method reference acts as the factory, so every request from Mod Menu builds a new
        // draft and a new definition.
        return BetterSoundMixerModMenu::createConfigScreen;
    }

    /**
     * 创建配置界面，并同时承载按键绑定设置页。
     *
     * @param parent 父级界面
     * @return 当前方法执行后的结果值
     */
    public static class_437 createConfigScreen(class_437 parent) {
        // resolveLabel is passed as the label resolver, so both "literal:" keys and normal
        // translation keys become text.
        return new SimpleGuiConfigScreen(
            parent,
            createDefinition(),
            BetterSoundMixerModMenu::resolveLabel
        );
    }

    /**
     * 基于当前配置构建 SimpleGuiAPI 的配置定义。
     *
     * @return 配置定义对象
     */
    private static SimpleGuiDefinition createDefinition() {
        // Sliders and reset actions read and write this copy only. The global config changes only
        // when the save callback runs, so leaving the screen without saving keeps the old values.
        EditableConfig draft = EditableConfig.fromConfig();
        // One list serves both the per-mob sliders and the per-tab reset actions. A reset
        // therefore clears exactly the entity ids that have sliders on that tab.
        List<MobEntry> mobs = collectMobEntries();
        List<SoundEventEntry> soundEvents = collectSoundEventEntries();
        // On save, the draft is applied first, then written to disk, and refreshLiveVolumes runs
        // last so it sees the values just applied. The reset callback only touches the draft, and
        // the third callback does nothing.
        SimpleGuiCallbacks callbacks = SimpleGuiCallbacks.of(
            () -> {
                draft.applyToConfig();
                BetterSoundMixerConfig.save();
                refreshLiveVolumes();
            },
            draft::resetToDefaults,
            () -> {
            }
        );

        // Tabs appear in the order they are added, starting with the "all" tab. Entries go in this
        // order: the key binding, one category slider per tab, the reset actions, and then the
        // per-item sliders added in the loops below.
        SimpleGuiDefinition.Builder builder = SimpleGuiDefinition.builder("screen.bettersoundmixer.settings")
            .addTab(SimpleGuiTab.allTab("all", "tab.bettersoundmixer.all"))
            .addTab(SimpleGuiTab.of(KEY_TAB, "category.bettersoundmixer.keys"))
            .addTab(SimpleGuiTab.of(MONSTER_TAB, "category.bettersoundmixer.monster_tab"))
            .addTab(SimpleGuiTab.of(FRIENDLY_TAB, "category.bettersoundmixer.friendly_tab"))
            .addTab(SimpleGuiTab.of(NEUTRAL_TAB, "category.bettersoundmixer.neutral_tab"))
            .addTab(SimpleGuiTab.of(OTHER_MOB_TAB, "category.bettersoundmixer.other_mob_tab"))
            .addTab(SimpleGuiTab.of(PLAYER_TAB, "category.bettersoundmixer.player_tab"))
            .addTab(SimpleGuiTab.of(BGM_TAB, "category.bettersoundmixer.bgm_tab"))
            .addTab(SimpleGuiTab.of(RECORD_TAB, "category.bettersoundmixer.record_tab"))
            .addTab(SimpleGuiTab.of(AMBIENT_TAB, "category.bettersoundmixer.ambient_tab"))
            .addTab(SimpleGuiTab.of(OTHER_SOUND_TAB, "category.bettersoundmixer.other_sound_tab"))
            .addEntry(new SimpleGuiDefinition.KeyBindSetting(
                KEY_TAB,
                "key.bettersoundmixer.open_config",
                BetterSoundMixerKeyBindings.OPEN_CONFIG
            ))
            // 先注册各个大类滑块，再注册每个页签自己的“恢复默认”动作。
            .addEntry(newPercentSetting(
                MONSTER_TAB,
                SoundCategoryBucket.MONSTER.translationKey(),
                () -> draft.monsterCategoryPercent,
                value -> draft.monsterCategoryPercent = value
            ))
            .addEntry(newPercentSetting(
                FRIENDLY_TAB,
                SoundCategoryBucket.FRIENDLY.translationKey(),
                () -> draft.friendlyCategoryPercent,
                value -> draft.friendlyCategoryPercent = value
            ))
            .addEntry(newPercentSetting(
                NEUTRAL_TAB,
                SoundCategoryBucket.NEUTRAL.translationKey(),
                () -> draft.neutralCategoryPercent,
                value -> draft.neutralCategoryPercent = value
            ))
            .addEntry(newPercentSetting(
                OTHER_MOB_TAB,
                SoundCategoryBucket.MOB_OTHER.translationKey(),
                () -> draft.mobOtherCategoryPercent,
                value -> draft.mobOtherCategoryPercent = value
            ))
            .addEntry(newPercentSetting(
                PLAYER_TAB,
                SoundCategoryBucket.PLAYER.translationKey(),
                () -> draft.playerCategoryPercent,
                value -> draft.playerCategoryPercent = value
            ))
            .addEntry(newPercentSetting(
                BGM_TAB,
                SoundCategoryBucket.BGM.translationKey(),
                () -> draft.bgmCategoryPercent,
                value -> draft.bgmCategoryPercent = value
            ))
            .addEntry(newPercentSetting(
                RECORD_TAB,
                SoundCategoryBucket.RECORD.translationKey(),
                () -> draft.recordSoundPercent,
                value -> draft.recordSoundPercent = value
            ))
            .addEntry(newPercentSetting(
                AMBIENT_TAB,
                SoundCategoryBucket.AMBIENT.translationKey(),
                () -> draft.ambientSoundPercent,
                value -> draft.ambientSoundPercent = value
            ))
            .addEntry(newPercentSetting(
                OTHER_SOUND_TAB,
                SoundCategoryBucket.SOUND_OTHER.translationKey(),
                () -> draft.soundOtherPercent,
                value -> draft.soundOtherPercent = value
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                MONSTER_TAB,
                "option.bettersoundmixer.mobs.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearMobOverridesByBucket(mobs, SoundCategoryBucket.MONSTER)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                FRIENDLY_TAB,
                "option.bettersoundmixer.mobs.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearMobOverridesByBucket(mobs, SoundCategoryBucket.FRIENDLY)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                NEUTRAL_TAB,
                "option.bettersoundmixer.mobs.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearMobOverridesByBucket(mobs, SoundCategoryBucket.NEUTRAL)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                OTHER_MOB_TAB,
                "option.bettersoundmixer.mobs.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearMobOverridesByBucket(mobs, SoundCategoryBucket.MOB_OTHER)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                PLAYER_TAB,
                "option.bettersoundmixer.categories_detail.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearDetailedSourceOverridesForTab(PLAYER_TAB)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                BGM_TAB,
                "option.bettersoundmixer.categories_detail.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearDetailedSourceOverridesForTab(BGM_TAB)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                RECORD_TAB,
                "option.bettersoundmixer.categories_detail.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearDetailedSourceOverridesForTab(RECORD_TAB)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                AMBIENT_TAB,
                "option.bettersoundmixer.categories_detail.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearDetailedSourceOverridesForTab(AMBIENT_TAB)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                OTHER_SOUND_TAB,
                "option.bettersoundmixer.categories_detail.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearDetailedSourceOverridesForTab(OTHER_SOUND_TAB)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                PLAYER_TAB,
                "option.bettersoundmixer.sound_events.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearSoundEventOverridesByBucket(soundEvents, SoundCategoryBucket.PLAYER)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                BGM_TAB,
                "option.bettersoundmixer.sound_events.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearSoundEventOverridesByBucket(soundEvents, SoundCategoryBucket.BGM)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                RECORD_TAB,
                "option.bettersoundmixer.sound_events.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearSoundEventOverridesByBucket(soundEvents, SoundCategoryBucket.RECORD)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                AMBIENT_TAB,
                "option.bettersoundmixer.sound_events.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearSoundEventOverridesByBucket(soundEvents, SoundCategoryBucket.AMBIENT)
            ))
            .addEntry(new SimpleGuiDefinition.ActionSetting(
                OTHER_SOUND_TAB,
                "option.bettersoundmixer.sound_events.reset",
                "config.bettersoundmixer.value.reset",
                () -> draft.clearSoundEventOverridesByBucket(soundEvents, SoundCategoryBucket.SOUND_OTHER)
            ))
            .callbacks(callbacks)
            .resetButtonKey("button.bettersoundmixer.reset")
            .keyCaptureHintKey("hint.bettersoundmixer.key_capture")
            .onValueKey("value.bettersoundmixer.on")
            .offValueKey("value.bettersoundmixer.off")
            .pressKeyValueKey("value.bettersoundmixer.press_key");

        // 生物滑块按桶归入对应页签。
        for (MobEntry mob : mobs) {
            // Each lambda captures its own mob, so the getter returns that mob's override from the
            // draft, or DEFAULT_PERCENT when it has none. The tab comes from the bucket that
            // classifyMob gave it.
            builder.addEntry(newPercentSetting(
                tabIdForBucket(mob.bucket()),
                mob.translationKey(),
                () -> draft.getMobPercent(mob.entityId()),
                value -> draft.setMobPercent(mob.entityId(), value)
            ));
        }

        // 细分声类别按声源映射到对应页签。
        for (class_3419 source : class_3419.values()) {
            // Every sound source value gets a slider. Any source that tabIdForSource does not
            // match lands on the other_sound tab.
            builder.addEntry(newPercentSetting(
                tabIdForSource(source),
                sourceTranslationKey(source),
                () -> draft.getDetailedSourcePercent(source),
                value -> draft.setDetailedSourcePercent(source, value)
            ));
        }

        // 音效滑块只归入非生物页签；具体落到哪个页签由共享分类器决定。
        for (SoundEventEntry soundEvent : soundEvents) {
            // collectSoundEventEntries keeps only the PLAYER, BGM, RECORD, AMBIENT and SOUND_OTHER
            // buckets, so these sliders never land on a mob tab.
            builder.addEntry(newPercentSetting(
                tabIdForBucket(soundEvent.bucket()),
                soundEvent.translationKey(),
                () -> draft.getSoundEventPercent(soundEvent.soundEventId()),
                value -> draft.setSoundEventPercent(soundEvent.soundEventId(), value)
            ));
        }

        // Nothing from the registries is read again after this point; the definition holds lambdas
        // that work on the draft.
        return builder.build();
    }

    /**
     * 创建一个百分比滑块项，并把默认值、范围和格式统一收口。
     *
     * @param tabId 页签 id
     * @param translationKey 文本键名
     * @param getter 获取当前值的函数
     * @param setter 写入当前值的函数
     * @return 当前方法执行后的结果值
     */
    private static SimpleGuiDefinition.DoubleSetting newPercentSetting(
        String tabId,
        String translationKey,
        DoubleSupplier getter,
        DoubleConsumer setter
    ) {
        // The setter clamps before it stores, so any value the GUI hands back stays between
        // MIN_PERCENT and MAX_PERCENT. The format string shows no decimals, so 75.4 is displayed
        // as "75%".
        return new SimpleGuiDefinition.DoubleSetting(
            tabId,
            translationKey,
            getter,
            value -> setter.accept(BetterSoundMixerConfig.clampPercent(value)),
            1.0D,
            BetterSoundMixerConfig.MIN_PERCENT,
            BetterSoundMixerConfig.MAX_PERCENT,
            "%.0f%%"
        );
    }

    /**
     * 汇总当前运行环境中的全部生物物种。
     *
     * @return 当前方法执行后的结果值
     */
    private static List<MobEntry> collectMobEntries() {
        List<MobEntry> entries = new ArrayList<>();
        // Walks every registered entity type. Types whose registry id comes back null are skipped
        // and get no slider.
        for (class_1299<?> type : class_7923.field_41177) {
            class_2960 entityId = class_7923.field_41177.method_10221(type);
            if (entityId == null) {
                continue;
            }

            // The display name is resolved in the language active at this moment and is used only
            // for sorting; the label shown in the GUI comes from translationKey.
            String translationKey = type.method_5882();
            String displayName = class_2561.method_43471(translationKey).getString();
            SoundCategoryBucket bucket = classifyMob(entityId, type);
            entries.add(new MobEntry(entityId.toString(), translationKey, displayName, bucket));
        }

        // Sorted by display name ignoring case, and names that compare equal fall back to the id
        // string. For example, two entries both shown as "Zombie" are ordered by their ids, so the
        // list order is the same on every build.
        entries.sort(
            Comparator.comparing(MobEntry::displayName, String.CASE_INSENSITIVE_ORDER)
                .thenComparing(MobEntry::entityId)
        );
        return entries;
    }

    /**
     * 汇总当前游戏中已注册的可调声音事件。
     *
     * @return 当前方法执行后的结果值
     */
    private static List<SoundEventEntry> collectSoundEventEntries() {
        // Returns the cached list, so the registry is walked only on the first call in a session.
        if (cachedSoundEventEntries != null) {
            return cachedSoundEventEntries;
        }

        List<SoundEventEntry> entries = new ArrayList<>();
        // 只枚举 BGM / 玩家 / 唱片 / 环境 / 其他声这五个音效桶。
        for (class_3414 soundEvent : class_7923.field_41172) {
            class_2960 soundEventId = class_7923.field_41172.method_10221(soundEvent);
            if (soundEventId == null) {
                continue;
            }

            // Classification comes from the shared resolver and uses only the id (see
            // classifySoundEvent).
            SoundCategoryBucket bucket = classifySoundEvent(soundEventId);
            // Mob buckets are dropped because mob sounds are adjusted through the per-mob sliders
            // instead.
            if (bucket != SoundCategoryBucket.PLAYER
                && bucket != SoundCategoryBucket.BGM
                && bucket != SoundCategoryBucket.RECORD
                && bucket != SoundCategoryBucket.AMBIENT
                && bucket != SoundCategoryBucket.SOUND_OTHER) {
                continue;
            }

            // Yields either a subtitle translation key or a "literal:" label; resolving it here
            // gives the name used for sorting.
            String translationKey = resolveSoundEventTranslationKey(soundEventId);
            String displayName = resolveLabel(translationKey).getString();
            entries.add(new SoundEventEntry(soundEventId.toString(), translationKey, displayName, bucket));
        }

        entries.sort(
            Comparator.comparing(SoundEventEntry::displayName, String.CASE_INSENSITIVE_ORDER)
                .thenComparing(SoundEventEntry::soundEventId)
        );
        // List.copyOf stores an unmodifiable copy, so callers cannot change the shared cache.
        cachedSoundEventEntries = List.copyOf(entries);
        return cachedSoundEventEntries;
    }

    /**
     * 计算某个生物物种在音量设置界面里的大类归属。
     *
     * @param entityId 实体注册表 id
     * @param type 实体类型
     * @return 当前方法执行后的结果值
     */
    private static SoundCategoryBucket classifyMob(class_2960 entityId, class_1299<?> type) {
        // The neutral registry is checked first, so a listed entity is NEUTRAL whatever its spawn
        // category is.
        if (NeutralMobRegistry.isNeutral(entityId)) {
            return SoundCategoryBucket.NEUTRAL;
        }

        class_1311 category = type.method_5891();
        // Only this one category constant maps to MONSTER.
        if (category == class_1311.field_6302) {
            return SoundCategoryBucket.MONSTER;
        }
        // Any other category for which method_6136 returns true becomes FRIENDLY, except
        // field_17715. Everything left, including field_17715, falls through to MOB_OTHER.
        if (category != class_1311.field_17715 && category.method_6136()) {
            return SoundCategoryBucket.FRIENDLY;
        }
        return SoundCategoryBucket.MOB_OTHER;
    }

    /**
     * 计算某个音效事件在音量界面里的大类归属。
     *
     * 这里复用运行时的统一分类器。
     *
     * @param soundEventId 音效事件注册表 id
     * @return 当前方法执行后的结果值
     */
    private static SoundCategoryBucket classifySoundEvent(class_2960 soundEventId) {
        // Only the id is supplied; the second argument is passed as null.
        return SoundEventCategoryResolver.resolveNonMobBucket(soundEventId, null);
    }

    /**
     * 解析某个声音事件在界面上使用的文本键。
     *
     * @param soundEventId 音效事件注册表 id
     * @return 当前方法执行后的结果值
     */
    private static String resolveSoundEventTranslationKey(class_2960 soundEventId) {
        // Ids in the "minecraft" namespace always get a humanized plain label and never a subtitle
        // key.
        if ("minecraft".equals(soundEventId.method_12836())) {
            return LITERAL_KEY_PREFIX + humanizeSoundEventId(soundEventId);
        }

        // For other namespaces, the subtitle key is built from the path alone. For example,
        // "mymod:foo.bar" gives "subtitles.foo.bar", which is used only if a translation exists
        // for it.
        String subtitleKey = "subtitles." + soundEventId.method_12832();
        if (hasTranslation(subtitleKey)) {
            return subtitleKey;
        }

        // For namespaces other than minecraft, humanizeSoundEventId returns the full id, so the
        // fallback label is the plain "namespace:path" text.
        return LITERAL_KEY_PREFIX + humanizeSoundEventId(soundEventId);
    }

    /**
     * 创建显示文本，支持翻译键和含有 {@code literal:} 前缀的字面文本。
     *
     * @param key 用于查找翻译文本的语言键
     * @return 当前方法执行后的结果值
     */
    private static class_2561 resolveLabel(String key) {
        // Example: "literal:Rain" becomes the plain text "Rain". Any key without the prefix is
        // handed over as a translation key.
        if (key != null && key.startsWith(LITERAL_KEY_PREFIX)) {
            return class_2561.method_43470(key.substring(LITERAL_KEY_PREFIX.length()));
        }
        return class_2561.method_43471(key);
    }

    /**
     * 检查语言文件中是否存在指定翻译键。
     *
     * @param key 用于查找翻译文本的语言键
     * @return 当前方法执行后的结果值
     */
    private static boolean hasTranslation(String key) {
        // A key counts as missing when its translation comes back unchanged. A translation whose
        // text equals its own key would also count as missing.
        String translated = class_2561.method_43471(key).getString();
        return !translated.equals(key);
    }

    /**
     * 把 {@code minecraft:} 命名空间的音效 id 转成更适合菜单显示的文本。
     *
     * @param soundEventId 音效事件注册表 id
     * @return 当前方法执行后的结果值
     */
    private static String humanizeSoundEventId(class_2960 soundEventId) {
        // Returns an empty string for a null id, so a caller using it as a label shows nothing.
        if (soundEventId == null) {
            return "";
        }
        // Only minecraft ids are rewritten; any other namespace returns the id as it is.
        if (!"minecraft".equals(soundEventId.method_12836())) {
            return soundEventId.toString();
        }

        // The path is lowercased first, so the capitalizing step below controls all the uppercase
        // letters in the result.
        String path = soundEventId.method_12832().toLowerCase(Locale.ROOT);
        // Fixed names are checked before splitting. startsWith means any path that begins with
        // "weather.rain" also becomes "Rain".
        if (path.startsWith("weather.rain")) {
            return "Rain";
        }
        if (path.startsWith("entity.lightning_bolt.thunder")) {
            return "Thunder";
        }
        if (path.equals("ambient.cave")) {
            return "Cave Ambience";
        }

        // Slashes are treated like dots so both kinds of separator split the path into words.
        String normalized = path.replace('/', '.');
        List<String> parts = new ArrayList<>();
        // Empty segments from doubled or trailing dots are dropped.
        for (String part : normalized.split("\\.")) {
            if (part != null && !part.isBlank()) {
                parts.add(part);
            }
        }
        // Falls back to the raw id when no segment is left, for example for a path made only of
        // dots.
        if (parts.isEmpty()) {
            return soundEventId.toString();
        }

        // 去掉 ambient / weather 前缀，以及较长路径上的 entity 前缀。
        if ("ambient".equals(parts.getFirst()) || "weather".equals(parts.getFirst())) {
            // Example: "ambient.basalt_deltas.loop" becomes [basalt_deltas, loop].
            parts.removeFirst();
        } else if ("entity".equals(parts.getFirst()) && parts.size() > 2) {
            // "entity" is dropped only when at least two segments follow it, so "entity.foo" keeps
            // both words and becomes "Entity Foo".
            parts.removeFirst();
        }

        // A trailing "loop" is renamed, so [basalt_deltas, loop] becomes [basalt_deltas,
        // ambience].
        if (!parts.isEmpty() && "loop".equals(parts.getLast())) {
            parts.set(parts.size() - 1, "ambience");
        }

        // Underscores become spaces after joining, so the example gives "basalt deltas ambience".
        String joined = String.join(" ", parts).replace('_', ' ').trim();
        if (joined.isEmpty()) {
            return soundEventId.toString();
        }

        // 在字母和数字的交界处插入空格。
        joined = joined.replaceAll("([a-zA-Z])(\\d)", "$1 $2");
        // The second pass splits digit-then-letter runs. Example: "step2" becomes "step 2" in the
        // pass above, and "3d" becomes "3 d" here.
        joined = joined.replaceAll("(\\d)([a-zA-Z])", "$1 $2");

        // Splitting on runs of whitespace collapses repeated spaces that the replacements may have
        // left.
        String[] words = joined.split("\\s+");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            // Words of one character are uppercased whole. Longer words get only their first
            // letter raised, and the rest is already lowercase, so the example ends as "Basalt
            // Deltas Ambience".
            if (word.length() == 1) {
                builder.append(word.toUpperCase(Locale.ROOT));
            } else {
                builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        // An empty result falls back to the raw id, so the label is never blank.
        return builder.isEmpty() ? soundEventId.toString() : builder.toString();
    }

    /**
     * 把内部大类桶一一映射到 UI 页签。
     *
     * @param bucket 统一后的声音大类桶
     * @return 当前方法执行后的结果值
     */
    private static String tabIdForBucket(SoundCategoryBucket bucket) {
        // A switch expression over the enum must cover every constant, so adding a bucket without
        // a case here will not compile.
        return switch (bucket) {
            case MONSTER -> MONSTER_TAB;
            case FRIENDLY -> FRIENDLY_TAB;
            case NEUTRAL -> NEUTRAL_TAB;
            case MOB_OTHER -> OTHER_MOB_TAB;
            case PLAYER -> PLAYER_TAB;
            case BGM -> BGM_TAB;
            case RECORD -> RECORD_TAB;
            case AMBIENT -> AMBIENT_TAB;
            case SOUND_OTHER -> OTHER_SOUND_TAB;
        };
    }

    /**
     * 把 MC 声音源映射到它对应的细分页签。
     *
     * @param source MC 声音源枚举
     * @return 当前方法执行后的结果值
     */
    private static String tabIdForSource(class_3419 source) {
        // Sources are compared by identity. Record, BGM and two sources each for ambient and
        // player get their own tabs, and every other source goes to other_sound.
        if (source == class_3419.field_15247) {
            return RECORD_TAB;
        }
        if (source == class_3419.field_15256 || source == class_3419.field_15252) {
            return AMBIENT_TAB;
        }
        if (source == class_3419.field_15253) {
            return BGM_TAB;
        }
        if (source == class_3419.field_15248 || source == class_3419.field_15245) {
            return PLAYER_TAB;
        }
        return OTHER_SOUND_TAB;
    }

    /**
     * 返回 MC 声音源的显示文本键名。
     *
     * @param source MC 声音源枚举
     * @return 当前方法执行后的结果值
     */
    private static String sourceTranslationKey(class_3419 source) {
        // The source's method_14840 string is appended to a fixed prefix, so its slider label and
        // translation key follow directly from that name.
        return "option.bettersoundmixer.category.detail." + source.method_14840();
    }

    /**
     * 重新把保存后的数值推送给引擎中已开始播放的声音。
     */
    private static void refreshLiveVolumes() {
        // Returns without doing anything if no client instance is available.
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        // Calls method_76569 once for every sound source, passing that source.
        for (class_3419 source : class_3419.values()) {
            client.method_1483().method_76569(source);
        }
    }

    /**
     * 描述 {@code MobEntry} 相关逻辑。
     *
     * @param entityId 实体注册表 id
     * @param translationKey 语言文件 key
     * @param displayName 界面显示名称
     * @param bucket 对应的声音分类桶
     */
    @Environment(EnvType.CLIENT)
    private record MobEntry(String entityId, String translationKey, String displayName, SoundCategoryBucket bucket) {
    }

    /**
     * 描述 {@code SoundEventEntry} 相关逻辑。
     *
     * @param soundEventId 音效事件注册表 id
     * @param translationKey 语言文件 key
     * @param displayName 界面显示名称
     * @param bucket 对应的声音分类桶
     */
    @Environment(EnvType.CLIENT)
    private record SoundEventEntry(
        String soundEventId,
        String translationKey,
        String displayName,
        SoundCategoryBucket bucket
    ) {
    }

    /**
     * Mutable draft of every setting. The percent fields are plain copies, and the three maps are
     * copied into new LinkedHashMaps, so editing or clearing them leaves the global maps as they
     * were until applyToConfig runs.
     */
    @Environment(EnvType.CLIENT)
    private static final class EditableConfig {
        /**
         * Package-private so the slider lambdas in createDefinition can read and assign these
         * fields directly.
         */
        double monsterCategoryPercent;
        double friendlyCategoryPercent;
        double neutralCategoryPercent;
        double mobOtherCategoryPercent;
        double playerCategoryPercent;
        double bgmCategoryPercent;
        double recordSoundPercent;
        double ambientSoundPercent;
        double soundOtherPercent;
        /**
         * The maps hold only values that differ from the default, keyed by normalized keys; a
         * missing key means DEFAULT_PERCENT.
         */
        Map<String, Double> mobVolumeOverrides;
        Map<String, Double> detailedSourcePercents;
        Map<String, Double> soundEventPercents;

        /**
         * 从当前已加载配置生成可编辑副本。
         *
         * @return 可编辑对象
         */
        static EditableConfig fromConfig() {
            EditableConfig editable = new EditableConfig();
            editable.monsterCategoryPercent = BetterSoundMixerConfig.monsterCategoryPercent;
            editable.friendlyCategoryPercent = BetterSoundMixerConfig.friendlyCategoryPercent;
            editable.neutralCategoryPercent = BetterSoundMixerConfig.neutralCategoryPercent;
            editable.mobOtherCategoryPercent = BetterSoundMixerConfig.mobOtherCategoryPercent;
            editable.playerCategoryPercent = BetterSoundMixerConfig.playerCategoryPercent;
            editable.bgmCategoryPercent = BetterSoundMixerConfig.bgmCategoryPercent;
            editable.recordSoundPercent = BetterSoundMixerConfig.recordSoundPercent;
            editable.ambientSoundPercent = BetterSoundMixerConfig.ambientSoundPercent;
            editable.soundOtherPercent = BetterSoundMixerConfig.soundOtherPercent;
            // LinkedHashMap keeps the config's insertion order in the copy.
            editable.mobVolumeOverrides = new LinkedHashMap<>(BetterSoundMixerConfig.mobVolumeOverrides);
            editable.detailedSourcePercents = new LinkedHashMap<>(BetterSoundMixerConfig.detailedSourcePercents);
            editable.soundEventPercents = new LinkedHashMap<>(BetterSoundMixerConfig.soundEventPercents);
            return editable;
        }

        /**
         * 把当前可编辑副本写回到全局配置对象。
         */
        void applyToConfig() {
            // Values are clamped again here because fromConfig copied them without clamping. The
            // maps are passed through the config's sanitize methods before they replace the global
            // maps.
            BetterSoundMixerConfig.monsterCategoryPercent = BetterSoundMixerConfig.clampPercent(monsterCategoryPercent);
            BetterSoundMixerConfig.friendlyCategoryPercent = BetterSoundMixerConfig.clampPercent(friendlyCategoryPercent);
            BetterSoundMixerConfig.neutralCategoryPercent = BetterSoundMixerConfig.clampPercent(neutralCategoryPercent);
            BetterSoundMixerConfig.mobOtherCategoryPercent = BetterSoundMixerConfig.clampPercent(mobOtherCategoryPercent);
            BetterSoundMixerConfig.playerCategoryPercent = BetterSoundMixerConfig.clampPercent(playerCategoryPercent);
            BetterSoundMixerConfig.bgmCategoryPercent = BetterSoundMixerConfig.clampPercent(bgmCategoryPercent);
            BetterSoundMixerConfig.recordSoundPercent = BetterSoundMixerConfig.clampPercent(recordSoundPercent);
            BetterSoundMixerConfig.ambientSoundPercent = BetterSoundMixerConfig.clampPercent(ambientSoundPercent);
            BetterSoundMixerConfig.soundOtherPercent = BetterSoundMixerConfig.clampPercent(soundOtherPercent);
            BetterSoundMixerConfig.mobVolumeOverrides = BetterSoundMixerConfig.sanitizeMobOverrides(mobVolumeOverrides);
            BetterSoundMixerConfig.detailedSourcePercents = BetterSoundMixerConfig.sanitizeDetailedSourceOverrides(
                detailedSourcePercents
            );
            BetterSoundMixerConfig.soundEventPercents = BetterSoundMixerConfig.sanitizeSoundEventOverrides(soundEventPercents);
        }

        /**
         * 把可编辑副本恢复到内建默认值。
         */
        void resetToDefaults() {
            // Resets the draft only; the global config stays as it was until the save callback
            // applies the draft.
            monsterCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
            friendlyCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
            neutralCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
            mobOtherCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
            playerCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
            bgmCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
            recordSoundPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
            ambientSoundPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
            soundOtherPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
            // These maps are the draft's own copies, so clearing them in place leaves the global
            // maps untouched.
            mobVolumeOverrides.clear();
            detailedSourcePercents.clear();
            soundEventPercents.clear();
        }

        /**
         * 清空某个大类下全部生物物种的专属例外值。
         *
         * @param mobs 物种按钮列表
         * @param bucket 对应的生物大类桶
         */
        void clearMobOverridesByBucket(List<MobEntry> mobs, SoundCategoryBucket bucket) {
            // Uses the bucket stored in each entry rather than classifying again, so it clears
            // exactly the mobs shown on that tab.
            for (MobEntry mob : mobs) {
                if (mob.bucket() == bucket) {
                    mobVolumeOverrides.remove(mob.entityId());
                }
            }
        }

        /**
         * 清空某个页签下全部细分声类别的专属例外值。
         *
         * @param tabId 页签 id
         */
        void clearDetailedSourceOverridesForTab(String tabId) {
            // Each source's tab is worked out with tabIdForSource again, so a tab's reset matches
            // the source sliders placed on that tab.
            for (class_3419 source : class_3419.values()) {
                if (tabIdForSource(source).equals(tabId)) {
                    String key = BetterSoundMixerConfig.normalizeSourceKey(source.method_14840());
                    if (key != null) {
                        detailedSourcePercents.remove(key);
                    }
                }
            }
        }

        /**
         * 清空某个音效大类下全部事件的专属例外值。
         *
         * @param soundEvents 音效事件按钮列表
         * @param bucket 对应的音效大类桶
         */
        void clearSoundEventOverridesByBucket(List<SoundEventEntry> soundEvents, SoundCategoryBucket bucket) {
            for (SoundEventEntry soundEvent : soundEvents) {
                if (soundEvent.bucket() == bucket) {
                    // The key is normalized the same way setSoundEventPercent stores it, so the
                    // removal hits the stored entry. A null result means nothing was stored under
                    // that id.
                    String normalized = BetterSoundMixerConfig.normalizeSoundEventKey(soundEvent.soundEventId());
                    if (normalized != null) {
                        soundEventPercents.remove(normalized);
                    }
                }
            }
        }

        /**
         * 获取某个生物物种当前使用的百分比倍率。
         *
         * @param mobId 要查询或写入的生物标识
         * @return 当前方法执行后的结果值
         */
        double getMobPercent(String mobId) {
            // An id that cannot be normalized reads as the default and can never hold an override.
            String normalized = BetterSoundMixerConfig.normalizeMobKey(mobId);
            if (normalized == null) {
                return BetterSoundMixerConfig.DEFAULT_PERCENT;
            }
            return mobVolumeOverrides.getOrDefault(normalized, BetterSoundMixerConfig.DEFAULT_PERCENT);
        }

        /**
         * 设置某个生物物种当前使用的百分比倍率。
         *
         * @param mobId 要查询或写入的生物标识
         * @param percent 界面上使用的百分比数值
         */
        void setMobPercent(String mobId, double percent) {
            String normalized = BetterSoundMixerConfig.normalizeMobKey(mobId);
            if (normalized == null) {
                return;
            }

            // Clamping comes first so the default check compares the final value. Moving a slider
            // back to the default deletes the entry instead of storing it, which keeps the map
            // sparse.
            double clamped = BetterSoundMixerConfig.clampPercent(percent);
            if (BetterSoundMixerConfig.isDefaultPercent(clamped)) {
                mobVolumeOverrides.remove(normalized);
                return;
            }

            mobVolumeOverrides.put(normalized, clamped);
        }

        /**
         * 获取某个 MC 细分声源当前使用的百分比倍率。
         *
         * @param source MC 声音源枚举
         * @return 当前方法执行后的结果值
         */
        double getDetailedSourcePercent(class_3419 source) {
            // Keyed by the normalized source name, the same key that setDetailedSourcePercent and
            // the tab reset use.
            String key = BetterSoundMixerConfig.normalizeSourceKey(source.method_14840());
            if (key == null) {
                return BetterSoundMixerConfig.DEFAULT_PERCENT;
            }
            return detailedSourcePercents.getOrDefault(key, BetterSoundMixerConfig.DEFAULT_PERCENT);
        }

        /**
         * 设置某个 MC 细分声源当前使用的百分比倍率。
         *
         * @param source MC 声音源枚举
         * @param percent 界面上使用的百分比数值
         */
        void setDetailedSourcePercent(class_3419 source, double percent) {
            String key = BetterSoundMixerConfig.normalizeSourceKey(source.method_14840());
            if (key == null) {
                return;
            }

            // As with mobs, a value equal to the default after clamping removes the key; any other
            // value is stored clamped.
            double clamped = BetterSoundMixerConfig.clampPercent(percent);
            if (BetterSoundMixerConfig.isDefaultPercent(clamped)) {
                detailedSourcePercents.remove(key);
                return;
            }

            detailedSourcePercents.put(key, clamped);
        }

        /**
         * 获取某个音效事件当前使用的百分比倍率。
         *
         * @param soundEventId 音效事件注册表 id
         * @return 当前方法执行后的结果值
         */
        double getSoundEventPercent(String soundEventId) {
            // An id that fails to normalize reads as DEFAULT_PERCENT, so its slider shows the
            // default.
            String normalized = BetterSoundMixerConfig.normalizeSoundEventKey(soundEventId);
            if (normalized == null) {
                return BetterSoundMixerConfig.DEFAULT_PERCENT;
            }
            return soundEventPercents.getOrDefault(normalized, BetterSoundMixerConfig.DEFAULT_PERCENT);
        }

        /**
         * 设置某个音效事件当前使用的百分比倍率。
         *
         * @param soundEventId 音效事件注册表 id
         * @param percent 界面上使用的百分比数值
         */
        void setSoundEventPercent(String soundEventId, double percent) {
            String normalized = BetterSoundMixerConfig.normalizeSoundEventKey(soundEventId);
            if (normalized == null) {
                return;
            }

            // Clamped values that match the default remove the entry, so saving writes only sound
            // events that differ from the default.
            double clamped = BetterSoundMixerConfig.clampPercent(percent);
            if (BetterSoundMixerConfig.isDefaultPercent(clamped)) {
                soundEventPercents.remove(normalized);
                return;
            }

            soundEventPercents.put(normalized, clamped);
        }
    }
}
