/*
 * Maps codec display text to constants. getEnum returns the first exact, case-sensitive match in
 * declaration order, so "DTS" always yields DTS, never DTSES, and unmatched or null text yields
 * null.
 */
package Enum;

public enum AudioTypes {
    AC3("AC3"),
    DTS("DTS"),
    DTSES("DTS"),
    DTSHD("DTS-HD"),
    TRUEHD("TrueHD"),
    LPCM("LPCM");
    
    private AudioTypes(String audioCodec) {
        audio = audioCodec;
    }
    
    public String getAudio() {
        return audio;
    }
    
    private String audio;
    
    public static AudioTypes getEnum(String codec) {
        
        for(AudioTypes e : AudioTypes.values()) {
            if(e.getAudio().equals(codec)) {
                return e;
            }
        }
        
        return null;
    }
}
