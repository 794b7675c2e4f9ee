/*
 * Drives InputFileAnalyze against a generated WAV file and against a path containing a quote, then
 * checks what lands in its media list. Each test points the script file into a JUnit temporary
 * folder, so nothing outlives the test.
 */
package Analyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the real mediainfo through CmdExecuter and the cmd.exe stand-in in stubs/ (on PATH through
 * surefire).
 */
public class InputFileAnalyzeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheDurationOfAMediaFile() throws Exception {
        // 2 seconds of 16-bit mono silence at 8000 Hz.
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        File wav = new File(folder.getRoot(), "two seconds.wav");
        // 16000 frames of one 2-byte sample each use up the 32000 zero bytes exactly, which is 2
        // seconds at 8000 frames per second.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[32000]), format, 16000),
                AudioFileFormat.Type.WAVE, wav);

        InputFileAnalyze ifa = new InputFileAnalyze(new File(folder.getRoot(), "script.src").getPath(), "mediainfo");
        ifa.writeSrcFile();
        ifa.getSpeelduur(wav.getPath());

        assertEquals(1, ifa.getMediaVideo().size());
        // The expected 2000 matches those 2 seconds counted in milliseconds.
        assertEquals("2000", ifa.getMediaVideo().get(0).getGlobalLength());
    }

    @Test
    public void pathWithAQuoteLeavesTheListsEmpty() {
        InputFileAnalyze ifa = new InputFileAnalyze(new File(folder.getRoot(), "script.src").getPath(), "mediainfo");
        // No script file is written before this call, and the quote in the name is expected to
        // leave no entry behind.
        ifa.analyze(folder.getRoot() + "/a\"b.wav");

        assertTrue(ifa.getMediaVideo().isEmpty());
    }
}
