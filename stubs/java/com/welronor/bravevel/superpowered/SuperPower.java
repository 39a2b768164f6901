/*
 * Stand-in for com.welronor.bravevel.superpowered.SuperPower, the Java face of the app's native
 * real-time audio engine (a JNI library over a commercial audio SDK, which can't be had here).
 * It has only the members the app calls. It is a host stand-in: the offline work runs Debian's
 * ffmpeg, ffprobe and aubio with ProcessBuilder, which no phone has.
 * - Player: it keeps its state and position on the app's clock (SystemClock.uptimeMillis, which
 *   Robolectric advances); the sound itself is the device's.
 * - Effects: the setters keep their values. The fun recorder's second bank of voices
 *   (EffectSettings, a stand-in beside this one) is kept here with the first.
 * - Offline render (mixingOutput, the recorder, getProgress): the file and the effects' values go
 *   to ffmpeg as a filter graph. The engine's effects are matched by ffmpeg filters as closely as
 *   they go (see each effect below); the voice presets, the shelf/parametric gain and the
 *   equaliser's band frequencies are this stand-in's choices, as the callers set no values for them.
 * - analyseSong: BPM from the beats that "aubio beat" finds (60 / median beat interval). No served
 *   tool finds the musical key, so the key is reported unknown (-1).
 * - getSampleRate: read from the file with ffprobe.
 */
package com.welronor.bravevel.superpowered;

