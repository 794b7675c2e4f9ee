/*
 * Checks a BestandsFilter built for the .src extension: a file ending in .src is accepted, one
 * ending in .txt is rejected, and a directory is accepted whatever its name.
 */
package Calculator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BestandsFilterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void acceptsFilesWithTheExtensionAndDirectories() throws Exception {
        BestandsFilter filter = new BestandsFilter(".src", "Script");
        assertTrue(filter.accept(folder.newFile("movie.src")));
        assertFalse(filter.accept(folder.newFile("movie.txt")));
        assertTrue(filter.accept(folder.newFolder("films")));
    }
}
