/*
 * Draws lines of text and items as item tooltips through CustomTooltipHelper. paint turns a list
 * of lines into one shared placeholder stack whose name is the first line and whose lore is the
 * rest. item draws a real stack at 0,0, and dressed builds a stack carrying a display name, lore
 * lines and enchantments in its NBT.
 */
package com.github.norlarel.clans.client.gui;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/**
 * Подсказки, рисуемые через подсказку предмета.
 */
public final class Tips
{
  /** Предмет-заглушка, в который записываются строки подсказки. */
  private static ItemStack hint;

  private Tips()
  {
  }

  /**
   * Рисует строки как подсказку предмета-заглушки.
   */
  public static boolean paint( List< ? > lines, int mouseX, int mouseY, int guiWidth, int guiHeight )
  {
    if ( lines == null || lines.isEmpty() )
    {
      // A null or empty list draws nothing and still reports true.
      return true;
    }
    ItemStack stub = stub( lines );
    // false when the placeholder could not be built or the helper returns false.
    return stub != null && CustomTooltipHelper.draw( stub, mouseX, mouseY );
  }

  public static boolean item( ItemStack stack )
  {
    return stack != null && CustomTooltipHelper.draw( stack, 0, 0 );
  }

  /**
   * Собирает предмет с названием, описанием и чарами.
   */
  public static ItemStack dressed( int id, int amount, int damage, String name, List< String > lore, List< int[] > enchants )
  {
    // An amount below 1 becomes 1.
    ItemStack stack = new ItemStack( id, Math.max( 1, amount ), damage );
    try
    {
      NBTTagCompound tag = new NBTTagCompound();
      NBTTagCompound view = new NBTTagCompound();
      if ( name != null && name.length() > 0 )
      {
        view.func_74778_a( "Name", name );
      }
      if ( lore != null && !lore.isEmpty() )
      {
        NBTTagList lines = new NBTTagList();
        for ( String line : lore )
        {
          lines.func_74742_a( new NBTTagString( "", line ) );
        }
        view.func_74782_a( "Lore", lines );
      }
      if ( !view.func_82582_d() )
      {
        tag.func_74766_a( "display", view );
      }
      if ( enchants != null && !enchants.isEmpty() )
      {
        NBTTagList charm = new NBTTagList();
        for ( int[] spell : enchants )
        {
          NBTTagCompound e = new NBTTagCompound();
          // Each int[] is read as {id, level}, both cast to short; a shorter array throws, and the
          // catch below returns the stack with whatever was applied before that.
          e.func_74777_a( "id", (short)spell[0] );
          e.func_74777_a( "lvl", (short)spell[1] );
          charm.func_74742_a( e );
        }
        tag.func_74782_a( "ench", charm );
      }
      if ( !tag.func_82582_d() )
      {
        stack.func_77982_d( tag );
      }
    } catch ( Throwable e )
    {
    }
    return stack;
  }

  /**
   * Первая строка становится названием заглушки, остальные - описанием.
   */
  private static ItemStack stub( List< ? > lines )
  {
    try
    {
      if ( hint == null )
      {
        // Created once and reused; every stub call replaces its tag, so the stack holds only the
        // latest lines.
        hint = new ItemStack( Item.field_77759_aK, 1 );
      }
      NBTTagCompound display = new NBTTagCompound();
      // The first line is prefixed with the §r formatting code; any element goes through string
      // conversion, so null shows as "null".
      display.func_74778_a( "Name", "§r" + lines.get( 0 ) );
      if ( lines.size() > 1 )
      {
        NBTTagList lore = new NBTTagList();
        for ( int i = 1; i < lines.size(); i++ )
        {
          lore.func_74742_a( new NBTTagString( "", String.valueOf( lines.get( i ) ) ) );
        }
        display.func_74782_a( "Lore", lore );
      }
      NBTTagCompound tag = new NBTTagCompound();
      tag.func_74766_a( "display", display );
      hint.func_77982_d( tag );
      return hint;
    } catch ( Throwable e )
    {
      // Any failure gives null, which makes paint return false.
      return null;
    }
  }

}