import android.content.Context;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SuperPower {

    private static SuperPower instance;

    // Voice presets of the fun recorder, in the order they are applied.
    private static final Map<String, String> VOICES = new LinkedHashMap<>();

    static {
        VOICES.put("slow", "atempo=0.7");
        VOICES.put("fast", "atempo=1.5");
        VOICES.put("slowFast", "vibrato=f=0.5:d=1");
        VOICES.put("chipmunk", "rubberband=pitch=1.7");
        VOICES.put("helium", "rubberband=pitch=2:formant=shifted");
        VOICES.put("male", "rubberband=pitch=0.8:formant=preserved");
        VOICES.put("hexafloride", "rubberband=pitch=0.5");
        VOICES.put("darkvedar", "rubberband=pitch=0.65:formant=preserved,aecho=0.8:0.6:30:0.4");
        VOICES.put("scary", "rubberband=pitch=0.7,aecho=0.8:0.88:60|120:0.4|0.25");
        VOICES.put("batteryLow", "rubberband=tempo=0.9:pitch=0.85,acrusher=bits=8:mode=log:aa=1,lowpass=f=3000");
        VOICES.put("bass", "bass=g=10");
        VOICES.put("mid", "equalizer=f=1000:t=o:w=2:g=10");
        VOICES.put("bullHorn", "highpass=f=400,lowpass=f=3500,asoftclip=type=atan,volume=2");
        VOICES.put("underwater", "lowpass=f=600,vibrato=f=1.5:d=0.4,aecho=0.8:0.5:40:0.3");
        VOICES.put("sheep", "vibrato=f=7:d=0.6");
        VOICES.put("fan", "tremolo=f=14:d=0.7");
        VOICES.put("spinning", "apulsator=hz=0.5:amount=1");
        VOICES.put("echo", "aecho=0.8:0.8:300:0.5");
        VOICES.put("echoPlus", "aecho=0.8:0.9:300|600|900:0.5|0.35|0.2");
        VOICES.put("cave", "aecho=0.8:0.7:150|300|450:0.5|0.3|0.15");
        VOICES.put("grandCanyon", "aecho=0.8:0.9:700|1400|2100:0.5|0.3|0.15");
        // The second bank, set through EffectSettings.
        VOICES.put("alien", "afreqshift=shift=-150,aphaser=speed=2:decay=0.6");
        VOICES.put("baby", "rubberband=pitch=1.5:formant=shifted");
        VOICES.put("bee", "rubberband=pitch=2.2,tremolo=f=30:d=0.6");
        VOICES.put("cathedral", "aecho=0.8:0.85:90|180|320|500:0.5|0.4|0.3|0.2,lowpass=f=6000");
        VOICES.put("dragon", "rubberband=pitch=0.55:formant=preserved,asoftclip=type=tanh,volume=1.5");
        VOICES.put("drunk", "rubberband=tempo=0.85:pitch=0.9,vibrato=f=0.8:d=0.8");
        VOICES.put("female", "rubberband=pitch=1.4:formant=preserved,equalizer=f=3000:t=o:w=2:g=3");
        VOICES.put("robot", "afftfilt=real='hypot(re,im)*sin(0)':imag='hypot(re,im)*cos(0)':win_size=512:overlap=0.75");
        VOICES.put("shrinking", "rubberband=pitch=1.8:formant=shifted,highpass=f=300");
        VOICES.put("surrounding", "aformat=channel_layouts=stereo,apulsator=hz=0.25:amount=1,extrastereo=m=2.5");
        VOICES.put("telephone", "highpass=f=300,lowpass=f=3400,volume=1.5");
        VOICES.put("treble", "treble=g=10");
        VOICES.put("zombie", "rubberband=pitch=0.7,vibrato=f=3:d=0.3,aecho=0.8:0.6:80:0.3");
    }

    // The voice presets that change the tempo: the output (and playback) takes that much longer
    // or shorter.
    private static final Map<String, Double> VOICE_TEMPO = new LinkedHashMap<>();

    static {
        VOICE_TEMPO.put("slow", 0.7);
        VOICE_TEMPO.put("fast", 1.5);
        VOICE_TEMPO.put("batteryLow", 0.9);
        VOICE_TEMPO.put("drunk", 0.85);
    }

    // Gain of the shelf and parametric bands, which the callers set no gain for.
    private static final double BAND_GAIN_DB = 12;

    // Centre frequencies of the 18-band equaliser: evenly spaced in log from 31 Hz to 16 kHz (about
    // half an octave apart); each band is a peaking filter that wide.
    private static final double[] EQ_BANDS = new double[18];
    private static final double EQ_WIDTH_OCTAVES = Math.log(16000 / 31.0) / Math.log(2) / 17;

    static {
        for (int i = 0; i < EQ_BANDS.length; i++) {
            EQ_BANDS[i] = 31 * Math.pow(16000 / 31.0, i / 17.0);
        }
    }

    // Player
    private String path;
    private int loadState;
    private int durationMs;
    private int fileSampleRate;
    private boolean playing;
    private boolean completed;
    private boolean reverse;
    private float volume = 1f;
    private double basePosition;
    private long baseUptime;

    // Tempo, pitch and the custom panel
    private double tempo = 1;
    private boolean masterTempo = true;
    private int pitchCents;
    private double formant;
    private boolean customOn;
    private float customTempo = 1f;
    private int customPitch;
    private final float[] customExtra = new float[3];
    private final float[] customBands = {0.5f, 0.5f, 0.5f};
    private boolean mixing;

    // Effects: their values while on, null while off
    private float[] echo;
    private float[] reverb;
    private float[] flanger;
    private float[] whoosh;
    private float[] gate;
    private int[] clipper;
    private float[] resonantLowPass;
    private float[] resonantHighPass;
    private float[] bandlimitedBandpass;
    private float[] bandlimitedNotch;
    private float[] lowShelf;
    private float[] highShelf;
    private float[] parametric;
    private float[] spatializer;
    private float[] limiter;
    private float[] compressor;
    private final List<String> voices = new ArrayList<>();
    private final float[] equalizer = new float[EQ_BANDS.length];

    // Render, recorder and analysis
    private volatile double progress;
    private String recorderTempDir;
    private String recorderPath;
    private double recordStart = -1;
    private double analysedBpm;

    private SuperPower() {
    }

    public static synchronized SuperPower getInstance(Context context) {
        if (instance == null) {
            instance = new SuperPower();
        }
        return instance;
    }

    public static synchronized void destroySuperpower() {
        instance = null;
    }

    // ---- Player ----

    /**
     * Opens the file: 1 from loadError once its length is read, -1 if it can't be read.
     */
    public synchronized void initialisePlayerA(String path) {
        this.path = path;
        playing = false;
        completed = false;
        basePosition = 0;
        baseUptime = SystemClock.uptimeMillis();
        loadState = 0;
        try {
            Map<String, String> info = probe(path);
            fileSampleRate = (int) number(info.get("sample_rate"));
            durationMs = (int) Math.round(number(info.get("duration")) * 1000);
            loadState = durationMs > 0 ? 1 : -1;
        } catch (IOException e) {
            loadState = -1;
        }
    }

    /**
     * 0 while loading, 1 once loaded, -1 when loading failed.
     */
    public synchronized int loadError() {
        return loadState;
    }

    public synchronized boolean isPlaying() {
        position();
        return playing;
    }

    public synchronized void onPlayPause(boolean play, float volume) {
        rebase();
        playing = play;
        if (play) {
            completed = false;
        }
        this.volume = volume;
    }

    /**
     * True once after playback has reached the end.
     */
    public synchronized boolean onCompletion() {
        position();
        boolean ended = completed;
        completed = false;
        return ended;
    }

    /**
     * The position in the file; in reverse it goes below 0 once the start has been passed.
     */
    public synchronized double getPositionMilliSecond() {
        return position();
    }

    public synchronized void setPositionMilliSecond(double positionMs, boolean andStop, boolean synchronisedStart) {
        basePosition = positionMs;
        baseUptime = SystemClock.uptimeMillis();
        completed = false;
        if (andStop) {
            playing = false;
        }
    }

    public synchronized int getTotalAudioLengthMilliSecond() {
        return durationMs;
    }

    public void setSeek(int positionMs) {
        setPositionMilliSecond(positionMs, false, false);
    }

    public synchronized void setVolume(float volume) {
        this.volume = volume;
    }

    public synchronized void setReverse(boolean reverse, int delayMs) {
        rebase();
        this.reverse = reverse;
    }

    public synchronized void setTempo(double tempo, boolean masterTempo) {
        rebase();
        this.tempo = tempo;
        this.masterTempo = masterTempo;
    }

    public synchronized void setPitchShiftCents(int cents) {
        pitchCents = cents;
    }

    public synchronized void setFormant(double formant) {
        this.formant = formant;
    }

    /**
     * The custom panel: tempo, pitch in semitones, three values the callers leave at 0 (kept, not
     * rendered) and the low, mid and high gains (0.5 leaves a band as it is).
     */
    public synchronized void setCustom(boolean on, float tempo, int pitchSemitones, float extra1, float extra2, float extra3, float low, float mid, float high) {
        rebase();
        customOn = on;
        customTempo = tempo;
        customPitch = pitchSemitones;
        customExtra[0] = extra1;
        customExtra[1] = extra2;
        customExtra[2] = extra3;
        customBands[0] = low;
        customBands[1] = mid;
        customBands[2] = high;
    }

    public synchronized void setMixing(boolean mixing) {
        this.mixing = mixing;
    }

    private double rate() {
        return tempo * (customOn ? customTempo : 1);
    }

    // The rate the song passes at: the tempo and the voices' tempo.
    private double playRate() {
        double rate = rate();
        for (String name : voices) {
            rate *= VOICE_TEMPO.getOrDefault(name, 1.0);
        }
        return rate;
    }

    private double position() {
        if (!playing) {
            return basePosition;
        }
        double elapsed = (SystemClock.uptimeMillis() - baseUptime) * playRate();
        double position = reverse ? basePosition - elapsed : basePosition + elapsed;
        if (!reverse && loadState == 1 && position >= durationMs) {
            playing = false;
            completed = true;
            basePosition = durationMs;
            return basePosition;
        }
        if (reverse && position < 0) {
            playing = false;
            basePosition = position;
        }
        return position;
    }

    private void rebase() {
        basePosition = position();
        baseUptime = SystemClock.uptimeMillis();
    }

    // ---- Effects: value setters keep the values, Off clears them ----

    /** dry, wet (0..1), bpm, beats (delay = beats at bpm), decay (0..1). */
    public synchronized void setEchoValue(float dry, float wet, float bpm, float beats, float decay) {
        echo = new float[]{dry, wet, bpm, beats, decay};
    }

    public synchronized void setEchoOff() {
        echo = null;
    }

    /** mix, width, damp, room size (0..1) and pre-delay in ms. */
    public synchronized void setReverbValue(float mix, float width, float damp, float roomSize, float preDelayMs) {
        reverb = new float[]{mix, width, damp, roomSize, preDelayMs};
    }

    public synchronized void setReverbOff() {
        reverb = null;
    }

    /** wet (0..1, dry to wet) and depth (0..1). */
    public synchronized void setFlangerValue(float wet, float depth) {
        flanger = new float[]{wet, depth};
    }

    public synchronized void setFlangerOff() {
        flanger = null;
    }

    /** wet (0..1) and frequency (0..1, low to high). */
    public synchronized void setWhooshValue(float wet, float frequency) {
        whoosh = new float[]{wet, frequency};
    }

    public synchronized void setWhooshOff() {
        whoosh = null;
    }

    /** beats of the gate's period at the song's tempo, and wet (0..1). */
    public synchronized void setGateValue(float beats, float wet) {
        gate = new float[]{beats, wet};
    }

    public synchronized void setGateOff() {
        gate = null;
    }

    /** threshold dB (above it the audio is clipped) and maximum dB (the level brought to 0 dB). */
    public synchronized void setClipperValue(int thresholdDb, int maximumDb) {
        clipper = new int[]{thresholdDb, maximumDb};
    }

    public synchronized void setClipperOff() {
        clipper = null;
    }

    /** frequency (0..1 over 60..20000 Hz) and resonance (0..1). */
    public synchronized void setResonentLowPassValue(float frequency, float resonance) {
        resonantLowPass = new float[]{frequency, resonance};
    }

    public synchronized void setResonentLowPassValueOff() {
        resonantLowPass = null;
    }

    public synchronized void setResonentHighPassValue(float frequency, float resonance) {
        resonantHighPass = new float[]{frequency, resonance};
    }

    public synchronized void setResonentHighPassValueOff() {
        resonantHighPass = null;
    }

    /** frequency (0..1 over 60..20000 Hz) and octave width (0..1). */
    public synchronized void setBandlimitedBandpassValue(float frequency, float octaves) {
        bandlimitedBandpass = new float[]{frequency, octaves};
    }

    public synchronized void setBandlimitedBandpassValueOff() {
        bandlimitedBandpass = null;
    }

    public synchronized void setBandlimitedNotchValue(float frequency, float octaves) {
        bandlimitedNotch = new float[]{frequency, octaves};
    }

    public synchronized void setBandlimitedNotchValueOff() {
        bandlimitedNotch = null;
    }

    /** frequency (0..1 over 60..20000 Hz) and slope (0..1). */
    public synchronized void setLowShelfValue(float frequency, float slope) {
        lowShelf = new float[]{frequency, slope};
    }

    public synchronized void setLowShelfValueOff() {
        lowShelf = null;
    }

    public synchronized void setHighShelfValue(float frequency, float slope) {
        highShelf = new float[]{frequency, slope};
    }

    public synchronized void setHighShelfValueOff() {
        highShelf = null;
    }

    /** frequency (0..1 over 60..20000 Hz) and octave width (0..1). */
    public synchronized void setParametricValue(float frequency, float octaves) {
        parametric = new float[]{frequency, octaves};
    }

    public synchronized void setParametricOff() {
        parametric = null;
    }

    /** volume, azimuth (0..360 degrees), elevation (-90..90), reverb mix and occlusion (0..1). */
    public synchronized void setSpatializer(float volume, float azimuth, float elevation, float reverbMix, float occlusion) {
        spatializer = new float[]{volume, azimuth, elevation, reverbMix, occlusion};
    }

    public synchronized void setSpatializerOff() {
        spatializer = null;
    }

    /** ceiling dB, threshold dB and release in seconds. */
    public synchronized void setLimiterValue(float ceilingDb, float thresholdDb, float releaseSec) {
        limiter = new float[]{ceilingDb, thresholdDb, releaseSec};
    }

    public synchronized void setLimiterOff() {
        limiter = null;
    }

    /** gain dB, attack and release in seconds, ratio and threshold dB. */
    public synchronized void setCompressorValue(float gainDb, float attackSec, float releaseSec, float ratio, float thresholdDb) {
        compressor = new float[]{gainDb, attackSec, releaseSec, ratio, thresholdDb};
    }

    public synchronized void setCompressorOff() {
        compressor = null;
    }

    /** Gain in dB of one band (0..17) of the 18-band equaliser; 0 leaves the band as it is. */
    public synchronized void setEqualizer(int band, float gainDb) {
        equalizer[band] = gainDb;
    }

    // ---- Voice presets of the fun recorder ----

    synchronized void voice(String name, boolean on) {
        rebase();
        voices.remove(name);
        if (on) {
            voices.add(name);
        }
    }

    public void setBass(boolean on) {
        voice("bass", on);
    }

    public void setBatteryLow(boolean on) {
        voice("batteryLow", on);
    }

    public void setBullHorn(boolean on) {
        voice("bullHorn", on);
    }

    public void setCave(boolean on) {
        voice("cave", on);
    }

    public void setChipmunk(boolean on) {
        voice("chipmunk", on);
    }

    public void setDarkvedar(boolean on) {
        voice("darkvedar", on);
    }

    public void setEcho(boolean on) {
        voice("echo", on);
    }

    public void setEchoPlus(boolean on) {
        voice("echoPlus", on);
    }

    public void setFan(boolean on) {
        voice("fan", on);
    }

    public void setFast(boolean on) {
        voice("fast", on);
    }

    public void setGrandCanyon(boolean on) {
        voice("grandCanyon", on);
    }

    public void setHelium(boolean on) {
        voice("helium", on);
    }

    public void setHexafloride(boolean on) {
        voice("hexafloride", on);
    }

    public void setMale(boolean on) {
        voice("male", on);
    }

    public void setMid(boolean on) {
        voice("mid", on);
    }

    public void setScary(boolean on) {
        voice("scary", on);
    }

    public void setSheep(boolean on) {
        voice("sheep", on);
    }

    public void setSlow(boolean on) {
        voice("slow", on);
    }

    public void setSlowFast(boolean on) {
        voice("slowFast", on);
    }

    public void setSpinning(boolean on) {
        voice("spinning", on);
    }

    public void setUnderwater(boolean on) {
        voice("underwater", on);
    }

    // ---- Offline render and recorder ----

    /**
     * Renders input from fromMs to its end through the current tempo, pitch and effects into
     * output (WAV where the name has no audio extension). Blocks; 1 on success, 0 on failure.
     */
    public int mixingOutput(String input, String output, int fromMs) {
        return render(input, output, fromMs, 0);
    }

    /**
     * Share of the running (or last) render done, 0 to 1.
     */
    public double getProgress() {
        return progress;
    }

    public synchronized void initialiseRecorder(String tempDir, String destinationPath, String extra) {
        recorderTempDir = tempDir;
        recorderPath = destinationPath;
    }

    /**
     * On: notes the playing position. Off: writes the part played since then, with the effects,
     * to the recorder's destination.
     */
    public void setRecorder(boolean on) {
        double start;
        double end;
        String input;
        String destination;
        synchronized (this) {
            if (on) {
                recordStart = Math.max(0, position());
                return;
            }
            start = recordStart;
            end = Math.max(0, position());
            recordStart = -1;
            input = path;
            destination = recorderPath;
        }
        if (start < 0 || input == null || destination == null || end == start) {
            return;
        }
        if (recorderTempDir != null) {
            new File(recorderTempDir).mkdirs();
        }
        render(input, destination, Math.min(start, end), Math.abs(end - start));
    }

    private int render(String input, String output, double fromMs, double lengthMs) {
        progress = 0;
        try {
            Map<String, String> info = probe(input);
            double sourceMs = lengthMs > 0 ? lengthMs : number(info.get("duration")) * 1000 - fromMs;
            // The gate follows the song's tempo, found before the settings are read.
            double bpm;
            boolean gateOn;
            synchronized (this) {
                bpm = input.equals(path) ? analysedBpm : 0;
                gateOn = gate != null;
            }
            if (gateOn && bpm <= 0) {
                bpm = beatsPerMinute(input);
            }
            String graph;
            double rate;
            synchronized (this) {
                graph = graph((int) number(info.get("sample_rate")), bpm);
                rate = playRate();
            }
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-nostats", "-progress", "pipe:1"));
            if (fromMs > 0) {
                command.addAll(Arrays.asList("-ss", seconds(fromMs)));
            }
            if (lengthMs > 0) {
                command.addAll(Arrays.asList("-t", seconds(lengthMs)));
            }
            command.addAll(Arrays.asList("-i", input, "-filter_complex", graph, "-map", "[out]", "-ac", "2"));
            // The player's output ends with the song (at its tempo): an echo's or reverb's tail
            // past the end is not played, so it is not rendered either.
            if (sourceMs > 0 && rate > 0) {
                command.addAll(Arrays.asList("-t", seconds(sourceMs / rate)));
            }
            String name = new File(output).getName().toLowerCase(Locale.ROOT);
            if (!name.matches(".*\\.(wav|mp3|m4a|aac|ogg|opus|flac|amr|3gp|wma|aiff|mka)")) {
                command.addAll(Arrays.asList("-f", "wav"));
            }
            command.addAll(Arrays.asList("-y", output));
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = lines.readLine()) != null) {
                    if (line.startsWith("out_time_us=") && sourceMs > 0) {
                        double doneMs = number(line.substring(12)) / 1000 * rate;
                        progress = Math.max(0, Math.min(1, doneMs / sourceMs));
                    } else if (!line.contains("=")) {
                        System.err.println("ffmpeg: " + line);
                    }
                }
            }
            boolean written = process.waitFor() == 0 && new File(output).length() > 0;
            if (written) {
                progress = 1;
            }
            return written ? 1 : 0;
        } catch (IOException | UncheckedIOException e) {
            System.err.println("render: " + e.getMessage());
            return 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
    }

    /**
     * The filter graph from [0:a] to [out] for the current settings.
     */
    private String graph(int sampleRate, double bpm) {
        Graph g = new Graph();
        if (reverse) {
            g.filter("areverse");
        }
        double rate = rate();
        double pitch = Math.pow(2, pitchCents / 1200.0) * (customOn ? Math.pow(2, customPitch / 12.0) : 1);
        // Without master tempo a tempo change is a speed change: the pitch follows it.
        if (!masterTempo) {
            pitch *= tempo;
        }
        if (rate != 1 || pitch != 1 || formant > 0) {
            g.filter("rubberband=tempo=" + num(clamp(rate, 0.01, 100)) + ":pitch=" + num(clamp(pitch, 0.01, 100))
                    + (formant > 0 ? ":formant=preserved" : ""));
        }
        for (String name : voices) {
            g.filter(VOICES.get(name));
        }
        if (customOn) {
            g.filter("lowshelf=f=200:g=" + num(linearToDb(2 * customBands[0])));
            g.filter("equalizer=f=1000:t=o:w=2:g=" + num(linearToDb(2 * customBands[1])));
            g.filter("highshelf=f=5000:g=" + num(linearToDb(2 * customBands[2])));
        }
        for (int i = 0; i < equalizer.length; i++) {
            if (equalizer[i] != 0) {
                g.filter("equalizer=f=" + num(EQ_BANDS[i]) + ":t=o:w=" + num(EQ_WIDTH_OCTAVES) + ":g=" + num(equalizer[i]));
            }
        }
        if (gate != null) {
            // The gate opens and closes once per period of the given beats at the song's tempo.
            if (bpm > 0) {
                g.filter("apulsator=mode=square:timing=bpm:offset_r=0:bpm=" + num(clamp(bpm / Math.max(gate[0], 0.01f), 30, 300))
                        + ":amount=" + num(clamp(gate[1], 0, 1)));
            }
        }
        if (clipper != null) {
            g.filter("asoftclip=type=hard:threshold=" + num(clamp(Math.pow(10, clipper[0] / 20.0), 0.000001, 1)));
            g.filter("volume=" + num(-clipper[1]) + "dB");
        }
        if (resonantLowPass != null) {
            g.filter("lowpass=f=" + num(frequency(resonantLowPass[0])) + ":t=q:w=" + num(resonance(resonantLowPass[1])));
        }
        if (resonantHighPass != null) {
            g.filter("highpass=f=" + num(frequency(resonantHighPass[0])) + ":t=q:w=" + num(resonance(resonantHighPass[1])));
        }
        if (bandlimitedBandpass != null) {
            g.filter("bandpass=f=" + num(frequency(bandlimitedBandpass[0])) + ":t=o:w=" + num(octaves(bandlimitedBandpass[1])));
        }
        if (bandlimitedNotch != null) {
            g.filter("bandreject=f=" + num(frequency(bandlimitedNotch[0])) + ":t=o:w=" + num(octaves(bandlimitedNotch[1])));
        }
        if (lowShelf != null) {
            g.filter("lowshelf=f=" + num(frequency(lowShelf[0])) + ":t=s:w=" + num(slope(lowShelf[1])) + ":g=" + num(BAND_GAIN_DB));
        }
        if (highShelf != null) {
            g.filter("highshelf=f=" + num(frequency(highShelf[0])) + ":t=s:w=" + num(slope(highShelf[1])) + ":g=" + num(BAND_GAIN_DB));
        }
        if (parametric != null) {
            g.filter("equalizer=f=" + num(frequency(parametric[0])) + ":t=o:w=" + num(octaves(parametric[1])) + ":g=" + num(BAND_GAIN_DB));
        }
        if (flanger != null) {
            g.filter("flanger=depth=" + num(clamp(flanger[1], 0, 1) * 10) + ":width=" + num(clamp(flanger[0], 0, 1) * 100));
        }
        if (whoosh != null) {
            // Band-passed noise swept by the frequency value, mixed in at the wet level.
            g.mix("anoisesrc=c=pink:r=" + (sampleRate > 0 ? sampleRate : 44100) + ":a=" + num(clamp(whoosh[0], 0, 1) * 0.3)
                    + ",bandpass=f=" + num(frequency(whoosh[1])) + ":t=o:w=1", false, 1, 1);
        }
        if (echo != null) {
            g.filter(echoFilter(echo[0], echo[1], echo[2], echo[3], echo[4]));
        }
        if (reverb != null) {
            g.filter("extrastereo=m=" + num(clamp(reverb[1], 0, 1) * 2));
            g.mix(reverbChain(reverb[3], reverb[2], reverb[4]), true, 1 - clamp(reverb[0], 0, 1), clamp(reverb[0], 0, 1));
        }
        if (spatializer != null) {
            g.filter("volume=" + num(Math.max(0, spatializer[0])));
            g.filter("stereotools=balance_out=" + num(clamp(Math.sin(Math.toRadians(spatializer[1])), -1, 1)));
            if (spatializer[4] > 0) {
                g.filter("lowpass=f=" + num(20000 - 19000 * clamp(spatializer[4], 0, 1)));
            }
            if (spatializer[3] > 0) {
                g.mix(reverbChain(0.3, 0.5, 0), true, 1, clamp(spatializer[3], 0, 1));
            }
        }
        if (compressor != null) {
            g.filter("acompressor=threshold=" + num(clamp(Math.pow(10, compressor[4] / 20.0), 0.000976563, 1))
                    + ":ratio=" + num(clamp(compressor[3], 1, 20))
                    + ":attack=" + num(clamp(compressor[1] * 1000, 0.01, 2000))
                    + ":release=" + num(clamp(compressor[2] * 1000, 0.01, 9000)));
            g.filter("volume=" + num(compressor[0]) + "dB");
        }
        if (limiter != null) {
            g.filter("alimiter=level=0:limit=" + num(clamp(Math.pow(10, Math.min(limiter[0], 0) / 20.0), 0.0625, 1))
                    + ":level_in=" + num(clamp(Math.pow(10, -limiter[1] / 20.0), 0.015625, 64))
                    + ":release=" + num(clamp(limiter[2] * 1000, 1, 8000)));
        }
        return g.build();
    }

    /**
     * A feedback echo as taps at each multiple of the delay, each decayed once more, while they
     * are audible.
     */
    private static String echoFilter(float dry, float wet, float bpm, float beats, float decay) {
        double delayMs = bpm > 0 ? 60000.0 / bpm * beats : 0;
        StringBuilder delays = new StringBuilder();
        StringBuilder decays = new StringBuilder();
        double level = clamp(wet, 0, 1);
        for (int tap = 1; delayMs > 0 && tap * delayMs <= 90000 && tap <= 16; tap++) {
            level *= clamp(decay, 0, 1);
            if (level < 0.01) {
                break;
            }
            delays.append(delays.length() > 0 ? "|" : "").append(num(tap * delayMs));
            decays.append(decays.length() > 0 ? "|" : "").append(num(level));
        }
        if (delays.length() == 0) {
            return "volume=" + num(clamp(dry, 0, 1));
        }
        return "aecho=in_gain=" + num(clamp(dry, 0, 1)) + ":out_gain=1:delays=" + delays + ":decays=" + decays;
    }

    /**
     * The wet part of a reverb: pre-delay, reflections spaced by the room size, damped highs.
     */
    private static String reverbChain(double roomSize, double damp, double preDelayMs) {
        double[] spacing = {23, 37, 53, 71, 97, 131};
        double scale = 0.5 + 1.5 * clamp(roomSize, 0, 1);
        StringBuilder delays = new StringBuilder();
        StringBuilder decays = new StringBuilder();
        for (int i = 0; i < spacing.length; i++) {
            delays.append(i > 0 ? "|" : "").append(num(spacing[i] * scale));
            decays.append(i > 0 ? "|" : "").append(num(Math.pow(0.3 + 0.6 * clamp(roomSize, 0, 1), i + 1)));
        }
        return "adelay=delays=" + num(Math.max(preDelayMs, 0)) + ":all=1,aecho=in_gain=0:out_gain=1:delays=" + delays + ":decays=" + decays
                + ",lowpass=f=" + num(20000 - 18000 * clamp(damp, 0, 1));
    }

    /** Builds a filter graph from [0:a] to [out]: a chain, with branches mixed back in. */
    private static final class Graph {
        private final StringBuilder graph = new StringBuilder();
        private final StringBuilder chain = new StringBuilder();
        private String label = "[0:a]";
        private int count;

        void filter(String filter) {
            chain.append(chain.length() > 0 ? "," : "").append(filter);
        }

        private String next() {
            return "[a" + count++ + "]";
        }

        // Ends the chain so far at a new label.
        private String cut() {
            String end = next();
            graph.append(label).append(chain.length() > 0 ? chain : "anull").append(end).append(';');
            chain.setLength(0);
            label = end;
            return end;
        }

        /**
         * Mixes a branch into the stream: the branch is the chain run on a copy of the stream
         * (fromStream) or a source's chain.
         */
        void mix(String branch, boolean fromStream, double dryWeight, double wetWeight) {
            String dry = cut();
            String wet = next();
            if (fromStream) {
                String copy = next();
                dry = next();
                graph.append(label).append("asplit=2").append(dry).append(copy).append(';');
                graph.append(copy).append(branch).append(wet).append(';');
            } else {
                graph.append(branch).append(wet).append(';');
            }
            label = next();
            graph.append(dry).append(wet).append("amix=inputs=2:duration=first:normalize=0:weights='")
                    .append(num(dryWeight)).append(' ').append(num(wetWeight)).append("'").append(label).append(';');
        }

        String build() {
            return graph + label + (chain.length() > 0 ? chain : "anull") + "[out]";
        }
    }

    private static double frequency(float value) {
        return 60 * Math.pow(20000 / 60.0, clamp(value, 0, 1));
    }

    private static double resonance(float value) {
        return 0.1 * Math.pow(100, clamp(value, 0, 1));
    }

    private static double octaves(float value) {
        return 0.1 + 4.9 * clamp(value, 0, 1);
    }

    private static double slope(float value) {
        return 0.1 + 0.9 * clamp(value, 0, 1);
    }

    private static double linearToDb(double gain) {
        return gain <= 0.001 ? -60 : 20 * Math.log10(gain);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String num(double value) {
        return String.format(Locale.ROOT, "%.6f", value).replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    private static String seconds(double ms) {
        return num(ms / 1000);
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- Analysis ----

    /**
     * {bpm, key}: the BPM from the beats aubio finds, 0 when it finds too few; the key is -1,
     * unknown, as no served tool finds it.
     */
    public double[] analyseSong(String path) {
        double bpm = beatsPerMinute(path);
        synchronized (this) {
            analysedBpm = bpm;
        }
        return new double[]{bpm, -1};
    }

    /**
     * The analysed BPM at the current tempo; 0 before analyseSong.
     */
    public synchronized double getBpm() {
        return analysedBpm * rate();
    }

    /**
     * {channels, sample rate, length in samples} of the file's first audio stream.
     */
    public double[] getSampleRate(String path) {
        try {
            Map<String, String> info = probe(path);
            double sampleRate = number(info.get("sample_rate"));
            return new double[]{number(info.get("channels")), sampleRate, Math.round(number(info.get("duration")) * sampleRate)};
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static double beatsPerMinute(String path) {
        File wav = null;
        try {
            // aubio is given plain WAV, whatever the song's format.
            wav = File.createTempFile("beats", ".wav");
            run("ffmpeg", "-nostdin", "-v", "error", "-i", path, "-vn", "-ac", "1", "-ar", "44100", "-y", wav.getPath());
            List<Double> beats = new ArrayList<>();
            for (String line : run("aubio", "beat", "-i", wav.getPath()).split("\n")) {
                if (!line.trim().isEmpty()) {
                    beats.add(Double.parseDouble(line.trim()));
                }
            }
            List<Double> intervals = new ArrayList<>();
            for (int i = 1; i < beats.size(); i++) {
                intervals.add(beats.get(i) - beats.get(i - 1));
            }
            if (intervals.isEmpty()) {
                return 0;
            }
            Collections.sort(intervals);
            int middle = intervals.size() / 2;
            double median = intervals.size() % 2 == 1 ? intervals.get(middle) : (intervals.get(middle - 1) + intervals.get(middle)) / 2;
            return median > 0 ? 60 / median : 0;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (wav != null) {
                wav.delete();
            }
        }
    }

    /**
     * sample_rate, channels and duration of the first audio stream (the container's duration
     * where the stream has none).
     */
    private static Map<String, String> probe(String path) throws IOException {
        String output = run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=sample_rate,channels,duration:format=duration", "-of", "default=noprint_wrappers=1", path);
        Map<String, String> info = new LinkedHashMap<>();
        for (String line : output.split("\n")) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                String key = line.substring(0, equals).trim();
                String value = line.substring(equals + 1).trim();
                if (!value.equals("N/A") && !info.containsKey(key)) {
                    info.put(key, value);
                }
            }
        }
        if (!info.containsKey("sample_rate")) {
            throw new IOException("No audio stream in " + path);
        }
        return info;
    }

    private static String run(String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException(command[0] + " failed on " + command[command.length - 1]);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(command[0] + " interrupted", e);
        }
        return output;
    }
}
