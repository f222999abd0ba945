/*
 * Shows the first clan screen for a player who has no clan, with buttons that open the create,
 * find and help screens. The network link is opened when the screen initialises. Each paint
 * handles the buttons before drawing their labels, and previews the first part of the help text
 * from Net.info.
 */
package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.wire.Wire;

/**
 * Стартовый экран для игрока без клана: создание, поиск и помощь.
 */
public final class GuiClanStart extends Canvas
{
  public GuiClanStart()
  {
    super( 384, 256 );
  }

  @Override
  public void func_73866_w_()
  {
    super.func_73866_w_();
    Net.open();
  }

  @Override
  protected void paint()
  {
    sheet( Art.START );
    art( 0, 0, 384, 256, 0, 0 );
    if ( button( 338, 14, 20, 20, 0, 256 ) )
    {
      this.mc().func_71373_a( null ); return;
    }
    if ( button( 96, 106, 192, 32, 0, 276 ) )
    {
      show( new GuiClanCreate() ); return;
    }

    if ( button( 96, 154, 192, 32, 0, 276 ) )
    {
      // FIND with an empty string goes out before the find screen opens.
      Net.say( Wire.FIND, "" );
      show( new GuiClanFind() ); return;
    }

    Info info = Net.info;
    // button is checked first, so a click made before Net.info arrives is used up without opening
    // help.
    if ( button( 142, 202, 100, 24, 0, 308 ) && info != null )
    {
      open( new GuiClanText( this, "Кланы", "Помощь", info.help ) ); return;
    }

    middle( "Кланы", 192, 16, 0xD7C78D, 2.0F );
    middle( "Добро пожаловать, " + this.mc().field_71439_g.func_70005_c_(), 192, 48, 0xFFFFFF, 1.0F );
    middle( "Присоединитесь к уже существующему клану,", 192, 72, 0xFFFFFF, 1.0F );
    middle( "или создайте свой!", 192, 84, 0xFFFFFF, 1.0F );

    middle( "Создать клан", 192, 114, 0xD7C78D, 2.0F );

    middle( "Найти клан", 192, 162, 0xD7C78D, 2.0F );

    middle( "Помощь", 192, 210, 0xD7C78D, 1.0F );
    // Net.info is read again because it may have arrived since the buttons were handled.
    info = Net.info;
    if ( info != null && info.help.length() > 0 )
    {
      // Only the text before the first '|' is previewed, cut to 360 px; for example "a|b" shows
      // "a".
      String first = info.help.split( "\\|" )[0];
      middle( cut( first, 360, 1.0F ), 192, 236, 0x9AA0A8, 1.0F );
    }

    Answers.draw( this );
  }

}
