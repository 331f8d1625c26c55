/*
 * Builds the Mod Menu settings screen for the sound mixer. Each call copies the live static config
 * into a draft, lists entity types and sound events from the built-in registries, sorts each into
 * a tab by bucket, and adds one percent slider per mob, per sound source and per non-mob sound
 * event, plus per-tab reset buttons. Sliders read and write only the draft; the static config
 * changes only when the first callback applies the draft, saves it and refreshes live category
 * volumes. Mob entries are rebuilt on every opening, while sound event entries are built once and
 * cached in a static field.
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

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Tab ids here are the keys that bind each entry to its tab, so an entry's tab string must equal
 * one of these constants passed to addTab, or the entry has no tab to appear in.
 */
public class BetterSoundMixerModMenu implements ModMenuApi {
	/**
	 * Marks a label key that is already display text rather than a translation key; resolveLabel
	 * strips this prefix and shows the rest as a literal component.
	 */
	private static final String LITERAL_KEY_PREFIX = "literal:";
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
	 * Filled on the first call to collectSoundEventEntries and never cleared in this class, so
	 * every later screen reuses the same immutable, already-localized list.
	 */
	private static List<SoundEventEntry> cachedSoundEventEntries;

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// The method reference satisfies the factory interface; Mod Menu passes the parent screen,
		// which becomes the screen returned to on close.
		return BetterSoundMixerModMenu::createConfigScreen;
	}

	public static Screen createConfigScreen(Screen parent) {
		// A new definition, and therefore a fresh draft read from the current config, is built
		// every time the screen opens, so unsaved edits from an earlier opening are not carried
		// over.
		return new SimpleGuiConfigScreen(parent, createDefinition(), BetterSoundMixerModMenu::resolveLabel);
	}

	private static SimpleGuiDefinition createDefinition() {
		// All sliders and reset buttons below capture this one draft, so they see each other's
		// edits before anything reaches BetterSoundMixerConfig.
		EditableConfig draft = EditableConfig.fromConfig();
		List<MobEntry> mobs = collectMobEntries();
		List<SoundEventEntry> soundEvents = collectSoundEventEntries();

		// The first callback must run in this order: applyToConfig writes the static fields, save
		// persists those new values, and only then are live volumes refreshed so playing sounds
		// use the updated config. The second callback resets only the draft, and the third does
		// nothing.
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

		// Tabs are listed before any entry; the "all" tab is built with allTab rather than of, and
		// the mob, source and sound event sliders are appended to this same builder in the loops
		// that follow.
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
			.addEntry(newPercentSetting(MONSTER_TAB, SoundCategoryBucket.MONSTER.translationKey(), () -> draft.monsterCategoryPercent, value -> draft.monsterCategoryPercent = value))
			.addEntry(newPercentSetting(FRIENDLY_TAB, SoundCategoryBucket.FRIENDLY.translationKey(), () -> draft.friendlyCategoryPercent, value -> draft.friendlyCategoryPercent = value))
			.addEntry(newPercentSetting(NEUTRAL_TAB, SoundCategoryBucket.NEUTRAL.translationKey(), () -> draft.neutralCategoryPercent, value -> draft.neutralCategoryPercent = value))
			.addEntry(newPercentSetting(OTHER_MOB_TAB, SoundCategoryBucket.MOB_OTHER.translationKey(), () -> draft.mobOtherCategoryPercent, value -> draft.mobOtherCategoryPercent = value))
			.addEntry(newPercentSetting(PLAYER_TAB, SoundCategoryBucket.PLAYER.translationKey(), () -> draft.playerCategoryPercent, value -> draft.playerCategoryPercent = value))
			.addEntry(newPercentSetting(BGM_TAB, SoundCategoryBucket.BGM.translationKey(), () -> draft.bgmCategoryPercent, value -> draft.bgmCategoryPercent = value))
			.addEntry(newPercentSetting(RECORD_TAB, SoundCategoryBucket.RECORD.translationKey(), () -> draft.recordSoundPercent, value -> draft.recordSoundPercent = value))
			.addEntry(newPercentSetting(AMBIENT_TAB, SoundCategoryBucket.AMBIENT.translationKey(), () -> draft.ambientSoundPercent, value -> draft.ambientSoundPercent = value))
			.addEntry(newPercentSetting(OTHER_SOUND_TAB, SoundCategoryBucket.SOUND_OTHER.translationKey(), () -> draft.soundOtherPercent, value -> draft.soundOtherPercent = value))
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

		// One slider per collected mob, added in the sorted order of the list and placed in the
		// tab of its bucket; each lambda captures its own entity id, so it reads and writes only
		// that mob's override.
		for (MobEntry mob : mobs) {
			builder.addEntry(newPercentSetting(
				tabIdForBucket(mob.bucket()),
				mob.translationKey(),
				() -> draft.getMobPercent(mob.entityId()),
				value -> draft.setMobPercent(mob.entityId(), value)
			));
		}

		// Every SoundSource value gets a slider, and tabIdForSource decides its tab, so sources it
		// does not name explicitly land in the other-sound tab.
		for (SoundSource source : SoundSource.values()) {
			builder.addEntry(newPercentSetting(
				tabIdForSource(source),
				sourceTranslationKey(source),
				() -> draft.getDetailedSourcePercent(source),
				value -> draft.setDetailedSourcePercent(source, value)
			));
		}

		// Only events in the five non-mob buckets reach this loop, because
		// collectSoundEventEntries drops the rest.
		for (SoundEventEntry soundEvent : soundEvents) {
			builder.addEntry(newPercentSetting(
				tabIdForBucket(soundEvent.bucket()),
				soundEvent.translationKey(),
				() -> draft.getSoundEventPercent(soundEvent.soundEventId()),
				value -> draft.setSoundEventPercent(soundEvent.soundEventId(), value)
			));
		}

		return builder.build();
	}

	/**
	 * Wraps the caller's setter so every value is clamped to the config's percent range before it
	 * reaches the draft. The step is 1.0 and the format prints no decimals, so a value of 42.0
	 * shows as "42%".
	 */
	private static SimpleGuiDefinition.DoubleSetting newPercentSetting(String tabId, String translationKey, DoubleSupplier getter, DoubleConsumer setter) {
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
	 * Every registered entity type is included, not only living mobs; the display name is resolved
	 * through the current language when the list is built and is used only for sorting.
	 */
	private static List<MobEntry> collectMobEntries() {
		List<MobEntry> entries = new ArrayList<>();

		for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
			Identifier entityId = BuiltInRegistries.ENTITY_TYPE.getKey(type);
			// Types with no registry key get no slider, since the id string is what keys their
			// override.
			if (entityId == null) {
				continue;
			}

			String translationKey = type.getDescriptionId();
			String displayName = Component.translatable(translationKey).getString();
			SoundCategoryBucket bucket = classifyMob(entityId, type);
			entries.add(new MobEntry(entityId.toString(), translationKey, displayName, bucket));
		}

		// Sorts case-insensitively by shown name, so "allay" comes before "Zombie"; two entities
		// with the same shown name keep a fixed order by id.
		entries.sort(Comparator.comparing(MobEntry::displayName, String.CASE_INSENSITIVE_ORDER)
			.thenComparing(MobEntry::entityId));
		return entries;
	}

	private static List<SoundEventEntry> collectSoundEventEntries() {
		// A cached list returns at once, so registry content and the language used for display
		// names stay as they were on the first build.
		if (cachedSoundEventEntries != null) {
			return cachedSoundEventEntries;
		}

		List<SoundEventEntry> entries = new ArrayList<>();
		for (SoundEvent soundEvent : BuiltInRegistries.SOUND_EVENT) {
			Identifier soundEventId = BuiltInRegistries.SOUND_EVENT.getKey(soundEvent);
			if (soundEventId == null) {
				continue;
			}

			// The second argument is passed as null, so classification here depends on the id
			// alone.
			SoundCategoryBucket bucket = classifySoundEvent(soundEventId);
			// Events whose bucket is one of the mob buckets get no per-event slider in this
			// screen.
			if (
				bucket != SoundCategoryBucket.PLAYER &&
				bucket != SoundCategoryBucket.BGM &&
				bucket != SoundCategoryBucket.RECORD &&
				bucket != SoundCategoryBucket.AMBIENT &&
				bucket != SoundCategoryBucket.SOUND_OTHER
			) {
				continue;
			}

			String translationKey = resolveSoundEventTranslationKey(soundEventId);
			String displayName = resolveLabel(translationKey).getString();
			entries.add(new SoundEventEntry(soundEventId.toString(), translationKey, displayName, bucket));
		}

		entries.sort(Comparator.comparing(SoundEventEntry::displayName, String.CASE_INSENSITIVE_ORDER)
			.thenComparing(SoundEventEntry::soundEventId));
		// The cached copy is unmodifiable, so the shared list cannot be changed by any caller that
		// receives it.
		cachedSoundEventEntries = List.copyOf(entries);
		return cachedSoundEventEntries;
	}

	/**
	 * Checks run in order: the neutral registry wins over the vanilla category, then MONSTER maps
	 * to the monster bucket, then friendly categories, and anything left goes to MOB_OTHER.
	 */
	private static SoundCategoryBucket classifyMob(Identifier entityId, EntityType<?> type) {
		if (NeutralMobRegistry.isNeutral(entityId)) {
			return SoundCategoryBucket.NEUTRAL;
		}

		MobCategory category = type.getCategory();
		if (category == MobCategory.MONSTER) {
			return SoundCategoryBucket.MONSTER;
		}

		// MISC is excluded because Minecraft reports MISC as friendly; without this test,
		// non-creature entities such as armor stands would be filed as friendly rather than
		// MOB_OTHER.
		if (category != MobCategory.MISC && category.isFriendly()) {
			return SoundCategoryBucket.FRIENDLY;
		}

		return SoundCategoryBucket.MOB_OTHER;
	}

	private static SoundCategoryBucket classifySoundEvent(Identifier soundEventId) {
		return SoundEventCategoryResolver.resolveNonMobBucket(soundEventId, null);
	}

	/**
	 * Vanilla ids always get a generated literal name, for example "minecraft:ambient.cave"
	 * becomes "literal:Cave Ambience". Other namespaces use a subtitle translation when one exists
	 * and otherwise fall back to a literal of the full id.
	 */
	private static String resolveSoundEventTranslationKey(Identifier soundEventId) {
		if ("minecraft".equals(soundEventId.getNamespace())) {
			return LITERAL_KEY_PREFIX + humanizeSoundEventId(soundEventId);
		}

		// Only the id's path is used, so a modded "mymod:foo.bar" looks up "subtitles.foo.bar".
		String subtitleKey = "subtitles." + soundEventId.getPath();
		if (hasTranslation(subtitleKey)) {
			return subtitleKey;
		}

		return LITERAL_KEY_PREFIX + humanizeSoundEventId(soundEventId);
	}

	private static Component resolveLabel(String key) {
		if (key != null && key.startsWith(LITERAL_KEY_PREFIX)) {
			return Component.literal(key.substring(LITERAL_KEY_PREFIX.length()));
		}
		return Component.translatable(key);
	}

	/**
	 * Relies on Minecraft returning the key itself when no translation is loaded, so a translation
	 * that reads exactly like its key counts as missing.
	 */
	private static boolean hasTranslation(String key) {
		String translated = Component.translatable(key).getString();
		return !translated.equals(key);
	}

	/**
	 * Turns a vanilla path into a title-cased name, for example "music_disc.13" becomes "Music
	 * Disc 13" and "ambient.basalt_deltas.loop" becomes "Basalt Deltas Ambience". Non-vanilla ids
	 * come back unchanged as the full id string, and any step that leaves nothing falls back to
	 * that id as well.
	 */
	private static String humanizeSoundEventId(Identifier soundEventId) {
		if (soundEventId == null) {
			return "";
		}

		if (!"minecraft".equals(soundEventId.getNamespace())) {
			return soundEventId.toString();
		}

		String path = soundEventId.getPath().toLowerCase(Locale.ROOT);

		// These are prefix tests, so every rain or thunder variant below these paths gets the same
		// short name.
		if (path.startsWith("weather.rain")) {
			return "Rain";
		}

		if (path.startsWith("entity.lightning_bolt.thunder")) {
			return "Thunder";
		}

		if (path.equals("ambient.cave")) {
			return "Cave Ambience";
		}

		// Slashes count as separators just as dots do, so "a/b.c" splits into three parts; empty
		// pieces from repeated dots are skipped.
		String normalized = path.replace('/', '.');
		List<String> parts = new ArrayList<>();
		for (String part : normalized.split("\\.")) {
			if (part == null || part.isBlank()) {
				continue;
			}
			parts.add(part);
		}

		if (parts.isEmpty()) {
			return soundEventId.toString();
		}

		// A leading "ambient" or "weather" is always dropped, while "entity" is dropped only when
		// at least two parts follow it, so "entity.zombie.ambient" becomes "Zombie Ambient" but
		// "entity.generic" stays "Entity Generic".
		if ("ambient".equals(parts.getFirst()) || "weather".equals(parts.getFirst())) {
			parts.removeFirst();
		} else if ("entity".equals(parts.getFirst()) && parts.size() > 2) {
			parts.removeFirst();
		}

		// A trailing "loop" is renamed rather than removed, so a looping sound keeps a word that
		// sets it apart from its one-shot variants.
		if (!parts.isEmpty() && "loop".equals(parts.getLast())) {
			parts.set(parts.size() - 1, "ambience");
		}

		String joined = String.join(" ", parts).replace('_', ' ').trim();
		if (joined.isEmpty()) {
			return soundEventId.toString();
		}

		// Inserts a space at each letter-digit boundary in both directions, so "disc5b" becomes
		// "disc 5 b" before capitalization.
		joined = joined.replaceAll("([a-zA-Z])(\\d)", "$1 $2");
		joined = joined.replaceAll("(\\d)([a-zA-Z])", "$1 $2");

		String[] words = joined.split("\\s+");
		StringBuilder builder = new StringBuilder();
		for (String word : words) {
			if (word.isEmpty()) {
				continue;
			}
			if (!builder.isEmpty()) {
				builder.append(' ');
			}
			// Single-letter words are uppercased; longer words get only their first character
			// uppercased, and the rest keeps its case.
			if (word.length() == 1) {
				builder.append(word.toUpperCase(Locale.ROOT));
			} else {
				builder.append(Character.toUpperCase(word.charAt(0)));
				builder.append(word.substring(1));
			}
		}

		return builder.isEmpty() ? soundEventId.toString() : builder.toString();
	}

	/**
	 * A switch expression over the enum must cover every constant, so adding a bucket stops
	 * compilation until it is given a tab here.
	 */
	private static String tabIdForBucket(SoundCategoryBucket bucket) {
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
	 * BLOCKS is grouped with PLAYERS in the player tab, WEATHER with AMBIENT, and sources not
	 * listed here, such as MASTER, HOSTILE and NEUTRAL, go to the other-sound tab.
	 */
	private static String tabIdForSource(SoundSource source) {
		if (source == SoundSource.RECORDS) {
			return RECORD_TAB;
		}
		if (source == SoundSource.AMBIENT || source == SoundSource.WEATHER) {
			return AMBIENT_TAB;
		}
		if (source == SoundSource.MUSIC) {
			return BGM_TAB;
		}
		if (source == SoundSource.PLAYERS || source == SoundSource.BLOCKS) {
			return PLAYER_TAB;
		}
		return OTHER_SOUND_TAB;
	}

	private static String sourceTranslationKey(SoundSource source) {
		// Uses the source's own name, so for example MUSIC yields
		// "option.bettersoundmixer.category.detail.music".
		return "option.bettersoundmixer.category.detail." + source.getName();
	}

	/**
	 * Asks the sound manager to recompute each category's volume once the new config is in place,
	 * so sounds already playing change without a restart.
	 */
	private static void refreshLiveVolumes() {
		Minecraft client = Minecraft.getInstance();
		if (client == null) {
			return;
		}

		for (SoundSource source : SoundSource.values()) {
			client.getSoundManager().refreshCategoryVolume(source);
		}
	}

	/**
	 * A mutable draft of every editable setting. The three maps hold only non-default overrides
	 * keyed by normalized ids, so a missing key means the default percent.
	 */
	private static final class EditableConfig {
		double monsterCategoryPercent;
		double friendlyCategoryPercent;
		double neutralCategoryPercent;
		double mobOtherCategoryPercent;
		double playerCategoryPercent;
		double bgmCategoryPercent;
		double recordSoundPercent;
		double ambientSoundPercent;
		double soundOtherPercent;
		Map<String, Double> mobVolumeOverrides;
		Map<String, Double> detailedSourcePercents;
		Map<String, Double> soundEventPercents;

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
			// Each map is copied into a new LinkedHashMap, so draft edits do not alter the live
			// maps before applyToConfig, and insertion order is kept.
			editable.mobVolumeOverrides = new LinkedHashMap<>(BetterSoundMixerConfig.mobVolumeOverrides);
			editable.detailedSourcePercents = new LinkedHashMap<>(BetterSoundMixerConfig.detailedSourcePercents);
			editable.soundEventPercents = new LinkedHashMap<>(BetterSoundMixerConfig.soundEventPercents);
			return editable;
		}

		/**
		 * Clamps every scalar again and replaces each live map with the sanitizer's result, so
		 * values written straight into the draft fields are bounded on apply too.
		 */
		void applyToConfig() {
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
			BetterSoundMixerConfig.detailedSourcePercents = BetterSoundMixerConfig.sanitizeDetailedSourceOverrides(detailedSourcePercents);
			BetterSoundMixerConfig.soundEventPercents = BetterSoundMixerConfig.sanitizeSoundEventOverrides(soundEventPercents);
		}

		/**
		 * Changes only the draft; nothing reaches the live config or disk unless the apply
		 * callback runs afterwards.
		 */
		void resetToDefaults() {
			monsterCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
			friendlyCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
			neutralCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
			mobOtherCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
			playerCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
			bgmCategoryPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
			recordSoundPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
			ambientSoundPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
			soundOtherPercent = BetterSoundMixerConfig.DEFAULT_PERCENT;
			mobVolumeOverrides.clear();
			detailedSourcePercents.clear();
			soundEventPercents.clear();
		}

		/**
		 * Matches on the bucket stored in the collected list and removes by raw entity id, so
		 * overrides for ids not in that list are left alone.
		 */
		void clearMobOverridesByBucket(List<MobEntry> mobs, SoundCategoryBucket bucket) {
			for (MobEntry mob : mobs) {
				if (mob.bucket() == bucket) {
					mobVolumeOverrides.remove(mob.entityId());
				}
			}
		}

		/**
		 * Uses the same tabIdForSource mapping as the sliders, so a tab's reset clears exactly the
		 * sources shown on that tab, for example both PLAYERS and BLOCKS for the player tab.
		 */
		void clearDetailedSourceOverridesForTab(String tabId) {
			for (SoundSource source : SoundSource.values()) {
				if (!tabIdForSource(source).equals(tabId)) {
					continue;
				}
				String key = BetterSoundMixerConfig.normalizeSourceKey(source.getName());
				if (key != null) {
					detailedSourcePercents.remove(key);
				}
			}
		}

		/**
		 * Removal uses the normalized key, the same form setSoundEventPercent stores under, so a
		 * stored override is found even if the raw id differs from it.
		 */
		void clearSoundEventOverridesByBucket(List<SoundEventEntry> soundEvents, SoundCategoryBucket bucket) {
			for (SoundEventEntry soundEvent : soundEvents) {
				if (soundEvent.bucket() != bucket) {
					continue;
				}
				String normalized = BetterSoundMixerConfig.normalizeSoundEventKey(soundEvent.soundEventId());
				if (normalized != null) {
					soundEventPercents.remove(normalized);
				}
			}
		}

		/**
		 * An id that does not normalize reads as the default, so its slider shows the default
		 * percent and cannot store anything.
		 */
		double getMobPercent(String mobId) {
			String normalized = BetterSoundMixerConfig.normalizeMobKey(mobId);
			if (normalized == null) {
				return BetterSoundMixerConfig.DEFAULT_PERCENT;
			}
			return mobVolumeOverrides.getOrDefault(normalized, BetterSoundMixerConfig.DEFAULT_PERCENT);
		}

		void setMobPercent(String mobId, double percent) {
			String normalized = BetterSoundMixerConfig.normalizeMobKey(mobId);
			if (normalized == null) {
				return;
			}

			// Storing a value equal to the default removes the key instead, keeping only real
			// overrides; dragging a mob back to the default deletes its entry.
			double clamped = BetterSoundMixerConfig.clampPercent(percent);
			if (BetterSoundMixerConfig.isDefaultPercent(clamped)) {
				mobVolumeOverrides.remove(normalized);
			} else {
				mobVolumeOverrides.put(normalized, clamped);
			}
		}

		double getDetailedSourcePercent(SoundSource source) {
			String key = BetterSoundMixerConfig.normalizeSourceKey(source.getName());
			if (key == null) {
				return BetterSoundMixerConfig.DEFAULT_PERCENT;
			}
			return detailedSourcePercents.getOrDefault(key, BetterSoundMixerConfig.DEFAULT_PERCENT);
		}

		/**
		 * Same rule as for mobs: invalid keys are ignored, and a clamped value equal to the
		 * default removes the override.
		 */
		void setDetailedSourcePercent(SoundSource source, double percent) {
			String key = BetterSoundMixerConfig.normalizeSourceKey(source.getName());
			if (key == null) {
				return;
			}

			double clamped = BetterSoundMixerConfig.clampPercent(percent);
			if (BetterSoundMixerConfig.isDefaultPercent(clamped)) {
				detailedSourcePercents.remove(key);
			} else {
				detailedSourcePercents.put(key, clamped);
			}
		}

		double getSoundEventPercent(String soundEventId) {
			String normalized = BetterSoundMixerConfig.normalizeSoundEventKey(soundEventId);
			if (normalized == null) {
				return BetterSoundMixerConfig.DEFAULT_PERCENT;
			}
			return soundEventPercents.getOrDefault(normalized, BetterSoundMixerConfig.DEFAULT_PERCENT);
		}

		/**
		 * Mirrors setMobPercent for sound events, keyed by the normalized event id.
		 */
		void setSoundEventPercent(String soundEventId, double percent) {
			String normalized = BetterSoundMixerConfig.normalizeSoundEventKey(soundEventId);
			if (normalized == null) {
				return;
			}

			double clamped = BetterSoundMixerConfig.clampPercent(percent);
			if (BetterSoundMixerConfig.isDefaultPercent(clamped)) {
				soundEventPercents.remove(normalized);
			} else {
				soundEventPercents.put(normalized, clamped);
			}
		}
	}

	/**
	 * Shared by the screen sliders and the reset actions; the bucket decides both the tab a mob
	 * appears on and which reset button clears it.
	 */
	private record MobEntry(String entityId, String translationKey, String displayName, SoundCategoryBucket bucket) {
	}

	/**
	 * Same shape as MobEntry; translationKey may carry the literal prefix, which resolveLabel
	 * turns into plain text.
	 */
	private record SoundEventEntry(
		String soundEventId,
		String translationKey,
		String displayName,
		SoundCategoryBucket bucket
	) {
	}
}
