/*
 * Shows a title, a caption and a long body in a scrollable area, and returns to the parent canvas
 * on the close button or Escape. Each paint wraps the body again to the area's width, clamps the
 * scroll offset that mouse-wheel ticks changed, and draws only the lines that fall in the text
 * area.
 */
package com.github.norlarel.clans.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Окно с длинным текстом и прокруткой колесом мыши.
 */
public final class GuiClanText extends Canvas
{
  private static final ResourceLocation ART = new ResourceLocation( "clans:clan_description.png" );
  private static final int WIDE = 384;
  private static final int HIGH = 256;
  private static final int TEXT_X = 24;
  private static final int TEXT_Y = 64;
  private static final int TEXT_W = 336;
  private static final int TEXT_H = 168;
  private final Canvas back;
  private final String title;
  private final String caption;
  private final String body;
  /**
   * Scroll offset in pixels; wheel ticks can push it out of range until paint clamps it.
   */
  private int scroll;

  public GuiClanText( Canvas parent, String title, String caption, String bodyText )
  {
    super( WIDE, HIGH );
    this.back = parent;
    this.title = title;
    this.caption = caption;
    this.body = bodyText != null ? bodyText : "";
  }

  @Override
  protected void paint()
  {
    sheet( ART );
    art( 0, 0, WIDE, HIGH, 0, 0 );
    if ( button( 338, 14, 20, 20, 0, 256 ) )
    {
      back.close(); return;
    }

    middle( title, 192, 16, 0xD7C78D, 2.0F );
    middle( caption, 192, 40, 0xFFFFFF, 1.0F );

    List< String > lines = wrap( body, TEXT_W );
    // Each line takes 10 px.
    int total = lines.size() * 10;
    // For example, 30 lines give total 300 and top at most 300 - 168 = 132; a text shorter than
    // 168 px always gets top 0.
    int top = Math.max( 0, Math.min( scroll, Math.max( 0, total - TEXT_H ) ) );
    scroll = top;

    // Рисуются только строки, попадающие в область текста.
    for ( int i = 0; i < lines.size(); i++ )
    {
      int y = TEXT_Y + i * 10 - top;
      // Lines reaching up to 8 px above the area are still drawn.
      if ( y >= TEXT_Y - 8 && y <= TEXT_Y + TEXT_H )
      {
        text( lines.get( i ), TEXT_X, y, 0xFFFFFF, 1.0F );
      }
    }

    if ( body.length() == 0 )
    {
      middle( "Пусто", 192, 120, 0x9AA0A8, 1.0F );
    }
  }

  /**
   * Режет текст на строки по ширине и по символам '\n' и '|'.
   */
  private List< String > wrap( String source, int width )
  {
    List< String > out = new ArrayList< String >();
    StringBuilder line = new StringBuilder();
    for ( int i = 0; i < source.length(); i++ )
    {
      char ch = source.charAt( i );
      if ( ch == '\n' || ch == '|' )
      {
        // A separator always ends the current line, even an empty one: "a||b" gives "a", "", "b".
        out.add( line.toString() ); line = new StringBuilder(); continue;
      }
      line.append( ch );
      // The width is measured in pixels with the client font after every character.
      if ( this.mc().field_71466_p.func_78256_a( line.toString() ) > width )
      {
        // The character that overflowed starts the next line, so words are split wherever the
        // width runs out.
        String rest = line.substring( 0, line.length() - 1 );
        out.add( rest );
        line = new StringBuilder( String.valueOf( ch ) );
      }
    }
    // The last line is always added, so an empty body gives one empty line.
    out.add( line.toString() );
    return out;
  }

  @Override
  public void func_73876_c()
  {
    super.func_73876_c();
    int wheel = Mouse.getDWheel();
    if ( wheel != 0 )
    {
      // Each wheel tick moves 10 px whatever its amount; scrolling up moves toward the top.
      scroll += wheel > 0 ? -10 : 10;
    }
  }

  @Override
  protected void keyed( char key, int code )
  {
    if ( code == Keyboard.KEY_ESCAPE )
    {
      back.close();
    }
  }
}
