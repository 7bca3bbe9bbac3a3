// Stand-in for the Bukkit API: the title, author and pages of a written book.
package org.bukkit.inventory.meta;

import java.util.List;

public interface BookMeta extends ItemMeta {
	boolean setTitle(String title);

	String getTitle();

	void setAuthor(String author);

	String getAuthor();

	void setPages(List<String> pages);

	List<String> getPages();

	BookMeta clone();
}
