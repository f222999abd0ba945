/*
 * Lets the player replace the clan's sign with a picture taken from the clipboard, from a copied
 * file or from a web link, and sends it to the server. paste picks the source. Links go to fetch,
 * which downloads on a daemon thread through Limited and decode and leaves its result in the
 * volatile came or broke fields. settle runs first in every paint and hands that result to keep or
 * fail on the interface thread. keep fits the picture with Signs.fit, encodes it as png, checks
 * its size and swaps the preview texture, after which the Change button sends png.
 */
package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.Signs;
import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.wire.Wire;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * Замена кланового знака: картинка берётся из буфера обмена, из файла или по ссылке.
 */
public final class GuiClanSign extends Canvas
{
  private static final ResourceLocation ART = new ResourceLocation( "clans:clan_change_sign.png" );
  private static final int WIDE = 384;
  private static final int HIGH = 256;
  /** Предел скачивания по ссылке в байтах. */
  private static final int DOWNLOAD = 4 * 1024 * 1024;
  /**
   * Side used by the pixel-area check in decode: at most 4096 * 4096 = 16,777,216 pixels, whatever
   * the aspect ratio.
   */
  private static final int IMAGE_SIDE = 4096;

  private final Canvas back;
  private final String clan;
  private final String was;
  /** Готовый знак в png; пока его нет, кнопка «Изменить» неактивна. */
  private byte[] png;
  /**
   * Preview of the fitted picture; its GL texture is deleted when keep replaces it and when leave
   * closes the screen.
   */
  private DynamicTexture shown;
  /**
   * Holds the last link passed to fetch or the text typed by keyed, and is shown under the hint
   * line.
   */
  private String url = "";
  /**
   * Status line, and whether it is drawn red; fail, keep and fetch always set both together.
   */
  private String said = "";
  private boolean bad;
  /** Результат фоновой загрузки, забирается в settle(). */
  private volatile BufferedImage came;
  /**
   * Error text from the loader thread, turned into a red status by settle.
   */
  private volatile String broke;
  /** Идёт загрузка по ссылке. */
  private volatile boolean waiting;

  public GuiClanSign( Canvas parent, String clanName, String oldName )
  {
    super( WIDE, HIGH );
    this.back = parent;
    // Null names become empty strings, so sign() never receives null from this screen.
    this.clan = clanName != null ? clanName : "";
    this.was = oldName != null ? oldName : "";
  }

  @Override
  protected void paint()
  {
    // Moves a finished download into the preview before anything is drawn, so it shows in this
    // same frame.
    settle();
    Info info = Net.info;
    sheet( ART );
    art( 0, 0, WIDE, HIGH, 0, 0 );
    if ( button( 338, 14, 20, 20, 0, 256 ) )
    {
      leave(); return;
    }

    middle( "Клановый знак", 192, 16, 0xD7C78D, 2.0F );

    middle( "Нынешний", 105, 44, 0xFFFFFF, 1.0F );
    middle( "Новый", 267, 44, 0xFFFFFF, 1.0F );

    sign( clan, was, 92, 64, 25, 16 );
    if ( shown != null )
    {
      raw( shown.func_110552_b(), 258, 64, 16, 16 );
    }

    middle( "Ctrl+V - картинка или ссылка на неё", 192, 92, 0xFFFFFF, 1.0F );
    if ( url.length() > 0 )
    {
      middle( cut( url, 330, 1.0F ), 192, 106, 0x9AA0A8, 1.0F );
    }

    if ( button( 152, 132, 80, 24, 0, 276 ) )
    {
      paste();
    }
    middle( "Вставить", 192, 140, 0xD7C78D, 1.0F );

    if ( said.length() > 0 )
    {
      middle( said, 192, 164, bad ? 0xFF5555 : 0xFFFFFF, 1.0F );
    }

    if ( info != null )
    {
      price( "Стоимость: ", info.iconPrice, 192, 176 );
    }
    // The server's last answer is shown only if it was a failure that arrived less than 5000 ms
    // ago.
    if ( Net.answer.length() > 0 && !Net.answerOk && System.currentTimeMillis() - Net.answerAt < 5000L )
    {
      middle( Net.answer, 192, 192, 0xFF5555, 1.0F );
    }

    if ( png == null )
    {
      // Without a png the Change button is drawn at 0.35 alpha and is not clickable.
      art( 152, 208, 80, 24, 0, 276, 80, 24, 0.35F );
      middle( "Изменить", 192, 216, 0x6E7378, 1.0F );
    } else
    {
      art( 152, 208, 80, 24, 80, 276 );
      if ( button( 152, 208, 80, 24, 0, 276 ) )
      {
        // The fitted png bytes go out as SIGN_SET, and the screen closes without waiting for the
        // answer.
        Net.send( Wire.SIGN_SET, png );
        leave();
        return;
      }
      middle( "Изменить", 192, 216, 0xD7C78D, 1.0F );
    }
  }

