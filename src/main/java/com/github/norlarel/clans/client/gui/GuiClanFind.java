/*
 * A scrollable table of the clans in Net.found, one 24-pixel row per clan. Each row shows the name
 * with its icon, the level, members out of slots, and the leader. Each row also has two buttons:
 * one opens a GuiClanText with the description, the other opens a GuiClanAsk whose callback sends
 * ASK_JOIN. The scroll offset is shared by the scroll bar in paint and by the wheel in the update
 * method. Rows are drawn between clip and unclip so they stay inside the list area. The close
 * button and Escape both show GuiClanStart.
 */
package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.Info;
import com.github.norlarel.clans.client.net.Net;
import com.github.norlarel.clans.wire.Wire;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * поиск клана, таблица всех с прокруткой
 */
public final class GuiClanFind extends Canvas {
	private static final int WIDE = 512, HIGH = 256;
	
	// таблица кланов с кнопками
	private static final int LIST_X = 16, LIST_Y = 64;
	private static final int LIST_W = 456, LIST_H = 176;
	private static final int ROW_H = 24;
	
	// на сколько пикселей скроллинг сейчас
	private int scroll;
	
	public GuiClanFind() {
		super(WIDE, HIGH);
	}
	
	@Override protected void paint() {
		sheet(Art.SEARCH);
		art(0, 0, WIDE, HIGH, 0, 0);
		
		// The close button responds only when no modal is open.
		if (modal == null && button(466, 14, 20, 20, 0, 256)) {
			show(new GuiClanStart());
			return;
		}
		
		middle("Поиск клана", 256, 16, 0xd7c78d, 2);
		middle("Название", 66, 48, 0xffffff, 1);
		middle("Ур.", 134, 48, 0xffffff, 1);
		middle("Члены", 182, 48, 0xffffff, 1);
		middle("Лидер", 262, 48, 0xffffff, 1);
		
		int count = Net.found.size();
		// bar gets the full content height, so 10 clans give 240 pixels against a 176-pixel view,
		// and it returns the new offset.
		scroll = bar(480, LIST_Y, 16, LIST_H, scroll, count * ROW_H);
		
		if (count == 0) {
			middle("Кланов пока нет", 256, 140, 0x9aa0a8, 1);
			return;
		}
		
		clip(LIST_X, LIST_Y, LIST_W, LIST_H);
		for (int i = 0; i < count; i++) {
			// For example, row 3 with scroll 30 lands at 64 + 72 - 30 = 106.
			int y = LIST_Y + i * ROW_H - scroll;
			// Rows lying wholly above or below the view are skipped, so only rows with y between
			// 40 and 240 are drawn and can be clicked.
			if (y < LIST_Y - ROW_H || y > LIST_Y + LIST_H) continue;
			row(Net.found.get(i), i, y);
		}
		unclip();
		
		Answers.draw(this);
	}
	
	private void row(final Info.Row row, int i, int y) {
		art(LIST_X, y, LIST_W, ROW_H, 0, i % 2 == 0 ? 332 : 356);
		
		middle(row.name, 66, y + 8, 0xffffff, 1);
		// значок сразу справа от названия
		sign(row.name, row.icon, 66 + width(row.name) / 2, y + 4, 25, 16);
		
		// The level is stored zero-based and shown one-based.
		middle(String.valueOf(row.level + 1), 134, y + 8, 0xffffff, 1);
		middle(row.users + "/" + row.slots, 182, y + 8, 0xffffff, 1);
		middle(cut(row.leader, 88, 1), 262, y + 8, 0xffffff, 1);
		
		art(312, y, 80, ROW_H, 196, 308);
		// inside also requires the cursor to be in the list area, so a button scrolled partly out
		// of view cannot be clicked through its hidden part.
		if (inside(312, y, 80, ROW_H) && button(312, y, 80, ROW_H, 276, 308)) {
			open(new GuiClanText(this, "Клан " + row.name, "Описание клана", row.description));
		}
		middle("Описание", 352, y + 8, 0xd7c78d, 1);
		
		art(392, y, 80, ROW_H, 196, 308);
		// Once a request has been sent, the button is replaced by a label, and the return skips
		// the "Подать заявку" caption.
		if (row.asked) {
			middle("Заявка", 432, y + 4, 0xffffff, 1);
			middle("отправлена", 432, y + 13, 0xffffff, 1);
			return;
		} else if (inside(392, y, 80, ROW_H) && button(392, y, 80, ROW_H, 276, 308)) {
			// The anonymous Done captures the final row, so the request goes to the clan of the
			// row that was clicked, along with the typed text.
			open(new GuiClanAsk(this, "Подача заявки в клан", "Заявка в клан \u00A76" + row.name, "Подать заявку", new GuiClanAsk.Done() {
				@Override public void take(String text) {
					Net.say(Wire.ASK_JOIN, row.name, text);
				}
			}));
		}
		middle("Подать", 432, y + 4, 0xd7c78d, 1);
		middle("заявку", 432, y + 13, 0xd7c78d, 1);
	}
	
	// мышка своей строки, но в видимой области
	private boolean inside(int x, int y, int w, int h) {
		return over(x, y, w, h) && over(LIST_X, LIST_Y, LIST_W, LIST_H);
	}
	
	// ширина обычного текста
	private int width(String text) {
		return mc().field_71466_p.func_78256_a(text);
	}
	
	// колесико
	@Override public void func_73876_c() {
		super.func_73876_c();
		int dw = Mouse.getDWheel();
		if (dw != 0) {
			// Each wheel step moves one row; here the offset is kept from going below 0.
			scroll += dw > 0 ? -ROW_H : ROW_H;
			scroll = Math.max(0, scroll);
		}
	}
	
	@Override protected void keyed(char c, int code) {
		if (code == Keyboard.KEY_ESCAPE) {
			show(new GuiClanStart());
		}
	}
	
	private void clip(int x, int y, int w, int h) {
		// область отсечения в пикселях экрана
		GL11.glEnable(GL11.GL_SCISSOR_TEST);
		// glScissor counts y from the bottom of the window, so the bottom edge of the area (y + h)
		// is subtracted from field_71440_d.
		GL11.glScissor((left + x * 2) / factor, mc().field_71440_d - (top + (y + h) * 2) / factor, w * 2 / factor, h * 2 / factor);
	}
	
	private void unclip() {
		GL11.glDisable(GL11.GL_SCISSOR_TEST);
	}
}
