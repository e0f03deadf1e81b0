// Stand-in for MMAPI's VideoControl interface, which MicroEmulator lacks: only the members ImageCapture calls.
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
   int USE_GUI_PRIMITIVE = 0;

   Object initDisplayMode(int mode, Object arg);

   void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;

   byte[] getSnapshot(String imageType) throws MediaException;

   void setVisible(boolean visible);
}
