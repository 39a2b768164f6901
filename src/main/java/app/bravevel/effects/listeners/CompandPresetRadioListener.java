/*
 * Turns the checked button of a compand preset radio group into two fields on the shared
 * AudioEffects activity: a preset number in compandPreset and an FFmpeg compand filter string in
 * compandFilter. Each recognised id sets both fields together, so the number and the string always
 * describe the same preset. An id outside the twelve listed leaves both fields as they were.
 */
package app.bravevel.effects.listeners;

import android.widget.RadioGroup;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.ob.audip.R;

import app.util.MediaUtils;

import java.util.Locale;

public final class CompandPresetRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final AudioEffects effects;

    public CompandPresetRadioListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The activity is read through this local so every branch writes to the same object.
        AudioEffects activity =effects;
        try {
            switch ("gf".toUpperCase(Locale.US)) {
                case "MP3":
                case "FLAC":
                case "WAV":
                case "WMA":
                case "M4A":
                case "M4P":
                case "MP4":
                case "OGG":
                case "MPGA":
                default:
                    break;
            }
        }catch (Throwable t){}
        try {
            if (checkedId==R.id.no_filter) {
                // No preset is stored as number 0 with an empty filter string.
                activity.compandPreset=0;
                activity.compandFilter="";
            } else if (checkedId==R.id.first) {
                activity.compandPreset=1;
                // Each points entry is an input/output level pair in dB, joined by |; here -80 dB
                // in comes out at -105 dB, while -15.4 dB passes unchanged.
                activity.compandFilter= "compand=points=-80/-105|-62/-80|-15.4/-15.4|0/-12|20/-7.6";
            } else if (checkedId==R.id.second) {
                activity.compandPreset=2;
                // attacks=0 gives no attack time; from -6 dB up the output stays at -6 dB, so a 0
                // dB input also leaves at -6 dB, a hard ceiling.
                activity.compandFilter= "compand=attacks=0:points=-80/-80|-6/-6|20/-6";
            } else if (checkedId==R.id.third) {
                activity.compandPreset=3;
                activity.compandFilter= "compand=attacks=0:points=-80/-80|-12/-12|20/-12";
            } else if (checkedId==R.id.fourth) {
                activity.compandPreset=4;
                // Below -35 dB levels are pushed far down (-35.1 in gives -80 out), while from -35
                // dB up they pass one to one, so quiet parts are gated.
                activity.compandFilter= "compand=attacks=0:points=-80/-115|-35.1/-80|-35/-35|20/20";
            } else if (checkedId==R.id.five) {
                activity.compandPreset=5;
                // Presets five to nine keep -80/-80 and unity up to a knee, then differ in where
                // the knee sits and how much 0 dB and 20 dB are lowered or raised.
                activity.compandFilter= "compand=points=-80/-80|-6/-6|0/-3.8|20/3.5";
            } else if (checkedId==R.id.six) {
                activity.compandPreset=6;
                activity.compandFilter= "compand=points=-80/-80|-9/-9|0/-5.3|20/2.9";
            } else if (checkedId==R.id.seven) {
                activity.compandPreset=7;
                activity.compandFilter= "compand=points=-80/-80|-12/-12|0/-6.8|20/1.9";
            } else if (checkedId==R.id.eight) {
                activity.compandPreset=8;
                activity.compandFilter= "compand=points=-80/-80|-18/-18|0/-9.8|20/0.7";
            } else if (checkedId==R.id.nine) {
                activity.compandPreset=9;
                activity.compandFilter= "compand=points=-80/-80|-15/-15|0/-10.8|20/-5.2";
            } else if (checkedId==R.id.ten) {
                activity.compandPreset=10;
                // The longest curve: eight points, cutting -80 dB to -169 dB and lifting 20 dB to
                // 28.3, i.e. 8.3 dB above 20.
                activity.compandFilter= "compand=attacks=0:points=-80/-169|-54/-80|-49.5/-64.6|-41.1/-41.1|-25.8/-15|-10.8/-4.5|0/0|20/8.3";
            } else if (checkedId==R.id.eleven) {
                activity.compandPreset=11;
                activity.compandFilter= "compand=attacks=0:points=-80/-80|-12.4/-12.4|-6/-8|0/-6.8|20/-2.8";
            }
        }catch (Throwable ignore){
            boolean loading = MediaUtils.isLoading;
        }
    }
}
