/*
 * Lets client code read the entity stored in field_5455 of class_1106 sound instances, which
 * SoundVolumeResolver uses to find the mob that made a sound.
 */
package JP.BrileTec.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1106;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1106.class)
public interface EntityBoundSoundInstanceAccessor {
    @Accessor("field_5455")
    class_1297 bettersoundmixer$getEntity();
}
