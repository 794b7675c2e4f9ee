/*
 * Catalogue of audio bitrate choices. Each has an identifier, up to four text forms of its rate, a
 * numeric rate and a display label. getAudioType searches all of these text fields by prefix to
 * turn text into a constant, and Formula sums the numeric rates of a track list. Forced and custom
 * entries start at a rate of zero.
 */
package NewBitrate;

public enum Audio {

    A_192("A_192", "192", 192.000, "AC3 192 Kbps"),
    A_224("A_224", "224", 224.000, "AC3 224 Kbps"),
    A_256("A_256", "256", 256.000, "AC3 256 Kbps"),
    A_320("A_320", "320", 320.000, "AC3 320 Kbps"),
    A_384("A_384", "384", 384.000, "AC3 384 Kbps"),
    A_448("A_448", "448", 448.000, "AC3 448 Kbps"),
    A_512("A_512", "512", 512.000, "AC3 512 Kbps"),
    A_576("A_576", "576", 576.000, "AC3 576 Kbps"),
    A_640("A_640", "640", 640.000, "AC3 640 Kbps"),
    A_768("A_768", "768", "755", 754.500, "DTS-ES 768 Kbps"),
    A_1536("A_1536", "1536", "1510", "1509", 1509.000, "DTS 1536 Kbps"),
    A_3072("A_3072", "3045", "3072", "3019", "3018", 3018.000, "DTS-HD HR 3072 Kbps"),
    A_4608("A_4608", "4608", 4608.000, "LPCM 4608 Kbps"),
    A_6144("A_6144", "6144", 6144.000, "LPCM 6144 Kbps"),
    A_FORCED3("A_FORCED3", "3", 0.000, "A_FORCED3"),
    A_FORCED4("A_FORCED4", "4", 0.000, "A_FORCED4"),
    A_FORCED5("A_FORCED5", "5", 0.000, "A_FORCED5"),
    A_FORCED6("A_FORCED6", "6", 0.000, "A_FORCED6"),
    A_FORCED7("A_FORCED7", "7", 0.000, "A_FORCED7"),
    A_FORCED8("A_FORCED8", "8", 0.000, "A_FORCED8"),
    A_FORCED9("A_FORCED9", "9", 0.000, "A_FORCED9"),
    A_FORCED10("A_FORCED10", "10", 0.000, "A_FORCED10"),
    A_FORCED11("A_FORCED11", "11", 0.000, "A_FORCED11"),
    A_FORCED12("A_FORCED12", "12", 0.000, "A_FORCED12"),
    A_FORCED13("A_FORCED13", "13", 0.000, "A_FORCED13"),
    A_FORCED14("A_FORCED14", "14", 0.000, "A_FORCED14"),
    A_FORCED15("A_FORCED15", "15", 0.000, "A_FORCED15"),
    A_FORCED16("A_FORCED16", "16", 0.000, "A_FORCED16"),
    A_FORCED17("A_FORCED17", "17", 0.000, "A_FORCED17"),
    A_FORCED18("A_FORCED18", "18", 0.000, "A_FORCED18"),
    A_FORCED19("A_FORCED19", "19", 0.000, "A_FORCED19"),
    A_FORCED20("A_FORCED20", "20", 0.000, "A_FORCED20"),
    A_CUSTOM1("A_CUSTOM1", "Custom", 0.000, "Custom"),
    A_CUSTOM2("A_CUSTOM2", "Custom", 0.000, "Custom"),
    A_CUSTOM3("A_CUSTOM3", "Custom", 0.000, "Custom");
    private String name;
    private String bitrateString;
    /**
     * Alternate forms not supplied to a constructor keep this placeholder, which getAudioType
     * still tests like any other text.
     */
    private String bitrateString2 = "--?";
    private String bitrateString3 = "--?";
    private String bitrateString4 = "--?";
    /**
     * Formula.getTotalAudioBitrate uses this value; for A_768 it is 754.5 even though the label
     * says 768.
     */
    private double bitrate;
    private String view;

    /**
     * The four constructors differ only in how many alternate rate strings they take; each assigns
     * the ones given and leaves the rest at the placeholder.
     */
    private Audio(String name, String bitrateString, double bitrate, String view) {
        this.name = name;
        this.bitrateString = bitrateString;
        this.bitrate = bitrate;
        this.view = view;
    }

    private Audio(String name, String bitrateString, String bitrateString2, double bitrate, String view) {
        this.name = name;
        this.bitrateString = bitrateString;
        this.bitrateString2 = bitrateString2;
        this.bitrate = bitrate;
        this.view = view;
    }

    private Audio(String name, String bitrateString, String bitrateString2, String bitrateString3, double bitrate, String view) {
        this.name = name;
        this.bitrateString = bitrateString;
        this.bitrateString2 = bitrateString2;
        this.bitrateString3 = bitrateString3;
        this.bitrate = bitrate;
        this.view = view;
    }

    private Audio(String name, String bitrateString, String bitrateString2, String bitrateString3, String bitrateString4, double bitrate, String view) {
        this.name = name;
        this.bitrateString = bitrateString;
        this.bitrateString2 = bitrateString2;
        this.bitrateString3 = bitrateString3;
        this.bitrateString4 = bitrateString4;
        this.bitrate = bitrate;
        this.view = view;
    }

    /**
     * Returns the first constant in declaration order where any of its six text fields starts with
     * name, so short input can match earlier than expected. "3" hits A_320 through "320" before
     * A_FORCED3 is reached, "DTS" hits A_768 through its label before A_1536, and "1510" finds
     * A_1536 through its second rate string. A null name throws NullPointerException from
     * startsWith, and no match returns null.
     */
    public static Audio getAudioType(String name) {
        for (Audio at : Audio.values()) {
            if (at.getName().startsWith(name) || at.getBitrateString().startsWith(name) || at.getBitrateString2().startsWith(name) || at.getBitrateString3().startsWith(name) || at.getBitrateString4().startsWith(name) || at.getView().startsWith(name)) {
                return at;
            }
        }
        return null;
    }

    /**
     * Enum constants are single shared instances, so this changes the rate every user of the
     * constant sees in the JVM. For example, a custom entry set to 640 stays 640 for later Formula
     * totals.
     */
    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
    }

    public String getBitrateString() {
        return bitrateString;
    }

    public double getBitrate() {
        return bitrate;
    }

    public String getName() {
        return name;
    }

    public String getView() {
        return view;
    }

    public String getBitrateString2() {
        return bitrateString2;
    }

    public String getBitrateString3() {
        return bitrateString3;
    }

    public String getBitrateString4() {
        return bitrateString4;
    }
}
