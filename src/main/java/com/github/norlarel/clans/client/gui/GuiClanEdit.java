/*
 * A multi-line editor for one clan text, held as a single string whose lines are joined by '|'.
 * The constructor splits that string into lines for the Editor. Each paint draws the frame, a
 * length counter taken from joined(), and the editor, and passes text-area clicks on to it. Save
 * sends kind and the joined text through Net.say and closes back; the close button and Escape
 * close back without sending. Mouse wheel scrolling is read in the update method rather than in
 * paint.
 */
package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.net.Net;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * многострочный редактор: описание клана или приветствие
 */
public final class GuiClanEdit extends Canvas {
	private static final ResourceLocation ART = new ResourceLocation("clans:clan_change_description-greeting.png");
	
	private static final int WIDE = 384, HIGH = 256;
	
	// область текста
	private static final int TEXT_X = 28, TEXT_Y = 71;
	private static final int TEXT_W = 328, TEXT_H = 120;
	
	private static final int MOST = 400; // предел длины текста
	
	// окно, куда вернуться
	private final Canvas back;
	private final String title;
	private final String caption;
	private final byte kind; // тип редактируемого, уходит первым в Net.say
	
	private final Editor editor = new Editor();
	
	public GuiClanEdit(Canvas back, String title, String caption, String text, byte kind) {
		super(WIDE, HIGH);
		this.back = back;
		this.title = title;
		this.caption = caption;
		this.kind = kind;
		editor.take(split(text));
	}
	
	@Override protected void paint() {
		sheet(ART);
		art(0, 0, WIDE, HIGH, 0, 0);
		if (button(338, 14, 20, 20, 0, 256)) {
			back.close();
			return;
		}
		middle(title, 192, 16, 0xd7c78d, 2);
		text(caption, 28, 40, 0xffffff, 1);
		
		// The count includes the '|' separators and comes from the already truncated string, so it
		// never shows more than 400/400.
		String count = joined().length() + "/" + MOST;
		// Right-aligned so the counter ends at the right edge of the text area, 28 + 328 = 356.
		text(count, 28 + TEXT_W - mc().field_71466_p.func_78256_a(count), 40, 0xd7c78d, 1);
		
		editor.draw(mc().field_71466_p, shiftX() + TEXT_X, shiftY() + TEXT_Y, TEXT_W, TEXT_H, 0xffffff, 0xd7c78d);
		if (over(TEXT_X, TEXT_Y, TEXT_W, TEXT_H) && taken(0)) {
			editor.click(mc().field_71466_p, TEXT_X, TEXT_Y, mx, my);
		}
		
		if (button(152, 208, 80, 24, 0, 276)) {
			save();
			return;
		}
		middle("Сохранить", 192, 216, 0xd7c78d, 1);
		Answers.draw(this);
	}
	
	// отослать серверу
	private void save() {
		Net.say(kind, joined());
		back.close();
	}
	
	// линии обратно строкой с | между ними, не длиннее MOST
	private String joined() {
		List<String> lines = editor.lines();
		
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			if (i > 0) s.append('|');
			s.append(lines.get(i));
		}
		
		// Truncation happens only here, when sending or counting, so the editor itself can hold
		// longer text; for example, 410 characters are cut to the first 400.
		return s.length() > MOST ? s.substring(0, MOST) : s.toString();
	}
	
	// строку на линии по |, пустая строка - одна пустая линия
	private static List<String> split(String text) {
		List<String> list = new ArrayList<String>();
		
		if (text == null || text.length() == 0) {
			list.add("");
		} else {
			// The limit -1 keeps trailing empty parts, so "a|" gives ["a", ""] and joined()
			// rebuilds exactly "a|".
			String[] parts = text.split("\\|", -1);
			for (int i = 0; i < parts.length; i++) list.add(parts[i]);
		}
		
		return list;
	}
	
	@Override public void func_73876_c() {
		super.func_73876_c();
		int dw = Mouse.getDWheel();
		if (dw != 0) {
			// Only the sign of the wheel delta is used: scrolling up passes -1 and scrolling down
			// passes 1.
			editor.wheel(dw > 0 ? -1 : 1, 10);
		}
	}
	
	@Override protected void keyed(char c, int code) {
		if (code == Keyboard.KEY_ESCAPE) {
			back.close();
			return;
		}
		
		editor.key(c, code);
	}
}
