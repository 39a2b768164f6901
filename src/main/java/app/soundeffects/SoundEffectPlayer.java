/*
 * Plays looping sound effects from app assets through one shared MediaPlayer, holding one effect's
 * source at a time. Each toggle method pairs a boolean flag with an AssetFileDescriptor that is
 * opened lazily. Turning an effect on resets the player, loads that descriptor, prepares it, loops
 * it at the stored volume and starts it; turning it off pauses the player. An effect starts only
 * while superPower.isPlaying() returns true, and every toggle does nothing while mediaPlayer is
 * null. setVolume stores the level that later activations reuse, stopAll clears one flag and
 * pauses, and the constructor must run first because it creates the player all toggles share.
 */
package app.soundeffects;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.welronor.bravevel.superpowered.SuperPower;

import app.text.StringHelper;
import app.util.MediaUtils;

/**
 * No method here synchronizes, so the flags, the cached descriptors and the shared player stay
 * consistent only if every call comes from a single thread.
 */
public final class SoundEffectPlayer {

    /**
     * Read only by the MediaUtils.openAssetFile calls that open each effect's descriptor on first
     * use.
     */
    public Context context;
    public static SoundEffectPlayer instance;

    /**
     * The single player behind every effect: loading one effect calls reset(), which drops
     * whatever source the player held before. It is created in the constructor, and each toggle
     * still checks it for null because the field is public and can be reassigned.
     */
    public MediaPlayer mediaPlayer;

    /**
     * One flag per effect, all starting false. A toggle sets its own flag after loading and clears
     * it after pausing. Apart from the stopAll call in toggleApplause and toggleAww, a toggle
     * leaves the other effects' flags as they are, so after switching effects two flags can read
     * true while the player holds only the last asset loaded.
     */
    public boolean applauseActive = false;
    public boolean awwActive = false;
    public boolean beepActive = false;
    public boolean boingActive = false;
    public boolean booActive = false;
    public boolean runActive = false;
    public boolean drumActive = false;
    public boolean duckActive = false;
    public boolean evilLaughActive = false;
    public boolean explosionActive = false;
    public boolean failActive = false;
    public boolean fallingActive = false;
    public boolean gunActive = false;
    public boolean heartbeatActive = false;
    public boolean hornActive = false;
    public boolean howlActive = false;
    public boolean illuminatiActive = false;
    public boolean punchActive = false;
    public boolean sadActive = false;
    public boolean yayActive = false;
    public boolean actionRiserActive = false;
    public boolean breatheGhostActive = false;
    public boolean campfireActive = false;
    public boolean clownHornActive = false;
    public boolean deniedActive = false;
    public boolean flashBackActive = false;
    public boolean forestActive = false;
    public boolean heavyWindActive = false;
    public boolean kungFuShoutActive = false;
    public boolean batScreamActive = false;
    public boolean oceanWavesActive = false;
    public boolean rainActive = false;
    public boolean supernaturalActive = false;
    public boolean thunderStormActive = false;
    public boolean hornSecondaryActive = false;

    /**
     * Each descriptor is opened on the first activation of its effect and then kept for reuse.
     * Later activations skip MediaUtils.openAssetFile. Nothing in this class closes them.
     */
    public AssetFileDescriptor applauseSound;
    public AssetFileDescriptor awwSound;
    public AssetFileDescriptor beepSound;
    public AssetFileDescriptor boingSound;
    public AssetFileDescriptor booSound;
    public AssetFileDescriptor runSound;
    public AssetFileDescriptor drumSound;
    public AssetFileDescriptor duckSound;
    public AssetFileDescriptor evilLaughSound;
    public AssetFileDescriptor explosionSound;
    public AssetFileDescriptor failSound;
    public AssetFileDescriptor fallingSound;
    public AssetFileDescriptor gunSound;
    public AssetFileDescriptor heartbeatSound;
    public AssetFileDescriptor hornSound;
    public AssetFileDescriptor howlSound;
    public AssetFileDescriptor illuminatiSound;
    public AssetFileDescriptor punchSound;
    public AssetFileDescriptor sadSound;
    public AssetFileDescriptor yaySound;
    public AssetFileDescriptor actionRiserSound;
    public AssetFileDescriptor breatheGhostSound;
    public AssetFileDescriptor campfireSound;
    public AssetFileDescriptor clownHornSound;
    public AssetFileDescriptor deniedSound;
    public AssetFileDescriptor flashBackSound;
    public AssetFileDescriptor forestSound;
    public AssetFileDescriptor heavyWindSound;
    public AssetFileDescriptor kungFuShoutSound;
    public AssetFileDescriptor batScreamSound;
    public AssetFileDescriptor oceanWavesSound;
    public AssetFileDescriptor rainSound;
    public AssetFileDescriptor supernaturalSound;
    public AssetFileDescriptor thunderStormSound;
    public AssetFileDescriptor hornSecondarySound;

