/*
 * Linear overhead model tied to a fixed list of audio tracks. getOverhead computes a·p + b, where
 * p is the audio share of the output in percent, and isRightFormula checks whether a requested
 * track list fits this one.
 */
package NewBitrate;

public class Formula {

    private double a;  //      f(x) = ax + b
    private double b;      // f(x) = overhead
    private Audio[] audio;  // audio types om correcte toepasbare formule te vinden

    public Formula(double a, double b, Audio... audio) {
        this.audio = audio;
        this.a = a;
        this.b = b;
    }

    public double getOverhead(double audioSize, double outputSize) {

        // Example: a=2, b=1, audioSize 50 and outputSize 1000 give p=5 and an overhead of 11.
        return getA() * getPercentageAudioVerbruik(audioSize, outputSize) + getB();
    }

    private double getPercentageAudioVerbruik(double audioSize, double outputSize) {
        return (audioSize / outputSize) * 100;
    }

    /**
     * The lengths must match. Positions are then compared in order, and the first custom entry in
     * the given array accepts the whole list at once, so [A_CUSTOM1, X] matches any stored
     * two-track list.
     */
    public boolean isRightFormula(Audio[] audio) {
        if (getAudio().length == audio.length) {
            for (int i = 0; i < audio.length; i++) {
                if (audio[i] == Audio.A_CUSTOM1 || audio[i] == Audio.A_CUSTOM2 || audio[i] == Audio.A_CUSTOM3) {
                    return true;
                } else if (getAudio()[i] != audio[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public int getTotalAudioBitrate() {
        double bitrate = 0;
        for (Audio at : getAudio()) {
            bitrate += at.getBitrate();
        }
        // The sum is truncated, not rounded: A_768 plus A_448 is 1202.5, which returns 1202.
        return (int) bitrate;
    }

    public void setA(double a) {
        this.a = a;
    }

    public void setB(double b) {
        this.b = b;
    }

    public double getA() {
        return a;
    }

    public double getB() {
        return b;
    }

    public Audio[] getAudio() {
        return audio;
    }
}
