/*
 * Checks Bitrate by running its main with command-line options and comparing what it prints, plus
 * one direct call to limitBitrate. The run helper captures System.out so that assertions can read
 * main's output, and dvd adds fixed duration, disc and maximum-bitrate options so that each test
 * supplies only what differs.
 */
package NewBitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/**
 * Expected figures are worked out by hand from formules.txt (a = 0.001, b = 1.04 on every line).
 */
public class BitrateTest {

    /**
     * Restores the original System.out in finally, so a failing main does not leave later tests
     * printing into this buffer; trimming drops the trailing line separator.
     */
    private static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Bitrate.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString().trim();
    }

    private static String dvd(String... more) {
        String[] base = {"--duration", "5625", "--output", "DVD+R-DL", "--max-bitrate", "18000"};
        String[] args = new String[base.length + more.length];
        System.arraycopy(base, 0, args, 0, base.length);
        System.arraycopy(more, 0, args, base.length, more.length);
        return run(args);
    }

    @Test
    public void helpExampleGivesTheVideoBitrate() {
        assertEquals("11186", dvd("--audio-types", "448"));
    }

    @Test
    public void subtitlesAndMeasuredAudioSizeChangeTheBitrate() {
        assertEquals("11165", dvd("--subtitles-size", "12000000", "--audio-types", "448"));
        assertEquals("11175", dvd("--audio-size", "400000000", "--audio-types", "448"));
    }

    @Test
    public void customAudioTypeIsInterpolated() {
        assertEquals("3251", dvd("--audio-types", "640+7045"));
    }

    @Test
    public void limitBitrateCapsTheTotal() {
        // The capped result works out as 18000 minus 1536 minus 17, which is 16447.
        assertEquals(16447, new Bitrate().limitBitrate(17000, 17, 1536, 18000));
    }

    @Test
    public void mistakesAreReported() {
        // An unsupported audio combination prints two lines, joined here with the platform line
        // separator; with no arguments at all, main prints its version banner instead.
        assertEquals("Audio Combination Not supported" + System.lineSeparator() + "Error in parameters",
                dvd("--audio-types", "6144+448"));
        assertTrue(run().startsWith("Version 1.1"));
    }
}
