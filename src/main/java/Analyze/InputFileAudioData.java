/*
 * Plain holder for one audio track's ID, channel count, language and codec. All are kept as the
 * given strings except the codec, which is turned into an AudioTypes constant on assignment.
 */
package Analyze;

import Enum.AudioTypes;

public class InputFileAudioData {
    
    private String audioID;
    private String audioChannels;
    private String audioLanguage;
    private AudioTypes audioCodec;
    
    public InputFileAudioData() {
        
    }
    
    public InputFileAudioData(String audioID, String audioCodec,
            String audioBitrate, String audioChannels, String audioLanguage) {
        
        setAudioID(audioID);
        setAudioCodec(audioCodec);
        setAudioChannels(audioChannels);
        setAudioLanguage(audioLanguage);
    }

    public String getAudioID() {
        return audioID;
    }

    public void setAudioID(String audioID) {
        this.audioID = audioID;
    }

    public String getAudioChannels() {
        return audioChannels;
    }

    public void setAudioChannels(String audioChannels) {
        this.audioChannels = audioChannels;
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public AudioTypes getAudioCodec() {
        return audioCodec;
    }

    /**
     * The lookup is an exact match on AudioTypes display text, so "DTS" yields DTS, while "dts",
     * null or an unknown name leaves the codec null.
     */
    public void setAudioCodec(String codec) {
        this.audioCodec = AudioTypes.getEnum(codec);
    }
    
}
