/*
 * Mutable holder for search criteria built with chained setters: each setter stores the reference
 * it receives and returns this, as in new SearchFilter().setPrimaryItem(item).setStrict(true). The
 * object only stores and returns these values and applies no filtering itself.
 */
package unnamed;

import java.util.List;

public class SearchFilter {
    public SearchItem primaryItem;
    public List<SearchItem> includeItems;
    public List<SearchItem> excludeItems;
    public List<SearchItem> requiredItems;
    public List<String> includeTags;
    public List<String> excludeTags;
    public List<SearchCategory> categories;
    /**
     * Defaults to false; every list field starts null until its setter is called, so readers must
     * handle null.
     */
    public boolean strict = false;

    public SearchFilter setPrimaryItem(SearchItem item) {
        this.primaryItem = item;
        return this;
    }

    public SearchFilter setCategories(List<SearchCategory> categories) {
        this.categories = categories;
        return this;
    }

    public SearchFilter setStrict(boolean strict) {
        this.strict = strict;
        return this;
    }

    public List<SearchCategory> getCategories() {
        return categories;
    }

    /**
     * The list is stored as passed, not copied, so later changes to the caller's list show through
     * getIncludeItems; the other list setters behave the same way.
     */
    public SearchFilter setIncludeItems(List<SearchItem> includeItems) {
        this.includeItems = includeItems;
        return this;
    }

    public boolean isStrict() {
        return strict;
    }

    public SearchFilter setExcludeItems(List<SearchItem> excludeItems) {
        this.excludeItems = excludeItems;
        return this;
    }

    public List<SearchItem> getIncludeItems() {
        return includeItems;
    }

    public SearchFilter setRequiredItems(List<SearchItem> requiredItems) {
        this.requiredItems = requiredItems;
        return this;
    }

    public List<SearchItem> getExcludeItems() {
        return excludeItems;
    }

    public SearchFilter setIncludeTags(List<String> includeTags) {
        this.includeTags = includeTags;
        return this;
    }

    public List<SearchItem> getRequiredItems() {
        return requiredItems;
    }

    public SearchFilter setExcludeTags(List<String> excludeTags) {
        this.excludeTags = excludeTags;
        return this;
    }

    public List<String> getIncludeTags() {
        return includeTags;
    }

    public List<String> getExcludeTags() {
        return excludeTags;
    }
}
