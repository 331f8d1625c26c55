/*
 * Mixin accessor exposing the entity field of EntityBoundSoundInstance, so volume rules can read
 * which entity a bound sound follows.
 */
package JP.BrileTec.mixin.client;

import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(EntityBoundSoundInstance.class)
public interface EntityBoundSoundInstanceAccessor {
    @Accessor("entity")
    Entity bettersoundmixer$getEntity();
}