    /**
     * Scalar for both channels, applied after every prepare and by setVolume. As an unassigned
     * float field it starts at 0.0f, so effects started before any setVolume call play at zero
     * volume; MediaPlayer takes scalars from 0.0 to 1.0.
     */
    public float volume;

    /**
     * Gate checked by every toggle before loading. A false isPlaying() sends a toggle(true) call
     * down the same path as toggle(false), so the effect is switched off rather than started.
     */
    public SuperPower superPower;

    /**
     * Turns the "sad.mp3" loop on or off. Trace: with a player present, isPlaying() true and
     * sadActive false, toggleSad(true) opens the asset on first use, loads and starts it, then
     * sets sadActive. A second toggleSad(true) finds the flag set and only writes true again.
     * toggleSad(false), or toggleSad(true) while isPlaying() is false, pauses only if sadActive is
     * true and then clears it.
     */
    public void toggleSad(boolean toggle) {
        // With no player, every call returns at once and no flag changes.
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                // Keeps a repeated "on" call from resetting the player and restarting the loop
                // from the start of the file.
                if (!sadActive) {
                    if (sadSound == null)
                        sadSound = MediaUtils.openAssetFile(context, "sad.mp3");

                    // Any Throwable from reset, setDataSource, prepare or the two setters is
                    // caught and dropped, and execution still reaches start() and the flag
                    // assignment below.
                    try {
                        // reset() returns the player to its idle state, which setDataSource needs
                        // before it accepts a new source; it also drops the previous effect's
                        // source, so whatever played before stops here.
                        mediaPlayer.reset();
                        // The offset-and-length form is used because an asset descriptor can point
                        // into a larger packed file; the start offset and length select just this
                        // sound.
                        mediaPlayer.setDataSource(sadSound.getFileDescriptor(), sadSound.getStartOffset(), sadSound.getLength());
                        // prepare() is synchronous, so the calling thread blocks until the source
                        // is ready; start() below relies on that having finished.
                        mediaPlayer.prepare();
                        // Every effect repeats until something pauses it; looping is applied here
                        // to the newly prepared source.
                        mediaPlayer.setLooping(true);
                        // Reapplies the stored level to the new source, so a level chosen earlier
                        // through setVolume carries over from one effect to the next.
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    // Runs after the try block whatever happened inside it.
                    mediaPlayer.start();
                }
                // Written on every permitted "on" call, including when the effect was already
                // active.
                sadActive = true;
            } else {
                // Reached for toggle(false) and also for toggle(true) while isPlaying() is false.
                if (sadActive) {
                    // pause() acts on the shared player whatever asset it now holds; if another
                    // effect was loaded since this one, that effect is the one paused.
                    mediaPlayer.pause();
                    sadActive = false;
                }
            }
        }
    }

    /**
     * Applies the new level to the current source at once when a player exists, and stores it in
     * either case so that the next activation, which calls setVolume(volume, volume) after
     * prepare, uses it. Example: setVolume(0.5f) followed by toggleRain(true) plays rain at 0.5 on
     * both channels. Both channels always get the same value, so there is no balance control.
     */
    public void setVolume(float newVolume) {
        if (mediaPlayer != null)
            mediaPlayer.setVolume(newVolume, newVolume);
        volume = newVolume;
    }

    /**
     * Same flow as toggleSad for "evillaugh.mp3", cached in evilLaughSound and tracked by
     * evilLaughActive. Starting it replaces any other effect's source on the shared player without
     * clearing that effect's flag.
     */
    public void toggleEvilLaugh(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!evilLaughActive) {
                    if (evilLaughSound == null)
                        evilLaughSound = MediaUtils.openAssetFile(context, "evillaugh.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(evilLaughSound.getFileDescriptor(), evilLaughSound.getStartOffset(), evilLaughSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                evilLaughActive = true;
            } else {
                if (evilLaughActive) {
                    mediaPlayer.pause();
                    evilLaughActive = false;
                }
            }
        }
    }

    /**
     * Loops "heavy_wind.mp3". Example: if rain was playing, toggleHeavyWind(true) resets the
     * player to heavy wind while rainActive stays true; a later toggleRain(false) then pauses
     * heavy wind and clears rainActive, leaving heavyWindActive true.
     */
    public void toggleHeavyWind(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!heavyWindActive) {
                    if (heavyWindSound == null)
                        heavyWindSound = MediaUtils.openAssetFile(context, "heavy_wind.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(heavyWindSound.getFileDescriptor(), heavyWindSound.getStartOffset(), heavyWindSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                heavyWindActive = true;
            } else {
                if (heavyWindActive) {
                    mediaPlayer.pause();
                    heavyWindActive = false;
                }
            }
        }
    }

    /**
     * Loops "breathe_ghost.mp3". Calling toggleBreatheGhost(true) while superPower.isPlaying() is
     * false loads nothing; if breatheGhostActive was already true it pauses the player and clears
     * the flag, so the effect goes off instead of staying on.
     */
    public void toggleBreatheGhost(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!breatheGhostActive) {
                    if (breatheGhostSound == null)
                        breatheGhostSound = MediaUtils.openAssetFile(context, "breathe_ghost.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(breatheGhostSound.getFileDescriptor(), breatheGhostSound.getStartOffset(), breatheGhostSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                breatheGhostActive = true;
            } else {
                if (breatheGhostActive) {
                    mediaPlayer.pause();
                    breatheGhostActive = false;
                }
            }
        }
    }

    /**
     * Loops "heartbeat.mp3". Turning it on again after a pause clears the flag goes through reset,
     * setDataSource and prepare again, so playback restarts at the beginning of the file instead
     * of resuming where it was paused.
     */
    public void toggleHeartbeat(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!heartbeatActive) {
                    if (heartbeatSound == null)
                        heartbeatSound = MediaUtils.openAssetFile(context, "heartbeat.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(heartbeatSound.getFileDescriptor(), heartbeatSound.getStartOffset(), heartbeatSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                heartbeatActive = true;
            } else {
                if (heartbeatActive) {
                    mediaPlayer.pause();
                    heartbeatActive = false;
                }
            }
        }
    }

    /**
     * Loops "supernatural.mp3" through the same reset, load, prepare and start sequence. It sits
     * near the end of stopAll's chain, so stopAll clears supernaturalActive only when no flag
     * checked before it is set.
     */
    public void toggleSupernatural(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!supernaturalActive) {
                    if (supernaturalSound == null)
                        supernaturalSound = MediaUtils.openAssetFile(context, "supernatural.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(supernaturalSound.getFileDescriptor(), supernaturalSound.getStartOffset(), supernaturalSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                supernaturalActive = true;
            } else {
                if (supernaturalActive) {
                    mediaPlayer.pause();
                    supernaturalActive = false;
                }
            }
        }
    }

    /**
     * Loops "punch.mp3". Like every effect in this class it repeats until togglePunch(false), the
     * pause in stopAll, or another effect's reset ends it; a one-shot sound would need looping
     * turned off after prepare.
     */
    public void togglePunch(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!punchActive) {
                    if (punchSound == null)
                        punchSound = MediaUtils.openAssetFile(context, "punch.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(punchSound.getFileDescriptor(), punchSound.getStartOffset(), punchSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                punchActive = true;
            } else {
                if (punchActive) {
                    mediaPlayer.pause();
                    punchActive = false;
                }
            }
        }
    }

    /**
     * Loops "ocean_waves.mp3". A toggleOceanWaves(false) call while oceanWavesActive is false does
     * nothing at all, even if the player is busy with another effect.
     */
    public void toggleOceanWaves(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!oceanWavesActive) {
                    if (oceanWavesSound == null)
                        oceanWavesSound = MediaUtils.openAssetFile(context, "ocean_waves.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(oceanWavesSound.getFileDescriptor(), oceanWavesSound.getStartOffset(), oceanWavesSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                oceanWavesActive = true;
            } else {
                if (oceanWavesActive) {
                    mediaPlayer.pause();
                    oceanWavesActive = false;
                }
            }
        }
    }

    /**
     * Loops "applause.mp3", but unlike most toggles it calls stopAll before loading and sets its
     * flag only inside the activation block. Because applauseActive is false on that path, stopAll
     * clears the first other flag in its order that is set. Example: with sadActive and rainActive
     * set, stopAll clears sadActive, which comes earlier in its chain, and leaves rainActive true.
     */
    public void toggleApplause(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!applauseActive) {
                    if (applauseSound == null)
                        applauseSound = MediaUtils.openAssetFile(context, "applause.mp3");

                    // The pause in stopAll is followed at once by reset(), so what this call
                    // changes for later calls is the one cleared flag.
                    stopAll();
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(applauseSound.getFileDescriptor(), applauseSound.getStartOffset(), applauseSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();

                    // Written only when the effect was loaded here; a repeated
                    // toggleApplause(true) while already active leaves the flag true without
                    // touching it.
                    applauseActive = true;
                }
            } else {
                if (applauseActive) {
                    mediaPlayer.pause();
                    applauseActive = false;
                }
            }
        }
    }

    /**
     * Loops "yay.mp3" through the plain flow used by most toggles: no stopAll first, and the flag
     * written on every permitted "on" call.
     */
    public void toggleYay(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!yayActive) {
                    if (yaySound == null)
                        yaySound = MediaUtils.openAssetFile(context, "yay.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(yaySound.getFileDescriptor(), yaySound.getStartOffset(), yaySound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                yayActive = true;
            } else {
                if (yayActive) {
                    mediaPlayer.pause();
                    yayActive = false;
                }
            }
        }
    }

    /**
     * Loops "gun.mp3". If prepare fails, the catch drops the error and gunActive still becomes
     * true, so the flag records the request rather than a confirmed start.
     */
    public void toggleGun(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!gunActive) {
                    if (gunSound == null)
                        gunSound = MediaUtils.openAssetFile(context, "gun.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(gunSound.getFileDescriptor(), gunSound.getStartOffset(), gunSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                gunActive = true;
            } else {
                if (gunActive) {
                    mediaPlayer.pause();
                    gunActive = false;
                }
            }
        }
    }

    /**
     * Loops "campfire.mp3", opening it on first use into campfireSound. Turning another effect on
     * afterwards resets the player away from campfire while campfireActive stays true until
     * toggleCampfire(false) or stopAll clears it.
     */
    public void toggleCampfire(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!campfireActive) {
                    if (campfireSound == null)
                        campfireSound = MediaUtils.openAssetFile(context, "campfire.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(campfireSound.getFileDescriptor(), campfireSound.getStartOffset(), campfireSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                campfireActive = true;
            } else {
                if (campfireActive) {
                    mediaPlayer.pause();
                    campfireActive = false;
                }
            }
        }
    }

    /**
     * Loops "forest.mp3". With forestActive true, toggleForest(true) skips loading entirely, so a
     * source replaced since by another effect is not reloaded and the flag stays true.
     */
    public void toggleForest(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!forestActive) {
                    if (forestSound == null)
                        forestSound = MediaUtils.openAssetFile(context, "forest.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(forestSound.getFileDescriptor(), forestSound.getStartOffset(), forestSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                forestActive = true;
            } else {
                if (forestActive) {
                    mediaPlayer.pause();
                    forestActive = false;
                }
            }
        }
    }

    /**
     * Loops "aww.mp3" and, like toggleApplause, calls stopAll before loading. applauseActive comes
     * first in stopAll's chain, so a set applause flag is the one cleared; otherwise awwActive,
     * false on this path, is passed over and the first set flag from beep onward is cleared.
     */
    public void toggleAww(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!awwActive) {
                    if (awwSound == null)
                        awwSound = MediaUtils.openAssetFile(context, "aww.mp3");

                    // Runs after the asset is opened and before reset(), so the player is paused
                    // and one flag cleared before the new source goes in.
                    stopAll();

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(awwSound.getFileDescriptor(), awwSound.getStartOffset(), awwSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();

                    // Set only when this call loaded the effect, the same as in toggleApplause.
                    awwActive = true;
                }
            } else {
                if (awwActive) {
                    mediaPlayer.pause();
                    awwActive = false;
                }
            }
        }
    }

    /**
     * Loops "duck.mp3", with duckSound and duckActive as its state. A null player or a false
     * isPlaying() keeps it from loading.
     */
    public void toggleDuck(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!duckActive) {
                    if (duckSound == null)
                        duckSound = MediaUtils.openAssetFile(context, "duck.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(duckSound.getFileDescriptor(), duckSound.getStartOffset(), duckSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                duckActive = true;
            } else {
                if (duckActive) {
                    mediaPlayer.pause();
                    duckActive = false;
                }
            }
        }
    }

    /**
     * The method name ends in Sound, while its flag is flashBackActive and its descriptor
     * flashBackSound; it loops "flash_back.mp3" through the same sequence as toggleSad.
     */
    public void toggleFlashBackSound(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!flashBackActive) {
                    if (flashBackSound == null)
                        flashBackSound = MediaUtils.openAssetFile(context, "flash_back.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(flashBackSound.getFileDescriptor(), flashBackSound.getStartOffset(), flashBackSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                flashBackActive = true;
            } else {
                if (flashBackActive) {
                    mediaPlayer.pause();
                    flashBackActive = false;
                }
            }
        }
    }

    /**
     * Loops "rain.mp3", a different asset and descriptor from toggleThunderStorm's
     * "thunder_storm_rain.mp3"; the two never play together because they share one player.
     */
    public void toggleRain(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!rainActive) {
                    if (rainSound == null)
                        rainSound = MediaUtils.openAssetFile(context, "rain.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(rainSound.getFileDescriptor(), rainSound.getStartOffset(), rainSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                rainActive = true;
            } else {
                if (rainActive) {
                    mediaPlayer.pause();
                    rainActive = false;
                }
            }
        }
    }

    /**
     * Loops "boo.mp3". boo is fifth in stopAll's chain, so a call there clears booActive ahead of
     * most flags when several are set.
     */
    public void toggleBoo(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!booActive) {
                    if (booSound == null)
                        booSound = MediaUtils.openAssetFile(context, "boo.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(booSound.getFileDescriptor(), booSound.getStartOffset(), booSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                booActive = true;
            } else {
                if (booActive) {
                    mediaPlayer.pause();
                    booActive = false;
                }
            }
        }
    }

    /**
     * Loops "falling.mp3". Turning it off pauses the shared player without resetting it, so the
     * source stays loaded but is reloaded from scratch on the next activation anyway.
     */
    public void toggleFalling(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!fallingActive) {
                    if (fallingSound == null)
                        fallingSound = MediaUtils.openAssetFile(context, "falling.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(fallingSound.getFileDescriptor(), fallingSound.getStartOffset(), fallingSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                fallingActive = true;
            } else {
                if (fallingActive) {
                    mediaPlayer.pause();
                    fallingActive = false;
                }
            }
        }
    }

    /**
     * Loops "denied.mp3". Each activation runs reset and prepare on the calling thread before
     * start, so this call blocks until the asset is decoded.
     */
    public void toggleDenied(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!deniedActive) {
                    if (deniedSound == null)
                        deniedSound = MediaUtils.openAssetFile(context, "denied.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(deniedSound.getFileDescriptor(), deniedSound.getStartOffset(), deniedSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                deniedActive = true;
            } else {
                if (deniedActive) {
                    mediaPlayer.pause();
                    deniedActive = false;
                }
            }
        }
    }

    /**
     * Loops "horn.mp3", the same file toggleHornSecondary uses, but with its own descriptor and
     * flag; turning one off does not clear the other's flag, although both pause the same player.
     */
    public void toggleHorn(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!hornActive) {
                    if (hornSound == null)
                        hornSound = MediaUtils.openAssetFile(context, "horn.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(hornSound.getFileDescriptor(), hornSound.getStartOffset(), hornSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                hornActive = true;
            } else {
                if (hornActive) {
                    mediaPlayer.pause();
                    hornActive = false;
                }
            }
        }
    }

    /**
     * Loops "howl.mp3". Volume comes from the field at activation time, so a setVolume call made
     * while howl plays also changes its level at once through the shared player.
     */
    public void toggleHowl(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!howlActive) {
                    if (howlSound == null)
                        howlSound = MediaUtils.openAssetFile(context, "howl.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(howlSound.getFileDescriptor(), howlSound.getStartOffset(), howlSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                howlActive = true;
            } else {
                if (howlActive) {
                    mediaPlayer.pause();
                    howlActive = false;
                }
            }
        }
    }

    /**
     * Loops "fail.mp3" on the shared player; any earlier effect's source is discarded by reset
     * before this one is loaded.
     */
    public void toggleFail(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!failActive) {
                    if (failSound == null)
                        failSound = MediaUtils.openAssetFile(context, "fail.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(failSound.getFileDescriptor(), failSound.getStartOffset(), failSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                failActive = true;
            } else {
                if (failActive) {
                    mediaPlayer.pause();
                    failActive = false;
                }
            }
        }
    }

    /**
     * Loops "kung_fu_shout.mp3", cached in kungFuShoutSound. Off and on again reloads and restarts
     * the file from its beginning.
     */
    public void toggleKungFuShout(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!kungFuShoutActive) {
                    if (kungFuShoutSound == null)
                        kungFuShoutSound = MediaUtils.openAssetFile(context, "kung_fu_shout.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(kungFuShoutSound.getFileDescriptor(), kungFuShoutSound.getStartOffset(), kungFuShoutSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                kungFuShoutActive = true;
            } else {
                if (kungFuShoutActive) {
                    mediaPlayer.pause();
                    kungFuShoutActive = false;
                }
            }
        }
    }

    /**
     * Loops "illuminati.mp3". With the player null, on and off calls alike change nothing.
     */
    public void toggleIlluminati(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!illuminatiActive) {
                    if (illuminatiSound == null)
                        illuminatiSound = MediaUtils.openAssetFile(context, "illuminati.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(illuminatiSound.getFileDescriptor(), illuminatiSound.getStartOffset(), illuminatiSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                illuminatiActive = true;
            } else {
                if (illuminatiActive) {
                    mediaPlayer.pause();
                    illuminatiActive = false;
                }
            }
        }
    }

    /**
     * Loops "drum.mp3". drum comes early in stopAll's chain, right after run, so stopAll clears
     * drumActive before any flag declared after it.
     */
    public void toggleDrum(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!drumActive) {
                    if (drumSound == null)
                        drumSound = MediaUtils.openAssetFile(context, "drum.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(drumSound.getFileDescriptor(), drumSound.getStartOffset(), drumSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                drumActive = true;
            } else {
                if (drumActive) {
                    mediaPlayer.pause();
                    drumActive = false;
                }
            }
        }
    }

    /**
     * Loops "action_riser.mp3". Its flag is set even when the try block failed, because the
     * assignment sits after start() outside the catch.
     */
    public void toggleActionRiser(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!actionRiserActive) {
                    if (actionRiserSound == null)
                        actionRiserSound = MediaUtils.openAssetFile(context, "action_riser.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(actionRiserSound.getFileDescriptor(), actionRiserSound.getStartOffset(), actionRiserSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                actionRiserActive = true;
            } else {
                if (actionRiserActive) {
                    mediaPlayer.pause();
                    actionRiserActive = false;
                }
            }
        }
    }

    /**
     * Loops "clown_horn.mp3", separate from both horn toggles, which use "horn.mp3".
     */
    public void toggleClownHorn(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!clownHornActive) {
                    if (clownHornSound == null)
                        clownHornSound = MediaUtils.openAssetFile(context, "clown_horn.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(clownHornSound.getFileDescriptor(), clownHornSound.getStartOffset(), clownHornSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                clownHornActive = true;
            } else {
                if (clownHornActive) {
                    mediaPlayer.pause();
                    clownHornActive = false;
                }
            }
        }
    }

    /**
     * Loops "bat_scream.mp3" and follows the plain flow: no stopAll call, flag written on every
     * permitted "on" call.
     */
    public void toggleBatScream(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!batScreamActive) {
                    if (batScreamSound == null)
                        batScreamSound = MediaUtils.openAssetFile(context, "bat_scream.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(batScreamSound.getFileDescriptor(), batScreamSound.getStartOffset(), batScreamSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                batScreamActive = true;
            } else {
                if (batScreamActive) {
                    mediaPlayer.pause();
                    batScreamActive = false;
                }
            }
        }
    }

    /**
     * Loops "explosion.mp3". Starting it while another effect plays replaces that source; both
     * flags can then read true until one is cleared.
     */
    public void toggleExplosion(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!explosionActive) {
                    if (explosionSound == null)
                        explosionSound = MediaUtils.openAssetFile(context, "explosion.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(explosionSound.getFileDescriptor(), explosionSound.getStartOffset(), explosionSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                explosionActive = true;
            } else {
                if (explosionActive) {
                    mediaPlayer.pause();
                    explosionActive = false;
                }
            }
        }
    }

    /**
     * Loops "run.mp3". Sixth in stopAll's chain, right after boo, it is cleared early when several
     * flags are set.
     */
    public void toggleRun(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!runActive) {
                    if (runSound == null)
                        runSound = MediaUtils.openAssetFile(context, "run.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(runSound.getFileDescriptor(), runSound.getStartOffset(), runSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                runActive = true;
            } else {
                if (runActive) {
                    mediaPlayer.pause();
                    runActive = false;
                }
            }
        }
    }

    /**
     * Loops "thunder_storm_rain.mp3"; the file name differs from the method and field names, so a
     * search by method name will not find the asset.
     */
    public void toggleThunderStorm(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!thunderStormActive) {
                    if (thunderStormSound == null)
                        thunderStormSound = MediaUtils.openAssetFile(context, "thunder_storm_rain.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(thunderStormSound.getFileDescriptor(), thunderStormSound.getStartOffset(), thunderStormSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                thunderStormActive = true;
            } else {
                if (thunderStormActive) {
                    mediaPlayer.pause();
                    thunderStormActive = false;
                }
            }
        }
    }

    /**
     * Loops "horn.mp3", the same asset as toggleHorn, through its own descriptor, so the file is
     * opened a second time on its first use. It is last in stopAll's chain, so stopAll clears
     * hornSecondaryActive only when no other flag is set.
     */
    public void toggleHornSecondary(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!hornSecondaryActive) {
                    if (hornSecondarySound == null)
                        hornSecondarySound = MediaUtils.openAssetFile(context, "horn.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(hornSecondarySound.getFileDescriptor(), hornSecondarySound.getStartOffset(), hornSecondarySound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                hornSecondaryActive = true;
            } else {
                if (hornSecondaryActive) {
                    mediaPlayer.pause();
                    hornSecondaryActive = false;
                }
            }
        }
    }

    /**
     * Loops "boing.mp3". Turning it on needs superPower.isPlaying() to be true at the moment of
     * the call; the gate is not checked again while the loop plays.
     */
    public void toggleBoing(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!boingActive) {
                    if (boingSound == null)
                        boingSound = MediaUtils.openAssetFile(context, "boing.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(boingSound.getFileDescriptor(), boingSound.getStartOffset(), boingSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                boingActive = true;
            } else {
                if (boingActive) {
                    mediaPlayer.pause();
                    boingActive = false;
                }
            }
        }
    }

    /**
     * Loops "beep.mp3". When toggleAww calls stopAll with applause off, beepActive is the first
     * flag that can be cleared, because aww itself is false on that path.
     */
    public void toggleBeep(boolean toggle) {
        if (mediaPlayer != null) {
            if (toggle && superPower.isPlaying()) {
                if (!beepActive) {
                    if (beepSound == null)
                        beepSound = MediaUtils.openAssetFile(context, "beep.mp3");

                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(beepSound.getFileDescriptor(), beepSound.getStartOffset(), beepSound.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Throwable err) {
                        boolean isLoading = MediaUtils.isLoading;
                    }
                    mediaPlayer.start();
                }
                beepActive = true;
            } else {
                if (beepActive) {
                    mediaPlayer.pause();
                    beepActive = false;
                }
            }
        }
    }

    // Clears the first active effect flag found and pauses playback.
    public void stopAll() {
        // The chain checks flags in field-declaration order and stops at the first true one, so
        // adding an effect needs a branch here as well. Example: with awwActive and rainActive
        // set, one call clears awwActive, a second clears rainActive, and a third clears nothing
        // but still pauses a playing player.
        if (applauseActive) {
            applauseActive = false;
        } else if (awwActive) {
            awwActive = false;
        } else if (beepActive) {
            beepActive = false;
        } else if (boingActive) {
            boingActive = false;
        } else if (booActive) {
            booActive = false;
        } else if (runActive) {
            runActive = false;
        } else if (drumActive) {
            drumActive = false;
        } else if (duckActive) {
            duckActive = false;
        } else if (evilLaughActive) {
            evilLaughActive = false;
        } else if (explosionActive) {
            explosionActive = false;
        } else if (failActive) {
            failActive = false;
        } else if (fallingActive) {
            fallingActive = false;
        } else if (gunActive) {
            gunActive = false;
        } else if (heartbeatActive) {
            heartbeatActive = false;
        } else if (hornActive) {
            hornActive = false;
        } else if (howlActive) {
            howlActive = false;
        } else if (illuminatiActive) {
            illuminatiActive = false;
        } else if (punchActive) {
            punchActive = false;
        } else if (sadActive) {
            sadActive = false;
        } else if (yayActive) {
            yayActive = false;
        } else if (actionRiserActive) {
            actionRiserActive = false;
        } else if (breatheGhostActive) {
            breatheGhostActive = false;
        } else if (campfireActive) {
            campfireActive = false;
        } else if (clownHornActive) {
            clownHornActive = false;
        } else if (deniedActive) {
            deniedActive = false;
        } else if (flashBackActive) {
            flashBackActive = false;
        } else if (forestActive) {
            forestActive = false;
        } else if (heavyWindActive) {
            heavyWindActive = false;
        } else if (kungFuShoutActive) {
            kungFuShoutActive = false;
        } else if (batScreamActive) {
            batScreamActive = false;
        } else if (oceanWavesActive) {
            oceanWavesActive = false;
        } else if (rainActive) {
            rainActive = false;
        } else if (supernaturalActive) {
            supernaturalActive = false;
        } else if (thunderStormActive) {
            thunderStormActive = false;
        } else if (hornSecondaryActive) {
            hornSecondaryActive = false;
        }

        // The pause does not depend on which flag, if any, was cleared; the isPlaying() check
        // leaves an idle or already paused player alone.
        if (mediaPlayer != null)
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
    }

    /**
     * Stores the context used to open assets and the gate every toggle checks, then creates the
     * shared player; before this runs, mediaPlayer is null and no toggle loads anything. volume is
     * not set here, so it stays 0.0f until setVolume is called.
     */
    public SoundEffectPlayer(Context context, SuperPower superPower) {
        this.context = context;
        this.superPower = superPower;

        mediaPlayer = new MediaPlayer();

        // Hands the new player, with the values 1 and 2, to StringHelper.setAudioUsage before any
        // source is loaded.
        StringHelper.setAudioUsage(1, 2, mediaPlayer);
        // Looping is set on the fresh player here, and each toggle sets it again after its own
        // prepare.
        mediaPlayer.setLooping(true);
    }
}
