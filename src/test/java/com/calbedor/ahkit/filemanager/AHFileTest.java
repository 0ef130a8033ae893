package com.calbedor.ahkit.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AHFileTest {

    @Test
    public void savesListsAndClearsFilesByType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both helpers write under the application's files area.
        AHFile files = AHFile.newInstance(app);
        AHDir dir = AHDir.getInstance(app);

        // Text is saved under the given name and reports success as a boolean. The byte overload
        // below picks its own "image_" name and returns the full path.
        assertTrue(files.save("note.txt", "你好", AHDir.FileType.text()));
        String image = files.save(new byte[]{1, 2, 3}, AHDir.FileType.image());

        File text = new File(dir.getDirText());
        assertArrayEquals(new String[]{"note.txt"}, text.list());
        assertEquals("你好", new String(Files.readAllBytes(new File(text, "note.txt").toPath()), "UTF-8"));
        assertEquals(dir.getDirImages(), new File(image).getParent());
        assertTrue(new File(image).getName().startsWith("image_"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(image).toPath()));

        // Clearing one type removes that type's directory and leaves the others alone.
        files.clear(AHDir.FileType.text());
        assertFalse(text.exists());
        assertTrue(new File(image).exists());

        // clearAll also removes the image directory.
        files.clearAll();
        assertFalse(new File(image).exists());
    }

    /**
     * The file type is required; null fails with a NullPointerException rather than a false
     * result.
     */
    @Test(expected = NullPointerException.class)
    public void savingWithoutATypeFails() throws Exception {
        AHFile.newInstance(RuntimeEnvironment.getApplication()).save("x", "content", null);
    }
}
