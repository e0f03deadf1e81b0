/*
 * A MIDlet that, on start, shows the camera viewfinder on a form, waits five seconds, takes one
 * snapshot, writes its bytes to a fixed file path, and then swaps the viewfinder for the captured
 * picture and a message. startApp drives every step in one pass and calls writeToCameraDir; the
 * player is closed in a finally block whether capture succeeds or throws.
 */
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class ImageCapture
extends MIDlet{      
   Player myPlayer;
   VideoControl myVideoControl;
   byte[] myImage;
   Image capturedImage;
   Form myForm;
   Item myVideoItem;
   Display myDisplay;
   
   public ImageCapture(){ 
      myDisplay = Display.getDisplay(this);       
      myForm = new Form("Camera Form");
   }      
   
   protected void startApp()
   throws MIDletStateChangeException{           
      try{              
         myDisplay.setCurrent(myForm); 
         // создаем объект для исходящей видеозаписи
         myPlayer = Manager.createPlayer("capture://video");
         // The player must be realized before getControl can return its VideoControl.
         myPlayer.realize();          
         // VideoControl предоставляет элементы управления для переключения и захвата видеоизображения.
         myVideoControl = (VideoControl) myPlayer.getControl("VideoControl");
         // With USE_GUI_PRIMITIVE and a null argument, MIDP returns an Item, which is why the cast
         // to Item holds here.
         myVideoItem =(Item)myVideoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);
         myForm.append(myVideoItem);
         myVideoControl.setDisplayFullScreen(true);         
         myPlayer.start();

         // The preview runs for five seconds before the snapshot is taken; startApp stays blocked
         // for that whole time.
         try{ Thread.sleep(5000L); }           
         catch(InterruptedException e){ e.printStackTrace(); }
   
         // A null encoding asks the device for its default snapshot format.
         myImage = myVideoControl.getSnapshot(null); 
         
         writeToCameraDir(myImage);

   
         // The same bytes that were saved are decoded here, so an IOException from the write skips
         // the display steps entirely.
         capturedImage = Image.createImage(myImage,0,myImage.length);
         ImageItem myImageItem = new ImageItem("", capturedImage,
                                                ImageItem.LAYOUT_CENTER,"");
         myVideoControl.setVisible(false);
         // Removes the video item so only the picture and message remain.
         myForm.deleteAll(); 
         myForm.append(myImageItem); 
         myForm.append("Изображение сохранено в phone/system/mmc/mmca1/mySnapshot.jpg");
         myDisplay.setCurrent(myForm);        
      }          
      catch(IOException e){ e.printStackTrace(); }
      catch(MediaException e){ e.printStackTrace(); } 
      finally{ if (myPlayer != null) myPlayer.close(); }
   }
   
   public void writeToCameraDir(byte[] imageData) throws IOException
   {              
       String path = "file:///phone/system/mmc/mmca1/mySnapshot.jpg";
       FileConnection fc = null;
       OutputStream out = null;
       try {                  
           fc = (FileConnection)Connector.open(path);
           // Creates the file only when it is absent; an existing file is emptied and written
           // again.
           if (!fc.exists()) {              
              fc.create();              
          }                 
          fc.truncate(0);
         out = fc.openOutputStream();
         out.write(imageData);
      } finally {
         // The stream is closed before its connection, and each close runs only if that object was
         // opened.
         if (out != null) out.close();
         if (fc != null) fc.close();
      }   
   }       
   
   /**
    * Nothing to release here, since startApp already closed the player.
    */
   protected void pauseApp()      { }   
   
   protected void destroyApp(boolean unconditional)
    throws MIDletStateChangeException { }  
   
}
