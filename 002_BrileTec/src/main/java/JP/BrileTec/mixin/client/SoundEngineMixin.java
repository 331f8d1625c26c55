/*
 * Sends two volume results of class_1140 through SoundVolumeResolver.applyVolumeRules, so the
 * configured mix affects both of them. The float returned by method_4853 is replaced after it
 * returns. Inside method_4854, the call to method_43222 is swapped for a wrapper that still runs
 * the original calculation through the invoker and then scales its result.
 */
package JP.BrileTec.mixin.client;

import JP.BrileTec.sound.SoundVolumeResolver;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1140.class)
public abstract class SoundEngineMixin {
    /**
     * Calls the target's own method_43222, so the redirect below can keep the original calculation
     * before it applies the rules.
     */
    @Invoker("method_43222")
    protected abstract float bettersoundmixer$invokeCalculateVolume(float volume, class_3419 category);

    @Inject(method = "method_4853", at = @At("RETURN"), cancellable = true)
    private void bettersoundmixer$applyVolumeMix(class_1113 soundInstance, CallbackInfoReturnable<Float> cir) {
        // applyVolumeRules returns its input unchanged for a null instance or a non-positive
        // volume, so in those cases the original result stands.
        cir.setReturnValue(SoundVolumeResolver.applyVolumeRules(soundInstance, cir.getReturnValueF()));
    }

    /**
     * After the redirected call's own arguments, the handler also captures method_4854's sound
     * instance parameter, and that is how the instance reaches the resolver.
     */
    @Redirect(method = "method_4854", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1140;method_43222(FLnet/minecraft/class_3419;)F"))
    private float bettersoundmixer$applyVolumeMixOnPlay(class_1140 soundEngine, float instanceVolume, class_3419 category, class_1113 soundInstance) {
        float vanillaVolume = bettersoundmixer$invokeCalculateVolume(instanceVolume, category);
        return SoundVolumeResolver.applyVolumeRules(soundInstance, vanillaVolume);
    }
}