  /**
   * Берёт из буфера обмена картинку, затем первый файл из списка, затем текст как ссылку.
   */
  private void paste()
  {
    // While a download runs, new pastes are ignored so that only one loader writes came or broke.
    if ( waiting )
    {
      return;
    }
    said = "";
    bad = false;
    try
    {
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Clipboard board = toolkit.getSystemClipboard();

      if ( board.isDataFlavorAvailable( DataFlavor.imageFlavor ) )
      {
        Object image = board.getData( DataFlavor.imageFlavor );
        // An image of another class is first redrawn into a BufferedImage by paint(Image).
        if ( image instanceof Image )
        {
          keep( paint( (Image)image ) );
          return;
        }
      }

      if ( board.isDataFlavorAvailable( DataFlavor.javaFileListFlavor ) )
      {
        Object files = board.getData( DataFlavor.javaFileListFlavor );
        if ( files instanceof List && !( (List)files ).isEmpty() )
        {
          // Only the first copied file is used, and it is decoded right here on the interface
          // thread.
          Object first = ( (List)files ).get( 0 );
          if ( first instanceof File )
          {
            keep( decode( (File)first ) ); return;
          }
        }
      }

      if ( board.isDataFlavorAvailable( DataFlavor.stringFlavor ) )
      {
        fetch( String.valueOf( board.getData( DataFlavor.stringFlavor ) ) );
        return;
      }
    } catch ( Throwable e )
    {
      // Системный буфер недоступен - пробуем текст через LWJGL.
      String clip = text();
      if ( clip.length() > 0 )
      {
        fetch( clip );
      } else
      {
        fail( "Буфер обмена не открылся" );
      }
      return;
    }

    // Reached when the system clipboard opened but offered none of the three flavors, so LWJGL's
    // clipboard text is the last source tried.
    String clip = text();
    if ( clip.length() > 0 )
    {
      fetch( clip );
      return;
    }
    fail( "В буфере нет ни картинки, ни ссылки" );
  }

  /**
   * Скачивает картинку в фоновом потоке; результат забирает settle().
   */
  private void fetch( String source )
  {
    if ( waiting )
    {
      return;
    }
    final String link = source == null ? "" : source.trim();
    if ( !link.startsWith( "http://" ) && !link.startsWith( "https://" ) )
    {
      fail( "Это не ссылка на картинку" );
      return;
    }
    // url shows the link from now on, even if the download later fails.
    url = link;
    said = "Загружаю";
    bad = false;
    // waiting is set before the thread starts, so a Ctrl+V in the next frame is already ignored.
    waiting = true;

    Thread loader = new Thread(
        new Runnable()
        { @Override
          public void run()
          {
            InputStream in = null;
            try
            {
              HttpURLConnection connection = (HttpURLConnection)new URL( link ).openConnection();
              connection.setConnectTimeout( 5000 );
              connection.setReadTimeout( 5000 );
              connection.setRequestProperty( "User-Agent", "Clans" );
              in = connection.getInputStream();

              // Limited ends the stream after DOWNLOAD bytes (4194304), so the decoder never reads
              // more of the body than that.
              BufferedImage pixels = decode( new Limited( in, DOWNLOAD ) );
              if ( pixels == null )
              {
                // The loader only writes came or broke; settle applies them on the interface
                // thread, where the status fields and GL calls are used.
                broke = "По ссылке не картинка";
              } else
              {
                came = pixels;
              }
            } catch ( Throwable e )
            {
              broke = "Ссылка не открылась";
            } finally
            {
              close( in );
              // Cleared in finally, after came or broke is written, so a failed download also
              // unlocks paste and fetch.
              waiting = false;
            }
          }
        }, "Clans-sign" );
    // Daemon thread, so a hanging download does not keep the JVM alive.
    loader.setDaemon( true );
    loader.start();
  }

  /**
   * Разбирает картинку из потока или файла; слишком большие по площади отбрасывает.
   */
  static BufferedImage decode( Object source ) throws IOException
  {
    // Accepts the File or InputStream given by callers; returns null when ImageIO has no stream
    // for the source.
    ImageInputStream stream = ImageIO.createImageInputStream( source );
    if ( stream == null )
    {
      return null;
    }
    try
    {
      // Only the first matching reader is tried; none means the bytes are not a known image
      // format, and null makes callers report that.
      Iterator< ImageReader > readers = ImageIO.getImageReaders( stream );
      if ( !readers.hasNext() )
      {
        return null;
      }
      ImageReader reader = readers.next();
      try
      {
        reader.setInput( stream, true, true );
        // Width and height come from the header before any pixels are decoded. The limit is
        // IMAGE_SIDE squared. The long product keeps 65536 x 65536 from wrapping to 0 as an int.
        if ( (long)reader.getWidth( 0 ) * reader.getHeight( 0 ) > (long)IMAGE_SIDE * IMAGE_SIDE )
        {
          return null;
        }
        // Decodes only the first image of the source.
        return reader.read( 0 );
      } finally
      {
        reader.dispose();
      }
    } finally
    {
      stream.close();
    }
  }

