/*
 * Stand-in for the fun recorder's second bank of voice effects (FunRecorderActivity.effectSettings),
 * a part of the app's native real-time audio engine that can't be had here; its real name is not
 * in the code, only its 13 setters. Like the SuperPower stand-in beside it, it keeps the values:
 * a voice set on here is kept by the player it was made for and heard in that player's render
 * (Debian's ffmpeg; the filter of each voice is in SuperPower's VOICES).
 */
package com.welronor.bravevel.superpowered;

public class EffectSettings {

    private final SuperPower player;

    public EffectSettings(SuperPower player) {
        this.player = player;
    }

    public void setAlien(boolean on) {
        player.voice("alien", on);
    }

    public void setBaby(boolean on) {
        player.voice("baby", on);
    }

    public void setBee(boolean on) {
        player.voice("bee", on);
    }

    public void setCathedral(boolean on) {
        player.voice("cathedral", on);
    }

    public void setDragon(boolean on) {
        player.voice("dragon", on);
    }

    public void setDrunk(boolean on) {
        player.voice("drunk", on);
    }

    public void setFemale(boolean on) {
        player.voice("female", on);
    }

    public void setRobot(boolean on) {
        player.voice("robot", on);
    }

    public void setShrinking(boolean on) {
        player.voice("shrinking", on);
    }

    public void setSurrounding(boolean on) {
        player.voice("surrounding", on);
    }

    public void setTelephone(boolean on) {
        player.voice("telephone", on);
    }

    public void setTreble(boolean on) {
        player.voice("treble", on);
    }

    public void setZombie(boolean on) {
        player.voice("zombie", on);
    }
}
