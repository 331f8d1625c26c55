/*
 * Holds the mixer's volume settings as static percent fields and override maps, read from and
 * written to a pretty-printed JSON file in the loader's config directory. load parses the file
 * into the private ConfigData holder and passes it to apply, which clamps each percent to 0–300
 * and rebuilds each map through its sanitize method; save runs the same cleaning in reverse, from
 * the live statics into a fresh ConfigData. The map lookups normalize their key just as the
 * sanitizers do, so differently spaced or capitalized ids hit the same entry, and an absent key
 * reads as 100 percent. Until load runs, every value holds its default.
 */
package JP.BrileTec.config;

import JP.BrileTec.sound.SoundCategoryBucket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public final class BetterSoundMixerConfig {
  private static final Path CONFIG_FILE = FabricLoader.getInstance()
      .getConfigDir()
      .resolve("bettersoundmixer.json");

  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
  /**
   * Read only by the static initializers below to seed the live values; the maps are copied into
   * new LinkedHashMaps rather than shared.
   */
  private static final ConfigData DEFAULTS = new ConfigData();
  /**
   * Tolerance for treating a percent as 100, so 100.00005 counts as default while 100.001 does
   * not.
   */
  private static final double DEFAULT_EPSILON = 1.0E-4D;

  public static final double DEFAULT_PERCENT = 100.0D;
  public static final double MIN_PERCENT = 0.0D;
  public static final double MAX_PERCENT = 300.0D;

  /**
   * Public and mutable, so they can be changed directly; save clamps them again, so a value
   * written as 450 is stored as 300.
   */
  public static double monsterCategoryPercent = DEFAULTS.monsterCategoryPercent;
  public static double friendlyCategoryPercent = DEFAULTS.friendlyCategoryPercent;
  public static double neutralCategoryPercent = DEFAULTS.neutralCategoryPercent;
  public static double mobOtherCategoryPercent = DEFAULTS.mobOtherCategoryPercent;
  public static double playerCategoryPercent = DEFAULTS.playerCategoryPercent;
  public static double bgmCategoryPercent = DEFAULTS.bgmCategoryPercent;
  public static double recordSoundPercent = DEFAULTS.recordSoundPercent;
  public static double ambientSoundPercent = DEFAULTS.ambientSoundPercent;
  public static double soundOtherPercent = DEFAULTS.soundOtherPercent;

  /**
   * Keys are normalized strings; entries equal to 100 are dropped during sanitizing, so a missing
   * key and a default entry behave the same.
   */
  public static Map<String, Double> mobVolumeOverrides = new LinkedHashMap<>(DEFAULTS.mobVolumeOverrides);
  public static Map<String, Double> detailedSourcePercents = new LinkedHashMap<>(DEFAULTS.detailedSourcePercents);
  public static Map<String, Double> soundEventPercents = new LinkedHashMap<>(DEFAULTS.soundEventPercents);

  private BetterSoundMixerConfig() {
  }

  public static void load() {
    // A missing file is created from the current values, which on a first load are still the
    // defaults.
    if (!Files.exists(CONFIG_FILE)) {
      save();
      return;
    }

    try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
      ConfigData data = GSON.fromJson(reader, ConfigData.class);
      // Gson returns null for an empty file, which would otherwise fail in apply; here it resets
      // to defaults instead.
      if (data == null) {
        resetToDefaults();
        return;
      }

      apply(data);
    } catch (IOException | JsonParseException exception) {
      exception.printStackTrace();
      resetToDefaults();
    }
  }

  public static void save() {
    // Built fresh so the file only ever holds cleaned data: clamped percents and maps without
    // invalid or default entries.
    ConfigData data = new ConfigData();
    data.monsterCategoryPercent = clampPercent(monsterCategoryPercent);
    data.friendlyCategoryPercent = clampPercent(friendlyCategoryPercent);
    data.neutralCategoryPercent = clampPercent(neutralCategoryPercent);
    data.mobOtherCategoryPercent = clampPercent(mobOtherCategoryPercent);
    data.playerCategoryPercent = clampPercent(playerCategoryPercent);
    data.bgmCategoryPercent = clampPercent(bgmCategoryPercent);
    data.recordSoundPercent = clampPercent(recordSoundPercent);
    data.ambientSoundPercent = clampPercent(ambientSoundPercent);
    data.soundOtherPercent = clampPercent(soundOtherPercent);
    data.mobVolumeOverrides = sanitizeMobOverrides(mobVolumeOverrides);
    data.detailedSourcePercents = sanitizeDetailedSourceOverrides(detailedSourcePercents);
    data.soundEventPercents = sanitizeSoundEventOverrides(soundEventPercents);

    // Overwrites the whole file; a write error is only printed and leaves the in-memory values as
    // they were.
    try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
      GSON.toJson(data, writer);
    } catch (IOException exception) {
      exception.printStackTrace();
    }
  }

  public static void resetToDefaults() {
    // A new ConfigData has 100 for every percent and empty maps; this does not write the file.
    apply(new ConfigData());
  }

  /**
   * For example, -5 becomes 0, 450 becomes 300 and 75 stays 75.
   */
  public static double clampPercent(double percent) {
    return Math.max(MIN_PERCENT, Math.min(MAX_PERCENT, percent));
  }

  public static boolean isDefaultPercent(double percent) {
    return Math.abs(percent - DEFAULT_PERCENT) < DEFAULT_EPSILON;
  }

  /**
   * A switch expression over the enum with no default, so adding a SoundCategoryBucket constant
   * fails to compile until a case is added here.
   */
  public static double getCategoryPercent(SoundCategoryBucket category) {
    return switch (category) {
      case MONSTER -> monsterCategoryPercent;
      case FRIENDLY -> friendlyCategoryPercent;
      case NEUTRAL -> neutralCategoryPercent;
      case MOB_OTHER -> mobOtherCategoryPercent;
      case PLAYER -> playerCategoryPercent;
      case BGM -> bgmCategoryPercent;
      case RECORD -> recordSoundPercent;
      case AMBIENT -> ambientSoundPercent;
      case SOUND_OTHER -> soundOtherPercent;
    };
  }

  /**
   * Normalizes first, so " Minecraft:Zombie " finds the "minecraft:zombie" entry; a null or
   * unparsable id reads as 100.
   */
  public static double getMobPercent(String mobId) {
    String normalized = normalizeMobKey(mobId);
    if (normalized == null) {
      return DEFAULT_PERCENT;
    }
    return mobVolumeOverrides.getOrDefault(normalized, DEFAULT_PERCENT);
  }

  /**
   * Keys by the source's own name, which normalizeSourceKey accepts because it matches a
   * SoundSource constant.
   */
  public static double getDetailedSourcePercent(SoundSource source) {
    if (source == null) {
      return DEFAULT_PERCENT;
    }

    String key = normalizeSourceKey(source.getName());
    if (key == null) {
      return DEFAULT_PERCENT;
    }

    return detailedSourcePercents.getOrDefault(key, DEFAULT_PERCENT);
  }

  public static double getSoundEventPercent(String soundEventId) {
    String normalized = normalizeSoundEventKey(soundEventId);
    if (normalized == null) {
      return DEFAULT_PERCENT;
    }

    return soundEventPercents.getOrDefault(normalized, DEFAULT_PERCENT);
  }

  /**
   * Builds a new map rather than editing the input: keys that fail normalization are dropped, null
   * values count as 100, and values that clamp to 100 are left out. Example: {" Minecraft:Creeper
   * ": 50, "bad key!": 70, "minecraft:pig": 100} gives {"minecraft:creeper": 50}. When two raw
   * keys normalize alike, the later one in iteration order wins.
   */
  public static Map<String, Double> sanitizeMobOverrides(Map<String, Double> source) {
    LinkedHashMap<String, Double> sanitized = new LinkedHashMap<>();
    if (source == null || source.isEmpty()) {
      return sanitized;
    }

    for (Map.Entry<String, Double> entry : source.entrySet()) {
      String key = normalizeMobKey(entry.getKey());
      if (key == null) {
        continue;
      }

      double percent = clampPercent(entry.getValue() == null ? DEFAULT_PERCENT : entry.getValue());
      if (isDefaultPercent(percent)) {
        continue;
      }

      sanitized.put(key, percent);
    }

    return sanitized;
  }

  /**
   * Same rules as sanitizeMobOverrides, except that a key survives only if it names an existing
   * SoundSource.
   */
  public static Map<String, Double> sanitizeDetailedSourceOverrides(Map<String, Double> source) {
    LinkedHashMap<String, Double> sanitized = new LinkedHashMap<>();
    if (source == null || source.isEmpty()) {
      return sanitized;
    }

    for (Map.Entry<String, Double> entry : source.entrySet()) {
      String key = normalizeSourceKey(entry.getKey());
      if (key == null) {
        continue;
      }

      double percent = clampPercent(entry.getValue() == null ? DEFAULT_PERCENT : entry.getValue());
      if (isDefaultPercent(percent)) {
        continue;
      }

      sanitized.put(key, percent);
    }

    return sanitized;
  }

  /**
   * Same rules as sanitizeMobOverrides, using sound event identifiers as keys.
   */
  public static Map<String, Double> sanitizeSoundEventOverrides(Map<String, Double> source) {
    LinkedHashMap<String, Double> sanitized = new LinkedHashMap<>();
    if (source == null || source.isEmpty()) {
      return sanitized;
    }

    for (Map.Entry<String, Double> entry : source.entrySet()) {
      String key = normalizeSoundEventKey(entry.getKey());
      if (key == null) {
        continue;
      }

      double percent = clampPercent(entry.getValue() == null ? DEFAULT_PERCENT : entry.getValue());
      if (isDefaultPercent(percent)) {
        continue;
      }

      sanitized.put(key, percent);
    }

    return sanitized;
  }

  /**
   * Lowercases before parsing because identifiers reject uppercase; returns the parsed
   * identifier's string form, or null for null, blank or invalid input.
   */
  public static String normalizeMobKey(String raw) {
    if (raw == null) {
      return null;
    }

    String lowered = raw.trim().toLowerCase(Locale.ROOT);
    if (lowered.isEmpty()) {
      return null;
    }

    Identifier id = Identifier.tryParse(lowered);
    return id == null ? null : id.toString();
  }

  public static String normalizeSourceKey(String raw) {
    if (raw == null) {
      return null;
    }

    String lowered = raw.trim().toLowerCase(Locale.ROOT);
    if (lowered.isEmpty()) {
      return null;
    }

    // Returns the lowered text itself, since it equals the matching source's name.
    for (SoundSource source : SoundSource.values()) {
      if (source.getName().equals(lowered)) {
        return lowered;
      }
    }

    return null;
  }

  /**
   * Same normalization as normalizeMobKey, applied to sound event ids.
   */
  public static String normalizeSoundEventKey(String raw) {
    if (raw == null) {
      return null;
    }

    String lowered = raw.trim().toLowerCase(Locale.ROOT);
    if (lowered.isEmpty()) {
      return null;
    }

    Identifier id = Identifier.tryParse(lowered);
    return id == null ? null : id.toString();
  }

  /**
   * Replaces every static, assigning new map instances, so a reference to an earlier map taken
   * elsewhere no longer reflects the config.
   */
  private static void apply(ConfigData data) {
    monsterCategoryPercent = clampPercent(data.monsterCategoryPercent);
    friendlyCategoryPercent = clampPercent(data.friendlyCategoryPercent);
    neutralCategoryPercent = clampPercent(data.neutralCategoryPercent);
    mobOtherCategoryPercent = clampPercent(data.mobOtherCategoryPercent);
    playerCategoryPercent = clampPercent(data.playerCategoryPercent);
    bgmCategoryPercent = clampPercent(data.bgmCategoryPercent);
    recordSoundPercent = clampPercent(data.recordSoundPercent);
    ambientSoundPercent = clampPercent(data.ambientSoundPercent);
    soundOtherPercent = clampPercent(data.soundOtherPercent);
    mobVolumeOverrides = sanitizeMobOverrides(data.mobVolumeOverrides);
    detailedSourcePercents = sanitizeDetailedSourceOverrides(data.detailedSourcePercents);
    soundEventPercents = sanitizeSoundEventOverrides(data.soundEventPercents);
  }

  /**
   * Shape of the JSON file, with field names as its keys. Gson builds it through the no-arg
   * constructor, so a field missing from the file keeps the default given here.
   */
  private static class ConfigData {
    double monsterCategoryPercent = DEFAULT_PERCENT;
    double friendlyCategoryPercent = DEFAULT_PERCENT;
    double neutralCategoryPercent = DEFAULT_PERCENT;
    /**
     * Reading also accepts otherCategoryPercent; saving writes only mobOtherCategoryPercent.
     */
    @SerializedName(value = "mobOtherCategoryPercent", alternate = { "otherCategoryPercent" })
    double mobOtherCategoryPercent = DEFAULT_PERCENT;
    double playerCategoryPercent = DEFAULT_PERCENT;
    double bgmCategoryPercent = DEFAULT_PERCENT;
    double recordSoundPercent = DEFAULT_PERCENT;
    double ambientSoundPercent = DEFAULT_PERCENT;
    /**
     * Reading also accepts otherSoundPercent; saving writes only soundOtherPercent.
     */
    @SerializedName(value = "soundOtherPercent", alternate = { "otherSoundPercent" })
    double soundOtherPercent = DEFAULT_PERCENT;
    Map<String, Double> mobVolumeOverrides = new LinkedHashMap<>();
    Map<String, Double> detailedSourcePercents = new LinkedHashMap<>();
    /**
     * Either alternate name is accepted on read; saving always writes soundEventPercents.
     */
    @SerializedName(value = "soundEventPercents", alternate = { "soundEventOverrides", "soundEventVolumeOverrides" })
    Map<String, Double> soundEventPercents = new LinkedHashMap<>();
  }
}
