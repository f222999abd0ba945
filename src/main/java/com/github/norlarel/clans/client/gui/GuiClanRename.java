/*
 * A window for entering a new clan name of up to 12 characters. The name is typed through keyed
 * and drawn each frame with a blinking cursor next to the old name. The price comes from Net.info
 * when it is present. The button and Enter both send RENAME with the current name but leave the
 * window open, so a server error shows in red for 5 seconds after Net.answerAt.
 */
package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.wire.Wire;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

/**
 * окошко сменить название, платно
 * ошибку от сервера показать
 */
public final class GuiClanRename extends Canvas {
	private static final ResourceLocation ART = new ResourceLocation("clans:clan_change_name.png");
	
	private static final int WIDE = 384, HIGH = 256;
	private static final int MOST = 12; // предел длины имени
	
	private final Canvas back;
	private final String was; // старое
	private String name = ""; // пишет
	
	public GuiClanRename(Canvas back, String was) {
		super(WIDE, HIGH);
		this.back = back;
		this.was = was;
	}
	
	@Override protected void paint() {
		sheet(ART);
		art(0, 0, WIDE, HIGH, 0, 0);
		
		if (button(338, 14, 20, 20, 0, 256)) {
			back.close();
			return;
		}
		middle("Смена названия", 192, 16, 0xd7c78d, 2);
		middle("Придумайте клану новое имя", 192, 64, 0xffffff, 1);
		
		// старое название слева
		// The old name is right-aligned so it ends at x 84.
		text(was, 84 - mc().field_71466_p.func_78256_a(was), 124, 0xffffff, 1);
		
		// типа курсора
		boolean blink = System.currentTimeMillis() / 500 % 2 == 0;
		middle(name + (blink ? "_" : ""), 192, 124, 0xffffff, 1);
		
		// счетчик символов
		text(name.length() + "/" + MOST, 300, 124, 0xd7c78d, 1);
		
		Info info = Net.info;
		if (info != null) price("Стоимость: ", info.renamePrice, 192, 164);
		
		// ошибка от сервера, 5 секунд
		if (Net.answer.length() > 0 && !Net.answerOk) {
			// The error is shown only while it is less than 5000 ms old, so an old rejection fades
			// out without being cleared.
			if (System.currentTimeMillis() - Net.answerAt < 5000) {
				middle(Net.answer, 192, 144, 0xff0000, 1);
			}
		}
		
		if (button(152, 200, 80, 24, 0, 276)) {
			// No length or emptiness check is made before sending, so an empty name is sent as
			// typed.
			Net.say(Wire.RENAME, name);
		}
		middle("Изменить", 192, 208, 0xd7c78d, 1);
	}
	
	@Override protected void keyed(char c, int code) {
		if (code == Keyboard.KEY_ESCAPE) {
			back.close();
			return;
		} else if (code == Keyboard.KEY_RETURN) {
			Net.say(Wire.RENAME, name);
			return;
		} else if (code == Keyboard.KEY_BACK) {
			if (name.length() > 0) {
				name = name.substring(0, name.length() - 1);
			}
			return;
		}
		
		// c > ' ' rejects spaces, control characters and keys with no character, so names cannot
		// contain spaces.
		if (c > ' ' && name.length() < MOST) {
			name += c;
		}
	}
}