  /** Забирает результат фоновой загрузки в поток интерфейса. */
  private void settle()
  {
    // Each volatile is read once into a local and then cleared, so every result is handled exactly
    // once.
    BufferedImage pixels = came;
    if ( pixels != null )
    {
      came = null;
      keep( pixels );
    }
    String reply = broke;
    if ( reply != null )
    {
      broke = null;
      fail( reply );
    }
  }

  /** Приводит картинку к знаку, пакует в png и показывает. */
  private void keep( BufferedImage source )
  {
    if ( source == null )
    {
      fail( "Картинка не разобралась" );
      return;
    }
    try
    {
      BufferedImage fitted = Signs.fit( source );
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write( fitted, "png", out );
      byte[] bytes = out.toByteArray();

      // An encoding above Wire.SIGN_MOST is rejected, and the earlier png and preview stay as they
      // were.
      if ( bytes.length > Wire.SIGN_MOST )
      {
        fail( "Картинка слишком тяжёлая" );
        return;
      }

      png = bytes;
      // The old preview texture is deleted before a new one is made, so each replacement frees its
      // GL texture.
      if ( shown != null )
      {
        GL11.glDeleteTextures( shown.func_110552_b() );
      }
      shown = new DynamicTexture( fitted );
      shown.func_110564_a();
      said = "Готово: 32 на 32";
      bad = false;
    } catch ( Throwable e )
    {
      fail( "Картинка не разобралась" );
    }
  }

  /** Closes the dialog and frees the preview's GL texture. */
  private void leave()
  {
    if ( shown != null )
    {
      GL11.glDeleteTextures( shown.func_110552_b() );
    }
    back.close();
  }

  /**
   * Leaves png untouched, so an earlier good picture can still be sent after a later error.
   */
  private void fail( String message )
  {
    said = message;
    bad = true;
  }

  /** Текст буфера обмена через LWJGL или пустая строка. */
  private static String text()
  {
    try
    {
      String value = Sys.getClipboard();
      // A null clipboard gives an empty string, which callers treat as nothing to paste.
      return value != null ? value.trim() : "";
    } catch ( Throwable e )
    {
      return "";
    }
  }

  /**
   * Перерисовывает любую картинку в BufferedImage.
   */
  private static BufferedImage paint( Image image )
  {
    if ( image instanceof BufferedImage )
    {
      return (BufferedImage) image;
    }
    // getWidth(null) returns -1 while the size is unknown; Math.max turns that into 1, giving a
    // 1x1 image.
    int w = Math.max( 1, image.getWidth( null ) );
    int h = Math.max( 1, image.getHeight( null ) );
    BufferedImage copy = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g = copy.createGraphics();
    g.drawImage( image, 0, 0, null );
    g.dispose();
    return copy;
  }

  /**
   * Errors on close are dropped; it runs in finally after the outcome is already recorded.
   */
  private static void close( Closeable closeable )
  {
    try
    {
      if ( closeable != null )
      {
        closeable.close();
      }
    } catch ( Exception e )
    {
    }
  }

  @Override
  protected void keyed( char key, int code )
  {
    if ( code == Keyboard.KEY_ESCAPE )
    {
      leave();
      return;
    }
    // Ctrl+V is checked before typed characters, so the V of the shortcut is never added to url.
    boolean ctrl = Keyboard.isKeyDown( Keyboard.KEY_LCONTROL ) || Keyboard.isKeyDown( Keyboard.KEY_RCONTROL );
    if ( ctrl && code == Keyboard.KEY_V )
    {
      paste(); return;
    }
    if ( code == Keyboard.KEY_RETURN )
    {
      fetch( url ); return;
    }
    if ( code == Keyboard.KEY_BACK )
    {
      if ( url.length() > 0 )
      {
        url = url.substring( 0, url.length() - 1 );
      }
      return;
    }
    // Пробелы и управляющие символы в ссылку не попадают.
    if ( key > 32 && url.length() < 200 )
    {
      // Runs only for keys above code 32 while url is shorter than 200, so typed text stops at 200
      // characters.
      url += key;
    }
  }

  /**
   * Поток, отдающий не больше заданного числа байт.
   */
  private static final class Limited extends InputStream
  {
    private final InputStream from;
    /**
     * Bytes still allowed; it starts at max and falls with each byte actually read.
     */
    private int left;

    Limited( InputStream in, int max )
    {
      this.from = in;
      this.left = max;
    }

    @Override
    public int read() throws IOException
    {
      // Once left reaches 0 every read reports end of stream, however much the source still holds.
      if ( left <= 0 )
      {
        return -1;
      }
      int value = from.read();
      if ( value >= 0 )
      {
        left--;
      }
      return value;
    }

    @Override
    public int read( byte[] buf, int off, int len ) throws IOException
    {
      if ( left <= 0 )
      {
        return -1;
      }
      // The request is clamped to left, e.g. left 10 and len 8192 asks the source for at most 10
      // bytes.
      int count = from.read( buf, off, Math.min( len, left ) );
      // A result of -1 or 0 leaves left unchanged.
      if ( count > 0 )
      {
        left -= count;
      }
      return count;
    }
  }
}
