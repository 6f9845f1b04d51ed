/*
 * Shows an HTML page from the classpath in a fixed-size, always-on-top window whose links open in
 * the system browser. The constructor sizes and centers the frame, loads the page into a
 * non-editable pane inside a scroll pane and registers the link listener. setVisible is overridden
 * so that showing a minimized window restores it.
 */
package lorrevio.plugins.mahjong.infopanelcontroller;

import com.Ostermiller.util.Browser;

import lorrevio.utils.image.ImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class Info extends JFrame
{
    public Info(String l_htmlPath, String p_icon, String p_background)
    {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setResizable(false);
        setSize(new Dimension(760, 570));

        // Both components are created by the field initializers at the end of the class, which run
        // before this constructor body, so they already exist here.
        jScrollPane1.setOpaque(false);
        jEditorPane1.setOpaque(false);
        jScrollPane1.setViewportView(jEditorPane1);
        
        // Center the window on the screen, slightly lowered.
        Dimension l_d = lorrevio.utils.System.getScreenSize();
        // For a 1920x1080 screen the 760x570 frame lands at x = 960 - 380 = 580 and y = 540 - 285
        // + 70 = 325.
        setLocation( l_d.width/2-getWidth()/2,
                     l_d.height/2-getHeight()/2+70);

        if (p_icon!=null)
        {
            setIconImage(ImageLoader._loadBufferedImage(p_icon, ImageLoader.SIZE_AUTO));
        }
        
        jEditorPane1.setEditable(false);
        jEditorPane1.setOpaque(false);
        jScrollPane1.getViewport().setOpaque(false);
        
        try
        {
            // The path is looked up through the context class loader, so it names a classpath
            // resource rather than a file path; an IOException is only printed.
            URL url = Thread.currentThread().getContextClassLoader().getResource(l_htmlPath);
                 
            jEditorPane1.setPage(url);
        } catch (IOException ex) {
            ex.printStackTrace();
        }   
             
        // Open activated links in the external browser.
        jEditorPane1.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) 
            {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    JEditorPane pane = (JEditorPane) e.getSource();
                    // Frame-targeted link events are ignored; only plain activated links are
                    // handed to the external browser.
                    if (!(e instanceof HTMLFrameHyperlinkEvent)) {
                        try {
                            Browser.init();
                            Browser.displayURL( e.getURL().toString() );
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
        
        add(jScrollPane1);
        
        setBackground(new Color (255, 255, 255, 255));
    }
  
    @Override
    public void setVisible(boolean p_visible)
    {
        if (p_visible)
        {
            // An iconified window is set back to normal so that a show request makes it appear
            // instead of leaving it minimized.
            if ((getExtendedState() & ICONIFIED) != 0)
            {
              setExtendedState(JFrame.NORMAL);
            }
      }
      super.setVisible(p_visible);
    }

    public static void main(String[] args) 
    {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
              new Info("http://www.google.fr", null, null).setVisible(true);
            }
        });
    }
    JEditorPane jEditorPane1 = new JEditorPane();
    JScrollPane jScrollPane1 = new JScrollPane();
}
