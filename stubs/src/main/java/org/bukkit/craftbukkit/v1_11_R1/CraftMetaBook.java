// Stand-in for the Minecraft server's book meta: the title, author and pages of a written book.
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.BookMeta;

public class CraftMetaBook extends CraftMetaItem implements BookMeta {
	private String title;
	private String author;
	private List<String> pages = new ArrayList<String>();

	/**
	 * This always accepts the title, where Bukkit rejects a title that is too long.
	 */
	public boolean setTitle(String title) {
		this.title = title;
		return true;
	}

	public String getTitle() {
		return title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	public void setPages(List<String> pages) {
		this.pages = new ArrayList<String>(pages);
	}

	public List<String> getPages() {
		return new ArrayList<String>(pages);
	}

	@Override
	public CraftMetaBook clone() {
		return (CraftMetaBook) super.clone();
	}
}
