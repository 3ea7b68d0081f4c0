package app.quiz;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps insertion order plus a case-insensitive name index. Duplicate names are all kept, and
 * findByName returns the first one added.
 */
public class NamedItemList implements Iterable<NamedItem>
{
    private final List<NamedItem> items;
    private final Map<String, List<NamedItem>> itemsByName;

    public NamedItemList() {
        super();
        this.items = new LinkedList<NamedItem>();
        this.itemsByName = new HashMap<String, List<NamedItem>>();
    }

    public NamedItem findByName(final String s) {
        NamedItem item;
        if (s == null) {
            item = null;
        }
        else {
            // Lowercasing with Locale.US keeps lookups independent of the device locale, such as
            // Turkish dotless i.
            final List<NamedItem> list = this.itemsByName.get(s.toLowerCase(Locale.US));
            if (list == null || list.isEmpty()) {
                item = null;
            }
            else {
                item = list.get(0);
            }
        }
        return item;
    }

    public void add(final NamedItem item) {
        // Null items are ignored. An item whose name is null throws.
        if (item != null) {
            final String lowerCase = item.getName().toLowerCase(Locale.US);
            List<NamedItem> list = this.itemsByName.get(lowerCase);
            if (list == null) {
                list = new LinkedList<NamedItem>();
                this.itemsByName.put(lowerCase, list);
            }
            list.add(item);
            this.items.add(item);
        }
    }

    @Override
    public Iterator<NamedItem> iterator() {
        // A read-only view, so callers cannot remove items and leave the name index out of step.
        return Collections.unmodifiableList(this.items).iterator();
    }

    @Override
    public String toString() {
        return this.items.toString();
    }
}
