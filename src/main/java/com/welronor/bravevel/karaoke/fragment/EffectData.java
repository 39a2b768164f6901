/*
 * Holds an effect's name, intensity and mix and packs them into a Parcel so they can travel in
 * Intents or Bundles.
 */
package com.welronor.bravevel.karaoke.fragment;

import android.os.Parcel;
import android.os.Parcelable;

public class EffectData implements Parcelable {
    public String name;
    public float intensity;
    public float mix;

    public EffectData(String name, float selectedEffectIntensityValue, float selectedEffectMixValue) {
        this.name = name;
        this.intensity = selectedEffectIntensityValue;
        this.mix = selectedEffectMixValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // The write order of name, intensity and mix must match the read order in
        // EffectData(Parcel), or the fields are swapped on arrival.
        parcel.writeString(name);

        parcel.writeFloat(intensity);

        parcel.writeFloat(mix);
    }

    public static final Parcelable.Creator<EffectData> CREATOR
            = new Parcelable.Creator<EffectData>() {
        public EffectData createFromParcel(Parcel in) {
            return new EffectData(in);
        }

        public EffectData[] newArray(int size) {
            return new EffectData[size];
        }
    };
    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    public EffectData(Parcel in) {
        name = in.readString();
        intensity = in.readFloat();
        mix = in.readFloat();
    }

}
