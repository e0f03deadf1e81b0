/*
 * Runs the ImageCapture MIDlet in headless MicroEmulator against a 7×5 PNG camera picture, with
 * the emulated memory card placed under a temporary home folder. It polls until the current form
 * holds two items, then checks the saved snapshot bytes, the shown image size, the path text and
 * that the player is closed. Finally it checks that writeToCameraDir overwrites the file, and that
 * it fails once the card folder is deleted.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class ImageCaptureTest {
   @Rule
   public TemporaryFolder home = new TemporaryFolder();

   @Test
   public void takesSavesAndShowsTheSnapshot() throws Exception {
      File card = new File(home.getRoot(), ".microemulator/filesystem/phone/system/mmc/mmca1");
      // The card folder must exist before launch, because writing to the camera directory fails
      // without it, as the final assertion shows.
      assertTrue(card.mkdirs());
      File picture = home.newFile("picture.png");
      ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", picture);
      // Both properties must be set before Headless.main, so the emulated filesystem root and the
      // camera picture resolve under the temporary folder.
      System.setProperty("user.home", home.getRoot().getPath());
      System.setProperty("camera.picture", picture.getPath());

      Headless.main(new String[] {"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem", "ImageCapture"});
      MIDlet midlet = null;
      Form form = null;
      // Polls every 100 ms for up to 20 s. If time runs out, form may be null or incomplete, and
      // the assertions below fail.
      for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
         midlet = MIDletBridge.getCurrentMIDlet();
         form = midlet == null ? null : (Form) Display.getDisplay(midlet).getCurrent();
         if (form != null && form.size() == 2) break;
      }

      File saved = new File(card, "mySnapshot.jpg");
      // The .jpg file holds the PNG bytes unchanged, because the camera stub's default snapshot
      // returns the picture file as is.
      assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(saved.toPath()));
      ImageItem shown = (ImageItem) form.get(0);
      assertEquals(7, shown.getImage().getWidth());
      assertEquals(5, shown.getImage().getHeight());
      assertTrue(((StringItem) form.get(1)).getText().endsWith("phone/system/mmc/mmca1/mySnapshot.jpg"));

      ImageCapture app = (ImageCapture) midlet;
      assertEquals(Player.CLOSED, app.myPlayer.getState());
      byte[] other = {1, 2, 3};
      app.writeToCameraDir(other);
      assertArrayEquals(other, Files.readAllBytes(saved.toPath()));
      // The folder can only be deleted once it is empty, so the file goes first. The next write
      // then has no directory to write into.
      assertTrue(saved.delete() && card.delete());
      assertThrows(IOException.class, () -> app.writeToCameraDir(other));
   }
}
