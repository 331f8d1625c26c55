/*
 * Routes the sound engine's volume results through SoundVolumeResolver.applyVolumeRules at two
 * points: the value getVolume returns, and the calculateVolume call made inside play.
 */
package JP.BrileTec.mixin.client;

import JP.BrileTec.sound.SoundVolumeResolver;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.sounds.SoundSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SoundEngine.class)
public abstract class SoundEngineMixin {
    /**
     * Accessor for calculateVolume, needed because the redirect below takes that call's place and
     * must still get the vanilla result.
     */
    @Invoker("calculateVolume")
    protected abstract float bettersoundmixer$invokeCalculateVolume(float volume, SoundSource source);

    @Inject(method = "getVolume", at = @At("RETURN"), cancellable = true)
    private void bettersoundmixer$applyVolumeMix(SoundInstance soundInstance, CallbackInfoReturnable<Float> cir) {
        // Swaps the already computed return value for the one the rules derive from it.
        cir.setReturnValue(SoundVolumeResolver.applyVolumeRules(soundInstance, cir.getReturnValueF()));
    }

    @Redirect(method = "play", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/sounds/SoundEngine;calculateVolume(FLnet/minecraft/sounds/SoundSource;)F"))
    private float bettersoundmixer$applyVolumeMixOnPlay(SoundEngine soundEngine, float instanceVolume, SoundSource source, SoundInstance soundInstance) {
        // Computing the vanilla value first keeps calculateVolume's effect; the rules then adjust
        // that result.
        float vanillaVolume = bettersoundmixer$invokeCalculateVolume(instanceVolume, source);
        return SoundVolumeResolver.applyVolumeRules(soundInstance, vanillaVolume);
    }
}
