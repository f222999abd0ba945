/*
 * A confirmation window for passing clan leadership to the player nick. The confirm button sends
 * TRANSFER with nick and closes back, while the close button and Escape close back without sending
 * anything.
 */
package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.wire.Wire;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

/**
 * окошко подтвердить передачу лидерства игроку
 */
public final class GuiClanLeader extends Canvas {
	private static final ResourceLocation ART = new ResourceLocation("clans:clan_change_leader_confirmation.png");
	
	private final Canvas back;
	private final String nick; // кому передать
	
	public GuiClanLeader(Canvas back, String nick) {
		super(384, 256);
		this.back = back;
		this.nick = nick;
	}
	
	@Override protected void paint() {
		sheet(ART);
		art(0, 0, 384, 256, 0, 0);
		
		if (button(338, 14, 20, 20, 0, 256)) {
			back.close();
			return;
		}
		
		middle("Передача лидерства", 192, 16, 0xd7c78d, 2);
		middle("Новый лидер: \u00A76" + nick, 192, 64, 0xffffff, 1);
		
		if (button(96, 112, 192, 32, 0, 276)) {
			// Sends TRANSFER with the nick and closes at once; the return skips the rest of the frame.
			Net.say(Wire.TRANSFER, nick);
			back.close();
			return;
		}
		middle("Передать", 192, 120, 0xd7c78d, 2);
		
		// This warning is drawn every frame under the confirm button and does not depend on any
		// state.
		middle("Вы станете заместителем", 192 , 168, 0xffffff, 1);
		middle("Отменить это нельзя", 192 , 184, 0xff5555, 2);
	}
	
	@Override protected void keyed(char c, int code) {
		if (code == Keyboard.KEY_ESCAPE) back.close();
	}
}
