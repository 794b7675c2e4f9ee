/*
 * Computes the video bitrate that lets a video, its audio tracks and optional subtitles fit a
 * target output size, and parses the command line that asks for it. The constructor loads one
 * line-coefficient Formula per audio combination from a resource. getBitrate matches the requested
 * audio values to a Formula and takes an overhead factor from it, or interpolates one for custom
 * values. It then turns the size budget into kbit/s, subtracts the audio and subtitle rates and
 * caps the total with limitBitrate. Formula lookup sorts the requested values by descending
 * bitrate and writes bitrates into the matched Formula's Audio entries and into the static custom
 * slots, so that state persists between calls. The private createFormulas routines write mux
 * description files, run an external muxer against two reference video streams and print fitted
 * slope and intercept pairs in the same "IDs=a,b" shape that readFile parses.
 */
package NewBitrate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Bitrate {

    /**
     * Holds one Formula per parsed line, in file order. getFormula(Audio...) returns the first
     * entry that isRightFormula accepts, so an earlier line wins over a later one for the same
     * combination. The entries are shared by every call on this instance, and their Audio bitrates
     * are overwritten on each match.
     */
    private ArrayList<Formula> formulas = new ArrayList<Formula>();

    /**
     * The resource is read right away, so getBitrate can be called as soon as the object exists.
     * main and cli each build a fresh instance, which reads the file again.
     */
    public Bitrate() {
        //Read formulas-file
        readFile();
    }

    /**
     * Reads the formulas-file in the resource-folder and creates the formulas.
     */
    private void readFile() {
        // Each line has the form "ID,ID,...=a,b" and is split at "=". Any failure, such as a
        // missing resource, a line without "=" or a non-numeric value, is printed and stops reading;
        // the formulas parsed so far are kept. A missing resource leaves the list empty.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/NewBitrate/formules.txt")))) {
            // ready() is checked before each readLine, so reading ends once the reader reports no
            // buffered or immediately available input.
            while (br.ready()) {
                String line = br.readLine();
                // Index 0 holds the comma-separated audio IDs and index 1 the two coefficients.
                // With more than one '=' on a line, the text after the second one is ignored.
                String audioTypes = line.split("=")[0];
                String formula = line.split("=")[1];
                // The IDs are converted in file order without sorting. Matching them against the
                // descending order that orderAudio gives a request is left to
                // Formula.isRightFormula.
                Audio[] audioFiles = getAudioArray(audioTypes);
                // The first comma field becomes the Formula's first constructor argument and the
                // second field its second, so "0.5,1.02" gives 0.5 and 1.02. A third field is
                // ignored.
                String[] ab = formula.split(",");
                formulas.add(new Formula(Double.valueOf(ab[0]), Double.valueOf(ab[1]), audioFiles));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts every AudioID in the string to an <code>Audio-object</code>.
     *
     * @param s Audio ID's.
     * @return Array with <code>Audio-objects</code>.
     */
    private Audio[] getAudioArray(String s) {
        // Splitting on commas gives one array slot per ID, so "X,Y" yields two slots. Each slot
        // holds whatever Audio.getAudioType returns for that ID, in the same order.
        String[] audioStrings = s.split(",");
        Audio[] audioObjects = new Audio[audioStrings.length];
        for (int i = 0; i < audioObjects.length; i++) {
            String audioID = audioStrings[i];
            audioObjects[i] = Audio.getAudioType(audioID);
        }
        return audioObjects;
    }

    /**
     *
     * @param duration the duration in seconds.
     * @param outputSize size in bytes.
     * @param subtitleSize size of the subtitles-file in bytes.
     * @param totalAudioSize total audio size.
     * @param maxBitrate is the target-disc allowed bitrate, For DVD, DVD-DL,
     * BD-25, BD-50 or a custom value
     * @param audio is the biggest audio bitrate, the second biggest, the
     * smallest bitrate.
     * @return the bitrate to encode the VIDEO STREAM to
     */
    public int getBitrate(double duration, double outputSize, double subtitleSize, double totalAudioSize, int maxBitrate, String... audio) {
        // The formula is chosen first because both the overhead and the total audio bitrate below
        // come from it. getFormula builds its own Audio array, so the caller's String array keeps
        // its order for getAudioSize; the sum there does not depend on that order.
        Formula formula = getFormula(audio);
        if (formula == null) {
            System.out.println("Audio Combination Not supported");
        }
        double audioSize = totalAudioSize;
        // -1 means the caller gave no measured audio size. The size is then estimated from the
        // nominal bitrates and the duration.
        if (totalAudioSize == -1) {
            audioSize = getAudioSize(duration, audio);
        }

        double overhead = 0;

        // Custom bitrates: interpolate the overhead linearly between the 1536 and 3072 formulas
        if (audio.length == 1 && formula.getAudio()[0] == Audio.A_CUSTOM1) {
            // Taken when the matched formula's only entry is A_CUSTOM1. The overhead is then read
            // from the single-1536 and single-3072 formulas at the same sizes, and a line through
            // (1509, y1) and (3018, y2) is evaluated at the custom total bitrate, plus 0.005.
            // Example: y1 = 1.02 and y2 = 1.04 give a slope of 0.02 / 1509 and b = 1.00, so a
            // total of 2000 gives 1.00 + 0.0265 + 0.005 = 1.0315.
            Formula dts = getFormula(Audio.A_1536);
            Formula dtshd = getFormula(Audio.A_3072);
            double x1 = 1509;
            double y1 = dts.getOverhead(audioSize, outputSize);
            double x2 = 3018;
            double y2 = dtshd.getOverhead(audioSize, outputSize);
            // rico is the slope and b the intercept. Because x1 and x2 are fixed, the slope is
            // always (y2 - y1) / 1509.
            double rico = (y2 - y1) / (x2 - x1);
            double b = y1 - rico * x1;
            double br = formula.getTotalAudioBitrate();
            // br, the matched formula's total audio bitrate, is the x at which the line is read.
            overhead = rico * br + b + 0.005;
        } else if (audio.length == 2 && (formula.getAudio()[0] == Audio.A_CUSTOM1 || formula.getAudio()[1] == Audio.A_CUSTOM2)) {
            Formula dts = getFormula(Audio.A_1536, Audio.A_1536);
            Formula dtshd = getFormula(Audio.A_3072, Audio.A_3072);
            double x1 = 1509;
            double y1 = dts.getOverhead(audioSize, outputSize);
            double x2 = 3018;
            double y2 = dtshd.getOverhead(audioSize, outputSize);
            double rico = (y2 - y1) / (x2 - x1);
            double b = y1 - rico * x1;
            double br = formula.getTotalAudioBitrate();
            overhead = rico * br + b + 0.007;
        } else if (audio.length == 3 && (formula.getAudio()[0] == Audio.A_CUSTOM1 || formula.getAudio()[1] == Audio.A_CUSTOM2 || formula.getAudio()[2] == Audio.A_CUSTOM3)) {
            Formula dts = getFormula(Audio.A_1536, Audio.A_1536, Audio.A_1536);
            Formula dtshd = getFormula(Audio.A_3072, Audio.A_3072, Audio.A_3072);
            double x1 = 1509;
            double y1 = dts.getOverhead(audioSize, outputSize);
            double x2 = 3018;
            double y2 = dtshd.getOverhead(audioSize, outputSize);
            double rico = (y2 - y1) / (x2 - x1);
            double b = y1 - rico * x1;
            double br = formula.getTotalAudioBitrate();
            overhead = rico * br + b + 0.007;
        } else {
            // Every other combination uses the matched formula's own overhead for the given audio
            // and output sizes.
            overhead = formula.getOverhead(audioSize, outputSize);
        }

        // This is the rate in kbit/s that is subtracted from the budget, in the same units as the
        // budget.
        double totalAudioBitrate = formula.getTotalAudioBitrate();
        double subtitleBitrate = 0;
        // -1 marks no subtitles. A given size is turned into kbit/s with 1024 as divisor:
        // 12,000,000 bytes over 5000 s gives 96,000,000 / 1024 / 5000 = 18.75.
        if (subtitleSize > -1) {
            subtitleBitrate = (subtitleSize * 8 / 1024) / duration;
        }
        int bitrate;
        // A subtitle rate of 0, including a subtitle size of 0, takes the branch without the extra
        // term. Otherwise the subtitle rate times 1.28 is also subtracted. The budget is output
        // bytes divided by the overhead, times 8, divided by 1000 and by the duration, and 14 is
        // subtracted after rounding. Example: 8,000,000,000 bytes, overhead 1.0, 5000 s and 448
        // audio give 12800 - 448 = 12352, then 12338.
        if (subtitleBitrate == 0) {
            bitrate = (int) (Math.round((outputSize / overhead) * 8 / 1000 / duration - (totalAudioBitrate)) - 14);
        } else {
            bitrate = (int) (Math.round((outputSize / overhead) * 8 / 1000 / duration - (totalAudioBitrate) - (subtitleBitrate * 1.28)) - 14);
        }

        return limitBitrate(bitrate, subtitleBitrate, totalAudioBitrate, maxBitrate);
    }

    /**
     * Lowers the video rate one step at a time until video plus rounded audio plus rounded
     * subtitle rate is at most maxBitrate. Whenever the limit is exceeded this gives maxBitrate
     * minus audio minus subtitles; otherwise the value is unchanged. Example: 17000 + 1536 + 19 =
     * 18555 > 18000, so 17000 becomes 16445. If audio and subtitles alone exceed the limit, the
     * result is negative.
     */
    public int limitBitrate(int videoBitrate, double subtitlesBitrate, double audioBitrate, int maxBitrate) {
        int sB = (int) Math.round(subtitlesBitrate),
                vB = videoBitrate,
                aB = (int) Math.round(audioBitrate);
        if ((vB + aB + sB) > maxBitrate) {
            while ((vB + aB + sB) > maxBitrate) {
                vB--;
            }
        }
        return vB;
    }

    /**
     * Subtitles are given and the audio size is estimated from bitrates, so the measured audio
     * size is passed as -1.
     */
    public int getBitrate(double duration, double outputSize, double subtitleSize, int maxBitrate, String... audio) {
        return getBitrate(duration, outputSize, subtitleSize, -1, maxBitrate, audio);
    }

    /**
     * A measured audio size without subtitles: the subtitle size is the -1 sentinel.
     */
    public int getBitrateNoSubs(double duration, double outputSize, double totalAudioSize, int maxBitrate, String... audio) {
        return getBitrate(duration, outputSize, -1, totalAudioSize, maxBitrate, audio);
    }

    /**
     * Neither subtitles nor a measured audio size, so both sentinels are -1.
     */
    public int getBitrate(double duration, double outputSize, int maxBitrate, String... audio) {
        return getBitrate(duration, outputSize, -1, -1, maxBitrate, audio);
    }

    /**
     * Sums, over all tracks, kbit/s / 8 * 1000 * seconds. For example, 448 for 5000 s gives 56 *
     * 1000 * 5000 = 280,000,000 bytes.
     */
    private double getAudioSize(double duration, String... audio) {
        double audioSize = 0;
        Audio[] audioTarget = new Audio[audio.length];
        for (int i = 0; i < audio.length; i++) {
            audioTarget[i] = Audio.getAudioType(audio[i]);
            if (audioTarget[i] == null) {
                int br;
                try {
                    // Only whole numbers parse here, so "640.5" is counted as 4500 even though
                    // getFormula accepts it as a double.
                    br = Integer.valueOf(audio[i]);
                } catch (Exception e) {
                    br = 4500;
                }
                // A value that is neither a known type nor an integer is counted as 4500.
                audioSize += (br / 8.0 * 1000 * duration);
            } else {
                // A recognized type contributes its own bitrate to the same byte formula.
                audioSize += (audioTarget[i].getBitrate() / 8.0 * 1000 * duration);
            }
        }
        return audioSize;
    }

    /**
     * A recognized value is used as its Audio type. Any other value goes into the custom slot for
     * its position (first, second or third), and its parsed bitrate is stored on that static slot,
     * where it stays for later calls. An unparsable value prints the error and leaves the slot's
     * previous bitrate. An entry in fourth or later position gets no slot, so the setBitrate call
     * fails and the same error is printed.
     */
    public Formula getFormula(String... audio) {
        Audio[] audioTarget = new Audio[audio.length];
        for (int i = 0; i < audio.length; i++) {
            audioTarget[i] = Audio.getAudioType(audio[i]);
            if (audioTarget[i] == null) {
                try {
                    if (i == 0) {
                        audioTarget[i] = Audio.A_CUSTOM1;
                    } else if (i == 1) {
                        audioTarget[i] = Audio.A_CUSTOM2;
                    } else if (i == 2) {
                        audioTarget[i] = Audio.A_CUSTOM3;
                    }
                    // The parse uses Double, so fractional custom values are accepted here.
                    double bitrate = Double.valueOf(audio[i]);
                    audioTarget[i].setBitrate(bitrate);

                } catch (Exception e) {
                    System.out.println("Error: Audio-type not recognized");
                }
            }
        }
        // The local array is handed on, and the Audio overload sorts it in place.
        return getFormula(audioTarget);
    }

    /**
     * Sorts the given array into descending bitrate order in place, then scans the formulas in
     * file order. On the first one that isRightFormula accepts, it copies each requested bitrate
     * onto that formula's Audio entry at the same position and returns it. Returns null when no
     * formula accepts. Callers that pass their own array see it reordered.
     */
    private Formula getFormula(Audio... audio) {

        // Sorting first makes lookup independent of argument order: both 448,1536 and 1536,448
        // reach the matching step as 1536,448.
        orderAudio(audio);

        // Scanning stops at the first accepted formula, so a duplicate combination later in the
        // file is never reached.
        for (Formula f : formulas) {
            if (f.isRightFormula(audio)) {
                // Position i of the sorted request is paired with position i of the formula's
                // entries. Those objects belong to the shared list, so the copied bitrates remain
                // after the call.
                for (int i = 0; i < audio.length; i++) {
                    f.getAudio()[i].setBitrate(audio[i].getBitrate());
                }
                return f;
            }
        }
        return null;
    }

    /**
     * Bubble sort by descending getBitrate. After pass i, the i smallest values sit at the end, so
     * the inner bound shrinks. Equal bitrates are not swapped, so they keep their relative order.
     * Example: in the first pass, 448, 1536, 640 becomes 1536, 448, 640 and then 1536, 640, 448.
     */
    private void orderAudio(Audio[] audio) {
        int n = audio.length;
        for (int i = 1; i < n; ++i) {

            for (int j = 0; j < n - i; ++j) {
                if (audio[j].getBitrate() < audio[j + 1].getBitrate()) {
                    Audio temp = audio[j];
                    audio[j] = audio[j + 1];
                    audio[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Parses flag/value pairs in any order into local settings, then calls the getBitrate overload
     * that matches which optional sizes were given and prints the video bitrate. Defaults are
     * duration 0, output size 0, max bitrate 18000, and -1 for both optional sizes.
     */
    public void handleInput(String[] args) {
        int duration = 0;
        double outputSize = 0;
        double audioSize = -1;
        double subtitleSize = -1;
        int maxBitrate = 18000;
        // The default audio list is a single null entry, used when --audio-types is absent.
        String[] audioTypes = new String[1];
        // args[0] is read unconditionally. main calls this with at least one argument and cli with
        // at least two, and "--help" is only recognized in first position.
        if (args[0].equals("--help")) {
            printExplanation();
        } else {
            try {
                // A validation message does not reject a value: a parsed duration or size that
                // fails its check is still stored and used. --audio-types and --max-bitrate do not
                // skip their value, so that value is visited next as a flag, matches nothing and
                // is passed over.
                for (int i = 0; i < args.length; i++) {
                    if (args[i].equals("--duration")) {
                        try {
                            // If the value after --duration is missing, the index error is raised
                            // inside this try and prints the duration message. For --output and
                            // --audio-types, the same error reaches the outer catch instead.
                            duration = Integer.valueOf(args[i + 1]);
                            if (duration <= 0) {
                                System.out.println("Error: Duration cannot be negative");
                            }
                        } catch (Exception e) {
                            System.out.println("Error: Duration is not a valid integer. Allowed: 6504. Not allowed: 6504.4");
                        }
                        // Skips the value just consumed so it is not examined as a flag.
                        i++;
                    } else if (args[i].equals("--output")) {
                        String outputSizeValue = args[i + 1];
                        // A named target is resolved first. Only when Sizes.getSizes returns null
                        // is the value parsed as bytes and checked against 10,000,000 to
                        // 50,000,000,000.
                        Sizes size = Sizes.getSizes(outputSizeValue);
                        if (size != null) {
                            outputSize = size.getSize();
                        } else {
                            try {

                                outputSize = Double.valueOf(args[i + 1]);
                                if (outputSize < 10000000 || outputSize > 50000000000D) {
                                    System.out.println("Error: Output size not valid. Should be between 10000000 and 50000000000 bytes");
                                }
                                // A value at or below zero has already failed the range check
                                // above, so both messages print.
                                if (outputSize <= 0) {
                                    System.out.println("Error: Output size cannot be negative");
                                }
                            } catch (Exception e) {
                                System.out.println("Error: Output size is not a valid number");
                            }
                        }
                        i++;
                    } else if (args[i].equals("--audio-size")) {
                        try {

                            audioSize = Double.valueOf(args[i + 1]);
                            if (audioSize <= 0) {
                                System.out.println("Error: Audio size cannot be negative");
                            }
                        } catch (Exception e) {
                            System.out.println("Error: Audio size is not a valid number");
                        }
                        i++;
                    } else if (args[i].equals("--subtitles-size")) {
                        try {
                            subtitleSize = Double.valueOf(args[i + 1]);
                            if (subtitleSize <= 0) {
                                System.out.println("Error: Subtitles size cannot be negative");
                            }
                        } catch (Exception e) {
                            System.out.println("Error: Subtitles size is not a valid number");
                        }
                        i++;
                    } else if (args[i].equals("--audio-types")) {
                        // The brackets make '+' a literal character class, so "448+1536+768"
                        // becomes three values in that order.
                        audioTypes = args[i + 1].split("[+]");
                    } else if (args[i].equals("--max-bitrate")) {
                        try {
                            int mB = Integer.valueOf(args[i + 1]);
                            // Unlike the other flags, a rejected max bitrate is not stored, so the
                            // default 18000 stays.
                            if (mB <= 0) {
                                System.out.println("Error: Max bitrate cannot be negative");
                            } else {
                                maxBitrate = mB;
                            }
                        } catch (Exception e) {
                            System.out.println("Error: Max bitrate is not a valid number");
                        }
                    }
                }
                int bitrate = 0;
                // A size of -1 still means not given, so passing -1 explicitly selects the same
                // overload as omitting the flag.
                if (audioSize == -1 && subtitleSize == -1) {
                    bitrate = getBitrate(duration, outputSize, maxBitrate, audioTypes);
                } else if (subtitleSize == -1) {
                    bitrate = getBitrateNoSubs(duration, outputSize, audioSize, maxBitrate, audioTypes);
                } else if (audioSize == -1) {
                    bitrate = getBitrate(duration, outputSize, subtitleSize, maxBitrate, audioTypes);
                } else {
                    bitrate = getBitrate(duration, outputSize, subtitleSize, audioSize, maxBitrate, audioTypes);
                }
                // On success only the integer goes to standard output, so a caller can read it as
                // a number; the error messages use the same stream.
                System.out.println(bitrate);
            } catch (Exception e) {
                System.out.println("Error in parameters");
            }
        }
    }

    /**
     * With no arguments, only the help text is printed and the formulas file is never read.
     */
    public static void main(String[] args) {
        if (args.length == 0) {
            printExplanation();
        } else {
            Bitrate m = new Bitrate();
            m.handleInput(args);
        }

    }

    /**
     * Builds the whole help text as one string and prints it once. It only describes the options
     * and does not affect parsing.
     */
    public static void printExplanation() {
        String line = "Version 1.1";

        line += "\nNo subtitles:";
        line += "\nUseage : AVCHDCalculatorCLI.exe <duration> <output target> <max bitrate> <audio types>";
        line += "\nExample: AVCHDCalculatorCLI.exe --duration 5625 --output DVD+R-DL --max-bitrate 18000 --audio-types 448";
        line += "\n";
        line += "\nWith subtitles:";
        line += "\nUseage : AVCHDCalculatorCLI.exe <duration> <output target> <max bitrate> <total subtitles size> <audio types>";
        line += "\nExample: AVCHDCalculatorCLI.exe --duration 5625 --output DVD+R-DL --max-bitrate 18000 --subtitles-size 12000000 --audio-types 448+1536+768";
        line += "\n";
        line += "\nNo subtitles with more accurate audioSize:";
        line += "\nUseage : AVCHDCalculatorCLI.exe <duration> <output target> <max bitrate> <total audio size> <audio types>";
        line += "\nExample: AVCHDCalculatorCLI.exe --duration 5625 --output DVD+R-DL --max-bitrate 18000 --audio-size 571189248 --audio-types 448+448";
        line += "\n";
        line += "\nWith subtitles with more accurate audioSize:";
        line += "\nUseage : AVCHDCalculatorCLI.exe <duration> <output target> <max bitrate> <total subtitles size> <total audio size> <audio types>";
        line += "\nExample: AVCHDCalculatorCLI.exe --duration 5099 --output DVD+R-DL --max-bitrate 18000 --subtitles-size 12000000 --audio-size 285594624 --audio-types 448";
        line += "\n";
        line += "\n";
        line += "\n--output values: DVD+R, DVD-R, DVD+R-DL, DVD-R-DL, BD25, BD50, USB1.0, USB2.0, USB4.0, USB8.0, USB16.0, <custom>";
        line += "\n<custom> may contain a value between 1000000 and 50000000000 bytes";
        line += "\n";
        line += "\n--max-bitrate explanation: Max bitrate = videobitrate+audiobitrate+subtitlesbitrate.";
        line += "\nFor DVD and DVD DL you should use 18000, For Blu-ray discs you should 40000, For other media: 24000";
        line += "\n";
        line += "\n--audio-types values: 192, 224, 256, 320, 384, 448, 512, 576, 640, 768, 1536, 3072, 4608, 6144, <custom>";
        line += "\n<custom> is reserved for dts-hd ma. You may enter any value.";
        line += "\nMaximum 3 audiotypes are supported. 6144 can only be used without other audiotypes! ";
        line += "\nSome examples:";
        line += "\n--audio-types 6144";
        line += "\n--audio-types 3072+4608";
        line += "\n--audio-types 640+7045";
        line += "\n--audio-types 6000+4521+448";

        System.out.println(line);
    }

    /**
     * Unlike main, a single argument also prints the help, so a lone flag is never parsed.
     * Otherwise a fresh Bitrate is built and used instead of this instance.
     */
    public void cli(String[] args) {
        if (args.length == 0 || args.length == 1) {
            printExplanation();
        } else {
            Bitrate m = new Bitrate();
            m.handleInput(args);
        }

    }

    /**
     * For each bitrate in the list, writes two mux description files that pair that audio with
     * each of two reference video streams and runs the external muxer on both. It then fits a line
     * through the two measured points, where x is the audio share of the mux in percent and y is
     * the mux size divided by audio plus video size. The slope and intercept are printed and the
     * two muxes deleted.
     */
    private void createFormulas1audio() {
        ArrayList<Integer> audioFiles = new ArrayList<Integer>();
        audioFiles.add(4608);
        audioFiles.add(3072);
        File root = new File("F:\\Films Blu-Ray\\3018\\Audioformats");
        File metaFolder = new File(root.getPath() + "\\Meta");
        File video1 = new File(root.getPath() + "\\2.264");
        File video2 = new File(root.getPath() + "\\3.264");
        try {
            for (int i = 0; i < audioFiles.size(); i++) {
                String audioFile1 = "";
                // v1 and v2 are used only for their names, which label the description files and
                // mux outputs for each run.
                File v1 = new File(1 + "_" + audioFiles.get(i));
                File v2 = new File(2 + "_" + audioFiles.get(i));
                File metaRun1 = new File(metaFolder + "\\" + v1.getName() + ".META");
                File metaRun2 = new File(metaFolder + "\\" + v2.getName() + ".META");
                BufferedWriter meta1 = new BufferedWriter(new FileWriter(metaRun1));
                BufferedWriter meta2 = new BufferedWriter(new FileWriter(metaRun2));
                meta1.write("MUXOPT --no-pcr-on-video-pid --new-audio-pes --vbr  --vbv-len=500");
                meta1.newLine();
                meta1.write("V_MPEG4/ISO/AVC, \"" + video1.getPath() + "\"");
                meta1.newLine();
                // The stream line depends on the bitrate: 4608 uses the A_LPCM tag with a .wav
                // file, 3072, 1536 and 768 use A_DTS with .dts, and every other value uses A_AC3
                // with .ac3. audioFile1 records the same path for the size measurement.
                if (audioFiles.get(i) == 4608) {
                    meta1.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).wav\"");
                    audioFile1 = root.getPath() + "\\" + audioFiles.get(i) + "(1).wav";
                } else if (audioFiles.get(i) == 3072 || audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {
                    meta1.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).dts\"");
                    audioFile1 = root.getPath() + "\\" + audioFiles.get(i) + "(1).dts";
                } else if (audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {

                } else {
                    meta1.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).ac3\"");
                    audioFile1 = root.getPath() + "\\" + audioFiles.get(i) + "(1).ac3";
                }
                // Closing flushes the buffered text, which must happen before the muxer reads the
                // file.
                meta1.close();
                // The second description differs only in the video stream; it names the same audio
                // file.
                meta2.write("MUXOPT --no-pcr-on-video-pid --new-audio-pes --vbr  --vbv-len=500");
                meta2.newLine();
                meta2.write("V_MPEG4/ISO/AVC, \"" + video2.getPath() + "\"");
                meta2.newLine();
                if (audioFiles.get(i) == 4608) {
                    meta2.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).wav\"");
                } else if (audioFiles.get(i) == 3072 || audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {
                    meta2.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).dts\"");
                } else if (audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {

                } else {
                    meta2.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).ac3\"");
                }
                meta2.close();

                File muxFile1 = new File("I:\\AVCHDCoder Temp\\Temp muxes\\" + v1.getName() + ".m2ts");
                String code1 = "\"C:\\Users\\exampleuser\\Documents\\NetBeansProjects\\AVCHD Bitrate Calc\\Tools\\tsMuxeR_1.10.6\\tsMuxeR.exe\" \"" + metaRun1.getPath() + "\" \"" + muxFile1.getPath() + "\"";
                // executeCommands returns only after the muxer's output stream has ended, so the
                // mux file exists before its length is read below.
                executeCommands(code1);

                File muxFile2 = new File("I:\\AVCHDCoder Temp\\Temp muxes\\" + v2.getName() + ".m2ts");
                String code2 = "\"C:\\Users\\exampleuser\\Documents\\NetBeansProjects\\AVCHD Bitrate Calc\\Tools\\tsMuxeR_1.10.6\\tsMuxeR.exe\" \"" + metaRun2.getPath() + "\" \"" + muxFile2.getPath() + "\"";
                executeCommands(code2);

                // The audio size comes from the source file on disk, not from the mux.
                File audioFile_1 = new File(audioFile1);
                double audioSize1 = audioFile_1.length();
                // Both points use the same audio size, so x differs only through the mux sizes.
                // For example, 280,000,000 audio bytes in an 8,000,000,000-byte mux give x = 3.5.
                double x1 = getPercentageAudioVerbruik(audioSize1, muxFile1.length());
                double y1 = muxFile1.length() / (audioSize1 + video1.length());

                double x2 = getPercentageAudioVerbruik(audioSize1, muxFile2.length());
                double y2 = muxFile2.length() / (audioSize1 + video2.length());

                // Line through (x1, y1) and (x2, y2): rico is the slope and b1 the value at x = 0.
                double rico = (y2 - y1) / (x2 - x1);
                double b1 = y1 - (rico * x1);
                // Printed in the "IDs=a,b" form that readFile splits at '=' and ','.
                System.out.println("A_" + audioFiles.get(i) + "=" + rico + "," + b1);
                // Only the muxes are deleted; the description files stay.
                muxFile1.delete();
                muxFile2.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-track version of the same measurement. The second track uses the "(2)" audio files, and
     * both descriptions list the two tracks in the same order. Any exception ends the remaining
     * runs with no message.
     */
    private void createFormulas2audio() {
        ArrayList<Integer> audioFiles = new ArrayList<Integer>();
        audioFiles.add(4608);
        audioFiles.add(3072);
        audioFiles.add(1536);
        audioFiles.add(768);
        audioFiles.add(640);
        audioFiles.add(576);
        audioFiles.add(512);
        audioFiles.add(448);
        audioFiles.add(384);
        audioFiles.add(320);
        audioFiles.add(256);
        audioFiles.add(224);
        audioFiles.add(192);

        File root = new File("F:\\Films Blu-Ray\\3018\\Audioformats");
        File metaFolder = new File(root.getPath() + "\\Meta");
        File video1 = new File(root.getPath() + "\\2.264");
        File video2 = new File(root.getPath() + "\\3.264");
        try {
            // The outer index covers only the first two entries, 4608 and 3072, and the inner one
            // runs from there to the end, so each pair has the larger bitrate first. That gives 13
            // + 12 = 25 pairs, each needing two muxer runs.
            for (int i = 0; i < 2; i++) {
                for (int j = i; j < audioFiles.size(); j++) {
                    String audioFile1 = "";

                    String audioFile2 = "";

                    File v1 = new File(1 + "_" + audioFiles.get(i) + "_" + audioFiles.get(j));
                    File v2 = new File(2 + "_" + audioFiles.get(i) + "_" + audioFiles.get(j));

                    File metaRun1 = new File(metaFolder + "\\" + v1.getName() + ".META");
                    File metaRun2 = new File(metaFolder + "\\" + v2.getName() + ".META");
                    BufferedWriter meta1 = new BufferedWriter(new FileWriter(metaRun1));
                    BufferedWriter meta2 = new BufferedWriter(new FileWriter(metaRun2));
                    meta1.write("MUXOPT --no-pcr-on-video-pid --new-audio-pes --vbr  --vbv-len=500");
                    meta1.newLine();
                    meta1.write("V_MPEG4/ISO/AVC, \"" + video1.getPath() + "\"");
                    meta1.newLine();
                    if (audioFiles.get(i) == 4608) {
                        meta1.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).wav\"");
                        audioFile1 = root.getPath() + "\\" + audioFiles.get(i) + "(1).wav";
                    } else if (audioFiles.get(i) == 3072 || audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {
                        meta1.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).dts\"");
                        audioFile1 = root.getPath() + "\\" + audioFiles.get(i) + "(1).dts";
                    } else if (audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {

                    } else {
                        meta1.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).ac3\"");
                        audioFile1 = root.getPath() + "\\" + audioFiles.get(i) + "(1).ac3";
                    }
                    // The line break keeps each audio track as its own entry in the description
                    // file.
                    meta1.newLine();
                    if (audioFiles.get(j) == 4608) {
                        meta1.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).wav\"");
                        audioFile2 = root.getPath() + "\\" + audioFiles.get(j) + "(2).wav";
                    } else if (audioFiles.get(j) == 3072 || audioFiles.get(j) == 1536 || audioFiles.get(j) == 768) {
                        meta1.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).dts\"");
                        audioFile2 = root.getPath() + "\\" + audioFiles.get(j) + "(2).dts";
                    } else if (audioFiles.get(j) == 1536 || audioFiles.get(j) == 768) {

                    } else {
                        meta1.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).ac3\"");
                        audioFile2 = root.getPath() + "\\" + audioFiles.get(j) + "(2).ac3";
                    }
                    meta1.close();

                    meta2.write("MUXOPT --no-pcr-on-video-pid --new-audio-pes --vbr  --vbv-len=500");
                    meta2.newLine();
                    meta2.write("V_MPEG4/ISO/AVC, \"" + video2.getPath() + "\"");
                    meta2.newLine();

                    if (audioFiles.get(i) == 4608) {
                        meta2.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).wav\"");
                    } else if (audioFiles.get(i) == 3072 || audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {
                        meta2.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).dts\"");
                    } else if (audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {

                    } else {
                        meta2.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).ac3\"");
                    }
                    meta2.newLine();
                    if (audioFiles.get(j) == 4608) {
                        meta2.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).wav\"");
                    } else if (audioFiles.get(j) == 3072 || audioFiles.get(j) == 1536 || audioFiles.get(j) == 768) {
                        meta2.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).dts\"");
                    } else if (audioFiles.get(j) == 1536 || audioFiles.get(j) == 768) {

                    } else {
                        meta2.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).ac3\"");
                    }
                    meta2.close();
                    File muxFile1 = new File("I:\\AVCHDCoder Temp\\Temp muxes\\" + v1.getName() + ".m2ts");
                    String code1 = "\"C:\\Users\\exampleuser\\Documents\\NetBeansProjects\\AVCHD Bitrate Calc\\Tools\\tsMuxeR_1.10.6\\tsMuxeR.exe\" \"" + metaRun1.getPath() + "\" \"" + muxFile1.getPath() + "\"";
                    executeCommands(code1);

                    File muxFile2 = new File("I:\\AVCHDCoder Temp\\Temp muxes\\" + v2.getName() + ".m2ts");
                    String code2 = "\"C:\\Users\\exampleuser\\Documents\\NetBeansProjects\\AVCHD Bitrate Calc\\Tools\\tsMuxeR_1.10.6\\tsMuxeR.exe\" \"" + metaRun2.getPath() + "\" \"" + muxFile2.getPath() + "\"";
                    executeCommands(code2);

                    File audioFile_1 = new File(audioFile1);
                    File audioFile_2 = new File(audioFile2);
                    double audioSize1 = audioFile_1.length();
                    double audioSize2 = audioFile_2.length();
                    // The combined size of both tracks is used for x and in the denominator of y.
                    double x1 = getPercentageAudioVerbruik((audioSize1 + audioSize2), muxFile1.length());
                    double y1 = muxFile1.length() / ((audioSize1 + audioSize2) + video1.length());

                    double x2 = getPercentageAudioVerbruik((audioSize1 + audioSize2), muxFile2.length());
                    double y2 = muxFile2.length() / ((audioSize1 + audioSize2) + video2.length());

                    double rico = (y2 - y1) / (x2 - x1);
                    double b1 = y1 - (rico * x1);
                    // Printed with the larger bitrate first, the same descending order that
                    // orderAudio gives to a request.
                    System.out.println("A_" + audioFiles.get(i) + ",A_" + audioFiles.get(j) + "=" + rico + "," + b1);
                    muxFile1.delete();
                    muxFile2.delete();
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Three-track version. i covers 4608 and 3072, j starts at i and k at j, so each triple is in
     * descending bitrate order. That gives 91 triples starting at 4608 and 78 starting at 3072,
     * 169 in all, each needing two muxer runs; the third track uses the "(3)" files.
     */
    private void createFormulas3audio() {
        ArrayList<Integer> audioFiles = new ArrayList<Integer>();
        audioFiles.add(4608);
        audioFiles.add(3072);
        audioFiles.add(1536);
        audioFiles.add(768);
        audioFiles.add(640);
        audioFiles.add(576);
        audioFiles.add(512);
        audioFiles.add(448);
        audioFiles.add(384);
        audioFiles.add(320);
        audioFiles.add(256);
        audioFiles.add(224);
        audioFiles.add(192);

        File root = new File("F:\\Films Blu-Ray\\3018\\Audioformats");
        File metaFolder = new File(root.getPath() + "\\Meta");
        File video1 = new File(root.getPath() + "\\2.264");
        File video2 = new File(root.getPath() + "\\3.264");
        try {
            for (int i = 0; i < 2; i++) {
                for (int j = i; j < audioFiles.size(); j++) {
                    for (int k = j; k < audioFiles.size(); k++) {
                        String audioFile1 = "";

                        String audioFile2 = "";
                        String audioFile3 = "";
                        File v1 = new File(1 + "_" + audioFiles.get(i) + "_" + audioFiles.get(j) + "_" + audioFiles.get(k));
                        File v2 = new File(2 + "_" + audioFiles.get(i) + "_" + audioFiles.get(j) + "_" + audioFiles.get(k));

                        File metaRun1 = new File(metaFolder + "\\" + v1.getName() + ".META");
                        File metaRun2 = new File(metaFolder + "\\" + v2.getName() + ".META");
                        BufferedWriter meta1 = new BufferedWriter(new FileWriter(metaRun1));
                        BufferedWriter meta2 = new BufferedWriter(new FileWriter(metaRun2));
                        meta1.write("MUXOPT --no-pcr-on-video-pid --new-audio-pes --vbr  --vbv-len=500");
                        meta1.newLine();
                        meta1.write("V_MPEG4/ISO/AVC, \"" + video1.getPath() + "\"");
                        meta1.newLine();

                        if (audioFiles.get(i) == 4608) {
                            meta1.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).wav\"");
                            audioFile1 = root.getPath() + "\\" + audioFiles.get(i) + "(1).wav";
                        } else if (audioFiles.get(i) == 3072 || audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {
                            meta1.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).dts\"");
                            audioFile1 = root.getPath() + "\\" + audioFiles.get(i) + "(1).dts";
                        } else if (audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {

                        } else {
                            meta1.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).ac3\"");
                            audioFile1 = root.getPath() + "\\" + audioFiles.get(i) + "(1).ac3";
                        }
                        meta1.newLine();

                        if (audioFiles.get(j) == 4608) {
                            meta1.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).wav\"");
                            audioFile2 = root.getPath() + "\\" + audioFiles.get(j) + "(2).wav";
                        } else if (audioFiles.get(j) == 3072 || audioFiles.get(j) == 1536 || audioFiles.get(j) == 768) {
                            meta1.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).dts\"");
                            audioFile2 = root.getPath() + "\\" + audioFiles.get(j) + "(2).dts";
                        } else if (audioFiles.get(j) == 1536 || audioFiles.get(j) == 768) {

                        } else {
                            meta1.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).ac3\"");
                            audioFile2 = root.getPath() + "\\" + audioFiles.get(j) + "(2).ac3";
                        }
                        meta1.newLine();

                        if (audioFiles.get(k) == 4608) {
                            meta1.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(k) + "(3).wav\"");
                            audioFile3 = root.getPath() + "\\" + audioFiles.get(k) + "(3).wav";
                        } else if (audioFiles.get(k) == 3072 || audioFiles.get(k) == 1536 || audioFiles.get(k) == 768) {
                            meta1.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(k) + "(3).dts\"");
                            audioFile3 = root.getPath() + "\\" + audioFiles.get(k) + "(3).dts";
                        } else if (audioFiles.get(k) == 1536 || audioFiles.get(k) == 768) {

                        } else {
                            meta1.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(k) + "(3).ac3\"");
                            audioFile3 = root.getPath() + "\\" + audioFiles.get(k) + "(3).ac3";
                        }
                        meta1.close();

                        meta2.write("MUXOPT --no-pcr-on-video-pid --new-audio-pes --vbr  --vbv-len=500");
                        meta2.newLine();
                        meta2.write("V_MPEG4/ISO/AVC, \"" + video2.getPath() + "\"");
                        meta2.newLine();
                        if (audioFiles.get(i) == 4608) {
                            meta2.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).wav\"");
                        } else if (audioFiles.get(i) == 3072 || audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {
                            meta2.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).dts\"");
                        } else if (audioFiles.get(i) == 1536 || audioFiles.get(i) == 768) {

                        } else {
                            meta2.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(i) + "(1).ac3\"");
                        }
                        meta2.newLine();

                        if (audioFiles.get(j) == 4608) {
                            meta2.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).wav\"");
                        } else if (audioFiles.get(j) == 3072 || audioFiles.get(j) == 1536 || audioFiles.get(j) == 768) {
                            meta2.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).dts\"");
                        } else if (audioFiles.get(j) == 1536 || audioFiles.get(j) == 768) {

                        } else {
                            meta2.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(j) + "(2).ac3\"");
                        }
                        meta2.newLine();

                        if (audioFiles.get(k) == 4608) {
                            meta2.write("A_LPCM, \"" + root.getPath() + "\\" + audioFiles.get(k) + "(3).wav\"");
                        } else if (audioFiles.get(k) == 3072 || audioFiles.get(k) == 1536 || audioFiles.get(k) == 768) {
                            meta2.write("A_DTS, \"" + root.getPath() + "\\" + audioFiles.get(k) + "(3).dts\"");
                        } else if (audioFiles.get(k) == 1536 || audioFiles.get(k) == 768) {

                        } else {
                            meta2.write("A_AC3, \"" + root.getPath() + "\\" + audioFiles.get(k) + "(3).ac3\"");
                        }
                        meta2.close();

                        File muxFile1 = new File("I:\\AVCHDCoder Temp\\Temp muxes\\" + v1.getName() + ".m2ts");
                        String code1 = "\"C:\\Users\\exampleuser\\Documents\\NetBeansProjects\\AVCHD Bitrate Calc\\Tools\\tsMuxeR_1.10.6\\tsMuxeR.exe\" \"" + metaRun1.getPath() + "\" \"" + muxFile1.getPath() + "\"";
                        executeCommands(code1);

                        File muxFile2 = new File("I:\\AVCHDCoder Temp\\Temp muxes\\" + v2.getName() + ".m2ts");
                        String code2 = "\"C:\\Users\\exampleuser\\Documents\\NetBeansProjects\\AVCHD Bitrate Calc\\Tools\\tsMuxeR_1.10.6\\tsMuxeR.exe\" \"" + metaRun2.getPath() + "\" \"" + muxFile2.getPath() + "\"";
                        executeCommands(code2);

                        File audioFile_1 = new File(audioFile1);
                        File audioFile_2 = new File(audioFile2);
                        File audioFile_3 = new File(audioFile3);
                        double audioSize1 = audioFile_1.length();
                        double audioSize2 = audioFile_2.length();
                        double audioSize3 = audioFile_3.length();

                        // The sum of all three source sizes is used for x and in the denominator
                        // of y.
                        double x1 = getPercentageAudioVerbruik((audioSize1 + audioSize2 + audioSize3), muxFile1.length());
                        double y1 = muxFile1.length() / ((audioSize1 + audioSize2 + audioSize3) + video1.length());

                        double x2 = getPercentageAudioVerbruik((audioSize1 + audioSize2 + audioSize3), muxFile2.length());
                        double y2 = muxFile2.length() / ((audioSize1 + audioSize2 + audioSize3) + video2.length());

                        double rico = (y2 - y1) / (x2 - x1);
                        double b1 = y1 - (rico * x1);
                        // Printed as three comma-separated IDs, larger bitrates first, before the
                        // '='.
                        System.out.println("A_" + audioFiles.get(i) + ",A_" + audioFiles.get(j) + ",A_" + audioFiles.get(k) + "=" + rico + "," + b1);
                        muxFile1.delete();
                        muxFile2.delete();
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Audio size as a percentage of the total: 280,000,000 of 8,000,000,000 bytes gives 3.5.
     * File.length returns 0 for a missing file, so a mux that was not written yields an infinite
     * or NaN share.
     */
    private double getPercentageAudioVerbruik(double audioSize, double totalSize) {
        return (audioSize / totalSize) * 100;
    }

    /**
     * Starts the command given as one string and hands its standard output to muxWithTsMuxer,
     * which reads it to the end. That keeps the child from blocking on a full output pipe and
     * holds the caller until the output closes. A start failure is printed, and the caller goes on
     * to measure files.
     */
    private void executeCommands(String parameters) {
        try {
            Process pb = new ProcessBuilder(parameters).start();
            InputStream is = pb.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            muxWithTsMuxer(br);

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads and discards every line until end of stream, then closes the reader. The muxer's
     * output is only drained, never inspected.
     */
    private void muxWithTsMuxer(BufferedReader br) {
        try {
            String line;
            while ((line = br.readLine()) != null) {

            }
            br.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Counts index quadruples with i <= j <= k <= l over the list, the number of four-track
     * combinations with repetition. For the two entries shown it prints 5 (0000, 0001, 0011, 0111,
     * 1111). Only the list's size is used, never its values.
     */
    private void berekenCombinaties() {
        ArrayList<Integer> audioFiles = new ArrayList<Integer>();
        audioFiles.add(1536);
        audioFiles.add(320);

        int aantal = 0;
        for (int i = 0; i < audioFiles.size(); i++) {
            for (int j = i; j < audioFiles.size(); j++) {
                for (int k = j; k < audioFiles.size(); k++) {
                    for (int l = k; l < audioFiles.size(); l++) {
                        aantal++;
                    }

                }
            }
        }
        System.out.println(aantal);
    }

}
