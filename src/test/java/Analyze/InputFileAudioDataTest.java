/*
 * Checks how InputFileAudioData turns its codec text into an AudioTypes value: DTS and DTS-HD map
 * to separate constants, while an unlisted codec such as Opus yields null.
 */
package Analyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Enum.AudioTypes;
import org.junit.Test;

public class InputFileAudioDataTest {

    @Test
    public void codecTextBecomesAudioType() {
        assertEquals(AudioTypes.DTS, new InputFileAudioData("1", "DTS", "1536", "6", "en").getAudioCodec());
        assertEquals(AudioTypes.DTSHD, new InputFileAudioData("2", "DTS-HD", "3072", "8", "en").getAudioCodec());
        assertNull(new InputFileAudioData("3", "Opus", "128", "2", "en").getAudioCodec());
    }
}
